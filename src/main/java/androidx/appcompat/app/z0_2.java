package androidx.appcompat.app;

import com.fennotro.VerifyLoginEmailOTP;
import com.mukesh.OnOtpCompletionListener;

/**
 * Completion listener of an OTP field: once all digits are in, the screen verifies the code.
 */
public final class z0_2 implements OnOtpCompletionListener {

    public final Object receiver;
    public final int index;

    public z0_2(Object receiver, int index) {
        this.receiver = receiver;
        this.index = index;
    }

    @Override
    public final void onOtpCompleted(String otp) {
        switch (index) {
            case 29:
                ((VerifyLoginEmailOTP) receiver).verifyEnteredOtp();
                return;
            default:
                throw new IllegalStateException("No OTP action for index " + index);
        }
    }
}
