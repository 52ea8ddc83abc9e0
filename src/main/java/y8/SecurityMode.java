/*
 * Names three security modes as enum constants, with no behaviour attached.
 */
package y8;

public enum SecurityMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS;
}
