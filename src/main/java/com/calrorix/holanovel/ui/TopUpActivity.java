/*
 * Top-up screen where the user picks one of six fixed amounts in a three-column grid, and the
 * payment button creates a prepaid order and pays it through Alipay. The list click handler keeps
 * at most one item selected and mirrors the choice in selectedAmount and the total label. The
 * payment chain feeds the map from topUpPrePaid into payWithAlipay and hands the final result map
 * to handleAlipayResult. That method opens a search dialog for the trade number on success and
 * shows a failure toast otherwise.
 */
package com.calrorix.holanovel.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.adapter.TopUpAdapter;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.AlipayBean;
import com.calrorix.holanovel.bean.TopUpBean;
import com.calrorix.holanovel.binding.TopUpBinding;
import com.calrorix.holanovel.dialog.TopUpSeachDialog;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.TopUpSpacesItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopUpActivity extends BaseActivity<TopUpBinding> {
    /**
     * Whole units of the chosen amount. A value of 0 means nothing is selected, and payment is
     * blocked.
     */
    private int selectedAmount = 0;
    TopUpAdapter topUpAdapter;
    List<TopUpBean> topUpItems;
    Disposable paymentDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_up;
    }

    @Override
    public void initView() {
        this.setStateBarBackgraund(null, 0);
        setupList();

        bindClicks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void bindClicks() {
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.payment:
                    // Example: choosing the 50 item sends "50" and "1" to topUpPrePaid.
                    if (selectedAmount > 0) {
                        // create the prepaid order, then pay it through Alipay
                        paymentDisposable = ApiRepository.topUpPrePaid((selectedAmount) + "", "1").
                                flatMap((Function) ((Function<Map, ObservableSource>) (map) -> {
                                    return ApiRepository.payWithAlipay(map, TopUpActivity.this);
                                })).
                                subscribe((map) -> {
                                    handleAlipayResult((Map<String, String>) map);
                                });
                    } else {
                        App.instance.showToast("请选择充值金额");
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Opens the search dialog prefilled with the given trade number.
     */
    private void showSearchDialog(String outTradeNo) {
        TopUpSeachDialog dialog = new TopUpSeachDialog();
        dialog.setSearchText(outTradeNo);
        dialog.show(this);
    }

    private void setupList() {
        // The balance passed in the "money" extra is shown only when it is non-empty.
        String userMoney  = getIntent().getStringExtra("money");
        if(!TextUtils.isEmpty(userMoney)){
            mViewBinding.userMoneyText.setText(userMoney);
        }

        topUpItems = new ArrayList<>();
        int[] money = {1, 5, 10, 20, 50, 100};
        for (int i = 0; i < money.length; i++) {
            TopUpBean data = new TopUpBean();
            // Amounts are stored times 100 (20 becomes 2000) and divided back by 100 when
            // selected.
            data.setMoney(money[i] * 100);
            data.setUserMoney(100);
            topUpItems.add(data);
        }
        topUpAdapter = new TopUpAdapter(R.layout.item_money, topUpItems);
        mViewBinding.amountList.setAdapter(topUpAdapter);
        mViewBinding.amountList.setLayoutManager(new GridLayoutManager(this, 3));
        mViewBinding.amountList.addItemDecoration(new TopUpSpacesItemDecoration(4));
        topUpAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Tapping an unselected item clears every flag and selects it. Tapping the selected
            // item clears every flag and resets the amount, so at most one item is selected.
            if (!topUpItems.get(position).isSelect()) {
                for (int i = 0; i < topUpItems.size(); i++) {
                    topUpItems.get(i).setSelect(false);
                }
                topUpItems.get(position).setSelect(true);
                selectedAmount = topUpItems.get(position).getMoney() / 100;
                mViewBinding.topUpText.setText("￥ " + selectedAmount);
            } else {
                for (int i = 0; i < topUpItems.size(); i++) {
                    topUpItems.get(i).setSelect(false);
                }
                selectedAmount = 0;
                // The cleared total reads "￥ 0.0", while a selection shows a whole number such as
                // "￥ 50".
                mViewBinding.topUpText.setText("￥ " + 0.0);
            }
            // Passing the same list back to setNewData redraws the changed selection flags.
            topUpAdapter.setNewData(topUpItems);
        });
    }

    /**
     * Success requires a resultStatus of "9000", a "result" JSON string that Gson parses into
     * AlipayBean, and a response code of "10000". Only then is the search dialog opened with
     * out_trade_no. Every other branch, including a null map, shows a failure toast and logs the
     * map.
     */
    private void handleAlipayResult(Map<String, String> map) {
        if (map != null) {
            String resultStatus = map.get("resultStatus");
            if (resultStatus != null && resultStatus.equals("9000")) {
                String aliPayResult = map.get("result");
                if (aliPayResult != null) {
                    Gson jsonParser = new Gson();
                    AlipayBean alipayBeanResult = jsonParser.fromJson(aliPayResult, AlipayBean.class);
                    if (alipayBeanResult != null && alipayBeanResult.getAlipay_trade_app_pay_response() != null && alipayBeanResult.getAlipay_trade_app_pay_response().getCode() != null && alipayBeanResult.getAlipay_trade_app_pay_response().getCode().equals("10000")) {
                        showSearchDialog(alipayBeanResult.getAlipay_trade_app_pay_response().getOut_trade_no());
                        Logger.logMessage("支付成功");
                        App.instance.showToast("支付成功");
                    } else {
                        Logger.logMessage("支付失败,"+map.toString());
                        App.instance.showToast("支付失败");
                    }
                } else {
                    App.instance.showToast("支付失败");
                    Logger.logMessage("支付失败,"+map.toString());
                }
            } else {
                App.instance.showToast("支付失败");
                Logger.logMessage("支付失败,"+map.toString());
            }
        } else {
            App.instance.showToast("支付失败");
            Logger.logMessage("支付失败,"+map);

        }
    }
}
