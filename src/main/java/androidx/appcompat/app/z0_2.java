package androidx.appcompat.app;

import com.fennotro.VerifyLoginEmailOTP;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.mukesh.OnOtpCompletionListener;

import app.state.StateTransitionTask;

/**
 * Completion listener of an OTP field: once all digits are in, the screen verifies the code.
 * 26 (StateTransitionTask): the follow-up of a camera stage change; the machine moves to the
 * target stage when the change succeeded, or always when it was a step back.
 */
public final class z0_2 implements OnOtpCompletionListener, Continuation {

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

    @Override
    public final Object then(Task task) {
        switch (index) {
            case 26:
                StateTransitionTask transition = (StateTransitionTask) receiver;
                if (task.isSuccessful() || transition.reverse) {
                    transition.machine.state = transition.target;
                }
                return task;
            default:
                throw new IllegalStateException("No continuation for index " + index);
        }
    }
}
