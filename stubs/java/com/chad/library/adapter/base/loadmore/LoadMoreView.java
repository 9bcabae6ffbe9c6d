// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (library not served): the texts of the load-more row.
package com.chad.library.adapter.base.loadmore;

/**
 * Gives the text the adapter's load-more row shows for each status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract String getStatusText(int status);
}
