/*
 * Runs a one-second countdown on RxJava and forwards each value, any error and the completion to
 * optional callbacks taken from the builder. start disposes any earlier subscription before
 * storing the new one, and stop disposes it and clears the field. The callbacks are fixed at build
 * time, so a timer can be restarted any number of times but cannot be given new callbacks.
 */
package com.zaltevia.app.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Countdown in seconds (60 by default): emits the seconds left (60, 59 ... 1) once a second on the
 * main thread, then completes.
 */
public class Rx2Timer {

    private static final long COUNT = 60;

    private final Consumer<Long> mOnEmit;
    private final Action mOnComplete;
    private final Consumer<Throwable> mOnError;
    /**
     * Null until the first start and again after stop; it is the only field that changes after
     * construction.
     */
    private Disposable mDisposable;

    private Rx2Timer(Builder builder) {
        mOnEmit = builder.onEmit;
        mOnComplete = builder.onComplete;
        mOnError = builder.onError;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Restarts the countdown from the beginning.
     */
    public void start() {
        stop();
        // The initial delay is 0, so the first value arrives at once rather than after a second.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNT)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) {
                        // After take, the ticks run from 0 to 59, so subtracting them from COUNT
                        // gives 60 down to 1 and 0 is never emitted.
                        return COUNT - tick;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long left) throws Exception {
                        // Runs on the main thread because observeOn comes before subscribe. A
                        // callback that throws here is routed by RxJava to the error consumer, and
                        // the stream is disposed.
                        if (mOnEmit != null) {
                            mOnEmit.accept(left);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mOnError != null) {
                            mOnError.accept(throwable);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mOnComplete != null) {
                            mOnComplete.run();
                        }
                    }
                });
    }

    /**
     * Cancels a running countdown; no callback is called.
     */
    public void stop() {
        // Calling stop before start, or twice in a row, does nothing beyond clearing the field.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    /**
     * Every setter is optional; a callback left unset is skipped by the null checks in start.
     */
    public static class Builder {
        private Consumer<Long> onEmit;
        private Action onComplete;
        private Consumer<Throwable> onError;

        public Builder onEmit(Consumer<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        public Builder onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
