package callbacks;

/**
 * The party an ApiCallTask's outcome is meant for, when it is bound to the task in a
 * bindings.TaskBinding (MultiCallback kind 21). No caller in the app reads anything from it.
 */
public interface TaskListener {
}
