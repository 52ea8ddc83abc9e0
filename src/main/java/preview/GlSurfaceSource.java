package preview;

/**
 * A camera preview drawn with GL, that a snapshot recorder takes its frames from.
 */
public interface GlSurfaceSource {
}
