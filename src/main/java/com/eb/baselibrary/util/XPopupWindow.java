/*
 * Builds a full-width popup from a caller-supplied layout and shows or hides it under an anchor
 * view. The constructor asks the InitPopupWindowView callback for the layout id, inflates it and
 * hands the view back for setup. It then sizes the window from the screen and the anchor and
 * starts a scale-in animation. Tapping the content or outside the popup dismisses it, and
 * dismissing cancels that animation.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.eb.baselibrary.R;

public class XPopupWindow extends PopupWindow {

    private View conentView;

    public XPopupWindow(Activity activity, View lyanchor, final InitPopupWindowView initPopupWindowView) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(initPopupWindowView.getLayoutId(), null);
        initPopupWindowView.initView(conentView);
        /**获取屏幕宽高*/
        double ScreenH = activity.getWindowManager().getDefaultDisplay().getHeight();
        double ScreenW = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Width divided by height: a 1080 by 2340 screen gives about 0.46, and a 1080 by 1920
        // screen gives 0.5625.
        double scale = ScreenW / ScreenH;
        //设置内容视图
        setContentView(conentView);
        //设置弹出窗口的宽
        this.setWidth((int) ScreenW);
        //设置弹出窗口的高
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect frame = new Rect();
            lyanchor.getGlobalVisibleRect(frame);
            // The space from the anchor's visible bottom edge to the bottom of the display, so the
            // popup fills the area below the anchor.
            int h = lyanchor.getResources().getDisplayMetrics().heightPixels - frame.bottom;
            if (scale > 0.53) {
                this.setHeight(h);
            } else if (scale == 0.5625) {
                this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                /**状态栏高度*/
                int statusBarHeight = ScreenUtil.getStatusBarHeight(activity);
                if (statusBarHeight != 0) {
                    // On narrow screens, such as a ratio of 0.46, the status bar height is added
                    // to that space. If the status bar height reads 0, the popup is made full
                    // height instead.
                    this.setHeight(lyanchor.getResources().getDisplayMetrics().heightPixels - frame.bottom + ScreenUtil.getStatusBarHeight(activity));
                } else {
                    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        } else {
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.AnimationPreview);
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_scale_in);
        conentView.startAnimation(animation);

        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                animation.cancel();
            }
        });

    }

    public void showPopupWindow(View v) {
        if (!this.isShowing()) {
            // Shows the popup below v, shifted right by half of v's layout-params width: 200 gives
            // 100, MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1. A call while the
            // popup is showing dismisses it.
            this.showAsDropDown(v, v.getLayoutParams().width / 2, 0);
        } else {
            this.dismiss();
        }
    }

    public interface InitPopupWindowView {
        int getLayoutId();

        void initView(View view);
    }
}
