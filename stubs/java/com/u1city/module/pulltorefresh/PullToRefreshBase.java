// Stand-in for the maker's u1city framework (not served): a SwipeRefreshLayout around one refreshable view.
package com.u1city.module.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class PullToRefreshBase<V extends View> extends SwipeRefreshLayout {

    public enum Mode {
        PULL_FROM_START, DISABLED
    }

    private final V refreshableView;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Builds the view this container refreshes. */
    protected abstract V createRefreshableView(Context context);

    public V getRefreshableView() {
        return refreshableView;
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    /** DISABLED turns the pull off. */
    public void setMode(Mode mode) {
        setEnabled(mode != Mode.DISABLED);
    }
}
