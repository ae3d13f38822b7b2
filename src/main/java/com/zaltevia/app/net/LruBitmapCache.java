/*
 * Implements Volley's ImageLoader.ImageCache on an LruCache keyed by URL; getBitmap and putBitmap
 * delegate straight to get and put, and both capacity and entry sizes are counted in kilobytes.
 */
package com.zaltevia.app.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for Volley's ImageLoader, an eighth of the heap, sized in kilobytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache() {
        // Example: a 256 MB heap gives 262144 KB, divided by 8 gives 32768 KB of cache.
        super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division means a bitmap under 1 KB counts as size 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
