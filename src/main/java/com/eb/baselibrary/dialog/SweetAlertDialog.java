/*
 * Builds the loading view in code rather than from a layout, inside onCreate, which Dialog runs
 * before the window is first shown. Every size is given in dp and turned into pixels through
 * DisplayUtil.dip2px, so the box keeps its proportions on any screen density.
 */
package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * Modal loading dialog: a spinner over "加载中..." in a white rounded box. Touches outside do not
 * close it; the back key does.
 */
public class SweetAlertDialog extends Dialog {

    public SweetAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 20 dp of padding on all four sides, e.g. 40 px at density 2.
        int padding = DisplayUtil.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corner radius of 8 dp, e.g. 24 px at density 3.
        background.setCornerRadius(DisplayUtil.dip2px(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.parseColor("#666666"));
        // Top padding only, which puts 10 dp between the spinner and the text.
        text.setPadding(0, DisplayUtil.dip2px(context, 10), 0, 0);
        layout.addView(text);
        setContentView(layout);
        // The window itself stays see-through, so only the rounded box shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside are blocked; back-key cancelling keeps Dialog's default.
        setCanceledOnTouchOutside(false);
    }
}
