/*
 * Shows a feedback screen with a remote QR code image and fixed contact text, and when the save
 * label is tapped it draws feedbackLayout into a white-backed bitmap and writes it as a PNG under
 * StoragePaths.PIC_PATH. initView must run before any save, because it sets filePath, which
 * saveBitmap reads. captureView and saveBitmap run inside the callback given to Observable.create, and that
 * callback emits 1 for success or 0 for failure. The handler passed to subscribe turns 1 into a media-scan
 * broadcast plus a toast with displayPath, and turns 0 into a failure toast.
 */
package com.calrorix.holanovel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calrorix.holanovel.App;
import com.calrorix.holanovel.R;
import com.calrorix.holanovel.base.BaseActivity;
import com.calrorix.holanovel.binding.FeedbackBinding;
import com.calrorix.holanovel.util.StoragePaths;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackActivity extends BaseActivity<FeedbackBinding> {

    /**
     * fileName is shared by filePath, displayPath and the scan URI, so changing it moves the saved
     * file and the toast text together.
     */
    private String fileName = "feedback.png";
    private String filePath;
    /**
     * Used only in the success toast and built when the object is created; it is fixed text, the
     * path the file is written to without its storage root.
     */
    private String displayPath = "HolaNovel/CarchRoot/Pic/" + fileName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        //设置状态栏颜色
        setStateBarBackgraund(mViewBinding.rootLayout, 0);

        // Set here, before the save listener is attached, so a tap can never reach saveBitmap
        // while filePath is still null.
        filePath = StoragePaths.PIC_PATH + fileName;

        mViewBinding.titleLayout.tvTitle.setText("我要吐槽");
        mViewBinding.titleLayout.rightLayout.setVisibility(View.GONE);
        mViewBinding.titleLayout.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The chained calls receive, in order, the activity, the image address, the app
        // logo resource and the target ImageView.
        Glide.with(this).load("https://images.example/img/complain/comp-QR-code.jpg").placeholder(R.mipmap.applogo).into(mViewBinding.qrCodeImage);
        mViewBinding.codeTipsText.setText("微信扫码可火速帮您解决问题");
        mViewBinding.apologyText.setText("很遗憾给您带来不好的产品体验，自上线起我们已经在紧急的开发后续版本了，产品经理已经将板砖拍到了自己的脑袋上！！！");
        mViewBinding.saveText.setText("保存图片 扫码识别");
        mViewBinding.onlineTimeText.setText("在线时间10:00-19:00");
        mViewBinding.kehuText.setText("客服QQ:123456789");

        mViewBinding.saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are drawn here, on the UI thread; only the file is written on io.
                final Bitmap capture = captureView(mViewBinding.feedbackLayout);
                io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) {
                        // The capture goes into saveBitmap, and the boolean becomes 1 or 0
                        // because the emitted type is Integer.
                        boolean saveSucceed = saveBitmap(capture);

                        e.onNext(saveSucceed ? 1 : 0);
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer saveResult) {
                        // 1 means saveBitmap returned true. The scan broadcast is inside try, so
                        // if it throws, the success toast is still shown.
                        if (saveResult == 1) {
                            try {
                                // 通知图库更新
                                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // Builds the same path as filePath, so the scanned file is the one
                                // that was just written.
                                scannerIntent.setData(Uri.fromFile(new File(StoragePaths.PIC_PATH + fileName)));
                                FeedbackActivity.this.sendBroadcast(scannerIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            App.instance.showToast("已保存到本地！" + displayPath);
                        } else {
                            App.instance.showToast("保存失败！");
                        }
                    }
                });
            }
        });
    }

    public Bitmap captureView(View view) {
        // The bitmap takes the view's current size; Bitmap.createBitmap throws
        // IllegalArgumentException if the width or height is 0.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bmp;
    }


    /**
     * Returns true only when no IOException occurs. An existing file is overwritten, because
     * FileOutputStream truncates it. The result of mkdirs is not checked; if the folders are
     * missing, createNewFile throws IOException and the method returns false.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
