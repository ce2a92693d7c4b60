/*
 * Lists chapter-purchase menu options. convert casts each item to
 * PayForChapterMenu.ChapterMenuItem, and bindMenuItem shows its description with a check image
 * tied to its selected flag.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.PayForChapterMenu;
import com.calrorix.holanovel.binding.SelectItemBinding;

import java.util.List;

/**
 * 购买章节菜单适配器
 */

public class BuyChapterAdapter extends BaseAdapter {


    public BuyChapterAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);

    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {

        PayForChapterMenu.ChapterMenuItem menuItem = (PayForChapterMenu.ChapterMenuItem) o;

        SelectItemBinding binding = (SelectItemBinding) viewBinding;
        bindMenuItem(binding, menuItem, position);

    }

    protected void bindMenuItem(SelectItemBinding binding, PayForChapterMenu.ChapterMenuItem menuItem, int position) {
        binding.nameView.setText(menuItem.getDesc());

        // The flag is read only when a row binds, so the list has to be refreshed after a
        // selection changes for the mark to move. GONE also drops the image's space on unselected
        // rows.
        binding.selectImage.setVisibility(menuItem.isSelect() ? View.VISIBLE : View.GONE);
    }
}
