package androidx.biometric;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ServerRequest;

import com.fennotro.EnterPIN;

import java.util.HashMap;

import app.misc.ApiUrls;
import app.misc.AppUtils;

/**
 * Outcome of the fingerprint prompt on the PIN screen. A recognised fingerprint logs in through
 * the server (reply FINGERPRINT_VERIFIED with a new token, handled in EnterPIN.onResult); the
 * negative button or a cancel leaves the user on the PIN pad, other errors are shown.
 */
public final class FingerprintAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final EnterPIN enterPIN;
    public final int index;

    public FingerprintAuthCallback(EnterPIN enterPIN, int index) {
        this.enterPIN = enterPIN;
        this.index = index;
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        enterPIN.requestType = enterPIN.REQUEST_FINGERPRINT;
        new ServerRequest(enterPIN, enterPIN, ApiUrls.FINGERPRINT_LOGIN, new HashMap<>(), enterPIN, true).b();
    }

    @Override
    public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED
                && errorCode != BiometricPrompt.ERROR_CANCELED) {
            AppUtils.showToast(enterPIN, errString.toString());
        }
    }
}
