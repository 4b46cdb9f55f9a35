package com.mivorio.dev666270.app672622;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, keeps it in the image cache and sets it on the view while
 * the view's tag still names that asset, so a recycled view never shows a stale image.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Weak, so a pending load never keeps a closed screen's view alive.
     */
    private final WeakReference<ImageView> imageView;
    private final Context context;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = new WeakReference<>(imageView);
        // The application context outlives the screen, so the task holds no activity.
        this.context = imageView.getContext().getApplicationContext();
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream input = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream gives null for data it cannot decode; nothing is cached then.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Cached from the worker thread; LruCache takes puts from any thread.
            PreferenceStore.getInstance(context).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = imageView.get();
        // Runs on the main thread; a failed load, a collected view or a tag naming another asset
        // leaves the view as it is.
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
