/*
 * Callback that receives six boxed Boolean flags; quaternary is passed before tertiary.
 */
package app.misc;

public interface AccessCodesCallback {
    void onAccessCodes(Boolean requestPrimary, Boolean requestSecondary, Boolean requestQuaternary, Boolean requestTertiary, Boolean requestSenary, Boolean requestQuinary);
}
