package app.state;

import androidx.appcompat.app.z0_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * Callable for one scheduled stage transition. When it is called, it confirms that the machine is
 * still in the stage the transition expects to start from. It then calls the supplied action,
 * which must return a Task, and continues that Task on the executor of the job worker named by the
 * label. On a mismatch it logs a warning and returns a cancelled Task instead of running the
 * action.
 */
public final class StateTransitionTask implements Callable {
    public final Callable action;
    public final LifecycleStage expected;
    public final String label;
    public final StateMachine machine;
    public final boolean reverse;
    public final LifecycleStage target;

    @Override
    public final Object call() throws Exception {
        // The transition is cancelled if the machine left the stage it was meant to start from.
        if (machine.state != expected) {
            // The log shows the current, expected and target stages under the upper-cased label.
            MachineBase.LOG.w(label.toUpperCase(), "- State mismatch, aborting. current:", machine.state, "from:", expected, "to:", target);
            return Tasks.forCanceled();
        }
        // If action.call() does not return a Task, the cast throws. The continuation is passed
        // this task instance and the value 26, and runs on the executor of the worker named by the
        // label.
        return ((Task) action.call()).continueWithTask(machine.host.getJobWorker(label).getExecutor(), new z0_2(this, 26));
    }

    public StateTransitionTask(StateMachine machine, LifecycleStage expected, String label, LifecycleStage target, Callable action, boolean reverse) {
        this.machine = machine;
        this.expected = expected;
        this.label = label;
        this.target = target;
        this.action = action;
        this.reverse = reverse;
    }
}
