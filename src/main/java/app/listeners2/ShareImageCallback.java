/*
 * Shares a loaded image together with a referral message from the home screen. When the bitmap
 * arrives, it is written to a PNG in the app's external pictures folder, turned into a content URI
 * through the app's FileProvider and sent with the text through the system chooser. A failed load
 * shows a toast. A failed save still shares the text, without an image stream.
 */
package app.listeners2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.asfinpe.R;
import com.fennotro.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.images.BitmapLoadCallback;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class ShareImageCallback implements BitmapLoadCallback {
    public final HomeActivity activity;
    public final String header;
    public final String footer;
    public final String referralCode;

    public ShareImageCallback(HomeActivity activity, String header, String footer, String referralCode) {
        this.activity = activity;
        this.header = header;
        this.footer = footer;
        this.referralCode = referralCode;
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onLoadFailed() {
        int defaultIndex = Defaults.DEFAULT_INDEX;
        AppUtils.showToast(activity, activity.getResources().getString(R.string.failed_to_fetch_image));
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        Boolean homeCreated = HomeActivity.homeCreated;
        // save the bitmap to a temporary PNG so it can be shared through the file provider
        Uri uri;
        try {
            File picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // currentTimeMillis is only the name prefix; createTempFile adds its own unique part,
            // so repeated shares do not overwrite each other.
            File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".png", picturesDir);
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            // The authority is the package name plus .provider and must match the FileProvider
            // declared for the app.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } catch (IOException e) {
            e.printStackTrace();
            uri = null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        // trim removes the leading newline. For example, header "Join", code "AB12" and footer
        // "Bye" give "Join\n\nREFERRAL CODE: AB12\n\nBye".
        String text = new StringBuilder("\n").append(header).append("\n\n").append("REFERRAL CODE: ")
                .append(referralCode).append("\n\n").append(footer).toString().trim();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI without needing storage
        // permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }
}
