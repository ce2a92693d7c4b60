/*
 * Shows an update prompt with the new version number and its description in a list, then downloads
 * and installs the APK when the update button is pressed. The download is written to a fixed file
 * path off the main thread, and the system installer is opened afterwards. Progress does not come
 * from that stream: the dialog listens for ProBean events on RxBus from the moment its view is set
 * up until onDestroyView. setCheckVersion has to be called before the view is built, as initView
 * reads the version data.
 */
package com.calrorix.holanovel.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.adapter.UpdateContentAdapter;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.base.BaseDialog;
import com.calrorix.holanovel.bean.CheckVersionBean;
import com.calrorix.holanovel.bean.ProBean;
import com.calrorix.holanovel.binding.UpdateVersionBinding;
import com.calrorix.holanovel.util.FileUtil;
import com.calrorix.holanovel.util.Logger;
import com.calrorix.holanovel.util.RxBus;
import com.calrorix.holanovel.util.StoragePaths;
import com.calrorix.holanovel.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends BaseDialog<UpdateVersionBinding> {

    /**
     * Every download is written to this one file name, and installApk opens the same path.
     */
    private static final String apkPath = StoragePaths.APK_PATH + "HolaNovel.apk";
    private List<String> contents = new ArrayList<>();
    private UpdateContentAdapter adapter;
    private CheckVersionBean checkVersion;
    /** The progress subscription of the shown view; released when the view goes. */
    private Disposable progressSubscription;

    private void downloadApk() {
        // Swaps the update button for the progress row before the request starts.
        mViewBinding.tvUpdate.setVisibility(View.GONE);
        mViewBinding.llPro.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(checkVersion.getDownloadUrl())) {
            // Thread hops: request on io, response body turned into a byte stream on the main
            // thread, file written on computation, result delivered on main. doOnNext runs before
            // onNext, so installApk runs only after writeStreamToFile has returned; if writing
            // throws, onError fires instead.
            ApiRepository.downloadFile(checkVersion.getDownloadUrl())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(body -> body.byteStream())
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .doOnNext(inputStream -> FileUtil.writeStreamToFile(inputStream, apkPath))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<InputStream>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onStreamReady(InputStream stream) {
                            installApk(apkPath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure in the request, the stream or the write closes the
                            // dialog and shows a download-error toast.
                            dismiss();
                            ToastUtils.show("下载异常");
                        }
                        @Override
                        public void onNext(InputStream o) {
                            onStreamReady(o);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Without a download URL only a toast appears and no request is made.
            App.instance.showToast("文件下载地址为空");
        }
    }

    private static void installApk(final String path) {
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(App.instance, App.instance.getPackageName() + ".FileProvider", new File(path));
        } else {
            apkUri = Uri.fromFile(new File(path));
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from App.instance rather than from an
        // activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI handed to it.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setAction(Intent.ACTION_VIEW);
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        App.instance.startActivity(installIntent);
    }

    public UpdateDialog setCheckVersion(CheckVersionBean checkVersionBean) {
        this.checkVersion = checkVersionBean;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initView() {
        // Subscribed first so progress events sent after the update click reach the view.
        observeProgress();
        // contents then holds a single entry, the update description.
        if (null != checkVersion)
            contents.add(checkVersion.getUpdateDesc());

        adapter = new UpdateContentAdapter(R.layout.item_string_update, contents);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.rvUpdateContent.setLayoutManager(manager);
        mViewBinding.rvUpdateContent.setAdapter(adapter);
        mViewBinding.tvVersionCode.setText(checkVersion.getVersion());
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.close:
                    // Close dismisses only when isUseClose is true; otherwise the tap is ignored.
                    if (isUseClose) {
                        dismiss();
                    }
                    break;
                case R.id.update:
                    downloadApk();
                    break;
                default:
                    break;
            }
        });
    }

    private void observeProgress() {
        RxBus.getInstance().observe(ProBean.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can stop updates once the binding goes away.
                        progressSubscription = d;
                    }

                    public void updateProgress(ProBean progress) {
                        Logger.logError("pro->", "" + progress.getPro());
                        // Each event sets both the bar and the label; a value of 42 shows as "42
                        // %".
                        mViewBinding.progressBar.setProgress(progress.getPro());
                        mViewBinding.tvPro.setText(progress.getPro() + " %");
                    }

                    @Override
                    public void onNext(ProBean o) {
                        updateProgress(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so no later event writes into a destroyed view.
        progressSubscription.dispose();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
