package bindings;

import app.tasks.ApiCallTask;
import callbacks.TaskListener;

/**
 * A listener bound to the ApiCallTask whose outcome it is meant for; the target of
 * MultiCallback kind 21.
 */
public final class TaskBinding {

    public final TaskListener listener;
    public final ApiCallTask task;

    public TaskBinding(TaskListener listener, ApiCallTask task) {
        this.listener = listener;
        this.task = task;
    }
}
