// Stand-in for the maker's u1city framework (not served): pages a ListView adapter through a DataSource.
package com.u1city.module.pulltorefresh;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.u1city.module.base.U1CityAdapter;

import java.util.List;

public class DataLoader {

    public interface DataCache {
        void cacheData();
    }

    public interface DataSource {
        void onDataPrepare(boolean refresh);
    }

    private final Fragment owner;
    private final PullToRefreshListView ptr;
    private final ListView listView;
    private View emptyView;
    private U1CityAdapter adapter;
    private DataCache cache;
    private DataSource source;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean loading;
    private boolean hasMore;

    public DataLoader(Fragment owner, PullToRefreshListView ptr) {
        this.owner = owner;
        this.ptr = ptr;
        this.listView = ptr.getRefreshableView();
        ptr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (source == null) {
                    DataLoader.this.ptr.onRefreshComplete();
                    return;
                }
                pageIndex = 1;
                loading = true;
                source.onDataPrepare(true);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hasMore && !loading && source != null && DataLoader.this.owner.isAdded()
                        && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    pageIndex++;
                    loading = true;
                    source.onDataPrepare(false);
                }
            }
        });
    }

    /** Inflates the empty view beside the list; it shows once a load has ended with no rows. */
    public void e(int emptyLayout) {
        ViewGroup parent = (ViewGroup) ptr.getParent();
        emptyView = LayoutInflater.from(ptr.getContext()).inflate(emptyLayout, parent, false);
        emptyView.setVisibility(View.GONE);
        parent.addView(emptyView, parent.indexOfChild(ptr) + 1);
    }

    public void a(U1CityAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void b(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Turns the pull refresh on or off. */
    public void a(boolean pullRefresh) {
        ptr.setMode(pullRefresh ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    public void a(DataCache cache) {
        this.cache = cache;
    }

    /** Shows the list and loads page 1 (the cache first, when there is one). */
    public void a(DataSource source) {
        this.source = source;
        pageIndex = 1;
        ptr.setVisibility(View.VISIBLE);
        if (cache != null) {
            cache.cacheData();
        }
        loading = true;
        source.onDataPrepare(false);
    }

    /** Current page index (from 1). */
    public int c() {
        return pageIndex;
    }

    public int d() {
        return pageSize;
    }

    /** Delivers a page: page 1 or a refresh replaces the rows, a later page appends them. */
    public void a(List<?> models, int total, boolean isRefresh) {
        if (isRefresh || pageIndex == 1) {
            adapter.setModels(models);
        } else {
            adapter.addModels(models);
        }
        ptr.onRefreshComplete();
        loading = false;
        hasMore = models != null && !models.isEmpty() && adapter.getCount() < total;
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
