package app.state;

import com.google.android.gms.tasks.Task;

import app.camera.TaskSupplier;

import app.session.AppContext;

import app.tasks.CompletionListener;

public final class StateMachine extends MachineBase {
    public LifecycleStage state = LifecycleStage.OFF;
    public LifecycleStage target = this.state;
    public int transitionCount = 0;

    public StateMachine(AppContext session) {
        super(session);
    }

    /**
     * The target is recorded at once, while state is not changed here. Equal levels count as
     * forward, as in "OFF >> ENGINE".
     */
    public final Task transitionTo(LifecycleStage from, LifecycleStage to, boolean flag, TaskSupplier taskSupplier) {
        int id = this.transitionCount + 1;
        // Each call gets a new id, which the completion listener receives to identify this
        // transition.
        this.transitionCount = id;
        this.target = to;
        boolean reverse = to.level < from.level;
        String label = from.name() + (reverse ? " << " : " >> ") + to.name();
        return schedule(0L, label, new StateTransitionTask(this, from, label, to, taskSupplier, reverse), flag).addOnCompleteListener(new CompletionListener(this, id));
    }

    public final void onReached(String label, LifecycleStage threshold, Runnable callback) {
        // Kind 0 runs the callback once the machine reaches the threshold.
        StateCallback callback2 = new StateCallback(this, threshold, callback, 0);
        schedule(0L, label, new androidx.loader.content.g_2(2, this, callback2), true);
    }
}
