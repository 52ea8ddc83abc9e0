/*
 * Handles the camera screen's buttons, with the action code fixed at construction. Action 0 takes
 * a picture, action 1 switches to the front lens, and any other value switches to the back lens.
 * Each lens switch also swaps which of the two facing buttons is visible.
 */
package app.profile;

import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.fennotro.profile.PhotoCameraActivity;

import com.otaliastudios.cameraview.controls.Facing;

public final class CameraClickListener implements View.OnClickListener {
    public final int action;
    public final PhotoCameraActivity activity;

    public CameraClickListener(PhotoCameraActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PhotoCameraActivity activity = this.activity;
        switch (this.action) {
            case 0:
                CameraView camera = activity.cameraView;
                // the picture arrives in the DialogOption camera listener
                camera.takePicture();
                return;
            case 1:
                // Hiding the front button and showing the back one leaves only the option to
                // switch back visible.
                activity.frontButton.setVisibility(View.GONE);
                activity.backButton.setVisibility(View.VISIBLE);
                activity.cameraView.setFacing(Facing.FRONT);
                return;
            // Any action other than 0 or 1 lands here, for example 2 or -1, and selects the back
            // camera.
            default:
                activity.frontButton.setVisibility(View.VISIBLE);
                activity.backButton.setVisibility(View.GONE);
                activity.cameraView.setFacing(Facing.BACK);
        }
    }
}
