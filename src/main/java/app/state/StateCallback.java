package app.state;

/**
 * Deferred check that runs the wrapped Runnable only if the machine's current stage is at least
 * the threshold stage. Otherwise it returns without doing anything. The check happens when run()
 * executes, not when the object is built. Both kind branches behave the same.
 */
public final class StateCallback implements Runnable {
    public final int kind;
    public final Runnable callback;
    public final StateMachine machine;
    public final LifecycleStage threshold;

    // Runs the callback only once the machine has reached the threshold stage.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Example: with the machine at BIND (2) and the threshold at ENGINE (1), 2 >= 1
                // holds, so the callback runs; at OFF (0) it is skipped.
                if (this.machine.state.level >= this.threshold.level) {
                    this.callback.run();
                    return;
                }
                return;
            default:
                if (this.machine.state.level >= this.threshold.level) {
                    this.callback.run();
                    return;
                }
                return;
        }
    }

    public StateCallback(StateMachine stateMachine, LifecycleStage lifecycleStage, Runnable runnable, int kind) {
        this.kind = kind;
        this.machine = stateMachine;
        this.threshold = lifecycleStage;
        this.callback = runnable;
    }
}
