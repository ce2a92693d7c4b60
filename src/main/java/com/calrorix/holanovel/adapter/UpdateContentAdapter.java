/*
 * Lists update notes as numbered lines. convert casts each item to String, and bindContent
 * prefixes its one-based position.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.binding.ItemSimpleTextBinding;

import java.util.List;

/**
 * 更新内容的adapter
 */

public class UpdateContentAdapter extends BaseAdapter {

    public UpdateContentAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        String s = (String) o;

        ItemSimpleTextBinding binding = (ItemSimpleTextBinding) viewBinding;
        bindContent(binding, s, position);

    }

    protected void bindContent(ItemSimpleTextBinding binding, String s, int position) {
        // Numbering starts from the list's first item, so position 0 "fix" shows as 1.fix.
        binding.textView.setText((position + 1) + "." + s);
    }
}
