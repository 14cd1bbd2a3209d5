package com.eb.worker.http;

public final class OnError$_CC {
    public static void $default$accept(OnError callback, Object throwable) throws Exception {
        callback.accept((Throwable) throwable);
    }

    public static void $default$accept(OnError callback, Throwable throwable) throws Exception {
        callback.onError(new ErrorInfo(throwable));
    }
}
