/*
 * Shows short, centred toasts with custom layouts in four styles. Success, error and tip share one
 * layout whose ToastSuccessView is set to type 1, 2 or 3, and plain text uses a second layout.
 * Each style keeps one static Toast, built and shown on its first call; later calls reuse it,
 * replacing only the text before showing again. The Toasts are static, so every ToastUtils
 * instance shares them, and getInstanse returns one lazily created instance.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eb.baselibrary.R;
import com.eb.baselibrary.widget.ToastSuccessView;

public class ToastUtils {
    public static ToastUtils toastUtils;
    private static Toast toastSuccess;
    private static Toast toastError;
    private static Toast toastTip;
    private static Toast toastText;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static ToastUtils getInstanse() {
        if (toastUtils == null) {
            synchronized (ToastUtils.class) {
                if (toastUtils == null) {
                    toastUtils = new ToastUtils();
                }
            }
        }
        return toastUtils;
    }

    public void showSuccessText(Context context, String data) {
        if (toastSuccess == null) {
            // The Toast and its view are built once and kept for the process, so they take the
            // application context: a screen's context would keep that screen alive.
            toastSuccess = new Toast(context.getApplicationContext());
            // Inflated with no parent, since a Toast's view has none.
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast_success, null);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(data);
            ToastSuccessView toastView = view.findViewById(R.id.toastView);
            // The type is set only here, so the cached view keeps type 1 for the life of the
            // process.
            toastView.setType(1);
            toastSuccess.setView(view);
            toastSuccess.setGravity(Gravity.CENTER, 0, 0);
            toastSuccess.setDuration(Toast.LENGTH_SHORT);
            toastSuccess.show();
        } else {
            // Reuses the cached view: only the text is replaced, and gravity and duration are set
            // again before showing.
            TextView tv = toastSuccess.getView().findViewById(R.id.tv);
            tv.setText(data);
            toastSuccess.setGravity(Gravity.CENTER, 0, 0);
            toastSuccess.setDuration(Toast.LENGTH_SHORT);
            toastSuccess.show();
        }
    }

    public void showErrorText(Context context, String data) {
        if (toastError == null) {
            toastError = new Toast(context.getApplicationContext());
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast_success, null);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(data);
            ToastSuccessView toastView = view.findViewById(R.id.toastView);
            // Type 2 picks the error style of the shared layout. Later calls reuse this view and
            // keep that style.
            toastView.setType(2);
            toastError.setView(view);
            toastError.setGravity(Gravity.CENTER, 0, 0);
            toastError.setDuration(Toast.LENGTH_SHORT);
            toastError.show();
        } else {
            TextView tv = toastError.getView().findViewById(R.id.tv);
            tv.setText(data);
            toastError.setGravity(Gravity.CENTER, 0, 0);
            toastError.setDuration(Toast.LENGTH_SHORT);
            toastError.show();
        }
    }

    public void showTipText(Context context, String data) {
        if (toastTip == null) {
            toastTip = new Toast(context.getApplicationContext());
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast_success, null);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(data);
            ToastSuccessView toastView = view.findViewById(R.id.toastView);
            // Type 3 picks the tip style, fixed for the cached view in the same way.
            toastView.setType(3);
            toastTip.setView(view);
            toastTip.setGravity(Gravity.CENTER, 0, 0);
            toastTip.setDuration(Toast.LENGTH_SHORT);
            toastTip.show();
        } else {
            TextView tv = toastTip.getView().findViewById(R.id.tv);
            tv.setText(data);
            toastTip.setGravity(Gravity.CENTER, 0, 0);
            toastTip.setDuration(Toast.LENGTH_SHORT);
            toastTip.show();
        }
    }

    public void showText(Context context, String data) {
        if (toastText == null) {
            toastText = new Toast(context.getApplicationContext());
            // Plain text inflates layout_toast and sets no ToastSuccessView type. Only its tv text
            // changes between calls.
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast, null);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(data);
            toastText.setView(view);
            toastText.setGravity(Gravity.CENTER, 0, 0);
            toastText.setDuration(Toast.LENGTH_SHORT);
            toastText.show();
        } else {
            TextView tv = toastText.getView().findViewById(R.id.tv);
            tv.setText(data);
            toastText.setGravity(Gravity.CENTER, 0, 0);
            toastText.setDuration(Toast.LENGTH_SHORT);
            toastText.show();
        }
    }
}
