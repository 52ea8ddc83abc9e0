/*
 * Acts on a finished image load according to kind. Kind 0 puts the bitmap into the ImageView held
 * in payload. Any other kind writes the bitmap to a PNG file and opens a share chooser from the
 * ReferAndEarn screen held in context, with payload as text added after the referral message. A
 * failed load shows a toast only on the share path.
 */
package app.misc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.asfinpe.R;
import com.fennotro.profile.ReferAndEarn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.images.BitmapLoadCallback;
import app.listeners2.FormUtils;

public final class BitmapTaskCallback implements BitmapLoadCallback {

    /**
     * Only read on the share path, where it must be a ReferAndEarn.
     */
    public final Object context;
    public final int kind;
    /**
     * Holds an ImageView for kind 0, and otherwise the String added to the end of the share text.
     */
    public final Object payload;

    public BitmapTaskCallback(int kind, Object context, Object payload) {
        this.kind = kind;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // kind 0 shows the image in a view, any other kind shares it from the refer screen
        if (kind == 0) {
            ((ImageView) payload).setImageBitmap(bitmap);
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        ReferAndEarn act = (ReferAndEarn) context;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, act.getResources().getString(R.string.app_name));

        // Joins the screen's referral message, a REFERRAL CODE line with the trimmed code text,
        // and the payload. The outer trim removes the leading newline and any trailing whitespace.
        String message = FormUtils.builderOf(FormUtils.append(
                FormUtils.appendAll(new StringBuilder("\n"), act.referralMessage, "\n\n"), "REFERRAL CODE: ")
                .append(act.tvReferralCode.getText().toString().trim()).append("\n\n").toString())
                .append((String) payload)
                .toString().trim();

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);

        Uri uri;
        try {
            File directory = act.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Creates a temp file with a timestamp prefix in the app's own Pictures folder. PNG is
            // lossless, so the quality value of 100 has no effect.
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".png", directory);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // The authority must match a FileProvider declared under this package name plus
            // ".provider".
            uri = FileProvider.getUriForFile(act, act.getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, the chooser still opens with a null stream extra, so only the text
            // is shared.
            uri = null;
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        act.startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    @Override
    public final void onLoadFailed() {
        if (kind == 0) {
            return;
        }

        ReferAndEarn act = (ReferAndEarn) context;
        AppUtils.showToast(act, act.getResources().getString(R.string.failed_to_fetch_image));
    }

    @Override
    public final void onLoadStarted() {
    }
}
