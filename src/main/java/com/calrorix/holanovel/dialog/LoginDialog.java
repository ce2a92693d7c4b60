package com.calrorix.holanovel.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.binding.SharePanelBinding;
import com.calrorix.holanovel.util.ShareLoginHelper;

/**
 * Login panel for signed-out users: the message says what needs the login, and WeChat or QQ signs
 * in through ShareLoginHelper. A successful login is reported to the close callback as success;
 * a failed one leaves the panel open for another try or cancel.
 */
public class LoginDialog extends BaseDialog<SharePanelBinding> {

    private String message;

    public LoginDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    public void initView() {
        mViewBinding.tvTitle.setText(message);
        mViewBinding.setClickListener(v -> {
            if (v == mViewBinding.llWeChat) {
                login(Wechat.NAME);
            } else if (v == mViewBinding.llQq) {
                login(QQ.NAME);
            } else if (v == mViewBinding.tvCancel) {
                dismiss();
            }
        });
    }

    private void login(String platformName) {
        new ShareLoginHelper().login(platformName, success -> {
            if (success) {
                setSuccess(true);
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
