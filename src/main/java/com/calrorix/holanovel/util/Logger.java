/*
 * Writes debug and error lines to the Android log only while the static debug flag is true.
 * logWithCaller, logException and logMessage find their caller in a fresh stack trace and append
 * its file, line and method under the tag HolaNovel.
 */
package com.calrorix.holanovel.util;

import android.util.Log;

import com.calrorix.holanovel.App;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    /**
     * False by default, so nothing is logged until some code sets it.
     */
    public static boolean debug;

    private static String formatLocation(StackTraceElement caller) {
        StringBuilder builder = new StringBuilder();

        if (caller == null) {
            return null;
        }

        return builder.append("(").append(caller.getFileName()).append(":").append(caller.getLineNumber()).append(")")
                .toString();
    }

    public static void logWithCaller(String message) {
        // Index 0 is this method and index 1 is its caller. A helper wrapped around these calls
        // would therefore report itself instead of its caller.
        StackTraceElement caller = new Exception().getStackTrace()[1];

        // This goes to debug level and also appends the app's version name, while logException and
        // logMessage go to error level.
        Logger.logDebug("HolaNovel",
                message + "          < " + formatLocation(caller) + " -> " + caller.getMethodName() + "() >"+"当前版本号："+ ActivityNavigator.getVersionName(App.instance));
    }

    public static void logError(String subTag, String message) {

        if (debug) {
            Log.e(subTag, message);
        }

    }

    public static void logException(Throwable throwable) {
        StackTraceElement caller = new Exception().getStackTrace()[1];

        Logger.logError("HolaNovel", stackTraceOf(throwable) + "          < " + formatLocation(caller) + " -> "
                + caller.getMethodName() + "() >");
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter, true));
        return stringWriter.toString();
    }


    public static void logMessage(String message) {
        StackTraceElement caller = new Exception().getStackTrace()[1];

        Logger.logError("HolaNovel",
                message + "          < " + formatLocation(caller) + " -> " + caller.getMethodName() + "() >");
    }

    public static void logDebug(String subTag, String message) {

        if (debug) {
            Log.d(subTag, message);
        }

    }

}
