package app.permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * androidx ActivityCompat (requestPermissions, shouldShowRequestPermissionRationale...) under the
 * name the screens use, plus the short name they give the rationale check.
 */
public class PermissionHelper extends ActivityCompat {

    protected PermissionHelper() {
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
