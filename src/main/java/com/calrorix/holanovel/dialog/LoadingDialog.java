/*
 * Modal loading indicator that plays an animated GIF in a transparent window. initView looks up
 * the image view, assigns the GIF resource with an empty play listener and starts playback.
 * showLoading passes the calling activity to the base dialog's show method.
 */
package com.calrorix.holanovel.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.binding.ItemLoadingBinding;
import com.calrorix.holanovel.view.GifImageView;

public class LoadingDialog extends BaseDialog<ItemLoadingBinding> {
    public void showLoading(BaseActivity activity) {

        super.show(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.loading_dialog;
    }

    @Override
    public void initView() {
        // The view is found again by id from the binding's root view, and the result is kept in
        // the package-visible gifView field.
        gifView = mViewBinding.ivLoading.getRootView().findViewById(R.id.iv_loading);
        // All three play callbacks are empty, so playback start, progress and end are not acted
        // on.
        gifView.setGifResource(R.mipmap.loding, new GifImageView.OnPlayListener() {
            @Override
            public void onPlayStart() {


            }

            @Override
            public void onPlaying(@FloatRange(from = 0.0, to = 1.0) float percent) {

            }

            @Override
            public void onPlayEnd() {

            }
        });
        gifView.play(-1);
    }

    GifImageView gifView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background leaves only the layout's own content visible around the
        // animation.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

}
