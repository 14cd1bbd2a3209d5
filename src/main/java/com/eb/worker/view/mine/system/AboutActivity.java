/*
 * Shows the about screen and handles taps on its three option rows. The policy row and the
 * services row both open ServiceActivity, each with a different "type" extra. The update row only
 * shows a toast saying the app is already the latest version. Views and click wiring come from the
 * generated binder, and initData only hides the loading layout.
 */
package com.eb.worker.view.mine.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

public class AboutActivity extends BaseActivity {


    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.ov_upload)
    OptingView ovUpload;
    @Bind(R.id.ov_services)
    OptingView ovServices;
    @Bind(R.id.ov_policy)
    OptingView ovPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }


    @OnClick({R.id.ov_policy, R.id.ov_services, R.id.ov_upload})
    public void onViewClicked(View view) {
        Intent intent;
        // Ids other than the three listed fall through without doing anything.
        switch (view.getId()) {
            // Both rows open the same ServiceActivity and differ only in the "type" extra: "隐私条款"
            // for the policy row and "1" for the services row.
            case R.id.ov_policy:
                intent = new Intent(getApplicationContext(), ServiceActivity.class);
                intent.putExtra("type", "隐私条款");
                startActivity(intent);
                break;
            case R.id.ov_services:
                intent = new Intent(getApplicationContext(), ServiceActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ov_upload:
                // The toast appears on every tap of the update row, with no network call.
                Toast.makeText(getApplicationContext(), "已是最新版本", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public String setTitleText() {
        return "关于我们";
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

}
