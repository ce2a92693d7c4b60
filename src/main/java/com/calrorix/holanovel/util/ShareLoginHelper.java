/*
 * Runs a WeChat or QQ login through ShareSDK, then signs the user in with the app's server. login
 * clears the stored account and starts authorization, and the SDK answers through onComplete,
 * onCancel or onError. onComplete builds the sign-in request from the profile map. Server success
 * replaces the stored user and reports true; cancel, SDK error, a missing client or a server error
 * report false.
 */
package com.calrorix.holanovel.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.exception.ApiException;
import com.calrorix.holanovel.exception.ErrorHandler;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.HashMap;

public class ShareLoginHelper implements PlatformActionListener{
	private LoginCallback callback;
	public interface LoginCallback {
		void onResult(boolean success);
	}
	//微信 1  QQ 2
	private int loginType=-1;
	public void login(String platFormName, LoginCallback callback) {
		if (platFormName.equals(Wechat.NAME))loginType=1;else if (platFormName.equals(QQ.NAME))loginType=2;
		this.callback = callback;
		Platform p = ShareSDK.getPlatform(platFormName);
		// Clears cached authorization so the user is asked to authorize again.
		p.removeAccount(true);//先清除再授权一次
		p.SSOSetting(false);
		p.setPlatformActionListener(this);
		Logger.logWithCaller("--------------->是否装有客户端:"+p.isClientValid());
		if (!p.isClientValid()){
			if(loginType==1){
				App.instance.showToast("当前设备没有安装微信");
			}else{
				App.instance.showToast("当前设备没有安装QQ");
			}
			callback.onResult(false);
			return;
		}
		Logger.logWithCaller("--------------->是否授权:"+p.isAuthValid());
		Logger.logWithCaller("--------------->plat:"+p.getDb().getUserName()+"\n"+"usetid："+p.getDb().getUserId());
		// If authorization is still valid, no request starts and the callback is never called.
		if (p.isAuthValid())return;
		// Authorizes and fetches the profile, which arrives as the map in onComplete.
		p.showUser(null);//授权并获取用户信息
	}


	private OtherSignBean requestLogin(Platform platform, HashMap<String, Object> map) {
		Logger.logWithCaller("setDataAndRequestLogin"+map.size());
		final OtherSignBean repLogin = new OtherSignBean();
		repLogin.setUserType(loginType);
		// QQ gives its avatar URL in the figureurl_2 entry. For WeChat, the avatar and unionid
		// come from the platform's stored data.
		if (loginType==2){
			repLogin.setHeadImg((String) map.get("figureurl_2"));
		}else {//统一用其它平台直接拿发点头像就行
			repLogin.setHeadImg(platform.getDb().getUserIcon());
			repLogin.setUnionId(platform.getDb().get("unionid"));
		}
		repLogin.setOpenId(platform.getDb().getUserId());
		repLogin.setNickname((String) map.get("nickname"));
		repLogin.setGender((String) map.get("gender"));
		repLogin.setProvince((String) map.get("province"));
		repLogin.setCity((String) map.get("city"));
		// The raw Observer gets the server result in onNext and casts it to OtherSignBean.
		// handleLoginSuccess is a plain method, not part of Observer.
		ApiRepository.login(repLogin).subscribe(new Observer() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			public void handleLoginSuccess(final OtherSignBean bean) {
				Logger.logWithCaller("登录成功" + bean.toString());
				// Earlier user rows are deleted before the new one is saved with the Session
				// token, so the new user replaces any earlier one.
				RealmHelper.deleteAll(OtherSignBean.class);
				Logger.logWithCaller("删除成功");
				bean.setToken(Session.TokenStore.getToken());
				RealmHelper.saveObject(bean);
				Logger.logWithCaller("添加成功");
				Session.UserManager.loadUser();
				App.instance.showToast("登录成功");
				callback.onResult(true);
			}

			@Override
			public void onError(Throwable e) {
				Logger.logMessage(ErrorHandler.getErrorMessage(e));
				if (e instanceof ApiException){
					App.instance.showToast("登录失败" + ((ApiException) e).getErrorMessage());
				}else{
					App.instance.showToast("登录失败" + e.getMessage());
				}
				callback.onResult(false);
			}

			@Override
			public void onNext(Object o) {
				handleLoginSuccess((OtherSignBean) o);
			}

			@Override
			public void onComplete() {
				Logger.logError("登录结束", "123");
			}
		});
		// Returned right after the request starts, before the server replies.
		return repLogin;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Logger.logMessage("");
		callback.onResult(false);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
		requestLogin(platform,map);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Logger.logMessage("");
		callback.onResult(false);
	}
}
