// Stand-in for the Qiniu upload SDK's cancellation check, asked before an upload is sent.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
