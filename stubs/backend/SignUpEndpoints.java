/*
 * Part of the backend stand-in (see BackendServer): the sign-up and OTP-login endpoints (mobile and
 * e-mail checks, e-mail one-time codes, pincode lookup, registration, also after a Google
 * sign-in), each computing its answer from the request and the state. The URLs are the app's own (app.misc.ApiUrls) and the status
 * codes the app's own (app.misc.StatusCodes2). An e-mail code is mailed (EmailOutbox) and, as the
 * app's screens expect, also returned in the reply, which the app compares on the device.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

final class SignUpEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");

    private SignUpEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // An e-mail code: at login by e-mail OTP to the account's address, and for a member's
        // registration to the new member's. Replies "1" bad e-mail, "2" no e-mail.
        server.on(ApiUrls.EMAIL_OTP, request -> {
            String email = request.get("email").trim();
            String problem = emailProblem(email);
            if (problem != null) {
                return problem;
            }
            return mailCode(state, email);
        });

        // Sign-up, step 1: a mobile number that no account has yet may sign up.
        server.on(ApiUrls.CHECK_MOBILE, request -> String.valueOf(
                state.byMobile(request.get("mobile").trim()) == null ? StatusCodes2.SUCCESS : StatusCodes2.ALREADY_EXISTS));

        // Sign-up, e-mail step: an address that no account has yet may sign up; it is then sent a code.
        server.on(ApiUrls.CHECK_EMAIL, request -> String.valueOf(
                state.byEmail(request.get("email").trim()) == null ? StatusCodes2.SUCCESS : StatusCodes2.ALREADY_EXISTS));

        server.on(ApiUrls.SEND_EMAIL_OTP, request -> {
            String email = request.get("email").trim();
            String problem = emailProblem(email);
            return problem != null ? problem : mailCode(state, email);
        });

        // The place names of a pincode, from the seed file stubs/backend-signup.json.
        server.on(ApiUrls.PINCODE_LOOKUP, request -> {
            JSONObject place = state.seed("signup").getJSONObject("pincodes").optJSONObject(request.get("pincode").trim());
            if (place == null) {
                return String.valueOf(StatusCodes2.INVALID);
            }
            return new JSONObject().put("taluka", place.getString("taluka")).put("district", place.getString("district"))
                    .put("state", place.getString("state")).toString();
        });

        // Sign-up, last step: a new account for a mobile number and e-mail address that no account
        // has. Its password and PIN are made here and sent by SMS, as the form asks for neither.
        // A refer code must be an existing account's user code. The account's user type is the
        // customer_type, and it gets the services of its type.
        BackendServer.Endpoint signUp = request -> {
            String mobile = request.get("mobile").trim();
            String email = request.get("email").trim();
            String referCode = request.get("refer_code").trim();
            if (state.byMobile(mobile) != null || state.byEmail(email) != null) {
                return String.valueOf(StatusCodes2.ALREADY_EXISTS);
            }
            BackendState.Account referrer = null;
            for (BackendState.Account account : state.accounts) {
                if (!referCode.isEmpty() && account.userCode.equalsIgnoreCase(referCode)) {
                    referrer = account;
                }
            }
            if (!mobile.matches("[6-9][0-9]{9}") || emailProblem(email) != null || request.get("first_name").trim().isEmpty()
                    || (!referCode.isEmpty() && referrer == null)) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            String customerId = String.valueOf(1001 + state.accounts.size());
            String prefix = "6".equals(request.get("customer_type")) ? "CU" : "RT";
            JSONObject json = new JSONObject().put("customer_id", customerId).put("token", UUID.randomUUID().toString())
                    .put("mobile", mobile).put("email", email)
                    .put("password", "Pw@" + String.format("%06d", RANDOM.nextInt(1_000_000)))
                    .put("pin", String.format("%04d", RANDOM.nextInt(10000)))
                    .put("first_name", request.get("first_name").trim()).put("last_name", request.get("last_name").trim())
                    .put("user_code", prefix + customerId).put("business_name", request.get("business_name").trim())
                    .put("status", "active").put("wallet", "0.00");
            for (String key : new String[]{"customer_type", "gst_number", "date_of_birth", "address", "village",
                    "pincode", "taluka", "district", "state"}) {
                json.put(key, request.get(key).trim());
            }
            json.put("user_type", request.get("customer_type").trim()).put("services", seededServices(state, json.getString("user_type")));
            if (referrer != null) {
                json.put("referred_by", referrer.userCode);
            }
            BackendState.Account account = new BackendState.Account(state, json);
            state.accounts.add(account);
            account.sms.add("Welcome! Your password is " + account.password + " and your PIN is " + account.pin);
            return String.valueOf(StatusCodes2.SUCCESS);
        };
        server.on(ApiUrls.REGISTRATION_URL, signUp);

        // Sign-up after a Google sign-in with an e-mail no account has (the login screen's request
        // 6487): the same new account, signed in at once, so the reply carries its session and password.
        server.on(ApiUrls.REGISTER, request -> {
            String reply = signUp.answer(request);
            if (!reply.equals(String.valueOf(StatusCodes2.SUCCESS))) {
                return reply;
            }
            BackendState.Account account = state.byEmail(request.get("email").trim());
            return new JSONObject().put("status", "1").put("customer_id", account.customerId)
                    .put("token", account.token).put("password", account.password).toString();
        });
    }

    /**
     * The services that the seeds (backend-data.json, backend-members.json) give every account of
     * the user type that they list services for; a new account of that type gets the same.
     */
    private static JSONArray seededServices(BackendState state, String type) throws Exception {
        List<String> common = null;
        for (BackendState.Account account : state.accounts) {
            JSONArray own = account.profile.optJSONArray("services");
            if (own != null && account.profile.optString("user_type").equals(type)) {
                List<String> listed = new ArrayList<>();
                for (int i = 0; i < own.length(); i++) {
                    listed.add(own.optJSONObject(i).toString());
                }
                if (common == null) {
                    common = listed;
                } else {
                    common.retainAll(listed);
                }
            }
        }
        JSONArray services = new JSONArray();
        for (String service : common == null ? new ArrayList<String>() : common) {
            services.put(new JSONObject(service));
        }
        return services;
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
