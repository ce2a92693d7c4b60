/*
 * Base for BaseQuickAdapter lists whose rows are inflated through data binding. getItemView stores
 * each row's binding as a view tag, BaseViewHolder reads it back, and convert passes it to
 * subclasses typed as B, together with the row's layout position.
 */
package com.calrorix.holanovel.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calrorix.holanovel.R;

import java.util.List;

/**
 * 共通的Adapter
 */
public abstract class BaseAdapter<T, B extends ViewDataBinding> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Unchecked cast: B must match the binding class generated for layoutResId, or the
        // subclass fails with a ClassCastException when it uses the binding.
        convert((B) helper.mViewBinding, item, helper.getLayoutPosition());
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent,
                false);
        // A null binding means the layout is not a data binding layout. The plain inflation path
        // is used, and the holder's binding stays null.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    protected abstract void convert(B binding, T item, int position);
}
