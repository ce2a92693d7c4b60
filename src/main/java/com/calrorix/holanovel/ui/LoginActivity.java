/*
 * Login screen opened from the "me" tab. The WeChat and QQ rows sign in through ShareLoginHelper,
 * and a successful login closes the screen, so the tab shows the signed-in user when it resumes.
 * The back row and the "not now" text close it without signing in.
 */
package com.calrorix.holanovel.ui;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.binding.LoginBinding;
import com.calrorix.holanovel.util.ShareLoginHelper;

public class LoginActivity extends BaseActivity<LoginBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(null, 0);
        // The rows carry no ids, so the shared listener tells them apart by view.
        mViewBinding.setClickListener(v -> {
            if (v == mViewBinding.wechatLayout) {
                login(Wechat.NAME);
            } else if (v == mViewBinding.qqLayout) {
                login(QQ.NAME);
            } else if (v == mViewBinding.backLayout || v == mViewBinding.skipText) {
                finish();
            }
        });
    }

    private void login(String platformName) {
        new ShareLoginHelper().login(platformName, success -> {
            if (success) {
                finish();
            }
        });
    }
}
