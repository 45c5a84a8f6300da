/*
 * A process-wide LruCache of BitmapDrawables, sized in kilobytes. getDrawable answers from memory
 * or starts the given ImageLoadTask, which later fills the cache through put from a pool thread.
 * Callers must pass a fresh, unstarted task on each call, because getDrawable executes it on a
 * miss.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one memory cache of decoded asset images, keyed by asset path.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // The +1 gives every entry a size of at least 1 KB, so tiny bitmaps still count;
                // the unit must stay KB to match maxKilobytes.
                return value.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    /**
     * synchronized so the UI thread and the loader threads always get the same single instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Returns the cached drawable, or starts the task that loads it and returns null. */
    public BitmapDrawable getDrawable(String key, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(key);
        if (drawable == null) {
            // On a miss this returns null at once; the image reaches the view later, when the task
            // finishes.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String key, BitmapDrawable drawable) {
        cache.put(key, drawable);
    }
}
