package app.camera.gl;

import camerabase.CameraDevice;
import camerabase.Logger;

public abstract class BaseRenderer extends androidx.appcompat.view.menu.d_2 {
    /**
     * Shared by all subclasses and tagged with this class's simple name.
     */
    public static final Logger LOG = new Logger(BaseRenderer.class.getSimpleName());

    public BaseRenderer(CameraDevice camera, CameraListener listener) {
        super(camera, listener);
    }
}
