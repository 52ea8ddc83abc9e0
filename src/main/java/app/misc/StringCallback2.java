/*
 * Callback that receives a single string result, passed as requestId.
 */
package app.misc;

public interface StringCallback2 {
    void onResult(String requestId);
}
