/*
 * Lists plain strings as numbered text rows. convert casts each item to String, and bindText
 * prefixes its one-based position.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.binding.ItemTextBinding;

import java.util.List;

public class StringAdapter extends BaseAdapter {

    public StringAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);
    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        String s = (String) o;
        ItemTextBinding binding = (ItemTextBinding) viewBinding;
        bindText(binding, s, position);
    }

    protected void bindText(ItemTextBinding binding, String s, int position) {
        // Position is zero-based, so item 0 "abc" shows as 1.abc.
        binding.textView.setText((position + 1) + "." + s);
    }
}
