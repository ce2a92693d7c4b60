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

import io.a.a.b.a_2;
import io.a.b.b_2;
import io.a.d.e;
import io.a.m;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends BaseDialog<UpdateVersionBinding> {

    private static final String apkPath = StoragePaths.APK_PATH + "HolaNovel.apk";
    private List<String> contents = new ArrayList<>();
    private UpdateContentAdapter adapter;
    private CheckVersionBean checkVersion;

    private void downloadApk() {
        mViewBinding.updateLayout.setVisibility(View.GONE);
        mViewBinding.progressLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(checkVersion.getDownloadUrl())) {
            ApiRepository.downloadFile(checkVersion.getDownloadUrl())
                    .a(io.a.g.a_2.b())
                    .b(a_2.a())
                    .b(s -> s.d())
                    .a(io.a.g.a_2.a())
                    .a((e<InputStream>) inputStream -> FileUtil.writeStreamToFile(inputStream, apkPath))
                    .a(a_2.a())
                    .a(new m<InputStream>() {
                        @Override
                        public void a(b_2 disposable) {
                        }

                        public void onStreamReady(InputStream stream) {
                            installApk(apkPath);
                        }

                        @Override
                        public void a(Throwable e) {
                            dismiss();
                            ToastUtils.show("下载异常");
                        }
                        @Override
                        public void a_(InputStream o) {
                            onStreamReady(o);
                        }

                        @Override
                        public void d_() {
                        }
                    });
        } else {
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
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        observeProgress();
        if (null != checkVersion)
            contents.add(checkVersion.getUpdateDesc());

        adapter = new UpdateContentAdapter(R.layout.item_string_update, contents);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mViewBinding.rvContent.setLayoutManager(manager);
        mViewBinding.rvContent.setAdapter(adapter);
        mViewBinding.tvVersion.setText(checkVersion.getVersion());
        mViewBinding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.close:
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
                .b(io.a.g.a_2.b())
                .a(a_2.a())
                .a(new m<ProBean>() {
                    @Override
                    public void a(b_2 d) {
                    }

                    public void updateProgress(ProBean mEvent) {
                        Logger.logError("pro->", "" + mEvent.getPro());
                        mViewBinding.progressBar.setProgress(mEvent.getPro());
                        mViewBinding.tvProgress.setText(mEvent.getPro() + " %");
                    }

                    @Override
                    public void a_(ProBean o) {
                        updateProgress(o);
                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void d_() {
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
    }
}
