/*
 * Routes the buttons of a profile AlertDialog by a fixed action code, and every branch dismisses
 * the dialog first. Codes 0, 2, 6 and 8 clear panImage, photoImage, aadhaarImage or
 * aadhaarBackImage and show the matching layout again. Codes 1, 3 and 7, and the default, replay a
 * click on that same layout instead. Codes 4 and 5 start a new image from the camera or the
 * gallery, and request the needed runtime permission first if it is not yet granted.
 */
package app.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fennotro.profile.Profile;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public final class ProfileDialogListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final Profile profile;

    public ProfileDialogListener(Profile profile, AlertDialog dialog, int action) {
        this.action = action;
        this.profile = profile;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Profile profile = this.profile;
        AlertDialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                dialog.dismiss();
                profile.panImage.setImageDrawable(null);
                profile.panLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                dialog.dismiss();
                // performClick runs whatever click handler panLayout already has, so this reuses
                // the layout's own image-choosing path.
                profile.panLayout.performClick();
                return;
            case 2:
                dialog.dismiss();
                profile.photoImage.setImageDrawable(null);
                profile.photoLayout.setVisibility(View.VISIBLE);
                return;
            case 3:
                dialog.dismiss();
                profile.photoLayout.performClick();
                return;
            case 4:
                dialog.dismiss();
                // Image capture opens only if CAMERA is already granted; otherwise a permission
                // request with code 6874 is made and nothing else happens on this click.
                if (ContextCompat.checkSelfPermission(profile, "android.permission.CAMERA")
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(profile, "android.permission.CAMERA");
                    ActivityCompat.requestPermissions(profile, new String[]{"android.permission.CAMERA"}, 6874);
                } else {
                    profile.openImageCapture();
                }
                return;
            case 5:
                dialog.dismiss();
                // On API 33 and later, gallery reads need READ_MEDIA_IMAGES; older versions need
                // READ_EXTERNAL_STORAGE. For example, SDK 30 picks the second.
                String permission = (Build.VERSION.SDK_INT >= 33)
                        ? "android.permission.READ_MEDIA_IMAGES"
                        : "android.permission.READ_EXTERNAL_STORAGE";
                if (ContextCompat.checkSelfPermission(profile, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Both branches make the same request with code 7844, so the rationale answer
                    // does not change what happens.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(profile, permission)) {
                        ActivityCompat.requestPermissions(profile, new String[]{permission}, 7844);
                    } else {
                        ActivityCompat.requestPermissions(profile, new String[]{permission}, 7844);
                    }
                } else {
                    // With the permission held, an ACTION_PICK intent over external images opens
                    // the gallery, and its result returns to Profile under request code 100.
                    profile.startActivityForResult(new Intent("android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                }
                return;
            case 6:
                dialog.dismiss();
                profile.aadhaarImage.setImageDrawable(null);
                profile.aadhaarLayout.setVisibility(View.VISIBLE);
                return;
            case 7:
                dialog.dismiss();
                profile.aadhaarLayout.performClick();
                return;
            case 8:
                dialog.dismiss();
                profile.aadhaarBackImage.setImageDrawable(null);
                profile.aadhaarBackLayout.setVisibility(View.VISIBLE);
                return;
            // Any code not matched above, such as 9 or a negative value, lands here and replays
            // the click on aadhaarBackLayout.
            default:
                dialog.dismiss();
                profile.aadhaarBackLayout.performClick();
        }
    }
}
