/*
 * A screen that only shows the activity_lift layout under a fixed title; it fetches nothing, so
 * initData just removes the loading layout, and the right-side image and text overrides return
 * empty values.
 */
package com.eb.worker.view.life;

import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;

public class LifeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lift);

    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    public String setTitleText() {
        return "生活";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

}
