package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's image cache, one per process, holding decoded assets by path within an eighth of the
 * heap.
 */
public final class PreferenceStore {
    private static PreferenceStore instance;
    private final LruCache<String, BitmapDrawable> cache;

    private PreferenceStore() {
        // Both the limit and sizeOf count bytes: a 256 MB heap gives 32 MB, room for eight 1000 by
        // 1000 ARGB bitmaps of 4,000,000 bytes each.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Synchronized because ImageLoadTask also calls it from worker threads; the context is not
     * kept.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Gives the cached drawable for the path, or null after starting the task that loads it.
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // The shared thread pool lets several loads run at once; a task runs only once, so
            // each miss needs a new one.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
