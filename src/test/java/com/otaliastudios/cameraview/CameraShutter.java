package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

/**
 * The camera device's side of a capture: hands a CameraView a taken JPEG picture as its camera
 * engine does (through the view's engine callbacks), so the app's own listener takes it from there.
 */
public final class CameraShutter {

    private CameraShutter() {
    }

    public static void deliver(CameraView view, byte[] jpeg, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.isSnapshot = false;
        stub.rotation = 0;
        stub.size = new Size(width, height);
        stub.facing = Facing.BACK;
        stub.format = PictureFormat.JPEG;
        stub.data = jpeg;
        view.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
