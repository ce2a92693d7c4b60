/*
 * Row holder that picks up the binding BaseAdapter.getItemView tagged on the row view; the binding
 * is null for rows inflated without data binding.
 */
package com.calrorix.holanovel.base;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.calrorix.holanovel.R;

/**
 * Databing 的 viewHolder
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public ViewDataBinding mViewBinding;

    public BaseViewHolder(View view) {
        super(view);
        mViewBinding = (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }
}
