/*
 * Shows the user's balance and opens the top-up, top-up history and consumption history screens.
 * The balance is fetched in onResume, so it is reloaded each time the screen returns, for example
 * after TopUpActivity closes. The balance text on screen is what the top-up button passes on as
 * the "money" extra.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.os.Bundle;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.bean.UserBlance;
import com.calrorix.holanovel.binding.RechargeBinding;

import io.reactivex.disposables.Disposable;

public class MyPropertyActivity extends BaseActivity<RechargeBinding> {

    private void loadBalance() {
        ApiRepository.getClatterBalance().subscribe(new io.reactivex.Observer<UserBlance>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable b) {

            }

            @Override
            public void onNext(UserBlance clatterBalanceResponse) {
                // The value becomes text through string concatenation. Errors are ignored, so the
                // previous text stays on screen.
                mViewBinding.moneyText.setText(clatterBalanceResponse.getClatterBalance()+"");
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_property;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);
        // A single listener handles every click and chooses the action by view id.
        mViewBinding.setClickListener(view -> {
            int id = view.getId();
            if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.btn_top_up) {
                // Passes whatever text is shown at that moment, which before the first response is
                // the layout's initial text.
                String money = mViewBinding.moneyText.getText().toString();
                startActivity(new Intent().putExtra("money", money), TopUpActivity.class);
            } else if (id == R.id.ll_top_up_history) {
                startActivity(new Intent(), TopUpHistoryActivity.class);
            } else if (id == R.id.ll_consumption_history) {
                startActivity(new Intent(), ConsumptionActivity.class);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first, so the balance is fetched again each time
        // the screen comes back.
        loadBalance();

    }
}
