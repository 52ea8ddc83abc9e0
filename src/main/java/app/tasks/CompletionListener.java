package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.state.StateMachine;

/**
 * Ends one stage change of a StateMachine: when it was the latest one asked for, the target
 * falls back to the stage actually reached (which a failed or cancelled change left as it was).
 */
public final class CompletionListener implements OnCompleteListener {
    public final StateMachine machine;
    public final int id;

    public CompletionListener(StateMachine machine, int id) {
        this.machine = machine;
        this.id = id;
    }

    @Override
    public final void onComplete(Task task) {
        if (id == machine.transitionCount) {
            machine.target = machine.state;
        }
    }
}
