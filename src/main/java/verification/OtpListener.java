package verification;

import com.mukesh.OnOtpCompletionListener;

/**
 * Told when every box of an OTP or PIN view is filled; the screen then checks the code it holds.
 */
public interface OtpListener extends OnOtpCompletionListener {

    void onOtpComplete();

    @Override
    default void onOtpCompleted(String otp) {
        onOtpComplete();
    }
}
