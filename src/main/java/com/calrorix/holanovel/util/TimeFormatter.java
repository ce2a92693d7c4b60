package com.calrorix.holanovel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a trade time, in milliseconds since the epoch, for the history lists and details.
 */
public class TimeFormatter {

    private static TimeFormatter instance;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static synchronized TimeFormatter getInstance() {
        if (instance == null) {
            instance = new TimeFormatter();
        }
        return instance;
    }

    public synchronized String format(long time) {
        return format.format(new Date(time));
    }
}
