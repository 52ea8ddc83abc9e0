/*
 * Counts down the resend wait on eight OTP verification screens, with kind choosing which screen
 * owns the timer. Each tick writes the whole seconds left into that screen's counter view. When
 * time runs out, the counter is reset to 60, the waiting layout is hidden and the resend view is
 * shown. PhoneVerificationCallbacks2 sets the opposite visibility before starting kind 1, so each
 * sent code and each finish swap the two views.
 */
package app.listeners2;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.CustomerVerifyEmailOTP;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.VerifyOTP;
import com.fennotro.settings.VerifyEmailOTP;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

public final class OtpCountDownTimer extends CountDownTimer {
    /**
     * 0 is CustomerVerifyEmailOTP, 1 CustomerVerifyMobileOTP, 2 UserRegVerifyOTP, 3
     * VerifyLoginEmailOTP, 4 VerifyLoginOTP, 5 VerifyOTP and 6 VerifyEmailOTP; any other value
     * means VerifyFirebaseMobileOTP. The owner must be of the matching type, or the cast in each
     * callback throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity owner;

    // kind selects which OTP screen owns this timer; it ticks once per second
    public OtpCountDownTimer(AppCompatActivity owner, long durationMillis, int kind) {
        // durationMillis is the whole wait. PhoneVerificationCallbacks2, for example, passes the
        // screen's timeoutMillis for kind 1.
        super(durationMillis, 1000L);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                CustomerVerifyEmailOTP emailOtpActivity = (CustomerVerifyEmailOTP)owner;
                // The timeout seconds are written first, but the next line replaces them, so the
                // counter always reads 60 after finishing, whatever the timeout was.
                emailOtpActivity.countdownText.setText(String.valueOf(emailOtpActivity.countdownMillis / 1000L));
                emailOtpActivity.countdownText.setText("60");
                // Hiding the waiting layout and showing the resend view lets the user ask for a
                // new code. For kind 1, onCodeSent reverses this when the next code goes out.
                emailOtpActivity.resendLayout.setVisibility(View.GONE);
                emailOtpActivity.resendText.setVisibility(View.VISIBLE);
                break;

            case 1:
                CustomerVerifyMobileOTP mobileOtpActivity = (CustomerVerifyMobileOTP)owner;
                mobileOtpActivity.countView.setText(String.valueOf(mobileOtpActivity.timeoutMillis / 1000L));
                mobileOtpActivity.countView.setText("60");
                mobileOtpActivity.resendLayout.setVisibility(View.GONE);
                mobileOtpActivity.resendOtpView.setVisibility(View.VISIBLE);
                break;

            case 2:
                UserRegVerifyOTP regVerifyActivity = (UserRegVerifyOTP)owner;
                regVerifyActivity.countdownText.setText(String.valueOf(regVerifyActivity.resendTimeoutMillis / 1000L));
                regVerifyActivity.countdownText.setText("60");
                regVerifyActivity.resendLayout.setVisibility(View.GONE);
                regVerifyActivity.resendText.setVisibility(View.VISIBLE);
                break;

            case 3:
                VerifyLoginEmailOTP loginEmailOtpActivity = (VerifyLoginEmailOTP)owner;
                loginEmailOtpActivity.countView.setText(String.valueOf(loginEmailOtpActivity.resendTimeout / 1000L));
                loginEmailOtpActivity.countView.setText("60");
                loginEmailOtpActivity.resendLayout.setVisibility(View.GONE);
                loginEmailOtpActivity.resendOtpView.setVisibility(View.VISIBLE);
                break;

            case 4:
                VerifyLoginOTP loginOtpActivity = (VerifyLoginOTP)owner;
                loginOtpActivity.countView.setText(String.valueOf(loginOtpActivity.resendTimeout / 1000L));
                loginOtpActivity.countView.setText("60");
                loginOtpActivity.resendLayout.setVisibility(View.GONE);
                loginOtpActivity.resendOtpView.setVisibility(View.VISIBLE);
                break;

            case 5:
                VerifyOTP verifyOtpActivity = (VerifyOTP)owner;
                verifyOtpActivity.countTextView.setText(String.valueOf(verifyOtpActivity.resendTimeout / 1000L));
                verifyOtpActivity.countTextView.setText("60");
                verifyOtpActivity.resendLayout.setVisibility(View.GONE);
                verifyOtpActivity.resendTextView.setVisibility(View.VISIBLE);
                break;

            case 6:
                VerifyEmailOTP verEmailActivity = (VerifyEmailOTP)owner;
                verEmailActivity.countText.setText(String.valueOf(verEmailActivity.countdownMillis / 1000L));
                verEmailActivity.countText.setText("60");
                verEmailActivity.resendLayout.setVisibility(View.GONE);
                verEmailActivity.resendText.setVisibility(View.VISIBLE);
                break;

            default:
                // Any kind above 6 or below 0 lands here.
                VerifyFirebaseMobileOTP firebaseMobVerifyActivity = (VerifyFirebaseMobileOTP)owner;
                firebaseMobVerifyActivity.countTextView.setText(String.valueOf(firebaseMobVerifyActivity.resendTimeoutMillis / 1000L));
                firebaseMobVerifyActivity.countTextView.setText("60");
                firebaseMobVerifyActivity.resendLayout.setVisibility(View.GONE);
                firebaseMobVerifyActivity.resendTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (kind) {
            case 0:
                CustomerVerifyEmailOTP emailOtpActivity = (CustomerVerifyEmailOTP)owner;
                // Integer division drops the fraction: for example, 59400 ms left shows 59 and 999
                // ms shows 0.
                emailOtpActivity.countdownText.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            case 1:
                CustomerVerifyMobileOTP mobileOtpActivity = (CustomerVerifyMobileOTP)owner;
                mobileOtpActivity.countView.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            case 2:
                UserRegVerifyOTP regVerifyActivity = (UserRegVerifyOTP)owner;
                regVerifyActivity.countdownText.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            case 3:
                VerifyLoginEmailOTP loginEmailOtpActivity = (VerifyLoginEmailOTP)owner;
                loginEmailOtpActivity.countView.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            case 4:
                VerifyLoginOTP loginOtpActivity = (VerifyLoginOTP)owner;
                loginOtpActivity.countView.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            case 5:
                VerifyOTP verifyOtpActivity = (VerifyOTP)owner;
                verifyOtpActivity.countTextView.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            case 6:
                VerifyEmailOTP verEmailActivity = (VerifyEmailOTP)owner;
                verEmailActivity.countText.setText(String.valueOf(millisUntilFinished / 1000L));
                break;

            default:
                VerifyFirebaseMobileOTP firebaseMobVerifyActivity = (VerifyFirebaseMobileOTP)owner;
                // Same seconds display as the other kinds, for the VerifyFirebaseMobileOTP owner.
                firebaseMobVerifyActivity.countTextView.setText(String.valueOf(millisUntilFinished / 1000L));
        }
    }
}
