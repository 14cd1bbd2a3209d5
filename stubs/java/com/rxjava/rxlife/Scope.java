package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * Part of the RxLife stand-in (not served by Maven Central): disposes a subscription when its
 * owner ends, and returns the action that stops watching the owner.
 */
interface Scope {
    Action bind(Disposable disposable);
}
