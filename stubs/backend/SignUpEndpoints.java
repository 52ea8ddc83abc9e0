/*
 * Part of the backend stand-in (see BackendServer): the sign-up and OTP-login endpoints (mobile and
 * e-mail checks, e-mail one-time codes, pincode lookup, registration), each computing its answer
 * from the request and the state. The URLs are the app's own (app.misc.ApiUrls) and the status
 * codes the app's own (app.misc.StatusCodes2). An e-mail code is mailed (EmailOutbox) and, as the
 * app's screens expect, also returned in the reply, which the app compares on the device.
 */
package backend;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import app.misc.ApiUrls;

final class SignUpEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");

    private SignUpEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // Login by e-mail OTP: the code goes to the e-mail of the account that has just logged in
        // with its password. Replies "1" bad e-mail, "2" no e-mail, "3" not this account's e-mail.
        server.on(ApiUrls.EMAIL_OTP, request -> {
            String email = request.get("email").trim();
            String problem = emailProblem(email);
            if (problem != null) {
                return problem;
            }
            if (request.account == null || !request.account.email.equalsIgnoreCase(email)) {
                return "3";
            }
            return mailCode(state, email);
        });
    }

    /** The reply for an e-mail address that can't take a code, or null when it can. */
    private static String emailProblem(String email) {
        if (email.isEmpty()) {
            return "2";
        }
        if (!EMAIL.matcher(email).matches()) {
            return "1";
        }
        return null;
    }

    private static String mailCode(BackendState state, String email) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        EmailOutbox.of(state).send(email, "Your one-time code is " + code);
        return code;
    }
}
