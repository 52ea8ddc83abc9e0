package images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the picture a Volley ImageLoader fetched in the given view. A reply without a bitmap yet
 * (the immediate answer of an uncached load) leaves the view as it is; an error is only logged,
 * so the view keeps its default image.
 */
public final class NetworkImageListener implements ImageLoader.ImageListener {

    public final ImageView imageView;

    public NetworkImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response == null ? null : response.getBitmap();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
