package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Part of the RxLife stand-in (not served by Maven Central): the converter passed to
 * Observable.as(...), turning the Observable into an ObservableLife bound to a scope.
 */
public class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>> {

    private final Scope scope;

    RxConverter(Scope scope) {
        this.scope = scope;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        return new ObservableLife<>(upstream, scope);
    }
}
