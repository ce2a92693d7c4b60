/*
 * Shows recharge amount options. convert casts each TopUpBean, and bindTopUp writes the price and
 * the amount credited, then styles the row as selected or unselected.
 */
package com.calrorix.holanovel.adapter;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseAdapter;
import com.calrorix.holanovel.bean.TopUpBean;
import com.calrorix.holanovel.binding.ItemMoneyBinding;

import java.util.List;

/**
 * 充值页面adapter
 */

public class TopUpAdapter extends BaseAdapter {

    public TopUpAdapter(int layoutRes, @Nullable List data) {
        super(layoutRes, data);


    }

    @Override
    protected void convert(ViewDataBinding viewBinding, Object o, int position) {
        ItemMoneyBinding binding = (ItemMoneyBinding) viewBinding;
        TopUpBean topUpBean = (TopUpBean) o;


        bindTopUp(binding, topUpBean, position);
    }


    protected void bindTopUp(ItemMoneyBinding binding, TopUpBean topUpBean, int position) {


        // The stored money is divided by 100 to give the price shown; a stored 1000 displays as
        // 10.
        binding.tvMoney.setText(topUpBean.getMoney() / 100 + "元");
        // The credit is that same divided price times getUserMoney; 1000 with a rate of 100 gives
        // 1000.
        binding.tvUserMoney.setText((topUpBean.getMoney() / 100) * topUpBean.getUserMoney() + "哗啦豆");

        // Both branches set the background and both text colors, so a recycled row never keeps the
        // other state's styling.
        if (topUpBean.isSelect()) {
            binding.llContent.setBackgroundResource(R.drawable.yellow_shape_solid);
            binding.tvMoney.setTextColor(App.instance.getResources().getColor(R.color.white));
            binding.tvUserMoney.setTextColor(App.instance.getResources().getColor(R.color.white));
        } else {
            binding.llContent.setBackgroundResource(R.drawable.yellow_shape_border);
            binding.tvMoney.setTextColor(App.instance.getResources().getColor(R.color.color_feb800));
            binding.tvUserMoney.setTextColor(App.instance.getResources().getColor(R.color.color_feb800));

        }

    }
}
