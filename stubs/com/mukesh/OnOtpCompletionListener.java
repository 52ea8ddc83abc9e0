// Stand-in for com.mukesh.OnOtpCompletionListener of android-otpview-pinview (not served).
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
