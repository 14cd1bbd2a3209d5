/*
 * Wraps RxJava timers so that their ticks reach an RxAction on the Android main thread. countDown,
 * timer and interval each subscribe and store the subscription in the shared mDisposable, so
 * cancel() stops only the timer started most recently. An earlier timer keeps running until it
 * completes or fails. Each observer also keeps its own disposable, so that on completion or error
 * it disposes itself and not whatever timer mDisposable now points to.
 */
package com.eb.worker.widge;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxTimer {


    /**
     * Holds the subscription of the most recent timer. Starting another timer overwrites it
     * without stopping the previous one.
     */
    private Disposable mDisposable;

    /**
     * 从count秒开始每秒倒数一次，倒数到0后执行rxAction的onComplete
     */
    public void countDown(final long count, final RxAction rxAction) {
        // The first tick comes at once, and take(count + 1) then map yield count down to 0. For
        // example count 3 gives 3, 2, 1, 0 and then onComplete, and count 0 gives a single 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)//设置0延迟，每隔一秒发送一条数据
                .take(count + 1)//设置循环次数
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//操作UI主要在UI线程
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Long>() {
                    // This timer's own subscription: mDisposable may already hold a newer timer's.
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The shared field lets cancel() reach this timer, and the local copy
                        // survives if a later timer overwrites the shared field.
                        mDisposable = disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (rxAction != null) {
                            rxAction.action(aLong);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are not passed to rxAction. The subscription is only disposed.
                        disposable.dispose();

                    }

                    @Override
                    public void onComplete() {
                        // The subscription is disposed before the callback, so rxAction.onComplete
                        // may start a new timer on this RxTimer without it being cancelled here.
                        disposable.dispose();
                        if (rxAction != null) {
                            rxAction.onComplete();
                        }
                    }
                });


    }


    /**
     * seconds秒后执行rxAction操作（单位为秒）
     */
    public void timer(long seconds, final RxAction rxAction) {
        // It fires once with 0 and then completes.
        Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // This overwrites mDisposable just as countDown does, so cancel() targets
                        // this timer until another one starts.
                        mDisposable = disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // As in countDown, an error ends the timer without telling rxAction.
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        // For this one-shot timer, onComplete follows right after the single
                        // action call.
                        disposable.dispose();
                        if (rxAction != null) {
                            rxAction.onComplete();
                        }
                    }
                });
    }

    /**
     * 每间隔 seconds秒执行一次rxAction操作（单位为秒）
     */
    public void interval(long seconds, final RxAction rxAction) {
        // The first tick also comes after that many seconds. It emits 0, 1, 2 and so on and never
        // completes by itself, so only cancel() stops it.
        Observable.interval(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//操作UI主要在UI线程
                .subscribe(new Observer<Long>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Because interval never completes by itself, this stored disposable is
                        // the only way to stop it.
                        mDisposable = disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (rxAction != null) {
                            rxAction.action(number);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Never reached in normal use, since an interval does not complete.
                        disposable.dispose();
                        if (rxAction != null) {
                            rxAction.onComplete();
                        }
                    }
                });
    }

    /**
     * 取消订阅
     */
    public void cancel() {
        // This does nothing if no timer was started or the latest one has already ended, so
        // repeated calls are harmless.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Receives the tick values: the seconds left for countDown, 0 for timer, and the running index
     * for interval. onComplete follows the last tick for countDown and timer only.
     */
    public interface RxAction {

        /**
         * @param number 当前计数值
         */
        void action(long number);

        void onComplete();
    }


}
