/*
 * Callback interface that passes a single string value to its implementer.
 */
package app.misc;

public interface StringCallback {
    void deliver(String value);
}
