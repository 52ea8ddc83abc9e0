// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (firebase-auth is not served).
// signInWithCredential checks a phone credential against the code PhoneAuthProvider sent and
// answers with a completed gms Task, as the real sign-in does once the server replies.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<Void> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is not accepted by this sign-in service."));
        }
        Exception error = PhoneAuthProvider.check((PhoneAuthCredential) credential);
        if (error != null) {
            return Tasks.forException(error);
        }
        return Tasks.forResult(null);
    }
}
