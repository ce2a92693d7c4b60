/*
 * Toggles two marker views inside each item by its adapter position modulo 3. The left marker is
 * hidden for positions 0, 3, 6… and the right one for 2, 5, 8…. outRect is never changed, so all
 * the work is a side effect of getItemOffsets.
 */
package com.calrorix.holanovel.util;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrorix.holanovel.R;

public class CostomItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = CostomItemDecoration.class.getSimpleName();

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        View lView = view.findViewById(R.id.leftpos);
        View rView = view.findViewById(R.id.rightpos);
        // Items whose layout lacks either marker view are left alone.
        if (lView == null || rView == null) {
            return;
        }
        Logger.logError(tag,"vertical--"+parent.getChildAdapterPosition(view));
        // Each branch sets visibility both ways because item views are reused. Position 4 gives 1,
        // so both markers end up VISIBLE.
        if (parent.getChildAdapterPosition(view)%3==0){
            lView.setVisibility(View.GONE);
        }else if (parent.getChildAdapterPosition(view)%3==2){
            rView.setVisibility(View.GONE);
            lView.setVisibility(View.VISIBLE);
            return;
        }else{
            lView.setVisibility(View.VISIBLE);
        }
        rView.setVisibility(View.VISIBLE);
    }
}
