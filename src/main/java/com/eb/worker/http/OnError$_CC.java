package com.eb.worker.http;

public final class OnError$_CC {
    public static void $default$accept(OnError _this, Object throwable) throws Exception {
        _this.accept((Throwable) throwable);
    }

    public static void $default$accept(OnError _this, Throwable throwable) throws Exception {
        _this.onError(new ErrorInfo(throwable));
    }
}
