// Stand-in for Firebase Auth's com.google.firebase.auth.GoogleAuthProvider (firebase-auth is not
// served): wraps the Google ID token that Play services' sign-in gave. The stand-in sign-in
// service checks it in FirebaseAuth.signInWithCredential (see check).
package com.google.firebase.auth;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleAuthProvider {

    /** A Google credential: the ID token that Play services' sign-in gave. */
    static final class GoogleAuthCredential extends AuthCredential {
        final String idToken;

        GoogleAuthCredential(String idToken) {
            this.idToken = idToken;
        }

        @Override
        public String getProvider() {
            return "google.com";
        }
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken);
    }

    /**
     * Checks an ID token as the sign-in service does, but for the signature, which needs Google's
     * keys: a JWT issued by Google's accounts service to an e-mail address, not yet expired.
     * Returns null when it holds, else the error sign-in reports.
     */
    static Exception check(AuthCredential credential) {
        try {
            String[] parts = ((GoogleAuthCredential) credential).idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            if (claims.getString("iss").endsWith("accounts.google.com") && !claims.getString("email").isEmpty()
                    && claims.getLong("exp") * 1000 > System.currentTimeMillis()) {
                return null;
            }
        } catch (Exception e) {
            // not a Google credential, or not a well-formed ID token
        }
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }
}
