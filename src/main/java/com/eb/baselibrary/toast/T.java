package com.eb.baselibrary.toast;

import android.content.Context;

import com.eb.baselibrary.util.ToastUtils;

/**
 * Animated error and success toasts, shown through the ToastUtils toasts (their ToastSuccessView
 * draws the animated mark).
 */
public class T {

    public static void showAnimErrorToast(Context context, String text) {
        ToastUtils.getInstanse().showErrorText(context, text);
    }

    public static void showAnimSuccessToast(Context context, String text) {
        ToastUtils.getInstanse().showSuccessText(context, text);
    }
}
