// Stand-in for the maker's u1city framework (not served): a list page over the PullToRefreshBase in its layout.
package com.u1city.module.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.u1city.module.pulltorefresh.PullToRefreshBase;

import java.util.List;

public abstract class BaseAbsFragment<T extends PullToRefreshBase<? extends AbsListView>> extends BaseFragment {
    private T pullToRefresh;
    private U1CityAdapter adapter;
    private LinearLayout footerLl;
    private boolean isDrawDown;

    /** Loads the rows: pull refresh when isRefresh is true, load more otherwise. */
    protected abstract void onDataPrepare(boolean isRefresh);

    /** The view of one row. */
    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    @Override
    public void initView() {
        super.initView();
        getPullToRefreshAdapterViewBase();
    }

    /** The base starts the first load. */
    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    /** The first PullToRefreshBase of the layout; a pull on it reloads. */
    @SuppressWarnings("unchecked")
    public T getPullToRefreshAdapterViewBase() {
        if (pullToRefresh == null) {
            pullToRefresh = (T) find(view);
            if (pullToRefresh != null) {
                pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getData(true);
                    }
                });
            }
        }
        return pullToRefresh;
    }

    private static PullToRefreshBase<?> find(View v) {
        if (v instanceof PullToRefreshBase) {
            return (PullToRefreshBase<?>) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullToRefreshBase<?> found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Creates the adapter (rows from onGetView), adds the footer and sets the adapter on the list. */
    public void initAdapter() {
        adapter = new U1CityAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        };
        footerLl = new LinearLayout(getActivity());
        footerLl.addView(new TextView(getActivity()));
        AbsListView list = getPullToRefreshAdapterViewBase().getRefreshableView();
        if (list instanceof ListView) {
            ((ListView) list).addFooterView(footerLl);
        }
        list.setAdapter(adapter);
    }

    public U1CityAdapter getAdapter() {
        return adapter;
    }

    public LinearLayout getFooterLl() {
        return footerLl;
    }

    public void getData(boolean isRefresh) {
        isDrawDown = isRefresh;
        onDataPrepare(isRefresh);
    }

    public boolean isDrawDown() {
        return isDrawDown;
    }

    /** Replaces (isDrawDown) or appends the rows and ends the pull spinner. */
    public void executeOnLoadDataSuccess(List<?> models, int total, boolean isDrawDown) {
        if (isDrawDown) {
            adapter.setModels(models);
        } else {
            adapter.addModels(models);
        }
        getPullToRefreshAdapterViewBase().onRefreshComplete();
    }
}
