/*
 * Wraps a Throwable from an RxHttp call into a text to show to the user. The constructor first
 * asks ExceptionHelper for a localized network message. For HTTP status and parse errors it
 * replaces that with the exception's own message, so the server's status text from DataParser
 * reaches the user. The show overloads toast errorMsg. When errorMsg is empty, they fall back in
 * turn to the throwable's message, a caller string or a string resource.
 */
package com.eb.worker.http;

import android.text.TextUtils;

import com.eb.baselibrary.util.ToastUtils;
import com.eb.worker.base.MyApplication;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private String errorMsg;
    private int errorCode;
    private Throwable throwable;

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        // Null here for any throwable that ExceptionHelper does not recognize, unless one of the
        // branches below replaces it.
        String msg = ExceptionHelper.handleNetworkException(throwable);
        if (throwable instanceof HttpStatusCodeException) {
            msg = throwable.getMessage();
        } else if (throwable instanceof ParseException) {
            msg = throwable.getMessage();
        }
        this.errorMsg=msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * 显示错误信息
     */
    public boolean show() {
        // Empty or null errorMsg falls back to the throwable's own message, which itself may be
        // null.
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtils.getInstanse().showTipText(MyApplication.getInstance(),throwable.getMessage());
        }else {
            ToastUtils.getInstanse().showTipText(MyApplication.getInstance(),errorMsg);
        }
        // Always returns true, so the call can serve directly as a handler's boolean result.
        return true;
    }

    /**
     * 若没有获取到异常信息，那么显示自定义的errorMsg
     *
     * @param errorMsg 自定义错误信息
     */
    public boolean show(String errorMsg) {
        // The caller's text is used only when no message was derived from the throwable.
        if (TextUtils.isEmpty(this.errorMsg)) {
            ToastUtils.getInstanse().showTipText(MyApplication.getInstance(),errorMsg);
        }else {
            ToastUtils.getInstanse().showTipText(MyApplication.getInstance(),this.errorMsg);
        }
        return true;
    }

    public boolean show(int id) {
        if (TextUtils.isEmpty(this.errorMsg)) {
            // The resource id is resolved through the application context only on this fallback
            // path.
            ToastUtils.getInstanse().showTipText(MyApplication.getInstance(),MyApplication.getInstance().getString(id));
        }else {
            ToastUtils.getInstanse().showTipText(MyApplication.getInstance(),this.errorMsg);
        }
        return true;
    }

}
