/*
 * Profile screen that shows the avatar, nickname, balance and reading time, and routes taps to
 * login, logout, settings, balance, browsing history, about and feedback screens. onResume reloads
 * the balance and reading time from ApiRepository.getUserInfo and redraws the avatar and name from
 * Session.UserManager. Code that changes the login state can therefore call onResume to refresh
 * the screen, as the logout handler here and MainActivity do. The balance entry checks login first
 * and sends a logged-out user to LoginActivity instead.
 */
package com.calrorix.holanovel.ui.main.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.Session;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseFragment;
import com.calrorix.holanovel.bean.OtherSignBean;
import com.calrorix.holanovel.binding.ShelfItemBinding;
import com.calrorix.holanovel.dialog.PromptDialog;
import com.calrorix.holanovel.ui.AboutMeActivity;
import com.calrorix.holanovel.ui.BrowseRecordsActivity;
import com.calrorix.holanovel.ui.FeedbackActivity;
import com.calrorix.holanovel.ui.LoginActivity;
import com.calrorix.holanovel.ui.MyPropertyActivity;
import com.calrorix.holanovel.ui.SettingActivity;
import com.calrorix.holanovel.util.CircleCropTransform;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BookMyFragment extends BaseFragment<ShelfItemBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_my;
    }

    @Override
    public void initView() {
        setStateBarBackgraund(mViewBinding.llRoot,0,false);
        bindClicks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance and reading time are requested again on every resume, whether or not a user
        // is logged in.
        loadSignInfo();
        if(Session.UserManager.isLoggedIn()){
            // A logged-in user sees their own head image, circle-cropped, with the default header
            // image shown while loading or if loading fails.
            Glide.with(getActivity().getApplicationContext()).load(Session.UserManager.currentUser.getHeadImg()).placeholder(R.mipmap.error_header_img).error(R.mipmap.error_header_img)
                    .transform(new BitmapTransformation[]{new CircleCropTransform(getActivity())}).into(mViewBinding.ivAvatar);
            // An empty nickname falls back to a default display name.
            if(TextUtils.isEmpty(Session.UserManager.currentUser.getNickname())){
                mViewBinding.tvUserName.setText("哗啦用户");
            } else {
                mViewBinding.tvUserName.setText(Session.UserManager.currentUser.getNickname());
            }
        } else {
            // When logged out, the default image gets the same circle crop, so the avatar keeps
            // its round shape.
            Glide.with(getActivity().getApplicationContext()).load(R.mipmap.error_header_img).placeholder(R.mipmap.error_header_img).error(R.mipmap.error_header_img)
                    .transform(new BitmapTransformation[]{new CircleCropTransform(getActivity())}).into(mViewBinding.ivAvatar);
            // This matches the iv_title click handler, which opens LoginActivity when nobody is
            // logged in.
            mViewBinding.tvUserName.setText("点击头像进行登录");
        }
    }

    private void bindClicks() {
        mViewBinding.setClickListener( v->{
            switch(v.getId()){
                case R.id.iv_title:
                    // Tapping the avatar while logged in asks the user to confirm logout instead
                    // of opening login.
                    if(Session.UserManager.isLoggedIn()){
                        PromptDialog promptDialog = new PromptDialog();
                        promptDialog.setMessage("当前已登录，确认退出");
                        promptDialog.setListeners(v1 -> { // 确定
                            Session.UserManager.logout();
                            App.instance.showToast("已退出登录");
                            promptDialog.dismiss();
                            // Calling onResume right after logout redraws the profile in its
                            // logged-out state.
                            onResume();
                        }, v1 -> { // 取消
                            promptDialog.dismiss();
                        });
                        promptDialog.show((AppCompatActivity) getActivity());
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.setting:
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                case R.id.my_user_name:
                    if(Session.UserManager.isLoggedIn()){
                        // The balance screen opens only for a logged-in user; anyone else is sent
                        // to login.
                        startActivity(new Intent(), MyPropertyActivity.class); // 余额
                    } else {
                        startActivity(new Intent(), LoginActivity.class);
                    }

                    break;
                case R.id.my_foot: //足迹
                    startActivity(new Intent(), BrowseRecordsActivity.class);
                    break;
                case R.id.aboutOur: //关于我们
                    startActivity(new Intent(getContext(), AboutMeActivity.class));
                    break;
                case R.id.recommend:
                    startActivity(new Intent(), FeedbackActivity.class);
                    break;
            }
        });
    }

    private void loadSignInfo() {
        // Shows 0 until the request answers. On error the count stays 0 and the reading time keeps
        // its previous text.
        mViewBinding.tvCount.setText("0");
        ApiRepository.getUserInfo().subscribe(new Observer<OtherSignBean>(){
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OtherSignBean otherSignBean) {
                // Concatenating with an empty string turns the balance number into text.
                mViewBinding.tvCount.setText(otherSignBean.getClatterBalance() + "");
                // The reading time is shown in minutes after a fixed label.
                mViewBinding.tvReadTime.setText("累积阅读：" + otherSignBean.getReadTimes() + "分钟");
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
