/*
 * Shows a network prompt whose check button passes 1000 milliseconds to Observable.timer. The callback
 * handed to subscribe checks connectivity and, if the device is online, starts the activity named by the
 * "activity" extra with this same intent, then closes the prompt. If the device is still offline,
 * nothing happens and the user can tap again.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.view.View;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.binding.CheckButtonBinding;
import com.calrorix.holanovel.util.ActivityNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class NetworkActivity extends BaseActivity<CheckButtonBinding> {

    /** The pending check of the last tap. */
    private Disposable check;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network;
    }

    @Override
    public void initView() {
        mViewBinding.btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchTargetActivity();
            }
        });
    }

    private void launchTargetActivity() {
        // Each tap sets up its own check and cancels the one before, so the target is started
        // once.
        if (check != null) check.dispose();
        check = Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws ClassNotFoundException {
                if (ActivityNavigator.isNetworkAvailable(NetworkActivity.this)) {
                    Intent intent = getIntent();
                    // The extra must hold the fully qualified name of an existing activity class,
                    // since Class.forName looks it up by that name.
                    String targetName = intent.getStringExtra("activity");

                    // Reuses the incoming intent, so every extra it carries, "activity" included,
                    // is passed to the target.
                    intent.setClass(NetworkActivity.this, Class.forName(targetName));
                    NetworkActivity.this.startActivity(intent);
                    NetworkActivity.this.finish();
                }
            }
        });
    }
}
