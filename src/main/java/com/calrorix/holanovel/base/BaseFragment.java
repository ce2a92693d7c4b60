/*
 * Base for data-binding fragments. onCreateView stores the host activity in mContext, creates a
 * LoadingDialog once, binds the layout from getLayoutId into mViewBinding and runs initView.
 * Subclasses also get views for error and empty states, a status bar strip whose background and
 * text color depend on a code, the paging fields nowPage and isLastPage, default hooks for Back
 * and tab titles, and an activity launcher that routes through a network check.
 */
package com.calrorix.holanovel.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.dialog.LoadingDialog;
import com.calrorix.holanovel.ui.NetworkActivity;
import com.calrorix.holanovel.util.ActivityNavigator;

/**
 * 解析所有 databinding 的Base Fragment
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    //实现 支持使用矢量图的兼容
    static {
        // Runs once when the class loads, enabling vector drawables from resources for every
        // subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //這一個Fragment的binding
    public B mViewBinding;
    //loading Dialog
    public LoadingDialog mLoadingDialog;
    //主 Activity
    public Context mContext;
    //目前的page無限滾動不是真的的page
    public Long nowPage = 1L;
    //已經是最後一頁
    public Boolean isLastPage = false;
    //狀態欄
    ImageView ivStateBar;

    //取得佈局id
    public abstract int getLayoutId();

    /**
     * 接收以及载入網路錯誤的UI
     *
     * @param strId 顯示的文字id
     */
    public View getEmptyView(int strId) {
        View nullView = getLayoutInflater().inflate(R.layout.null_view, null);
        ((TextView) nullView.findViewById(R.id.tv_title)).setText(strId);
        return nullView;
    }

    /**
     * 载入沒有資料的UI
     *
     * @param strId 顯示的文字id
     */
    public View getNullDataEmptyView(int strId) {
        // Same pattern as getEmptyView, but inflates null_no_data_view.
        View nullView = getLayoutInflater().inflate(R.layout.null_no_data_view, null);
        ((TextView) nullView.findViewById(R.id.tv_title)).setText(strId);
        return nullView;
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 获取Fragment对应的视图
     */
    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        mViewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // initView runs before the root is returned, so it can use mViewBinding, but getView is
        // still null at that point.
        initView();
        return mViewBinding.getRoot();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The dialog is kept when the view is recreated, so one LoadingDialog instance lives for
        // the fragment's lifetime.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        return getFragmentView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 每一個子 Fragment 都應該實作的方法 ，如果需要自行取得底下的子Fragment物件
     * & Tags
     *
     * @return if consume child fragment, return true otherwise false
     */
    public boolean onKeyBackPressed() {
        // The default false means Back is never consumed here; subclasses return true when they
        // handle it themselves.
        return false;
    }

    /**
     * 取得狀態欄的高度
     */
    private int getStateBar() {
        // 获得状态栏的高度 status height
        int statusHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the system dimension was not found, and the fixed fallback of
        // 70 pixels is used.
        if (statusHeightId > 0) {
            return getResources().getDimensionPixelSize(statusHeightId);
        }
        return 70;
    }

    /**
     * 設定狀態欄字體的顔色
     *
     * @param color 文字顏色的資源id
     */
    private void setStateBarTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getActivity().getWindow();
            // Compares resource ids: only R.color.white keeps light icons. Each branch replaces
            // all visibility flags on the activity's window.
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
     * 设定状态栏背景 并且设定状态栏字体颜色
     *
     * @param container
     * @param color
     * @param isFristFragmrnt 是否首页
     */
    public void setStateBarBackgraund(ViewGroup container, int color, boolean isFristFragmrnt) {
        // container must not be null. Every call adds another ImageView at index 0, so calling it
        // twice stacks two bars.
        ivStateBar = new ImageView(getActivity());
        container.addView(ivStateBar, 0);
        ViewGroup.LayoutParams ivLayoutParams = ivStateBar.getLayoutParams();
        ivLayoutParams.height = getStateBar();
        ivLayoutParams.width = ActivityNavigator.getScreenWidth(getActivity());
        ivStateBar.setLayoutParams(ivLayoutParams);
        int statusBarTextColor = R.color.white;
        // Codes: 0 is white with black text; 1 is the status_bar image, 2 is color_feb800 and 3 is
        // the teasing image, each with white text. When isFristFragmrnt is false, the background
        // is set but the window text color is left unchanged. Any other code returns with a bar
        // already added that has no background.
        switch (color) {
            case 0:
                ivStateBar.setBackgroundResource(R.color.white);
                statusBarTextColor = R.color.black;
                if (!isFristFragmrnt) {
                    return;
                }
                break;
            case 1:
                ivStateBar.setBackgroundResource(R.mipmap.status_bar);
                if (!isFristFragmrnt) {
                    return;
                }
                break;
            case 2:
                ivStateBar.setBackgroundResource(R.color.color_feb800);
                if (!isFristFragmrnt) {
                    return;
                }
                break;
            case 3:
                ivStateBar.setBackgroundResource(R.mipmap.teasing);
                if (!isFristFragmrnt) {
                    return;
                }
                break;
            default:
                return;
        }
        setStateBarTextColor(statusBarTextColor);
    }

    /**
     * 为了多頁籤實作上所設定的 tab tittle
     */
    public String getTabTitle() {
        // Null by default; fragments shown as tabs override it to supply their title.
        return null;
    }

    public void startActivity(Intent intent, Class<? extends AppCompatActivity> clazz) {
        // Needs an attached fragment, since getContext must be non-null. Offline, the intent goes
        // to NetworkActivity with the intended class name stored under "activity".
        boolean isNetAvailable = ActivityNavigator.isNetworkAvailable(getContext());
        if (isNetAvailable) {//可连接网络
            intent.setClass(getContext(), clazz);
        } else {//无网络
            intent.setClass(getContext(), NetworkActivity.class);
            intent.putExtra("activity", clazz.getName());
        }
        startActivity(intent);
    }

}
