/*
 * Renders the spending history list. convert casts each item to Consume.ConsumeItem, and
 * bindConsumeItem fills the title, time and amount of an ItemBookRecordBinding row.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.Consume;
import com.calrorix.holanovel.binding.ItemBookRecordBinding;
import com.calrorix.holanovel.util.TimeFormatter;

import java.util.List;

public class ConsumtionHistoryAdapter extends BaseAdapter {

    public ConsumtionHistoryAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);

    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {

        Consume.ConsumeItem consumeItem = (Consume.ConsumeItem) o;
        ItemBookRecordBinding binding = (ItemBookRecordBinding) viewBinding;

        bindConsumeItem(binding, consumeItem, position);
    }

    protected void bindConsumeItem(ItemBookRecordBinding binding, Consume.ConsumeItem consumeItem, int position) {
        // The book name, three spaces, then the chapter count in fixed text; a 30-chapter purchase
        // reads name   共30章.
        binding.tvTitle.setText(consumeItem.getBookName() + "   共" + consumeItem.getChapterCount() + "章");
        // The trade time is turned into text by the shared TimeFormatter instance.
        binding.tvTime.setText(TimeFormatter.getInstance().format(consumeItem.getTradeTime()));
        // The minus sign is literal text prefixed to the stored amount.
        binding.tvUserMoney.setText("-" + consumeItem.getClatterAmount());
    }
}
