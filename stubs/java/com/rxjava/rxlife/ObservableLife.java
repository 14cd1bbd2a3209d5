package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Part of the RxLife stand-in (not served by Maven Central): the subscribe calls this app makes.
 * Results arrive on the main thread; the subscription is disposed when the scope's owner ends.
 */
public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Scope scope;

    ObservableLife(Observable<T> upstream, Scope scope) {
        this.upstream = upstream;
        this.scope = scope;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, () -> {
        });
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                Action onComplete) {
        final Action[] unbind = new Action[1];
        Disposable disposable = upstream.observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs on the main thread after subscribe returned (observeOn posts), so
                    // unbind is set.
                    if (unbind[0] != null) {
                        unbind[0].run();
                    }
                })
                .subscribe(onNext, onError, onComplete);
        unbind[0] = scope.bind(disposable);
        return disposable;
    }
}
