/*
 * Downloads one image from a URL off the main thread and shows it in one of four Profile views
 * chosen by mode: 0 for aadhaarImage, 1 for aadhaarBackImage, 2 for panImage, and any other value
 * for photoImage. doInBackground copies the raw argument array into a String[] and hands it to
 * loadBitmap, which opens the first URL and decodes it. onPostExecute then passes the result to
 * applyBitmap on the main thread. A null bitmap, from any download or decode failure, makes the
 * matching layout visible instead of setting an image.
 */
package app.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.profile.Profile;

import java.io.InputStream;
import java.net.URL;

public final class ProfileImageLoader extends AsyncTask {
    public final Profile profile;
    /**
     * Only the constructors assign mode, and the same value picks the target view in both the
     * background and the main-thread halves of the task.
     */
    public int mode;

    public ProfileImageLoader(Profile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    public ProfileImageLoader(Profile profile, int mode, int marker) {
        // The marker argument is ignored. Modes 1 to 3 are kept as they are, and any other value,
        // for example 7 or -1, becomes 0, which is the aadhaarImage case. With the two-argument
        // constructor, such a value would instead reach the photoImage default.
        this(profile, (mode == 1) ? 1 : ((mode == 2) ? 2 : ((mode == 3) ? 3 : 0)));
    }

    public final Bitmap loadBitmap(String... urls) {
        // All four branches do identical work. Only urls[0] is read, so extra URLs are ignored,
        // and an empty array throws ArrayIndexOutOfBoundsException before the try block.
        switch (this.mode) {
            case 0:
                String url0 = urls[0];
                Bitmap bitmap = null;
                try {
                    URL url = new URL(url0);
                    // try-with-resources closes the stream even if decoding fails. Any exception,
                    // such as a malformed URL or an I/O error, is printed and leaves the bitmap
                    // null. decodeStream also returns null for data it cannot decode.
                    try (InputStream in = FirebasePerfUrlConnection.openStream(url)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            case 1:
                String url1 = urls[0];
                Bitmap bitmap1 = null;
                try {
                    URL url = new URL(url1);
                    try (InputStream in = FirebasePerfUrlConnection.openStream(url)) {
                        bitmap1 = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap1;
            case 2:
                String url2 = urls[0];
                Bitmap bitmap2 = null;
                try {
                    URL url = new URL(url2);
                    try (InputStream in = FirebasePerfUrlConnection.openStream(url)) {
                        bitmap2 = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap2;
            default:
                String url3 = urls[0];
                Bitmap bitmap3 = null;
                try {
                    URL url = new URL(url3);
                    try (InputStream in = FirebasePerfUrlConnection.openStream(url)) {
                        bitmap3 = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap3;
        }
    }

    /**
     * Each mode pairs an image view with its layout: a bitmap goes into the view, while null
     * reveals the layout instead. For example, in mode 2 a failed download makes panLayout
     * visible.
     */
    public final void applyBitmap(Bitmap bitmap) {
        Profile profile = this.profile;
        switch (this.mode) {
            case 0:
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    profile.aadhaarImage.setImageBitmap(bitmap);
                    return;
                } else {
                    profile.aadhaarLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    profile.aadhaarBackImage.setImageBitmap(bitmap);
                    return;
                } else {
                    profile.aadhaarBackLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 2:
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    profile.panImage.setImageBitmap(bitmap);
                    return;
                } else {
                    profile.panLayout.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    profile.photoImage.setImageBitmap(bitmap);
                    return;
                } else {
                    profile.photoLayout.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // execute(url) on the raw AsyncTask passes an Object[], so the URLs are copied, not cast.
        String[] strings = java.util.Arrays.copyOf(objArr, objArr.length, String[].class);
        // Every mode calls loadBitmap the same way, because mode only matters inside loadBitmap
        // and applyBitmap.
        switch (this.mode) {
            case 0:
                return loadBitmap(strings);
            case 1:
                return loadBitmap(strings);
            case 2:
                return loadBitmap(strings);
            default:
                return loadBitmap(strings);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The cast holds because doInBackground only ever returns loadBitmap's result, which is a
        // Bitmap or null.
        Bitmap bitmap = (Bitmap) obj;
        switch (this.mode) {
            case 0:
                applyBitmap(bitmap);
                return;
            case 1:
                applyBitmap(bitmap);
                return;
            case 2:
                applyBitmap(bitmap);
                return;
            default:
                applyBitmap(bitmap);
        }
    }
}
