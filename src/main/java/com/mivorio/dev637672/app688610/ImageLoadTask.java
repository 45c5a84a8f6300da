/*
 * Pairs with ImageCache. The cache starts this task on a miss; doInBackground decodes the asset on
 * a pool thread and stores it in the cache; onPostExecute, on the main thread, draws it only if
 * the view's tag still names this file. Any read or decode failure yields null and leaves the view
 * untouched.
 */
package com.mivorio.dev637672.app688610;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread into the ImageCache, then shows it in the ImageView
 * if the view still waits for that file (its tag equals the file name).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;
    private final String filename;
    private final Context context;

    public ImageLoadTask(ImageView imageView, String filename) {
        this.imageView = imageView;
        this.filename = filename;
        // Asset and resource access in the background goes through the application context.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream input = context.getAssets().open(filename)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream returns null for data it can't decode; nothing is cached then, so the
            // next request tries again.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Cached before returning, so a page recreated while this runs finds the image in
            // memory.
            ImageCache.getInstance(context).put(filename, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && filename.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, as PhotoViewerFragment does on a cache
            // hit; a view tagged with another file fails the equals check above and is left alone.
            imageView.setTag(null);
        }
    }
}
