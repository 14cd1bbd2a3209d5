/*
 * Wraps each subclass layout in a shared frame made of a header bar, a scrolling body and a
 * loading overlay. onCreate locks portrait orientation, styles the status bar from setUi, installs
 * the frame and fills the header from the abstract hooks. A subclass then calls setContentView,
 * which puts its layout into the scroll view, binds views, registers for events and runs initData.
 * Subclasses share the dialog and toast helpers. onDestroy undoes the registrations and removes
 * the activity from the AppManager list.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.util.ToastUtils;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Header and body views are looked up once in onCreate, so any method that touches them before
     * that point sees null.
     */
    private RelativeLayout rl_left, rl_right;
    /**
     * Root of the subclass layout, set by setContentView and null until then.
     */
    public View childView;
    private TextView tv_title, tv_right;
    private LinearLayout ll_header;
    private NestedScrollView scrollView;
    private LinearLayout loadingLayout;

    public void logoutput(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the finishActivity call in onDestroy, which drops this activity from the same
        // list.
        AppManager.getAppManager().addActivity(this);//管理activity
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏
        //设置状态栏
        setStateBarUi(setUi());

        // Calls the superclass version because the override below adds to scrollView, which has
        // not been looked up yet.
        super.setContentView(R.layout.activity_base_main);
        ll_header = findViewById(R.id.ll_header);
        rl_left = findViewById(R.id.rl_left);//返回
        rl_right = findViewById(R.id.rl_right);//右边动画图片
        tv_title = findViewById(R.id.tv_title);//标题
        tv_right = findViewById(R.id.tv_right);//右边文字
        scrollView = findViewById(R.id.scrollView);
        loadingLayout = findViewById(R.id.loadingLayout);
        // The header hooks run here, before ButterKnife binds anything, so they must not rely on
        // bound views.
        initBaseView();
    }

    private void initBaseView() {
        // When getIsGoneTitleBar returns true, the whole header is hidden, including the back area
        // and the right-hand items.
        ll_header.setVisibility(getIsGoneTitleBar() ? View.GONE : View.VISIBLE);
        // setTitleText is called once for the test and once for the text; an empty or null title
        // leaves the layout's default text.
        if (!TextUtils.isEmpty(setTitleText())) {
            tv_title.setText(setTitleText());
        }


        // The back area calls finish directly rather than onBackClick, so overriding onBackClick
        // does not change this button.
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Replaces anything rl_right holds with one 20 by 17 dp view, right-aligned and vertically
        // centred with a 15 dp right margin, whose background is the drawable id from setRightImg.
        if (showRightImg()) {
            rl_right.removeAllViews();
            View view = new View(this);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 17));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeParams.setMargins(0, 0, DisplayUtil.dip2px(getApplicationContext(), 15), 0);
            view.setLayoutParams(relativeParams);
            view.setBackgroundResource(setRightImg());
            rl_right.addView(view);
        }

        // Same rule as the title: an empty or null right text keeps the layout default.
        if (!TextUtils.isEmpty(setRightText())) {
            tv_right.setText(setRightText());
        }
    }

    //设置右边文字颜色
    public void setRightColor(int textColot) {
        tv_right.setTextColor(textColot);
    }

    //获取右边文字
    public String getRightText() {
        // Returns the current right text with surrounding whitespace removed.
        return tv_right.getText().toString().trim();
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void setContentView(int layoutId) {
        // Inflated with no parent, so the layout root's own layout params are dropped and replaced
        // by the match-parent params below.
        childView = getLayoutInflater().inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(childView, params);
        // Binding after the child is added lets annotated fields find views both in the frame and
        // in the subclass layout.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // initData runs last, after views are bound and the event subscription is active, so it
        // may use both.
        initData();
    }

    public void showLoadingLayout() {
        // loadingLayout belongs to the frame; these two methods only toggle its visibility over
        // the content.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }


    //设置右边动画图片显示还是隐藏
    abstract protected boolean showRightImg();

    //设置标题
    abstract public String setTitleText();

    //设置标题
    public void setTitles(String title) {
        // The null check covers calls made before onCreate has looked up tv_title.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    //设置右边图片
    abstract protected int setRightImg();

    //设置右边文字
    abstract protected String setRightText();

    //设置右边文字
    public void setRightText(String text) {
        tv_right.setText(text);
    }


    //////////////////////////////////////////////////////////////////////////////////////////状态栏start
    protected final int TRANSPARENCYBAR = 0x00;//全透明
    /**
     * Mode codes for setStateBarUi. As final fields with constant initialisers they can serve as
     * case labels even though they are not static.
     */
    protected final int SETSTATUSBARCOLOR = 0x01;//设置状态栏颜色
    protected final int STATUSBARLIGHTMODE = 0x02;//字体变黑
    protected final int STATUSBARDARKMODE = 0x03;//字体变白
    protected final int TRANSPARENCYBARLIGHT = 0x04;//全透明，字体黑色

    //需要状态栏做什么，重写该方法
    protected int setUi() {
        // Default is a transparent status bar with dark text; subclasses override this to pick
        // another mode.
        return TRANSPARENCYBARLIGHT;
    }

    /**
     * @return 是否隐藏头部
     */
    public abstract boolean getIsGoneTitleBar();

    //需要状态栏做什么，重写该方法
    public void setStateBarUi(int mode) {
        // Each mode maps to one StatusBarUtil call; the light and dark modes also pass the result
        // of androidSystem.
        switch (mode) {
            case TRANSPARENCYBAR:
                StatusBarUtil.transparencyBar(this);
                break;
            case SETSTATUSBARCOLOR:
                // This is the only mode that reads setStateBarColor, whose default is a colour
                // resource id.
                StatusBarUtil.setStatusBarColor(this, setStateBarColor());
                break;
            case STATUSBARLIGHTMODE:
                StatusBarUtil.statusBarLightMode(this, StatusBarUtil.androidSystem(this));
                break;
            case STATUSBARDARKMODE:
                StatusBarUtil.statusBarDarkMode(this, StatusBarUtil.androidSystem(this));
                break;
            case TRANSPARENCYBARLIGHT:
                StatusBarUtil.transparencyBarLight(this);
                break;
            default:
                new RuntimeException("The status bar does not change.");
        }
    }

    //状态栏颜色
    protected int setStateBarColor() {
        return R.color.color;
    }

    public boolean isActivityFinish() {
        boolean isFinish;
        // isDestroyed exists only from API 17, so older devices rely on the finishing flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2以上
            isFinish = isFinishing() || isDestroyed();
        } else {
            isFinish = isFinishing();
        }
        return isFinish;
    }
    //////////////////////////////////////////////////////////////////////////////////////////状态栏end


    //////////////////////////////////////////////////////////////////////////////////////////动画对话框start
    SweetAlertDialog loadingDialog;

    public void showProgressDialog() {
        // Returns without showing anything when the activity is finishing or destroyed, because a
        // dialog needs a live window.
        if (isActivityFinish()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(BaseActivity.this);
        }
        // Repeated calls while the dialog is up do nothing, so overlapping requests share one
        // dialog.
        if (loadingDialog.isShowing() == false) {
            loadingDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////动画对话框end

    //////////////////////////////////////////////////////////////////////////////////////////动画Toast start
    public void showErrorToast(String content) {
        // Each toast helper goes through the ToastUtils singleton with this activity as context.
        ToastUtils.getInstanse().showErrorText(BaseActivity.this, content);
    }

    public void showSuccessToast(String content) {
        ToastUtils.getInstanse().showSuccessText(BaseActivity.this, content);
    }

    public void showToast(String content) {
        ToastUtils.getInstanse().showText(BaseActivity.this, content);
    }

    public void showTipToast(String content) {
        ToastUtils.getInstanse().showTipText(BaseActivity.this, content);
    }
    //////////////////////////////////////////////////////////////////////////////////////////动画Toast end

    //初始化数据
    protected abstract void initData();


    @Override
    public void onDestroy() {
        // A loading dialog still showing goes with the screen.
        dismissProgressDialog();
        super.onDestroy();
        // Unbinds views and drops the event subscription made in setContentView, then removes the
        // activity from the AppManager list it joined in onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);//管理activity
    }
}
