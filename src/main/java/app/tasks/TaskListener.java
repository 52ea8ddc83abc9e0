package app.tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for a task whose outcome needs no action on screen (such as removing location
 * updates once a fix has arrived). A failure is logged; as a completion listener only, it logs
 * a failed task itself.
 */
public final class TaskListener implements OnCompleteListener, OnFailureListener {

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful() && task.getException() != null) {
            Log.w("TaskListener", "Task failed", task.getException());
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("TaskListener", "Task failed", e);
    }
}
