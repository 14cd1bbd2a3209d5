package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife (RxJava 2 line, not served by Maven Central): the members this app calls.
 * Observable.as(RxLife.asOnMain(owner)) delivers on the main thread and disposes the subscription
 * when the owner reaches ON_DESTROY, or when the view is detached from its window.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<>(disposable -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                disposable.dispose();
                return () -> {
                };
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                }
            };
            lifecycle.addObserver(observer);
            return () -> lifecycle.removeObserver(observer);
        });
    }

    public static <T> RxConverter<T> asOnMain(View view) {
        return new RxConverter<>(disposable -> {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    disposable.dispose();
                }
            };
            view.addOnAttachStateChangeListener(listener);
            return () -> view.removeOnAttachStateChangeListener(listener);
        });
    }
}
