// Stand-in for the Qiniu upload SDK's progress callback (percent 1.0 once the file is stored).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
