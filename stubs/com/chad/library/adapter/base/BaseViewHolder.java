/*
 * Stand-in for BaseRecyclerViewAdapterHelper's row holder (only an AndroidX build of that library is
 * served, and it can't take the support library's RecyclerView). The app's base.BaseViewHolder
 * extends it; BaseQuickAdapter creates one for every row.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
