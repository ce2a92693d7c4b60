/*
 * The activity calls requestPermissions first. When a permission is missing, the system dialog
 * answers in the activity's onRequestPermissionsResult, which must hand the result to
 * handlePermissionsResult. The callback gets request code 1 both when the permission was already
 * held and when it has just been granted.
 */
package com.calrorix.holanovel.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the storage permission that the app's folders need. When it is refused, the app's
 * settings screen opens for result, so the activity can ask again on return.
 */
public class PermissionUtils {

    /**
     * The same code goes to the permission request and to the settings screen, so the activity
     * sees 1 in both onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only permissions not yet granted are requested. If none are missing, the callback
            // runs at once and no dialog appears.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults, PermissionCallback callback) {
        // Other request codes are ignored. An empty result, which comes from an interrupted
        // request, is ignored too.
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return;
        }
        // A single refusal opens the settings screen and returns, so the callback does not run.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // The "package:<name>" URI opens this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, REQUEST_CODE);
                return;
            }
        }
        callback.onPermissionGranted(requestCode);
    }
}
