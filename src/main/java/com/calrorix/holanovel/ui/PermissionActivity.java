/*
 * Entry screen that requests permissions and, once a grant is reported through its callback,
 * counts down on a skip label and then opens MainActivity. The same callback object is passed both
 * when permissions are requested and when results are handled. The countdown's Disposable is
 * shared by the tick handler, the skip button and onDestroy. Each of them disposes it, so after a
 * skip or destroy no later tick navigates.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.ui.main.MainActivity;
import com.calrorix.holanovel.util.ActivityNavigator;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.PermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

public class PermissionActivity extends AppCompatActivity {
    TextView skipButton;
    /**
     * Set in onSubscribe and null until the first countdown starts.
     */
    Disposable countdownDisposable = null;

    /**
     * Every grant reported through this callback starts the countdown, or restarts it if one is
     * running.
     */
    private PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.PermissionCallback() {


        @Override
        public void onPermissionGranted(int requestCode) {

            startCountdown();
            Logger.logMessage("onPermissionGranted  -->");
        }
    };

    private void requestPermissions() {
        PermissionUtils.requestPermissions(PermissionActivity.this,  permissionCallback);
    }


    private void startCountdown() {
        // Any running countdown is disposed first, so repeated grants never leave two timers
        // running.
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        }

        // one tick per second, delivered on the main thread
        io.reactivex.Observable timerObservable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // The interval has no initial delay, so ticks 0 to 5 arrive at one-second steps and show 6
        // down to 1. At tick 5 the label reads 1, MainActivity opens and this activity finishes.
        Observer timerObserver = new Observer() {
            public void handleResponse(Long tick) {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setText("跳过 " + (6L - tick));
                // A skip tap or onDestroy that already disposed the timer makes this check fail,
                // so navigation cannot happen a second time.
                if (tick >= 5) {
                    if (countdownDisposable != null) {
                        if (!countdownDisposable.isDisposed()) {
                            ActivityNavigator.navigate(MainActivity.class,PermissionActivity.this, new Intent());
                            finish();
                            if(countdownDisposable != null && !countdownDisposable.isDisposed()){
                                countdownDisposable.dispose();
                            }

                            countdownDisposable.dispose();
                        }
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                // The observer is raw, so ticks arrive as Object and are cast back to the Long
                // that interval emits.
                handleResponse((Long) o);
            }

            @Override
            public void onError(Throwable e) {

            }


            @Override
            public void onSubscribe(Disposable d) {
                // Storing the Disposable here is what lets the tick handler, skip button and
                // onDestroy cancel the countdown.
                countdownDisposable = d;
            }

            @Override
            public void onComplete() {

            }
        };
        timerObservable.subscribe(timerObserver);
    }


    //全屏设置
    protected void setFullScreen() {
        // On Lollipop and later, the layout extends under a transparent status bar. On KitKat,
        // only the translucent-status bit is set on the window attributes object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its codes, triggers a fresh permission request.
        requestPermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call and setFullScreen
        // come before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setFullScreen();
        setContentView(R.layout.open);

        requestPermissions();
        skipButton = findViewById(R.id.tv_next);
        // The first tick makes the label visible and replaces this text.
        skipButton.setText("跳过 " + 6);

        // Skipping cancels the countdown and navigates at once, without checking whether
        // permissions were granted.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (countdownDisposable != null) {
                    if (!countdownDisposable.isDisposed()) {
                        countdownDisposable.dispose();
                    }
                }
                ActivityNavigator.navigate(MainActivity.class,PermissionActivity.this, new Intent());
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Hands the results to PermissionUtils along with the shared callback.
        PermissionUtils.handlePermissionsResult(PermissionActivity.this, requestCode, permissions, grantResults, permissionCallback);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
