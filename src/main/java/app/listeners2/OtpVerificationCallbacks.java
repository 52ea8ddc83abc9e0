/*
 * Handles Firebase phone verification events for an OTP screen and writes their results onto that
 * screen's fields. A sent code stores the verification id and resend token and starts the resend
 * countdown. Automatic verification signs in with the credential. A failure shows a toast.
 */
package app.listeners2;

import android.view.View;

public final class OtpVerificationCallbacks extends com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks {
   public final com.fennotro.UserRegVerifyOTP otpScreen;
   @Override
   public final void onCodeSent(java.lang.String verificationId, com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken resendToken) {
      com.fennotro.UserRegVerifyOTP screen = this.otpScreen;
      screen.verificationId = verificationId;
      screen.resendToken = resendToken;
      // The label starts at 60, while the countdown length comes from resendTimeoutMillis.
      screen.countdownText.setText("60");
      screen.resendText.setVisibility(View.GONE);
      screen.resendLayout.setVisibility(View.VISIBLE);
      new OtpCountDownTimer(screen, screen.resendTimeoutMillis, 2).start();
   }
   @Override
   public final void onVerificationCompleted(com.google.firebase.auth.PhoneAuthCredential credential) {
      com.fennotro.UserRegVerifyOTP screen = this.otpScreen;
      // Exceptions from the sign-in call are only printed, so they produce no toast.
      screen.verifyInProgress = false;
      try {
         com.google.android.gms.tasks.Task task = screen.auth.signInWithCredential(credential);
         // Registering with the activity ties the listener to its lifecycle, and ActionCallback
         // kind 4 receives the result.
         task.addOnCompleteListener(screen, new app.handlers2.ActionCallback(screen, 4));
      } catch (java.lang.Exception exception) {
         exception.printStackTrace();
      }
   }
   @Override
   public final void onVerificationFailed(com.google.firebase.FirebaseException error) {
      com.fennotro.UserRegVerifyOTP screen = this.otpScreen;
      screen.verifyInProgress = false;
      android.content.res.Resources resources;
      int resId;
      // Only invalid credentials get the invalid-number message, and every other error gets
      // cannot_send_otp.
      if (error instanceof com.google.firebase.auth.FirebaseAuthInvalidCredentialsException) {
         int defaultIndex = app.misc.Defaults.DEFAULT_INDEX;
         resources = screen.getResources();
         resId = com.asfinpe.R.string.invalid_mobile_number;
      } else {
         boolean instanceOf = error instanceof com.google.firebase.FirebaseTooManyRequestsException;
         if (instanceOf) {
            int defaultIndex = app.misc.Defaults.DEFAULT_INDEX;
            resources = screen.getResources();
            resId = com.asfinpe.R.string.cannot_send_otp;
         } else {
            // Other failures are also shown with the cannot-send-OTP message.
            resources = screen.getResources();
            resId = com.asfinpe.R.string.cannot_send_otp;
         }
      }
      app.misc.AppUtils.showToast(screen, resources.getString(resId));
   }
   public OtpVerificationCallbacks(com.fennotro.UserRegVerifyOTP otpScreen) {
      
      this.otpScreen = otpScreen;
   }
}
