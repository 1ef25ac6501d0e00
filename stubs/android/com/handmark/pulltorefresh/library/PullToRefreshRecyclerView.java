/*
 * Addition to the pull-to-refresh library 2.1.1 (com.handmark.pulltorefresh.library, built from
 * its served apklib sources), which has no RecyclerView variant: a vertical PullToRefreshBase
 * around a support RecyclerView. Pulling from the start is possible when the list cannot scroll
 * further up, pulling from the end when it cannot scroll further down.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // the pull-to-refresh attributes are not the RecyclerView's, so it is made without them
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }
}
