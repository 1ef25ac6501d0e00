/*
 * Each onScrolled delta is judged alone, with nothing added up, so scrolling in steps no bigger
 * than the threshold reports nothing.
 */
package com.quavedex.utils.scrolldirection;

import android.support.v7.widget.RecyclerView;

/**
 * 检测 RecyclerView 的滚动方向：一次滚动超过阈值时，内容上移回调 onScrollUp，下移回调 onScrollDown。
 */
public class RecyclerViewScrollDetectorImpl extends RecyclerView.OnScrollListener {

    private ScrollDirectionListener listener;
    private int scrollThreshold;

    public void setListener(ScrollDirectionListener listener) {
        this.listener = listener;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The threshold starts at 0, so any non-zero dy fires. With threshold 10, dy 10 is ignored
        // and 11 fires.
        if (listener != null && Math.abs(dy) > scrollThreshold) {
            if (dy > 0) {
                listener.onScrollUp();
            } else {
                listener.onScrollDown();
            }
        }
    }
}
