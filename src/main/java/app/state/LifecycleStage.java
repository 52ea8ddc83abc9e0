package app.state;

/**
 * Stages are ordered by level, and the state classes compare them by that number.
 */
public enum LifecycleStage {
    OFF(0),
    ENGINE(1),
    BIND(2),
    PREVIEW(3);

    public final int level;

    private LifecycleStage(int level) {
        this.level = level;
    }
}
