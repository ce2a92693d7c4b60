/*
 * Scrolls a linear RecyclerView so the target item ends up centered. smoothScrollToPosition hands
 * a private scroller to the base class, and that scroller changes only the distance it computes
 * for the final approach.
 */
package com.calrorix.holanovel.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * LinearLayoutManager的扩展类，实现在调用 smoothScrollToPosition() 滚动后能将指定item滚动到中间的功能
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, so no scroll state carries over between calls.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }
        @Override
        public int calculateDtToFit(int viewStart,int viewEnd,int boxStart,int boxEnd,int snapPref){
            // Moves the view's midpoint onto the box midpoint. For a box of 0–1000 and a view of
            // 100–300, this gives 500 − 200 = 300. snapPref is ignored, so start or end alignment
            // never applies.
            return (boxStart + (boxEnd-boxStart)/2) - (viewStart + (viewEnd - viewStart)/2);
        }
    }

}
