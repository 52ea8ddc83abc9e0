/*
 * Part of the backend stand-in (see BackendServer): the account-recovery endpoints (forgotten PIN,
 * forgotten password), each computing its answer from the request and the state. The URLs are the
 * app's own (app.misc.ApiUrls) and the status codes the app's own (app.misc.StatusCodes2).
 */
package backend;

import java.security.SecureRandom;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // Forgotten PIN: the signed-in caller gets a new PIN by SMS to the account's mobile number;
        // a number that can't take an SMS (not a 10-digit Indian mobile) fails and keeps the old PIN.
        server.on(ApiUrls.FORGOT_PIN, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (!account.mobile.matches("[6-9][0-9]{9}")) {
                return String.valueOf(StatusCodes2.SMS_SEND_FAILED);
            }
            String oldPin = account.pin;
            do {
                account.pin = String.format("%04d", RANDOM.nextInt(10000));
            } while (account.pin.equals(oldPin));
            account.sms.add("Your new PIN is " + account.pin);
            return String.valueOf(StatusCodes2.SMS_SENT);
        });

        // Forgotten password, step 1: is an account registered with this mobile number?
        server.on(ApiUrls.MOBILE_CHECK, request -> {
            BackendState.Account account = state.byMobile(request.get("mobile"));
            return String.valueOf(account == null ? StatusCodes2.FAILED : StatusCodes2.SUCCESS);
        });

        // Forgotten password, last step: the account of the (OTP-verified) mobile number gets the new password.
        server.on(ApiUrls.SET_PASSWORD, request -> {
            BackendState.Account account = state.byMobile(request.get("mobile_number"));
            String password = request.get("new_password");
            if (account == null || password.length() < 8) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            account.password = password;
            return String.valueOf(StatusCodes2.SUCCESS);
        });
    }
}
