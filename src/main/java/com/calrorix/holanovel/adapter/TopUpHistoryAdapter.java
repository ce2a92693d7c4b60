/*
 * Renders the recharge history list. convert casts each TopUp.TopUpItem, and bindTopUpItem writes
 * the paid total, the credited amount and the trade time into an ItemMoneyTimeBinding row.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.TopUp;
import com.calrorix.holanovel.binding.ItemMoneyTimeBinding;
import com.calrorix.holanovel.util.TimeFormatter;

import java.util.List;

public class TopUpHistoryAdapter extends BaseAdapter {

    public TopUpHistoryAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);

    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {

        TopUp.TopUpItem topUpItem = (TopUp.TopUpItem) o;
        ItemMoneyTimeBinding binding = (ItemMoneyTimeBinding) viewBinding;

        bindTopUpItem(binding, topUpItem, position);

    }

    protected void bindTopUpItem(ItemMoneyTimeBinding binding, TopUp.TopUpItem topUpItem, int position) {
        // The total is shown as stored between a fixed label and a currency suffix; it is not
        // divided by 100 as in the top-up options list.
        binding.tvMoney.setText("支付宝充值:" + topUpItem.getTotalAmount() + "元");

        // The plus sign is literal text placed before the credited amount.
        binding.tvUserMoney.setText("+" + topUpItem.getClatterAmount());

        binding.tvTime.setText(TimeFormatter.getInstance().format(topUpItem.getTradeTime()));

    }
}
