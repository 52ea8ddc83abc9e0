package util;

/**
 * Value steps for camera gestures.
 */
public final class Interpolators {
    private Interpolators() {
    }

    /**
     * Moves current by factor times the range: factor 0.2 on the range 0..10 adds 2. The factor
     * is signed, so a pinch-in (negative factor) lowers the value.
     */
    public static float interpolate(float max, float min, float factor, float current) {
        return current + factor * (max - min);
    }
}
