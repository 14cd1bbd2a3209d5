package com.eb.worker.service;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ExampleUtil {
    // Characters JPush accepts in a tag or alias: letters, digits, Chinese characters, "_" and
    // !@#$&*+=.|
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
