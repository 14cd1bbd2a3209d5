/*
 * Static helpers that build and show dialogs using myDialogTheme. The InitDialogView-based methods
 * inflate the caller's layout, pass the dialog and its root view to initView for wiring, forward
 * dismissal to onDismiss, and size the window. They differ only in gravity, animation, height and
 * whether an outside touch cancels. The other methods fill a fixed layout (dialog_default or
 * dialog_ok) with caller text and colors and report button presses through DialogClickLisenter or
 * DialogClickLisenter2. Every method sets the window width to MATCH_PARENT and clears the decor
 * padding so the content can span the screen.
 */
package com.eb.baselibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.eb.baselibrary.R;

public class DialogUtil {

    /**
     * Supplied by the caller: the layout resource to inflate, a hook to bind views after
     * inflation, and a callback run whenever the dialog is dismissed for any reason.
     */
    public interface InitDialogView {
        int getLayoutId();

        void initView(Dialog dialog, View view);

        void onDismiss();
    }

    /**
     * Receives the confirm and cancel button presses of the fixed-layout dialogs.
     */
    public interface DialogClickLisenter {
        void confirm();

        void cancel();
    }

    /**
     * 底部弹出Dialog
     */
    public static Dialog showBottomToTopDialog(Activity context, InitDialogView initDialogView) {
        Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        // Height and gravity are written into the window's attributes here, before show, so the
        // dialog opens anchored to the bottom.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
            }
        }
        // The enter and exit animation is set before show so the opening itself is animated.
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim_bottom_to_top);
        Window window1 = dialog.getWindow();
        window1.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window1.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window1.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        // Inflated with a null parent, so the root's own layout params in the XML are not applied;
        // the window sizing decides the width.
        View contentView = LayoutInflater.from(context).inflate(initDialogView.getLayoutId(), null);
        // Here initView runs before setContentView, unlike the other helpers, so the view it
        // receives is not yet attached to the dialog.
        initDialogView.initView(dialog, contentView);
        // Fires on every dismissal, including outside touches and the back key, not only on
        // buttons the caller wires.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initDialogView.onDismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        // Returned already showing, so the caller can keep a reference or dismiss it.
        return dialog;
    }

    /**
     * 默认布局dialog
     */
    public static void showDefaultDialog(final Activity context, String title, String content, String cancelText, int cancelColor, String confirmText, int confirmTextColor, DialogClickLisenter dialogClickLisenter) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View inflate = View.inflate(context, R.layout.dialog_default, null);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(content);
        ((TextView) inflate.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView) inflate.findViewById(R.id.tv_cancel)).setTextColor(cancelColor);
        ((TextView) inflate.findViewById(R.id.tv_confirm)).setText(confirmText);
        ((TextView) inflate.findViewById(R.id.tv_confirm)).setTextColor(confirmTextColor);
        // Each button reports to the listener first and then dismisses. No dismiss listener is
        // set, so closing by an outside touch or the back key calls neither confirm nor cancel.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickLisenter.cancel();
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickLisenter.confirm();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);

        //宽度铺满屏幕
        dialog.show();
        // The window is resized after show, and setAttributes applies the new width to the visible
        // window. Clearing the decor padding lets MATCH_PARENT reach the screen edges.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * 自定义view的Dialog
     */
    public static Dialog showViewDialog(Activity context, InitDialogView initDialogView) {
        Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        // Same flow as the bottom dialog, but the content is set before initView, with default
        // gravity and no height override.
        View contentView = LayoutInflater.from(context).inflate(initDialogView.getLayoutId(), null);
        dialog.setContentView(contentView);
        initDialogView.initView(dialog, contentView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initDialogView.onDismiss();
            }
        });
        //宽度铺满屏幕
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * 全屏view的Dialog
     */
    public static Dialog showFullViewDialog(Activity context, InitDialogView initDialogView) {
        Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(initDialogView.getLayoutId(), null);
        dialog.setContentView(contentView);
        initDialogView.initView(dialog, contentView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initDialogView.onDismiss();
            }
        });
        //custom layout dialog
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both height and width are MATCH_PARENT, so the dialog content fills the screen.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    /**
     * 设置点击空白部分是否关闭Dialog
     */
    public static Dialog showTouchOutsideViewDialog(Activity context, boolean touchOutCancel, InitDialogView initDialogView) {
        Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        // touchOutCancel decides only whether a tap outside closes the dialog; the back key is not
        // affected by this call.
        dialog.setCanceledOnTouchOutside(touchOutCancel);
        View contentView = LayoutInflater.from(context).inflate(initDialogView.getLayoutId(), null);
        dialog.setContentView(contentView);
        initDialogView.initView(dialog, contentView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initDialogView.onDismiss();
            }
        });
        //宽度铺满屏幕
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        return dialog;
    }

    /** OK 消息弹窗*/
    public static void showOKDialog(Activity context, String title, String content, String tvokText, DialogClickLisenter dialogClickLisenter) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View inflate = View.inflate(context, R.layout.dialog_ok, null);
        // With a null title, the layout's own title text is left unchanged.
        if (title != null) {//标题有内容时才设置
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(content);
        ((TextView) inflate.findViewById(R.id.tv_ok)).setText(tvokText);
        // The OK button only dismisses; confirm is delivered by the dismiss listener below.
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Because confirm runs on dismissal, closing by an outside touch or the back key also
        // calls confirm. This dialog never calls cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogClickLisenter.confirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);

        //宽度铺满屏幕
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    /**
     * Adds onDismiss to the confirm and cancel callbacks, for the two-button dialog that reports
     * dismissal separately.
     */
    public interface DialogClickLisenter2 {
        void confirm();

        void cancel();
        void onDismiss();
    }
    public static void showNotTitlerTwoBtnDialog(final Activity context,boolean isCancle,String title,@ColorInt int titleColor, String content,@ColorInt int contentColor, String cancelText,@ColorInt int cancelColor, String confirmText,@ColorInt int confirmTextColor, DialogClickLisenter2 dialogClickLisenter) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        View inflate = View.inflate(context, R.layout.dialog_default, null);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
        // The title is hidden with GONE, so its text and color are set but never shown. The
        // content text is enlarged to 18sp instead.
        inflate.findViewById(R.id.tv_title).setVisibility(View.GONE);
        ((TextView) inflate.findViewById(R.id.tv_title)).setTextColor(titleColor);
        ((TextView) inflate.findViewById(R.id.tv_content)).setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(content);
        ((TextView) inflate.findViewById(R.id.tv_content)).setTextColor(contentColor);
        ((TextView) inflate.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView) inflate.findViewById(R.id.tv_cancel)).setTextColor(cancelColor);
        ((TextView) inflate.findViewById(R.id.tv_confirm)).setText(confirmText);
        ((TextView) inflate.findViewById(R.id.tv_confirm)).setTextColor(confirmTextColor);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickLisenter.cancel();
                dialog.dismiss();
            }
        });
        // After confirm or cancel, dismiss triggers the listener below. A button press therefore
        // yields two callbacks: confirm then onDismiss, or cancel then onDismiss.
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickLisenter.confirm();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogClickLisenter.onDismiss();
            }
        });
        // isCancle controls only outside touches. When it is false, the back key can still dismiss
        // the dialog, and only onDismiss is reported.
        dialog.setCanceledOnTouchOutside(isCancle);
        dialog.setContentView(inflate);

        //宽度铺满屏幕
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

}
