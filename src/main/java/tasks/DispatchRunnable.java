package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.squareup.picasso.Picasso;

import app.images.BitmapLoadCallback;

/**
 * Work posted to the main looper by the app's list rows, picked by kind.
 * - 12 (ListRowAdapter, a notification row): loads the notification's image into the callback
 *   (a BitmapTaskCallback showing it in the row). The stored image is either an http(s) URL,
 *   fetched with Picasso, or the Base64 text of the picture, decoded here; an undecodable value
 *   tells the callback the load failed.
 */
public final class DispatchRunnable implements Runnable {

    public final Object owner;
    public final String source;
    public final BitmapLoadCallback callback;
    public final int kind;

    public DispatchRunnable(Object owner, String source, BitmapLoadCallback callback, int kind) {
        this.owner = owner;
        this.source = source;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
            default:
                loadImage();
                break;
        }
    }

    private void loadImage() {
        String value = source == null ? "" : source.trim();
        if (value.startsWith("http://") || value.startsWith("https://")) {
            Picasso.get().load(value).into(callback);
            return;
        }
        callback.onLoadStarted();
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            callback.onBitmapLoaded(bitmap);
        } else {
            callback.onLoadFailed();
        }
    }
}
