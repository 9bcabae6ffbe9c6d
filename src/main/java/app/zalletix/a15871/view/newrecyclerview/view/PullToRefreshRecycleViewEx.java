package app.zalletix.a15871.view.newrecyclerview.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.zalletix.a15871.view.found.TempSubbranchAdapter;
import app.zalletix.a15871.view.newrecyclerview.adapter.BaseRecyclerAdapter;
import app.zalletix.a15871.view.newrecyclerview.bean.BaseDataBean;

import java.util.List;

/**
 * A vertical list that comes with its own BaseRecyclerAdapter. getAdapter() always returns that
 * adapter, even while another one (the store list) is attached; getSuAdapter() returns the one
 * attached now.
 */
public class PullToRefreshRecycleViewEx extends RecyclerView {
    private BaseRecyclerAdapter adapter;

    public PullToRefreshRecycleViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecycleViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter();
        setAdapter(adapter);
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    /** Appends the items to the own adapter. */
    public void setData(List<BaseDataBean> list) {
        adapter.addData(list);
    }

    public RecyclerView.Adapter getSuAdapter() {
        return super.getAdapter();
    }

    public void setTempSubbranchAdapter(TempSubbranchAdapter tempSubbranchAdapter) {
        setAdapter(tempSubbranchAdapter);
    }
}
