/*
 * Lets an RxJava error callback be written as a lambda on ErrorInfo: accept wraps each Throwable
 * and forwards it to onError.
 */
package com.eb.worker.http;

import io.reactivex.functions.Consumer;

public interface OnError extends Consumer<Throwable> {
    void onError(ErrorInfo error) throws Exception;

    @Override //这里默认实现accept，下面表示如果有异常，会调用onError方法
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }
}
