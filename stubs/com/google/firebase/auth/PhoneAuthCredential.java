// Stand-in for Firebase Auth's com.google.firebase.auth.PhoneAuthCredential (firebase-auth is not
// served): the verification id of a sent code and the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    @Override
    public String getProvider() {
        return "phone";
    }
}
