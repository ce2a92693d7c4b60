/*
 * Draws a horizontal label menu. convert casts each HorizontalMenuBean, and bindMenu sets its
 * title, text size and a color chosen by the selected flag. applyBackground then styles the label
 * according to the mode fixed at construction.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.HorizontalMenuBean;
import com.calrorix.holanovel.binding.ItemLabelBinding;

import java.util.List;

/**
 * 水平菜单适配器
 */

public class HorizontalAdapter extends BaseAdapter {


    /**
     * Fixed for the adapter's life. Only mode 2 sets backgrounds; 0 and 1 leave whatever
     * background the label already has.
     */
    private int mode;//模式
    private BaseActivity activity;

    /**
     * @param mode 模式
     */
    public HorizontalAdapter(BaseActivity activity, int layoutRes, @Nullable List<HorizontalMenuBean> data, int mode) {
        super(layoutRes, data);
        this.activity = activity;
        this.mode = mode;

    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        HorizontalMenuBean menuBean = (HorizontalMenuBean) o;
        ItemLabelBinding binding = (ItemLabelBinding) viewBinding;

        bindMenu(binding, menuBean, position);

    }

    protected void bindMenu(ItemLabelBinding binding, HorizontalMenuBean menuBean, int position) {

        // Size and colors come from the bean: setTextSize reads the size as sp, and the two color
        // getters return resource ids resolved through App.instance.
        binding.tvLabel.setText(menuBean.getTitle());

        //设置字体大小
        binding.tvLabel.setTextSize(menuBean.getTextSize());

        //设置字体颜色
        binding.tvLabel.setTextColor(menuBean.isSelect() ? App.instance.getResources().getColor(menuBean.getTextSelectColor()) : App.instance.getResources().getColor(menuBean.getTextUnSelectColor()));
        // setPadding takes raw pixels, so 35 gives different physical spacing on screens of
        // different density.
        binding.tvLabel.setPadding(35, 0, 35, 0);

        //设置背景颜色
        applyBackground(binding.tvLabel, menuBean);

    }

    /**
     * 应用背景
     */
    private void applyBackground(View view, HorizontalMenuBean menuBean) {
        switch (mode) {
            case 0://不需要背景
                break;
            case 1:
                break;
            case 2:
                // Selected labels get the yellow shape and others the gray one. This is set on
                // every bind, so a recycled label never keeps the wrong state.
                view.setBackgroundResource(menuBean.isSelect() ? R.drawable.yellow_shape : R.drawable.gray_shape);
                break;
        }
    }
}
