/*
 * Base for the app's data-binding activities. onCreate removes the title, makes the status bar
 * transparent, inflates the layout from getLayoutId into mViewBinding and then calls initView.
 * Subclasses get shared helpers that paint a strip behind the status bar and pick its text color,
 * swap fragments by hiding all others, open the soft keyboard, show a login dialog to signed-out
 * users, and start activities after a network check. The fields fragmentManager, transaction and
 * ivStateBar are state that later calls reuse or overwrite.
 */
package com.calrorix.holanovel.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.dialog.LoadingDialog;
import com.calrorix.holanovel.dialog.LoginDialog;
import com.calrorix.holanovel.ui.NetworkActivity;
import com.calrorix.holanovel.util.ActivityNavigator;

import java.util.List;

/**
 * 全部基礎两个Dialog
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    private final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Typed by the subclass and assigned in onCreate, so it is null before onCreate runs and null
     * if the layout is not a data binding layout.
     */
    public T mViewBinding;
    /**
     * Created in onCreate only when still null, so an instance assigned earlier by a subclass is
     * kept.
     */
    public LoadingDialog loadingDialog;

    public LoginDialog loginDialog;

    /**
     * Overwritten by every showFragment and hideFragement call; only the latest manager and
     * transaction are held.
     */
    FragmentManager fragmentManager;

    FragmentTransaction transaction;

    //取得佈局id
    public abstract int getLayoutId();

    /**
     * Created on the first setStateBarBackgraund call and reused on every later call.
     */
    ImageView ivStateBar;

    /**
     * 接收以及载入網路錯誤的UI
     *
     * @param strId 顯示的文字id
     */
    public View getEmptyView(int strId) {
        // Inflated with no parent, so the root's layout parameters in null_view are not applied
        // until the caller attaches the view somewhere.
        View nullView = getLayoutInflater().inflate(R.layout.null_view, null);
        ((TextView) nullView.findViewById(R.id.tv_title)).setText(strId);
        return nullView;
    }

    /*
     * 取得狀態欄的高度
     * */
    public int getStateBar() {
        // 获得状态栏的高度 status height
        int statusHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is not found, and then the fixed
        // fallback of 70 pixels is returned.
        if (statusHeightId > 0) {
            return getResources().getDimensionPixelSize(statusHeightId);
        }
        return 70;
    }


    /**
     * Hides just this one fragment and leaves the others as they are; commitAllowingStateLoss lets
     * this run even after the activity's state has been saved.
     */
    public void hideFragement(Fragment fragement) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.hide(fragement);
        transaction.commitAllowingStateLoss();
    }

    //發生UI的方法
    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this has to come before the
        // content is set further down.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBar();
        // Inflated with no parent and then bound, instead of using DataBindingUtil.setContentView.
        View view = this.getLayoutInflater().inflate(getLayoutId(), null, false);
        mViewBinding = DataBindingUtil.bind(view);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // The content is set before initView so that subclass code in initView can reach its views
        // through mViewBinding.
        super.setContentView(view);
        initView();
    }

    /*
     * 設定透明的狀態欄
     * */
    protected void setStatusBar() {
        // On Lollipop and later, content is laid out under a fully transparent status bar. Between
        // KitKat and Lollipop, only the translucent flag is added to the window attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 取得當前的 View
            View decoView = getWindow().getDecorView();
            // 去除狀態欄灰色背景
            getWindow().
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN draws content under the status bar, which is why
            // setStateBarBackgraund inserts a view of status-bar height at the top.
            decoView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            // 設定狀態欄為透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明顯示部分的 status bar
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Changes the attributes object in place without calling setAttributes.
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * color picks the background: 0 is white with black text; 1 is the status_bar image, 2 is
     * color_feb800 and 3 is the teasing image, each with white text. Any other value returns
     * without touching the text color. container is used only on the first call, and null there
     * means the binding root.
     */
    public void setStateBarBackgraund(ViewGroup container, int color) {
        if (this.ivStateBar == null) {
            ivStateBar = new ImageView(this);
            if (container == null) {
                container = (ViewGroup) mViewBinding.getRoot();
            }
            // Index 0 places the bar before the other children. addView gives it the container's
            // default layout parameters, so getLayoutParams below is not null.
            container.addView(this.ivStateBar, 0);
            ViewGroup.LayoutParams ivLayoutParams = ivStateBar.getLayoutParams();
            ivLayoutParams.height = getStateBar();
            ivLayoutParams.width = ActivityNavigator.getScreenWidth(this);
            ivStateBar.setLayoutParams(ivLayoutParams);
        }
        int statusBarTextColor = R.color.white;
        switch (color) {
            case 0:
                this.ivStateBar.setBackgroundResource(R.color.white);
                statusBarTextColor = R.color.black;
                break;
            case 1:
                this.ivStateBar.setBackgroundResource(R.mipmap.status_bar);
                break;
            case 2:
                this.ivStateBar.setBackgroundResource(R.color.color_feb800);
                break;
            case 3:
                this.ivStateBar.setBackgroundResource(R.mipmap.teasing);
                break;
            default:
                return;
        }
        setStateBarTextColor(statusBarTextColor);
    }

    /**
     * 設定狀態欄文字的顔色
     *
     * @param color 文字顏色的資源id
     */
    public void setStateBarTextColor(int color) {
        // The light status bar flag only exists from Marshmallow on; on older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Compares resource ids: only R.color.white keeps light icons, and any other id turns
            // on the light status bar for dark icons. Each branch replaces all visibility flags,
            // so LAYOUT_STABLE set in setStatusBar is not kept.
            if (color == R.color.white) {
                window.getDecorView().
                        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().
                        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 顯示Fragment的方法
     *
     * @param id       切換的界面id
     * @param fragment 要顯示的Fragment
     */
    public void showFragment(int id, Fragment fragment) {
        // One transaction hides every fragment the manager holds and then shows or adds the
        // requested one. Because show is queued after the hide calls, the target ends up visible
        // even though it was also in the hidden list.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // 我會在顯示指定Fragment的時候把其它的界面全部隱藏
        for (int i = 0; i < fragments.size(); i++) {
            transaction.hide(fragments.get(i));
        }
        // The tag is the fragment's class name. A new fragment instance is added into container
        // id; a fragment of its class that the manager restored after re-creation is removed
        // first. A later call with the same instance takes the show branch.
        Fragment tagged = fragmentManager.findFragmentByTag(fragment.getClass().getName());
        if (tagged != null && tagged != fragment) {
            transaction.remove(tagged);
        }
        if ((tagged != fragment) && (!fragment.isAdded())) {
            transaction.add(id, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 當輸入框要輸入的時候，Dialog開啟輸入法
     */
    public void showKeyBoard(EditText et) {
        // Focus is granted and requested first so the keyboard has a focused view to attach to.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * 針對未登入開啟登入頁面
     *
     * @param message  顯示的訊息
     * @param callBack 關閉時的回呼
     */
    public void showLogin(String message, BaseDialog.IsColse callBack, boolean myisCancelable) {
        // Does nothing when the user is already logged in. Otherwise a new LoginDialog replaces
        // loginDialog each time. The callback is registered with success set to false, so it
        // reports false unless setSuccess changes it before the dialog is dismissed.
        if (!Session.UserManager.isLoggedIn()) {
            loginDialog = new LoginDialog();
            loginDialog.setMessage(message)
                    .setUseClose(myisCancelable)
                    .setIsClose(callBack, false)
                    .show(this);
        }
    }

    /**
     * Without a network, the same intent, extras included, is sent to NetworkActivity instead,
     * with the intended class name stored under "activity".
     */
    public void startActivity(Intent intent, Class<? extends AppCompatActivity> clazz) {
        boolean isNetAvailable = ActivityNavigator.isNetworkAvailable(this);
        if (isNetAvailable) {//可连接网络
            intent.setClass(this, clazz);
        } else {//无网络
            intent.setClass(this, NetworkActivity.class);
            intent.putExtra("activity", clazz.getName());
        }
        startActivity(intent);
    }

}
