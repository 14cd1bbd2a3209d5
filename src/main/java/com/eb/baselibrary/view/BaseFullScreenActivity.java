/*
 * Activity base without the shared frame: the subclass layout becomes the whole content view.
 * onCreate adds the activity to AppManager and locks portrait, setContentView binds views and
 * registers for events, and onDestroy reverses all three. The dialog helper matches the other
 * bases, while error and success toasts go through T.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.toast.T;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ToastUtils;

import org.simple.eventbus.EventBus;

public class BaseFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);//管理activity
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏

    }


    @Override
    public void setContentView(int layoutId) {
        // The layout is set directly with no header or scroll wrapper, so the subclass supplies
        // its own.
        super.setContentView(layoutId);
        // Binding needs the content to be set first; the event subscription is undone in
        // onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    //////////////////////////////////////////////////////////////////////////////////////////动画对话框start
    SweetAlertDialog loadingDialog;

    public void showProgressDialog() {
        if (isActivityFinish()) {
            return;
        }
        if (loadingDialog == null) {
            // Created once and reused, and never shown while the activity is finishing or
            // destroyed.
            loadingDialog = new SweetAlertDialog(BaseFullScreenActivity.this);
        }
        if (loadingDialog.isShowing() == false) {
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////动画对话框end


    //////////////////////////////////////////////////////////////////////////////////////////动画Toast start
    public void showErrorToast(String content) {
        // Error and success messages use the animated toasts from T, and tips use ToastUtils.
        T.showAnimErrorToast(this, content);
    }

    public void showSuccessToast(String content) {
        T.showAnimSuccessToast(this, content);
    }

    public void showTipToast(String content) {
        ToastUtils.getInstanse().showTipText(this, content);
    }
    //////////////////////////////////////////////////////////////////////////////////////////动画Toast end


    public boolean isActivityFinish() {
        boolean isFinish;
        // isDestroyed needs API 17, so earlier versions check only isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2以上
            isFinish = isFinishing() || isDestroyed();
        } else {
            isFinish = isFinishing();
        }
        return isFinish;
    }


    @Override
    public void onDestroy() {
        // Mirrors the registrations made in onCreate and setContentView, and closes a loading
        // dialog still showing.
        dismissProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }
}
