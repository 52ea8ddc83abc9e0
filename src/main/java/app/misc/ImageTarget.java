package app.misc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.images.BitmapLoadCallback;

/**
 * A drawable that stays empty until onBitmapLoaded, then draws the bitmap at its intrinsic size.
 */
public final class ImageTarget extends BitmapDrawable implements BitmapLoadCallback {
    public final TextImageGetter holder;
    public Drawable scaledDrawable;


    public ImageTarget(TextImageGetter textImageGetter) {
        this.holder = textImageGetter;
    }


    /**
     * A failed load leaves scaledDrawable null, so draw paints nothing.
     */
    @Override
    public final void onLoadFailed() { }


    @Override
    public final void onLoadStarted() { }


    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Create a BitmapDrawable from the loaded bitmap
        Drawable newDrawable = new BitmapDrawable(holder.context.getResources(), bitmap);

        // Get the intrinsic width and height of the drawable
        int newDrawableWidth = newDrawable.getIntrinsicWidth();
        int newDrawableHeight = newDrawable.getIntrinsicHeight();

        // Set the bounds for the drawable and the current object
        newDrawable.setBounds(0, 0, newDrawableWidth, newDrawableHeight);
        this.scaledDrawable = newDrawable;
        setBounds(0, 0, newDrawableWidth, newDrawableHeight);

        // Update the TextView to render the new image
        TextView textView = holder.textView;
        // Setting the same text again makes the TextView lay out with the new bounds. A null
        // textView skips this refresh.
        if (textView != null) {
            textView.setText(textView.getText());
        }
    }


    @Override
    public final void draw(Canvas canvas) {
        // Draw the scaledDrawable on the canvas if it exists
        if (scaledDrawable != null) {
            scaledDrawable.draw(canvas);
        }
    }
}
