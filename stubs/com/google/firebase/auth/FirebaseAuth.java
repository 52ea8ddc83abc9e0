// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (firebase-auth is not served).
// signInWithCredential checks a phone credential against the code PhoneAuthProvider sent, or a
// Google ID token (GoogleAuthProvider.check), and answers with a completed gms Task, as the real
// sign-in does once the server replies.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<Void> signInWithCredential(AuthCredential credential) {
        Exception error = credential instanceof PhoneAuthCredential
                ? PhoneAuthProvider.check((PhoneAuthCredential) credential) : GoogleAuthProvider.check(credential);
        if (error != null) {
            return Tasks.forException(error);
        }
        return Tasks.forResult(null);
    }
}
