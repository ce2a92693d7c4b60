/*
 * Base for data-binding dialog fragments. show adds the fragment to an activity once, guarded by
 * isShowing. When the view is created, the layout from getLayoutId is bound, cancelability is
 * applied from isUseClose, initView runs and a key listener is installed. dismiss and onDismiss
 * reset isShowing, and onDismiss reports the stored isSuccess flag to the IsColse callback.
 * setUseClose and setIsClose return the dialog, so they can be chained before show.
 */
package com.calrorix.holanovel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrorix.holanovel.dialog.LoadingDialog;
import com.calrorix.holanovel.util.Logger;

/**
 * Dialog基类 封装适用Databinding通用方法
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends DialogFragment {

    static {
        // Runs once when the class loads, enabling vector drawables from resources for every
        // subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Receives isSuccess from onDismiss; may be null, in which case nothing is reported.
     */
    private IsColse isColse;
    //Dialog是否展开
    public boolean isShowing = false;

    /**
     * Value passed to the close callback; it stays false unless setSuccess or setIsClose sets it.
     */
    private boolean isSuccess = false;

    public B mViewBinding;

    public LoadingDialog mLoadingDialog;

    /**
     * Read only when the view is created, so setUseClose must be called before show for it to
     * affect Back and cancel.
     */
    public boolean isUseClose = true;

    public Context mContext;

    public BaseDialog setUseClose(boolean cancelable) {
        isUseClose = cancelable;
        return this;
    }

    public interface IsColse {
        void isClose(boolean isSuccess);
    }

    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 获取Fragment对应的视图
     */
    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        mViewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        setCancelable(isUseClose);// 是否可以通过点击Back键取消
        initView();
        // getDialog is already available here, because a DialogFragment creates its dialog before
        // its view.
        initBackKey();
        return mViewBinding.getRoot();
    }

    /**
     * 内部调用关闭，重置Dialog打开状态标记
     */
    @Override
    public void dismiss() {
        // The guard makes repeated calls harmless; dismissAllowingStateLoss lets the dialog close
        // even after state has been saved.
        if (isShowing) {
            isShowing = false;
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * 攔截所有按鍵，可關閉時按Back鍵關閉Dialog
     */
    public void initBackKey() {
        // Returning true consumes every key. When isUseClose is false, Back is therefore swallowed
        // and the dialog stays open.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && isUseClose) {
                dismiss();
            }
            return true;
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext=getActivity();
        mLoadingDialog = new LoadingDialog();
        return getFragmentView(inflater, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This is also reached when the dialog closes by other paths, so isShowing is reset here
        // as well as in dismiss.
        isShowing = false;
        if (isColse != null) {
            isColse.isClose(isSuccess);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logMessage("------dialog onSaveInstanceState");
    }

    //設置長寬
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width becomes the full screen width in pixels, while the height keeps the window's
        // current attribute.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * 設定關閉時的回呼以及是否成功
     *
     * @param callBack 關閉時的回呼
     */
    public BaseDialog setIsClose(IsColse callBack, Boolean isSuccess) {
        this.isColse = callBack;
        // The Boolean is unboxed here, so passing null for isSuccess throws a
        // NullPointerException.
        this.setSuccess(isSuccess);
        return this;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }


    /**
     * 將Dialog顯示到Activity
     *
     * @param activity 顯示Dialog的Activity
     */
    public void show(AppCompatActivity activity) {
        // Repeated calls while the dialog is showing do nothing; the fragment is added under its
        // current tag.
        if (!isShowing) {
            isShowing = true;
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(this, getTag());
            ft.commitAllowingStateLoss();
        }
    }
}
