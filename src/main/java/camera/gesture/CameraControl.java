package camera.gesture;

/**
 * Lists available camera controls.
 */
public enum CameraControl {
    /**
     * No control
     */
    NONE(0,1),

    /**
     * Control for AUTO-FOCUS
     */
    AUTO_FOCUS(1,1),

    /**
     * Takes a picture.
     */
    TAKE_PICTURE(2,1),

    /**
     * Takes a picture snapshot.
     */
    TAKE_PICTURE_SNAPSHOT(3,1),

    /**
     * Zoom control.
     */
    ZOOM(4,2),

    /**
     * For desired exposure control.
     */
    EXPOSURE_CORRECTION(5,2),

    /**
     * First Filter control
     */
    FILTER_CONTROL_1(6,2),

    /**
     * Second Filter control
     */
    FILTER_CONTROL_2(7,2);

    /**
     * Numeric identifier of this control.
     */
    public final int id;

    /**
     * Group to which a camera control belongs to, {@code 1} or {@code 2}.
     */
    public final int group;

    /**
     * The ids run from 0 in declaration order. Group is 1 for NONE through TAKE_PICTURE_SNAPSHOT
     * and 2 for the rest.
     */
    CameraControl(int id,int group) {
        this.id = id;
        this.group = group;
    }
}
