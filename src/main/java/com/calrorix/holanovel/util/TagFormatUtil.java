package com.calrorix.holanovel.util;

import android.text.TextUtils;

/**
 * A book's tags come as one string separated by commas; they are shown separated by spaces.
 */
public class TagFormatUtil {

    public static String formatTag(String tag) {
        if (tag == null) {
            return "";
        }
        return TextUtils.join("  ", tag.trim().split("\\s*[,，]\\s*"));
    }
}
