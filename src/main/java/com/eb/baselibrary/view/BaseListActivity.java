/*
 * Base screen for paged lists. It installs a frame with a header, a SmartRefreshLayout and a
 * loading overlay, then places the subclass layout inside the refresh layout. Refresh and
 * load-more gestures become page numbers, held in the page field and passed to onRefreshListener
 * and onLoadMoreListener. The subclass calls finfishRefreshLoadMore when its request completes.
 * Setup follows the same order as the plain base activity: status bar, frame, header, then
 * setContentView, which binds views, registers for events and runs initData.
 */
package com.eb.baselibrary.view;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.eb.baselibrary.R;
import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.toast.T;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.simple.eventbus.EventBus;

//列表baseActivity
public abstract class BaseListActivity extends AppCompatActivity {
    /**
     * Public so that subclasses can reach the back area directly.
     */
    public RelativeLayout rlLeft;
    public View childView;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout loadingLayout;
    private TextView tvTitle;
    private LinearLayout ll_header;

    public void logoutput(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);//管理activity
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //竖屏
        //设置状态栏
        setStateBarUi(setUi());


        // Calls the superclass version because the override below adds to smartRefreshLayout,
        // which has not been looked up yet.
        super.setContentView(R.layout.activity_base_list_main);
        ll_header = findViewById(R.id.ll_header);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        tvTitle = findViewById(R.id.tv_title);
        rlLeft = findViewById(R.id.rl_left);
        initBaseView();
    }

    private void initBaseView() {
        ll_header.setVisibility(getIsGoneTitleBar()?View.GONE:View.VISIBLE);
        // Over-scroll drag is switched on here and then set again from getEnableOverScrollDrag, so
        // the hook's value wins.
        smartRefreshLayout.setEnableOverScrollDrag(true);
        // The enable hooks are read only once; later changes go through the public setters.
        setEnableLoadMore(getEnableLoadMore());
        setEnableRefreah(getEnableRefreah());
        setEnableOverScrollDrag(getEnableOverScrollDrag());
        tvTitle.setText(getTitleText());


        // Unlike the plain base, the back click goes through onBackClick, so subclasses can
        // override the back action.
        rlLeft.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onBackClick();
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment: after a refresh sets page to 1, the first load-more passes 2 and
                // the next passes 3. Before any refresh, page is 0, so the first load-more passes
                // 1.
                onLoadMoreListener(++page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from firstPage, discarding how far load-more had got.
                page = firstPage;
                onRefreshListener(page);
            }
        });
    }

    public void onBackClick() {
        finish();
    }

    public abstract void onRefreshListener(int page);

    public abstract void onLoadMoreListener(int page);

    @Override
    public void setContentView(int layoutId) {
        // Inflated with no parent, so its root params are replaced by the match-parent params used
        // when it is added to the refresh layout.
        childView = getLayoutInflater().inflate(layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        smartRefreshLayout.addView(childView, params);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs after binding and event registration, so initData may use both, and it can start
        // loading with setAutoRefreah.
        initData();
    }


    /**
     * 自动刷新
     */
    public void setAutoRefreah() {
        // Starts a refresh, which reaches onRefreshListener with firstPage through the listener
        // set in initBaseView.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 设置可不可以下拉刷新
     */
    public void setEnableRefreah(boolean boo) {
        smartRefreshLayout.setEnableRefresh(boo);
    }

    /**
     * 设置可不可以上拉加载
     */
    public void setEnableLoadMore(boolean boo) {
        smartRefreshLayout.setEnableLoadMore(boo);
    }

    public void setEnableOverScrollDrag(boolean boo) {
        smartRefreshLayout.setEnableOverScrollDrag(boo);
    }

    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingLayout() {
        loadingLayout.setVisibility(View.GONE);
    }


    //设置标题
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void finfishRefreshLoadMore() {
        // Ends both indicators because the caller does not say whether the finished request came
        // from refresh or load-more.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }



    //////////////////////////////////////////////////////////////////////////////////////////状态栏start
    protected final int TRANSPARENCYBAR = 0x00;//全透明
    /**
     * Mode codes for setStateBarUi; as constant-valued finals they work as case labels without
     * being static.
     */
    protected final int SETSTATUSBARCOLOR = 0x01;//设置状态栏颜色
    protected final int STATUSBARLIGHTMODE = 0x02;//字体变黑
    protected final int STATUSBARDARKMODE = 0x03;//字体变白
    protected final int TRANSPARENCYBARLIGHT = 0x04;//全透明，字体黑色

    //需要状态栏做什么，重写该方法
    protected int setUi() {
        return TRANSPARENCYBARLIGHT;
    }

    /**
     * @return 是否隐藏头部
     */
    public abstract boolean getIsGoneTitleBar();

    //需要状态栏做什么，重写该方法
    public void setStateBarUi(int mode) {
        // Uses the same mode mapping as the plain base activity; only SETSTATUSBARCOLOR reads
        // setStateBarColor.
        switch (mode) {
            case TRANSPARENCYBAR:
                StatusBarUtil.transparencyBar(this);
                break;
            case SETSTATUSBARCOLOR:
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2以上
            // isDestroyed needs API 17, so earlier versions check only isFinishing.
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
        if (isActivityFinish()) {
            return;
        }
        if (loadingDialog == null) {
            // Created on first use, then reused; repeated show calls while it is up do nothing.
            loadingDialog = new SweetAlertDialog(BaseListActivity.this);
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
    private int page;
    /**
     * page has no initialiser and starts at 0; only the refresh listener resets it to firstPage.
     */
    private int firstPage = 1;
    protected abstract void initData();


    /**
     * @return 是否可以加载
     */
    public abstract boolean getEnableLoadMore();

    /**
     * @return 是否可以刷新
     */
    public abstract boolean getEnableRefreah();

    /**
     * @return 是否可以拖拽
     */
    public abstract boolean getEnableOverScrollDrag();

    /**
     * @return 获取标题名字
     */
    public abstract String getTitleText();

    @Override
    public void onDestroy() {
        // A loading dialog still showing goes with the screen.
        dismissProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        // Reverses the registration made in setContentView and the AppManager entry made in
        // onCreate.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);//管理activity
    }
}
