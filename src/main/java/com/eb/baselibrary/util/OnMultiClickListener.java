package com.eb.baselibrary.util;

import android.view.View;

/**
 * Click listener that ignores a click coming less than MIN_CLICK_DELAY_TIME ms after the last one
 * it passed on, so a double tap runs onMultiClick only once.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
