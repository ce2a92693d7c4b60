/*
 * Adds a left gap to every item. Flags control a bottom gap, whether position 0 gets any gap at
 * all, and a right gap on odd positions. The top is never set.
 */
package com.calrorix.holanovel.util;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean drawBottom = true;
    private boolean includeFirst = true;
    private boolean rightOnOdd = false;
    public SpacesItemDecoration(int space, boolean drawBottom, boolean includeFirst, boolean rightOnOdd) {
        this.space = space;
        this.drawBottom = drawBottom;
        this.includeFirst = includeFirst;
        this.rightOnOdd = rightOnOdd;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!includeFirst && parent.getChildPosition(view) == 0) {
            return;
        }
        outRect.left = space;
        if (drawBottom) {
            outRect.bottom = space;
        }
        // With rightOnOdd, positions 1, 3, 5… also get right space. In a two-column list, the
        // right-hand item would then get space on both sides.
        if (rightOnOdd && parent.getChildPosition(view) % 2 == 1) {
            outRect.right = space;
        }
    }
}
