// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (library not served): rows, header, footer, empty view, load more.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter positions: header layout (0/1), data rows or the empty view, footer layout (0/1), and the
 * load-more row (while load more is enabled, not hidden by loadMoreEnd(true), and there are data).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_LOAD_MORE = 0x222;
    private static final int TYPE_FOOTER = 0x333;
    private static final int TYPE_EMPTY = 0x555;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private boolean loadMoreEndGone;
    private LoadMoreView loadMoreView = new LoadMoreView() {
        @Override
        public String getStatusText(int status) {
            switch (status) {
                case STATUS_LOADING:
                    return "正在加载...";
                case STATUS_FAIL:
                    return "加载失败，点击重试";
                case STATUS_END:
                    return "没有更多了";
                default:
                    return "";
            }
        }
    };

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Binds this adapter to recyclerView (it does not set itself as its adapter) and enables load more. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Ends load more; gone hides the load-more row instead of showing the end text. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LoadMoreView.STATUS_END, gone);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean gone) {
        loadMoreStatus = status;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newContainer(header);
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer);
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    private static LinearLayout newContainer(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Inflates layoutResId with the bound RecyclerView as parent; it shows while there are no data. */
    public void setEmptyView(int layoutResId) {
        emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        notifyDataSetChanged();
    }

    /** The live list. */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    private int getBodyCount() {
        if (data.isEmpty()) {
            return emptyView == null ? 0 : 1;
        }
        return data.size();
    }

    private int getLoadMoreCount() {
        return loadMoreListener == null || loadMoreEndGone || data.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Header and footer are counted beside the empty view in this stub; the library by default
        // shows only the empty view while there are no data, and adds header or footer only when
        // told to.
        return getHeaderLayoutCount() + getBodyCount() + getFooterLayoutCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - getHeaderLayoutCount();
        if (p < 0) {
            return TYPE_HEADER;
        }
        if (p < getBodyCount()) {
            return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
        }
        return p - getBodyCount() < getFooterLayoutCount() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return createBaseViewHolder(headerLayout);
            case TYPE_FOOTER:
                return createBaseViewHolder(footerLayout);
            case TYPE_EMPTY:
                return createBaseViewHolder(emptyView);
            case TYPE_LOAD_MORE:
                return createLoadMoreHolder(parent);
            default:
                final K holder = createBaseViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                        if (itemClickListener != null && position >= 0 && position < data.size()) {
                            itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                return holder;
        }
    }

    /**
     * Always makes a plain BaseViewHolder cast to K; the library instead builds the K subclass by
     * reflection when the adapter is declared with one.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /**
     * The library inflates the load-more view's layout; here the row is a bare padded TextView
     * whose only content is the text from getStatusText.
     */
    private K createLoadMoreHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed load is retried by a tap on the row.
                if (loadMoreStatus == LoadMoreView.STATUS_FAIL && loadMoreListener != null) {
                    setLoadMoreStatus(LoadMoreView.STATUS_LOADING, false);
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
        return createBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ITEM) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        } else if (type == TYPE_LOAD_MORE) {
            if (loadMoreStatus == LoadMoreView.STATUS_DEFAULT && !data.isEmpty()) {
                loadMoreStatus = LoadMoreView.STATUS_LOADING;
                // Posted so that the listener does not run inside the RecyclerView's layout pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
            ((TextView) holder.itemView).setText(loadMoreView.getStatusText(loadMoreStatus));
        }
    }
}
