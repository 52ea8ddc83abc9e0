/*
 * Firebase phone verification callbacks for the customer mobile OTP screen. Each of the three
 * outcomes updates that screen's state. An automatic verification signs in with the credential,
 * and a failure shows a toast. A sent code stores what is needed to verify or resend and starts
 * the resend countdown.
 */
package app.listeners2;

import android.view.View;

import androidx.annotation.NonNull;

import com.asfinpe.R;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.fennotro.CustomerVerifyMobileOTP;

import app.handlers2.ActionCallback;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class PhoneVerificationCallbacks2 extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final CustomerVerifyMobileOTP activity;

    public PhoneVerificationCallbacks2(CustomerVerifyMobileOTP activity) {
        this.activity = activity;
    }

    @Override
    public final void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        activity.verifyInProgress = false;
        try {
            // Passing the activity ties the listener to that activity's lifecycle, and
            // ActionCallback kind 2 handles the sign-in result. Exceptions from starting the
            // sign-in are only logged.
            activity.auth.signInWithCredential(credential).addOnCompleteListener(activity, new ActionCallback(activity, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVerificationFailed(@NonNull FirebaseException exception) {
        // Clearing the flag on failure as well as on success leaves the screen free to start a new
        // verification.
        activity.verifyInProgress = false;
        // An invalid number has its own message. Rate limits and any other FirebaseException show
        // the cannot-send message.
        if (exception instanceof FirebaseAuthInvalidCredentialsException) {
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(activity, activity.getResources().getString(R.string.invalid_mobile_number));
        } else {
            int defaultIndex = Defaults.DEFAULT_INDEX;
            AppUtils.showToast(activity, activity.getResources().getString(R.string.cannot_send_otp));
        }
    }

    @Override
    public final void onCodeSent(@NonNull String vericationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
        // The verification ID is needed later to build a credential from the typed code, and the
        // token is needed to request a resend.
        activity.verificationId = vericationId;
        activity.resendToken = token;
        // The counter starts at 60, and the waiting layout replaces the resend view until
        // OtpCountDownTimer kind 1 finishes after timeoutMillis and swaps them back.
        activity.countView.setText("60");
        activity.resendOtpView.setVisibility(View.GONE);
        activity.resendLayout.setVisibility(View.VISIBLE);
        new OtpCountDownTimer(activity, activity.timeoutMillis, 1).start();
    }
}
