/*
 * Stores strings and serializable objects under string keys, as files in a cache subfolder. get()
 * hands out one shared instance per folder path. put writes through a temp file, the getters read
 * whole files back, and a null value removes the key. Instance methods that touch files
 * synchronize on the instance, so they do not interleave within one process.
 */
package com.zaltevia.app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * File cache in the app's cache dir ("ACache"): one file per key, strings as UTF-8 text,
 * objects as Java serialization. Values stay until removed.
 */
public class ACache {

    /**
     * Keyed by the folder's absolute path and guarded by its own lock, so repeated get() calls
     * return the same instance.
     */
    private static final Map<String, ACache> mInstances = new HashMap<String, ACache>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        synchronized (mInstances) {
            ACache cache = mInstances.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                mInstances.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File file(String key) {
        // The file name is only the key's hashCode, so keys with equal hashes share one file. For
        // example, "Aa" and "BB" both hash to 2112 and overwrite each other.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        // If the folder can't be created, the value is dropped and the caller gets no error.
        if (!mDir.exists() && !mDir.mkdirs()) {
            return;
        }
        // Writing to a temp file and then renaming it means a partly written file never sits under
        // the key's name.
        File tmp = new File(mDir, key.hashCode() + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(data);
            // Closed before the rename and set to null, so the finally block does not close it
            // twice.
            out.close();
            out = null;
            if (!tmp.renameTo(file(key))) {
                tmp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            // Loops because one read call may return fewer bytes than asked.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A String argument picks the other overload, so the two kinds of value are stored in
     * different formats in the same key space.
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Returns null alike for a missing key, a failed read, or data that doesn't deserialize, such
     * as a value stored by put(String, String).
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new java.io.ByteArrayInputStream(data));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Returns false when no file exists for the key.
     */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
