package camera.gesture;

/**
 * Lists available gesture types.
 */
public enum GestureType {
    /**
     * A pinch gesture.
     */
    PINCH(2),

    /**
     * A single tap gesture.
     */
    TAP(1),

    /**
     * A long tap gesture.
     */
    LONG_TAP(1),

    /**
     * A horizontal scroll gesture.
     */
    SCROLL_HORIZONTAL(2),

    /**
     * A vertical scroll gesture.
     */
    SCROLL_VERTICAL(2);

    /**
     * Number of fingers for this gesture.
     */
    public final int pointers;

    /**
     * Each constant passes the number of fingers it needs: PINCH and both scrolls take two, the
     * two taps take one.
     */
    GestureType(int pointers) {
        this.pointers = pointers;
    }
}
