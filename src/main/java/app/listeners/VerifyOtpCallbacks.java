/*
 * Receives Firebase phone-verification events for the OTP screen and writes the results back into
 * the activity's fields. Automatic verification signs in straight away. A failure clears the
 * in-progress flag and shows a toast. Sending the code stores the verification id and resend
 * token, shows the resend layout and starts the countdown timer.
 */
package app.listeners;

import android.view.View;

import com.asfinpe.R;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import app.handlers2.ActionCallback;
import app.listeners2.OtpCountDownTimer;
import app.misc.AppUtils;

public class VerifyOtpCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final VerifyFirebaseMobileOTP activity;

    public VerifyOtpCallbacks(VerifyFirebaseMobileOTP activity) {
        this.activity = activity;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        activity.verifyInProgress = false;
        try {
            // The complete listener is tied to the activity, so it stops after the activity stops;
            // ActionCallback with selector 20 handles the sign-in result.
            activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new ActionCallback(activity,20));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        activity.verifyInProgress = false;
        // An invalid number has its own toast. Too many requests and any other failure show the
        // cannot-send toast.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.invalid_mobile_number));
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.cannot_send_otp));
        }
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken resendingToken) {
        // The id and token are kept so the activity can check the code the user types and request
        // a resend later.
        activity.verificationId  = verificationId;
        activity.resendToken = resendingToken;
        // The counter starts at "60" and OtpCountDownTimer, given resendTimeoutMillis and selector
        // 7, counts it down.
        activity.countTextView.setText("60");
        activity.resendTextView.setVisibility(View.GONE);
        activity.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountDownTimer(activity,activity.resendTimeoutMillis,7).start();
    }
}
