/*
 * Handles phone verification outcomes for the VerifyOTP screen by writing results straight into
 * that activity's public fields and views. An automatic verification signs in with the credential,
 * and a failure shows a toast; both first clear the verifyInProgress flag. When a code is sent,
 * the verification id and resend token are stored and the resend countdown starts.
 */
package app.listeners2;

import android.view.View;

import androidx.annotation.NonNull;

import com.asfinpe.R;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.VerifyOTP;

import app.misc.AppUtils;
import app.misc.Defaults;

public final class OtpVerificationCallbacks2
        extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final VerifyOTP activity;

    public OtpVerificationCallbacks2(VerifyOTP activity) {
        this.activity = activity;
    }

    @Override
    public final void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        // Cleared before sign-in starts, so the flag is already false whatever the sign-in
        // outcome.
        activity.verifyInProgress = false;
        try {
            // Passing the activity scopes the listener to its lifecycle under the Task API. The
            // result is handled by MultiCallback with 4.
            activity.firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(activity, new MultiCallback(activity, 4));
        } catch (Exception e) {
            // Only exceptions thrown synchronously land here; they are printed and the user is
            // shown nothing.
            e.printStackTrace();
        }
    }

    @Override
    public final void onVerificationFailed(@NonNull FirebaseException e) {
        activity.verifyInProgress = false;
        // Two exception types get their own toast. Any other FirebaseException clears the
        // progress flag and shows the generic cannot-send message.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            // Invalid request
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(activity, activity.getResources().getString(R.string.invalid_mobile_number));
        } else if (e instanceof FirebaseTooManyRequestsException) {
            // Too many requests
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(activity, activity.getResources().getString(R.string.cannot_send_otp));
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.cannot_send_otp));
        }
    }

    @Override
    public final void onCodeSent(@NonNull String verificationId,
                                 @NonNull PhoneAuthProvider.ForceResendingToken token) {
        activity.verificationId = verificationId;
        activity.resendToken = token;
        // Each sent code, including a resend, resets the text to 60, hides the resend link and
        // starts a new OtpCountDownTimer.
        activity.countTextView.setText("60");
        activity.resendTextView.setVisibility(View.GONE);
        activity.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountDownTimer(activity, activity.resendTimeout, 5).start();
    }
}
