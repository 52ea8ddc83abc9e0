package androidx.appcompat.app;

import android.view.View;

import com.fennotro.profile.CameraActivity;

/**
 * Shutter button of the camera screen (index 19): takes a picture; the picture arrives in the
 * screen's camera listener (DialogOption).
 */
public final class PhotoClickListener implements View.OnClickListener {

    public final CameraActivity activity;
    public final int index;

    public PhotoClickListener(CameraActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 19:
                activity.cameraView.takePicture();
                return;
            default:
                throw new IllegalStateException("No click action for index " + index);
        }
    }
}
