/*
 * Shows a centered dialog that checks a top-up result for the stored search text and switches
 * between three states: a loading animation, a result message with a close button, and a failure
 * message with a contact-service button. initView starts the animation, wires the buttons and
 * sends the first request, and the search button sends it again. The request's subscription is
 * kept in a field so dismiss can cancel it.
 */
package com.calrorix.holanovel.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.api.RetryWithDelay;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.binding.LoadingDialogBinding;
import com.calrorix.holanovel.ui.FeedbackActivity;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.view.GifImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class TopUpSeachDialog extends BaseDialog<LoadingDialogBinding> {

    GifImageView loadingView;
    /**
     * Subscription of the latest top-up request, disposed by dismiss so no callback updates the
     * views after the dialog closes.
     */
    Disposable disposable;
    /**
     * Passed to checkTopUpResult on every request; set it with setSearchText before initView runs,
     * since initView sends the first request.
     */
    private String searchText;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_top_up;
    }

    private void initLoading() {
        loadingView = mViewBinding.ivLoading.getRootView().findViewById(R.id.iv_loading);
        loadingView.setGifResource(R.mipmap.loding, new GifImageView.OnPlayListener() {
            @Override
            public void onPlayStart() {
            }
            @Override
            public void onPlaying(@FloatRange(from = 0, to = 1) float progress) {
            }
            @Override
            public void onPlayEnd() {
            }
        });
        loadingView.play(-1);
        // Puts the dialog in its loading state before the first request goes out.
        showResult("");
    }


    @Override
    public void initView() {
        initLoading();
        initListeners();
        requestTopUp();
    }

    private void initListeners() {
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.btn_contac_service:
                    mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
                    dismiss();
                    break;
                // Goes back to the loading state, which also makes this button unclickable until a
                // result or error arrives, then asks again.
                case R.id.btn_seach:
                    showResult("");
                    requestTopUp();
                    break;
                default:
                    break;
            }
        });
    }

    private void showResult(String result) {
        // An empty string means loading: spinner shown, title hidden, search button unclickable.
        // Any other text becomes the title and re-enables searching. Both cases show close and
        // hide contact-service, the reverse of showErrorState.
        if (TextUtils.isEmpty(result)) {
            mViewBinding.ivLoading.setVisibility(View.VISIBLE);
            mViewBinding.tvTitle.setVisibility(View.GONE);
            mViewBinding.btnSearch.setClickable(false);
        } else {
            mViewBinding.tvTitle.setText(result);
            mViewBinding.ivLoading.setVisibility(View.GONE);
            mViewBinding.tvTitle.setVisibility(View.VISIBLE);
            mViewBinding.btnSearch.setClickable(true);
        }
        mViewBinding.btnClose.setVisibility(View.VISIBLE);
        mViewBinding.btnContactService.setVisibility(View.GONE);
    }

    private void requestTopUp() {
        // With retryWhen, each error goes to RetryWithDelay first, and onError runs only once that
        // handler stops retrying and errors itself, so the failure state appears only after
        // retrying ends.
        ApiRepository.checkTopUpResult(searchText)
                .retryWhen(new RetryWithDelay(3))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        TopUpSeachDialog.this.disposable = disposable;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the contact-service button instead of close, so the user's
                        // way out is FeedbackActivity.
                        showErrorState("充值失败\n5分钟内未到账请联系客服");
                        Logger.logMessage("=====================支付结果异常次数=====================");
                    }

                    @Override
                    public void onNext(Object o) {
                        showResult("充值成功\n点击关闭");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showErrorState(String title) {
        mViewBinding.tvTitle.setText(title);
        mViewBinding.ivLoading.setVisibility(View.GONE);
        mViewBinding.tvTitle.setVisibility(View.VISIBLE);
        mViewBinding.btnSearch.setClickable(true);
        mViewBinding.btnClose.setVisibility(View.GONE);
        mViewBinding.btnContactService.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centers the window and swaps its background for a transparent color.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public TopUpSeachDialog setSearchText(String text) {
        this.searchText = text;
        return this;
    }

    @Override
    public void show(AppCompatActivity context) {
        super.show(context);
    }

    @Override
    public void dismiss() {
        // Cancels the pending request before closing; the null check covers a dismiss before any
        // request has subscribed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.dismiss();
    }
}
