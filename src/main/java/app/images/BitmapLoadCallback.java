package app.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso Target told about its image in three steps: the load starts, then either the bitmap
 * arrives or the load fails. The placeholder and error drawables and the load source are not
 * passed on.
 */
public interface BitmapLoadCallback extends Target {

    void onLoadStarted();

    void onBitmapLoaded(Bitmap bitmap);

    void onLoadFailed();

    @Override
    default void onPrepareLoad(Drawable placeholder) {
        onLoadStarted();
    }

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onBitmapLoaded(bitmap);
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        onLoadFailed();
    }
}
