package app.state;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

import com.otaliastudios.cameraview.engine.orchestrator.CameraOrchestrator;

import app.tasks.CompletionListener;

/**
 * Keeps the current and target lifecycle stages and a transition counter, and submits work through
 * the inherited schedule(). transitionTo builds a labelled StateTransitionTask, and that task
 * re-checks the starting stage before it acts. onReached queues a StateCallback that fires only
 * once the required stage has been reached. Neither method changes state here.
 */
public final class StateMachine extends MachineBase {
    public LifecycleStage state = LifecycleStage.OFF;
    public LifecycleStage target = this.state;
    public int transitionCount = 0;

    public StateMachine(CameraOrchestrator.Callback session) {
        super(session);
    }

    public final Task transitionTo(LifecycleStage from, LifecycleStage to, boolean flag, Callable taskSupplier) {
        // Each call gets the next id, and that id is passed to the completion listener along with
        // the machine.
        int id = this.transitionCount + 1;
        this.transitionCount = id;
        // target is set when the transition is scheduled, before it runs; state itself is not
        // changed in this method.
        this.target = to;
        boolean reverse = to.level < from.level;
        // Example: BIND (2) to ENGINE (1) is reverse and labelled "BIND << ENGINE"; OFF to ENGINE
        // gives "OFF >> ENGINE".
        String label = from.name() + (reverse ? " << " : " >> ") + to.name();
        return schedule(label, flag, new StateTransitionTask(this, from, label, to, taskSupplier, reverse)).addOnCompleteListener(new CompletionListener(this, id));
    }

    public final void onReached(String label, LifecycleStage threshold, Runnable callback) {
        StateCallback callback2 = new StateCallback(this, threshold, callback, 0);
        // This always schedules with the flag set to true, and the stage check is left until the
        // callback runs.
        schedule(label, true, callback2);
    }
}
