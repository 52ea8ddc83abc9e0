/*
 * Serves the PIN screen in two roles. As an OTP listener it submits the PIN once entry is
 * complete. As a dialog handler it sends the user to the system screen for enrolling a biometric
 * or screen lock, except kind 1, which only proceeds. The settings screen chosen depends on the
 * Android version, and a failure to open it ends in a toast.
 */
package app.listeners2;

import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.asfinpe.R;
import com.fennotro.EnterPIN;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.misc.AppUtils;
import app.misc.Defaults;
import verification.OtpListener;

public final class EnterPinSettingsAction implements OtpListener, ActionHandler {
    public final EnterPIN pin;
    public final int kind;

    public EnterPinSettingsAction(EnterPIN pin, int kind) {
        this.kind = kind;
        this.pin = pin;
    }

    @Override
    public final void onOtpComplete() {
        // Runs when the OTP view reports a full code; checking the PIN is left to the PIN screen's
        // submitPin.
        pin.submitPin();
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 1:
                context.proceed();
                return;

            default:
                context.proceed();
                try {
                    // open the best available screen for enrolling a biometric or device credential
                    Intent intent;
                    // API 30 and up can ask for strong biometrics or a device credential. API 28
                    // and 29 fall back to fingerprint enrollment, and older versions get the
                    // general security settings.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                        intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_STRONG | DEVICE_CREDENTIAL);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                    } else {
                        intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    }
                    // Request code 1234 lets the PIN screen tell this result apart from others.
                    pin.startActivityForResult(intent, 1234);
                } catch (Exception e) {
                    // Any exception here, such as no activity found for the intent, is caught so
                    // the user sees a toast instead.
                    e.printStackTrace();
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(pin, pin.getResources().getString(R.string.unable_to_open_settings));
                }
        }
    }
}
