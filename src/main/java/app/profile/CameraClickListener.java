package app.profile;

import android.view.View;

import com.otaliastudios.cameraview.CameraView;
import com.fennotro.profile.PhotoCameraActivity;

import j6.l_2;

import l6.s_2;
import l6.t_2;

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
        // Action 0 takes a picture, 1 switches to the front camera, and every other value switches
        // to the back camera.
        switch (this.action) {
            case 0:
                CameraView camera = activity.cameraView;
                l_2 stub = new l_2();
                t_2 engine = camera.y;
                // The flag is read at click time and passed into the capture task.
                boolean flag = engine.H;
                t6.d_2 state = t6.d_2.BIND;
                s_2 task = new s_2(engine, stub, flag, 0);
                // schedules the capture once the camera reaches the bound state
                engine.d.e("take picture", state, task);
                return;
            case 1:
                // Only the button for the other facing stays visible, so the two buttons always
                // toggle each other.
                activity.frontButton.setVisibility(View.GONE);
                activity.backButton.setVisibility(View.VISIBLE);
                activity.cameraView.setFacing(k6.e_2.FRONT);
                return;
            default:
                activity.frontButton.setVisibility(View.VISIBLE);
                activity.backButton.setVisibility(View.GONE);
                activity.cameraView.setFacing(k6.e_2.BACK);
        }
    }
}
