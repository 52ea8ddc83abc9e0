package androidx.appcompat.view.menu;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.picture.PictureRecorder;

/**
 * Takes one picture and hands it to a listener (the picture-recorder role of the camera library,
 * with its result kept readable as a): u() takes the picture, p() delivers the result, once.
 */
public abstract class d_2 {
    public PictureResult.Stub a;
    public PictureRecorder.PictureResultListener listener;
    public Exception error;

    public d_2(PictureResult.Stub a, PictureRecorder.PictureResultListener listener) {
        this.a = a;
        this.listener = listener;
    }

    public abstract void u();

    public void p() {
        if (listener != null) {
            listener.onPictureResult(a, error);
            listener = null;
            a = null;
        }
    }
}
