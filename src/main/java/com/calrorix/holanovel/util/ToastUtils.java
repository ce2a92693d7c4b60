/*
 * Shows a toast through App.instance, so callers need no Context.
 */
package com.calrorix.holanovel.util;

import com.calrorix.holanovel.App;

public class ToastUtils {

    public static void show(String message) {
        App.instance.showToast(message);
    }
}
