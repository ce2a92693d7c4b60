/*
 * Dialog that signs the user in through QQ or WeChat using ShareSDK. A tap on either icon sets the
 * login type and asks the platform for the user's profile. The ShareSDK callback onComplete then
 * builds a sign-in record from the returned fields and posts it to the app's login API. On success
 * the locally stored user record is replaced with the server's and the session reloads it; on both
 * success and failure a message is shown and the dialog closes.
 */
package com.calrorix.holanovel.dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.binding.ImageActionsBinding;
import com.calrorix.holanovel.exception.ApiException;
import com.calrorix.holanovel.exception.ErrorHandler;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.RealmHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SignDialog extends BaseDialog<ImageActionsBinding> implements PlatformActionListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign;
    }

    /**
     * 1 means WeChat, 2 means QQ and -1 means no choice yet; the value selects the avatar source
     * and is sent as the user type.
     */
    private int loginType = -1;

    private OtherSignBean submitSignIn(Platform platform, HashMap<String, Object> res) {
        OtherSignBean otherSignBean = new OtherSignBean();
        otherSignBean.setUserType(loginType);
        // For type 2 the avatar is the profile map's figureurl_2 entry; for any other type it is
        // the platform's stored user icon.
        otherSignBean.setHeadImg(loginType == 2 ? (String) res.get("figureurl_2") : platform.getDb().getUserIcon());
        otherSignBean.setOpenId(platform.getDb().getUserId());
        otherSignBean.setNickname((String) res.get("nickname"));
        otherSignBean.setGender((String) res.get("gender"));
        otherSignBean.setProvince((String) res.get("province"));
        otherSignBean.setCity((String) res.get("city"));

        // The request is subscribed without keeping the Disposable, so it is not cancelled if the
        // dialog goes away.
        ApiRepository.login(otherSignBean).subscribe(new Observer<OtherSignBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OtherSignBean user) {

                // Deleting before saving leaves a single signed-in record in the local store.
                RealmHelper.deleteAll(OtherSignBean.class);
                RealmHelper.saveObject(user);

                // The session is reloaded only after the save, so it picks up the new record.
                Session.UserManager.loadUser();
                App.instance.showToast("登录成功");
                Logger.logWithCaller("登录成功" + user.toString());

                dismiss();


            }

            @Override
            public void onError(Throwable e) {

                Logger.logMessage(ErrorHandler.getErrorMessage(e));
                if (e instanceof ApiException)
                    App.instance.showToast("登录失败" + ((ApiException) e).getErrorMessage());
                else
                    App.instance.showToast("登录失败" + e.getMessage());
                dismiss();


            }

            @Override
            public void onComplete() {

            }
        });
        // The returned record is the one built and sent here, not the server's reply, which is
        // handled in onNext.
        return otherSignBean;
    }

    @Override
    public void initView() {
        mViewBinding.setClickListener(v -> {
            switch (v.getId()) {
                case R.id.iv_qq:
                    authorize(QQ.NAME);
                    loginType = 2;
                    break;
                case R.id.iv_wx:
                    App.instance.showToast("微信登录");

                    authorize(Wechat.NAME);
                    loginType = 1;
                    break;
            }
        });

    }

    private void authorize(String platform) {
        Platform plat = ShareSDK.getPlatform(platform);

        // Any stored authorization is removed first, so the isAuthValid check below tests a
        // freshly reset platform.
        plat.removeAccount(true);
        plat.SSOSetting(false);
        plat.setPlatformActionListener(this);
        Logger.logWithCaller("--------------->是否装有客户端:" + plat.isClientValid());

        plat.isClientValid();
        Logger.logWithCaller("--------------->是否授权:" + plat.isAuthValid());

        Logger.logWithCaller("--------------->plat:" + plat.getDb().getUserName() + "\nusetid：" + plat.getDb().getUserId());
        App.instance.showToast("plat:" + plat.getDb().getUserName());
        // If the platform still reports a valid authorization, no profile is requested and
        // submitSignIn is not reached.
        if (plat.isAuthValid()) {
            App.instance.showToast("已经授权");
            return;
        }
        // The profile result reaches onComplete through the listener set above.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Each completed platform action starts a sign-in using the returned field map.
        submitSignIn(platform, res);

    }

    /**
     * Cancellation and platform errors are ignored, leaving the dialog open with no message.
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

    }
}
