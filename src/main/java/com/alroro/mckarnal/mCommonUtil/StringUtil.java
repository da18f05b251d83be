package com.alroro.mckarnal.mCommonUtil;

import android.webkit.URLUtil;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    // An http(s) address, as opposed to a base64 picture.
    public static boolean isUrl(String str) {
        return !isEmpty(str) && URLUtil.isNetworkUrl(str.trim());
    }

    public static String Trim(String str) {
        return str == null ? "" : str.trim();
    }
}
