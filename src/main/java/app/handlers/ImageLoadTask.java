/*
 * Downloads one bitmap on AsyncTask's worker thread and hands it to the UI thread, where it either
 * fills an ImageView or replaces an OperatorItem in a screen's list. doInBackground picks
 * downloadBitmap or downloadItemImage by mode, and onPostExecute sends every result to
 * applyBitmapResult, which branches on mode again. The holder field links the two threads: for
 * modes 1 and 2 the worker stores the item there and the UI side reads it back. A failed download
 * is printed and becomes a null bitmap, which is still delivered.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.Service;
import com.fennotro.ui.HomeFragment1;

import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.OperatorItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Mode fixes both the argument type and how the result is used. Modes 0 and 3 and above take URL
 * strings and set an ImageView. Modes 1 and 2 take an OperatorItem and replace the matching entry
 * in the operatorList of MobilePrepaid or Service.
 */
public final class ImageLoadTask extends AsyncTask {
    /**
     * For the ImageView modes, the view passed to the three-argument constructor; for modes 1 and
     * 2, null until doInBackground stores the first OperatorItem here.
     */
    public Object holder;
    /**
     * Screen whose state the result touches; applyBitmapResult casts it to MobilePrepaid, Service
     * or HomeFragment1 according to mode, and mode 0 never reads it.
     */
    public final Object owner;
    public int mode;

    /**
     * Only strArr[0] is used. It is opened through Firebase Performance's URL wrapper and decoded
     * by BitmapFactory, and both branches do the same. A malformed URL, an I/O error or
     * undecodable data is printed and gives null, and try-with-resources closes the stream either
     * way.
     */
    public final Bitmap downloadBitmap(String... strArr) {
        int i = mode;

        switch (i) {
            case 0:
                String url = strArr[0];
                Bitmap bitmap = null;
                try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(url))) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;

            default:
                String url2 = strArr[0];
                Bitmap bitmap2 = null;
                try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(url2))) {
                    bitmap2 = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap2;
        }
    }

    /**
     * Stores the first item in holder before any network access, so applyBitmapResult can rebuild
     * the entry even when the icon is empty or the download fails and the bitmap is null. For
     * example, icon "op/5.png" is fetched from IMAGE_BASE_URL followed by "op/5.png".
     */
    public final Bitmap downloadItemImage(OperatorItem... operatorList) {
        int i = mode;

        switch (i) {
            case 1:
                holder = operatorList[0];
                Bitmap bitmap = null;
                // An empty icon path skips the network and leaves the bitmap null. Otherwise the
                // path is appended to IMAGE_BASE_URL.
                if (!((OperatorItem) holder).icon.equals("")) {
                    try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(ApiUrls.IMAGE_BASE_URL + ((OperatorItem) holder).icon))) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return bitmap;

            default:
                // Same steps as case 1; mode 2 reaches here.
                holder = operatorList[0];
                Bitmap bitmap2 = null;
                if (!((OperatorItem) holder).icon.equals("")) {
                    try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(ApiUrls.IMAGE_BASE_URL + ((OperatorItem) holder).icon))) {
                        bitmap2 = BitmapFactory.decodeStream(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return bitmap2;
        }
    }

    /**
     * Runs on the UI thread from onPostExecute; bitmap is null whenever the download was skipped
     * or failed.
     */
    public final void applyBitmapResult(Bitmap bitmap) {
        int i = mode;

        switch (i) {
            // A null bitmap is set as well, which leaves the ImageView with no image.
            case 0:
                super.onPostExecute(bitmap);
                ((ImageView) holder).setImageBitmap(bitmap);
                break;

            case 1:
                super.onPostExecute(bitmap);
                final OperatorItem source = (OperatorItem) holder;
                // A new OperatorItem with the same id, name and path replaces the list entry
                // instead of updating the old one.
                final OperatorItem operatorBitmap = new OperatorItem(source.id, source.name, source.icon, bitmap);
                // The owner's list is changed in place, and the first entry whose id equals the
                // source id is replaced. For example, with ids "A", "B", "C" and source id "B",
                // the scan stops at position 1 and only that entry is swapped.
                final ArrayList operators = ((MobilePrepaid) owner).operatorList;
                final String token = AppUtils.authToken;
                int index = -1;
                for (int position = 0; position < operators.size(); position++) {
                    if (((OperatorItem) operators.get(position)).id.equals(source.id)) {
                        index = position;
                        break;
                    }
                }
                operators.set(index, operatorBitmap);
                break;

            // Same replacement as mode 1, applied to the Service screen's operatorList.
            case 2:
                super.onPostExecute(bitmap);
                final OperatorItem serviceSource = (OperatorItem) holder;
                final OperatorItem serviceBitmap = new OperatorItem(serviceSource.id, serviceSource.name, serviceSource.icon, bitmap);
                final ArrayList serviceOperators = ((Service) owner).operatorList;
                final String serviceToken = AppUtils.authToken;
                int serviceIndex = -1;
                for (int position = 0; position < serviceOperators.size(); position++) {
                    if (((OperatorItem) serviceOperators.get(position)).id.equals(serviceSource.id)) {
                        serviceIndex = position;
                        break;
                    }
                }
                serviceOperators.set(serviceIndex, serviceBitmap);
                break;

            // Any other mode sets the image only while the HomeFragment1 owner's context field is
            // non-null; otherwise the bitmap is dropped.
            default:
                super.onPostExecute(bitmap);
                if (((HomeFragment1) owner).context != null) {
                    ((ImageView) holder).setImageBitmap(bitmap);
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Used for modes 1 and 2, where no ImageView exists; holder stays null until doInBackground
     * fills it.
     */
    public ImageLoadTask(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    public ImageLoadTask(MobilePrepaid mobilePrepaid) {
        this(mobilePrepaid,1);
    }

    public ImageLoadTask(Service service) {
        this(service,2);
    }

    /**
     * Used for the ImageView modes. Mode 0 never reads owner, but any mode other than 0, 1 or 2
     * casts it to HomeFragment1.
     */
    public ImageLoadTask(Object obj, ImageView imageView,int mode) {
        this.mode = mode;
        this.owner = obj;
        this.holder = imageView;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        int i = mode;
        return  switch (i){
            case 0-> downloadBitmap((String[]) objArr);
            case 1-> downloadItemImage((OperatorItem[]) objArr);
            case 2-> downloadItemImage((OperatorItem[]) objArr);
            default -> downloadBitmap((String[]) objArr);
        };
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Every branch delegates to applyBitmapResult, which does the per-mode work.
        int i = mode;
        switch (i){
            case 0:
                applyBitmapResult((Bitmap)obj);
                break;
            case 1:
                applyBitmapResult((Bitmap)obj);
                break;
            case 2:
                applyBitmapResult((Bitmap)obj);
                break;
            default :
                applyBitmapResult((Bitmap)obj);
        }
    }
}
