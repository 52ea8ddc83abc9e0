// Stand-in for Firebase Auth's com.google.firebase.auth.PhoneAuthProvider (firebase-auth is not served).
// It plays the SMS sign-in service: each verifyPhoneNumber request makes a six-digit code, "sends" it
// to the number (kept where a test reads it, as the phone's SMS inbox: getLastSentCode), and
// FirebaseAuth.signInWithCredential checks the code the user typed against it.
// Only the members the app calls are here.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class PhoneAuthProvider {

    /** E.164: a plus sign, then 8 to 15 digits, the first not 0. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("\\+[1-9][0-9]{7,14}");
    /** Codes sent to one number within this window count towards the limit below. */
    static final long QUOTA_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(1);
    static final int MAX_CODES_PER_WINDOW = 5;

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One code sent to one number. */
    static final class Verification {
        final String verificationId;
        final String phoneNumber;
        final String code;
        final long expiresAt;
        boolean used;

        Verification(String verificationId, String phoneNumber, String code, long expiresAt) {
            this.verificationId = verificationId;
            this.phoneNumber = phoneNumber;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final Map<String, Verification> BY_ID = new HashMap<>();
    private static final Map<String, Verification> LAST_BY_NUMBER = new HashMap<>();
    private static final Map<String, List<Long>> SENT_TIMES = new HashMap<>();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verify(phoneNumber, timeout, unit, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        verify(phoneNumber, timeout, unit, callbacks, token);
    }

    private void verify(String phoneNumber, long timeout, TimeUnit unit,
                        OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !PHONE_NUMBER.matcher(phoneNumber).matches()) {
            final FirebaseException error = new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect.");
            main.post(() -> callbacks.onVerificationFailed(error));
            return;
        }
        long now = System.currentTimeMillis();
        final Verification verification;
        synchronized (PhoneAuthProvider.class) {
            Verification pending = LAST_BY_NUMBER.get(phoneNumber);
            if (token == null && pending != null && !pending.used && pending.expiresAt > now) {
                // Without a resending token a request within the timeout answers with the code
                // already sent; no new SMS goes out.
                verification = pending;
            } else {
                List<Long> times = SENT_TIMES.get(phoneNumber);
                if (times == null) {
                    times = new ArrayList<>();
                    SENT_TIMES.put(phoneNumber, times);
                }
                times.removeIf(t -> t <= now - QUOTA_WINDOW_MILLIS);
                if (times.size() >= MAX_CODES_PER_WINDOW) {
                    final FirebaseException error = new FirebaseTooManyRequestsException(
                            "We have blocked all requests from this device due to unusual activity. Try again later.");
                    main.post(() -> callbacks.onVerificationFailed(error));
                    return;
                }
                times.add(now);
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                long lifetime = Math.max(unit.toMillis(timeout), TimeUnit.MINUTES.toMillis(5));
                verification = new Verification(UUID.randomUUID().toString(), phoneNumber, code, now + lifetime);
                BY_ID.put(verification.verificationId, verification);
                LAST_BY_NUMBER.put(phoneNumber, verification);
            }
        }
        final ForceResendingToken resendingToken = new ForceResendingToken();
        main.post(() -> callbacks.onCodeSent(verification.verificationId, resendingToken));
    }

    /** The SMS inbox of the given number: the last code sent to it, or null if none was sent. */
    public static synchronized String getLastSentCode(String phoneNumber) {
        Verification verification = LAST_BY_NUMBER.get(phoneNumber);
        return verification == null ? null : verification.code;
    }

    /** Forgets every code sent (a fresh device and service, e.g. between tests). */
    public static synchronized void reset() {
        BY_ID.clear();
        LAST_BY_NUMBER.clear();
        SENT_TIMES.clear();
    }

    /**
     * Checks a typed code. Returns null when it matches an unused, unexpired code (which is then
     * used up), else the error sign-in reports.
     */
    static synchronized Exception check(PhoneAuthCredential credential) {
        Verification verification = BY_ID.get(credential.getVerificationId());
        if (verification == null) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (verification.used || verification.expiresAt <= System.currentTimeMillis()) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_SESSION_EXPIRED",
                    "The sms code has expired. Please re-send the verification code to try again.");
        }
        if (credential.getSmsCode() == null || !verification.code.equals(credential.getSmsCode())) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid.");
        }
        verification.used = true;
        return null;
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Passed back with a sent code; handing it to verifyPhoneNumber forces a new code. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
