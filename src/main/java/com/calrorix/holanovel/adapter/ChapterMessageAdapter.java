/*
 * Lists per-chapter purchase details. convert casts each item to
 * Consume.ChapterConsumptionMessage, and bindMessage writes a chapter title and the amount paid
 * into a RechargeItemBinding row.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Consume;
import com.calrorix.holanovel.binding.RechargeItemBinding;

import java.util.List;

/**
 * 购买章节详细
 */

public class ChapterMessageAdapter extends BaseAdapter {

    public ChapterMessageAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);

    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {

        Consume.ChapterConsumptionMessage message = (Consume.ChapterConsumptionMessage) o;
        RechargeItemBinding binding = (RechargeItemBinding) viewBinding;
        bindMessage(binding, message, position);

    }


    protected void bindMessage(RechargeItemBinding binding, Consume.ChapterConsumptionMessage message, int position) {
        // The chapter order is wrapped in fixed text on both sides, so order 12 shows as 第12章.
        binding.titleView.setText("第" + message.getChapterOrder() + "章");
        // The amount is shown as stored, with a fixed unit suffix and no sign.
        binding.moneyView.setText(message.getClatterAmount() + "哗啦豆");

    }
}
