// Stand-in for the maker's u1city framework (not served): the pull-refresh container (a SwipeRefreshLayout).
package com.u1city.module.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RefreshLayout extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A pull calls listener.onRefresh(). */
    public void setmRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** Stops the spinner. */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
