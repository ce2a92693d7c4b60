/*
 * Shows the details of one top-up record, identified by the tradeNo string extra, and lets the
 * user copy the trade number to the clipboard. initView reads the extra, starts loadDetail when
 * the extra is non-empty, and binds the back and copy clicks. loadDetail then fills the bound text
 * views from ApiRepository.getTopUpDetail.
 */
package com.calrorix.holanovel.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.TopUp;
import com.calrorix.holanovel.binding.BalanceBinding;
import com.calrorix.holanovel.util.TimeFormatter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TopUpHistoryMessageActivity extends BaseActivity<BalanceBinding> {

    String tradeNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_up_history_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null,0);
        Intent intent = getIntent();
        if (intent != null){
            tradeNo = intent.getStringExtra("tradeNo");
            // With a missing or empty trade number, no request is made and the views keep whatever
            // the layout sets.
            if(!TextUtils.isEmpty(tradeNo)){
                loadDetail(tradeNo);
            }
        }
        mViewBinding.setClickListener(v->{
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_no:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text currently shown in tradeNoText, not the tradeNo field read
                    // from the intent.
                    clipboard.setText(mViewBinding.tradeNoText.getText().toString());
                    App.instance.showToast("单号已复制到剪切板");
                    break;
            }
        });
    }



    private void loadDetail(String tradeNo) {
        loadingDialog.showLoading(this);
        ApiRepository.getTopUpDetail(tradeNo).subscribe(new Observer<TopUp.TopUpItem>(){
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TopUp.TopUpItem topUpItem) {
                // The dialog is dismissed here and in onError, so it closes whether the request
                // succeeds or fails.
                loadingDialog.dismiss();
                // The amount gets a leading plus sign, so an amount of 100 shows as +100.
                mViewBinding.moneyText.setText("+" + topUpItem.getClatterAmount());
                // A partInActivity value of 0 shows the "no" label; any other value shows "yes".
                mViewBinding.partActivityText.setText(topUpItem.getPartInActivity() == 0 ? "否" : "是");
                // The trade time is passed through the shared TimeFormatter instance before it is
                // displayed.
                mViewBinding.timeText.setText(TimeFormatter.getInstance().format(topUpItem.getTradeTime()));
                mViewBinding.tradeNoText.setText(topUpItem.getTradeNo());
                // Concatenating with an empty string turns the balance number into text for
                // setText.
                mViewBinding.balanceText.setText(topUpItem.getClatterBalance() + "");
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                App.instance.showToast("数据获取异常");
            }
        });
    }
}
