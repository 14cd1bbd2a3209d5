/*
 * Inflates its layout once, then waits until the view exists and the fragment is marked visible
 * before binding and loading data. onCreateView and setUserVisibleHint both call isCanLoadData,
 * which calls initUi the first time both conditions hold. initUi binds views, registers for
 * events, runs initData and clears the flags, so this happens once per inflated view. The dialog
 * and toast helpers match the activity bases but check the host activity first.
 */
package com.eb.baselibrary.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.ToastUtils;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    public void logoutput(String tag, String msg) {
        Log.e(tag, msg);
    }

    protected abstract int setLayoutId();

    protected abstract void initData();

    /**
     * isInit is set when the view is inflated and cleared once initUi has run; together with
     * isLoad it makes loading a one-time step.
     */
    protected boolean isInit = false;
    protected boolean isLoad = false;
    //Fragment生命周期log
    protected final String TAG = "LazyLoadFragment";

    /**
     * Cached root view, so later onCreateView calls return the same tree without inflating or
     * loading again.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            view = inflater.inflate(setLayoutId(), container, false);
            isInit = true;
            /**初始化的时候去加载数据**/
            isCanLoadData();
        }
        return view;
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: 销毁了");
        // A loading dialog still showing goes with the fragment.
        dismissProgressDialog();
        super.onDestroy();
        isInit = false;
        isLoad = false;
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视图是否已经对用户可见，系统的方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; isInit is then false and the call returns
        // without loading.
        isCanLoadData();
    }

    /**
     * 是否可以加载数据
     * 可以加载数据的条件：
     * 1.视图已经初始化
     * 2.视图对用户可见
     */

    public void isCanLoadData() {
        if (!isInit) {
            return;
        }

        // Example: a page created off-screen gets isInit true and a false hint, so nothing loads;
        // when it becomes visible the hint turns true and initUi runs once.
        if (this.getUserVisibleHint()) {
            isLoad = true;
            initUi();
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * 显示内容的时候加载数据
     */
    private void initUi() {
        // Binds against the cached view, so this depends on onCreateView having inflated it.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        // Clearing both flags stops later visibility changes from binding and registering a second
        // time.
        isLoad = false;
        isInit = false;
    }

    /**
     * 停止加载数据
     * 当视图已经对用户不可见并且加载过数据时调用
     */
    private void stopLoad() {
    }


    //////////////////////////////////////////////////////////////////////////////////////////动画对话框start
    SweetAlertDialog loadingDialog;

    public void showProgressDialog() {
        // Also returns early when the fragment has no host activity, because isActivityFinish
        // counts that as finished.
        if (isActivityFinish()) {
            return;
        }
        if (loadingDialog == null) {
            // Built with the fragment's context on first use and reused afterwards.
            loadingDialog = new SweetAlertDialog(getContext());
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

    public boolean isActivityFinish() {
        // A detached fragment has no activity, so it is reported as finished.
        if (getActivity() == null) {
            return true;
        }
        boolean isFinish;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2以上
            isFinish = getActivity().isFinishing() || getActivity().isDestroyed();
        } else {
            isFinish = getActivity().isFinishing();
        }
        return isFinish;
    }

    //判断是否联网
    public boolean isOnline() {
        // Shows an error toast when offline, so callers only need to check the result.
        if (!NetWorkUtil.isOnline(getContext())) {
            showErrorToast("未连接到网络");
            return false;
        }
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////动画Toast start
    public void showErrorToast(String content) {
        // Empty or null messages are dropped; toasts use the host activity's application context.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.getInstanse().showErrorText(getActivity().getApplicationContext(), content);
    }

    public void showSuccessToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.getInstanse().showSuccessText(getActivity().getApplicationContext(), content);
    }

    public void showTipToast(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ToastUtils.getInstanse().showTipText(getActivity().getApplicationContext(), content);
    }
    //////////////////////////////////////////////////////////////////////////////////////////动画Toast end
}
