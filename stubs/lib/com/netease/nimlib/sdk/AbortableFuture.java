// Stand-in for the NetEase IM SDK's AbortableFuture: the result of a stand-in request, delivered
// to the callback on the main thread like the SDK does.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class AbortableFuture<T> {
    private final int code;
    private final T result;
    private boolean aborted;

    /** code 200 means success with result; any other code is reported through onFailed. */
    public AbortableFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    public boolean abort() {
        aborted = true;
        return true;
    }
}
