/*
 * Asks the server for the latest version and compares it with the app's versionName. A newer one
 * opens UpdateDialog, which cannot be closed when the update is forced; otherwise only a manual
 * check says that the app is up to date.
 */
package com.calrorix.holanovel.util;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.calrorix.holanovel.App;
import com.calrorix.holanovel.api.ApiRepository;
import com.calrorix.holanovel.bean.CheckVersionBean;
import com.calrorix.holanovel.dialog.UpdateDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UpdateChecker {

    /**
     * @param manual true when the user asked for the check, so that "up to date" and failures are
     *               told; the automatic check stays silent unless there is an update
     */
    public void checkUpdate(AppCompatActivity activity, boolean manual) {
        ApiRepository.checkVersion().subscribe(new Observer<CheckVersionBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CheckVersionBean checkVersion) {
                if (isNewer(checkVersion.getVersion(), ActivityNavigator.getVersionName(activity))) {
                    boolean forced = Boolean.TRUE.equals(checkVersion.getForceUpdate());
                    new UpdateDialog().setCheckVersion(checkVersion)
                            .setUseClose(!forced)
                            .show(activity);
                } else if (manual) {
                    App.instance.showToast("当前已是最新版本");
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.logMessage("检查更新失败" + e.getMessage());
                if (manual) {
                    App.instance.showToast("检查更新失败");
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0, so "1.10"
     * is newer than "1.9" and "1.0" equals "1".
     */
    static boolean isNewer(String latest, String current) {
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        String[] latestParts = latest.split("\\.");
        String[] currentParts = TextUtils.isEmpty(current) ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            long latestPart = i < latestParts.length ? versionPart(latestParts[i]) : 0;
            long currentPart = i < currentParts.length ? versionPart(currentParts[i]) : 0;
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
