/*
 * Shows a static page with the activity_join layout under the base activity's title bar. initData
 * only hides the base loading layout, and the overrides keep the title bar visible with a fixed
 * title and no right-hand image or text.
 */
package com.eb.worker.view.mine.join;

import android.os.Bundle;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;

public class JoinActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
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
        return "加入我们";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
