/*
 * Shows the activity_choose_art layout under a visible title bar with no right-side image or text
 * and a null title. initData does nothing, so the screen loads no data.
 */
package com.eb.worker.view.mine;

import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;

public class ChooseArtActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_art);
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected boolean showRightImg() {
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
        return null;
    }

    /**
     * Left empty, so nothing is fetched or filled in after the layout is set.
     */
    @Override
    protected void initData() {

    }
}
