// Stand-in for the Qiniu upload SDK's FileRecorder: resume records kept in a directory, which is
// created if missing; a path that exists but is not a directory is refused.
package com.qiniu.android.storage.persistent;

import com.qiniu.android.storage.Recorder;

import java.io.File;
import java.io.IOException;

public class FileRecorder implements Recorder {
    private final File directory;

    public FileRecorder(String directory) throws IOException {
        this.directory = new File(directory);
        if (!this.directory.isDirectory() && (this.directory.exists() || !this.directory.mkdirs())) {
            throw new IOException("not a directory: " + directory);
        }
    }
}
