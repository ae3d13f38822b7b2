// Stand-in for the Qiniu upload SDK's Recorder (resume records of chunked uploads). The stand-in
// sends each file in one request, so there are no chunk records to keep.
package com.qiniu.android.storage;

public interface Recorder {
}
