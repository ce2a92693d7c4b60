/*
 * Insets every item on the left, right and bottom, and adds top space only to the first item.
 * Stacked items end up space apart, with a space border around the list.
 */
package com.calrorix.holanovel.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopUpSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public TopUpSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        if (parent.getChildLayoutPosition(view) == 0){
            outRect.top = space;
        }else {
            outRect.top = 0;
        }
    }

}
