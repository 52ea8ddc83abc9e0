/*
 * Abstract renderer base that passes the camera stub and picture listener straight to its
 * superclass and holds one static logger shared through inheritance.
 */
package app.camera.gl;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.picture.PictureRecorder;

public abstract class BaseRenderer extends androidx.appcompat.view.menu.d_2 {
    /**
     * Tagged with the simple class name, so log lines read "BaseRenderer" whichever subclass
     * writes them.
     */
    public static final CameraLogger LOG = CameraLogger.create(BaseRenderer.class.getSimpleName());

    public BaseRenderer(PictureResult.Stub camera, PictureRecorder.PictureResultListener listener) {
        super(camera, listener);
    }
}
