/*
 * Receives Firebase phone-verification events for a VerifyLoginOTP screen and writes each result
 * back into that activity's public fields and views, keeping no state of its own. A sent code
 * stores the verification id and resend token, shows the resend countdown and starts an
 * OtpCountDownTimer. Automatic completion signs in with the credential and passes the outcome to
 * an ActionCallback built with 5. A failure clears verifyInProgress and shows one of two toasts.
 */
package app.listeners2;

import android.content.res.Resources;
import android.view.View;

import com.asfinpe.R;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.VerifyLoginOTP;

import app.handlers2.ActionCallback;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class PhoneVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final VerifyLoginOTP activity;

    public PhoneVerificationCallbacks(VerifyLoginOTP activity) {
        this.activity = activity;
    }

    @Override
    public final void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
        // Kept on the activity so its other code can read the latest id and token; each later
        // onCodeSent overwrites both.
        activity.verificationId = s;
        activity.resendToken = forceResendingToken;
        // Every sent code resets the shown count to 60, hides the resend link and shows the
        // countdown layout before the timer starts.
        activity.countView.setText("60");
        activity.resendOtpView.setVisibility(View.GONE);
        activity.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountDownTimer(activity, activity.resendTimeout, 4).start();
    }

    @Override
    public final void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
        // Cleared before sign-in begins, so the flag is already false while signInWithCredential
        // is still pending.
        activity.verifyInProgress = false;

        // An exception thrown while starting sign-in is only printed; no toast appears and
        // verifyInProgress stays false.
        try {
            activity.firebaseAuth
                    .signInWithCredential(phoneAuthCredential)
                    .addOnCompleteListener(activity, new ActionCallback(activity, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVerificationFailed(FirebaseException e) {
        activity.verifyInProgress = false;
        Resources resources;
        int messageId;
        // Only this exception type selects invalid_mobile_number; every other FirebaseException
        // falls through to the else branch.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            // Invalid request
            int defaultIndex = Defaults.DEFAULT_INDEX;
            resources = activity.getResources();
            messageId = R.string.invalid_mobile_number;
        } else {
            // Too-many-requests and any other failure show the cannot-send toast. Other
            // failures are also printed, with verifyInProgress already cleared.
            if (!(e instanceof FirebaseTooManyRequestsException)) {
                e.printStackTrace();
            }
            int defaultIndex = Defaults.DEFAULT_INDEX;
            resources = activity.getResources();
            messageId = R.string.cannot_send_otp;
        }
        // Both branches assign resources and messageId, so each failure shows exactly one toast.
        AppUtils.showToast(activity, resources.getString(messageId));
    }
}
