/*
 * A routing screen with no content of its own: initData opens the main screen when the stored
 * login flag is set and the login screen otherwise, then finishes.
 */
package com.eb.worker.view.main;

import android.content.Intent;
import android.os.Bundle;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.view.main.login.LoginActivity;

public class StartUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
    }

    @Override
    protected void initData() {
        if (UserUtil.getInstanse().getIsLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // finish removes this screen, so pressing back from whichever screen was opened does not
        // return here.
        finish();
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return true;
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

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
