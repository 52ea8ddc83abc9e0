/*
 * Part of the backend stand-in (see BackendServer): the endpoints, each computing its answer
 * from the request and the state. The URLs are the app's own (app.misc.ApiUrls) and the status
 * codes the app's own (app.misc.StatusCodes2): one contract.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on(ApiUrls.LOGIN, request -> {
            BackendState.Account account = state.byMobile(request.get("mobile_number"));
            if (account == null) {
                return String.valueOf(StatusCodes2.MOBILE_NOT_FOUND);
            }
            if (!"active".equals(account.status)) {
                return String.valueOf(StatusCodes2.ACCOUNT_DEACTIVATED);
            }
            if (!account.password.equals(request.get("password"))) {
                return String.valueOf(StatusCodes2.INVALID_PASSWORD);
            }
            return session(account).put("status", String.valueOf(StatusCodes2.SUCCESS))
                    .put("auth", account.profile.optString("login_otp", "0"))
                    .put("otp_type", account.profile.optString("otp_type", "1"))
                    .put("email", account.email).toString();
        });

        server.on(ApiUrls.emailLogin, request -> {
            BackendState.Account account = state.byEmail(request.get("email"));
            if (account == null) {
                return String.valueOf(StatusCodes2.NOT_FOUND);
            }
            return session(account).put("status", "1").put("password", account.password).toString();
        });

        server.on(ApiUrls.VERIFY_PIN, request -> {
            BackendState.Account account = request.account;
            if (account == null || !account.pin.equals(request.get("pin"))) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            return new JSONObject().put("status", String.valueOf(StatusCodes2.PIN_VERIFIED))
                    .put("token", account.token).toString();
        });

        server.on(ApiUrls.USER_PROFILE, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject data = new JSONObject();
            for (Iterator<String> keys = account.profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, account.profile.get(key));
            }
            // The profile keeps these under the names that the sign-up sends (the birth date as
            // yyyy-MM-dd); the app reads them under UserSession's, the birth date as dd/MM/yyyy.
            String[] birth = account.profile.optString("date_of_birth").split("-");
            data.put("businessName", account.profile.optString("business_name"))
                    .put("birthDate", birth.length == 3 ? birth[2] + "/" + birth[1] + "/" + birth[0] : "")
                    .put("city", account.profile.optString("village")).put("gstNumber", account.profile.optString("gst_number"));
            data.put("firstName", account.firstName).put("lastName", account.lastName)
                    .put("mobileNumber", account.mobile).put("email", account.email)
                    .put("userCode", account.userCode).put("userType", account.profile.optString("user_type", "4"));
            return new JSONObject().put("status", "1").put("data", data)
                    .put("services", account.profile.optJSONArray("services") == null ? new JSONArray() : account.profile.getJSONArray("services"))
                    .put("access_codes", account.profile.optJSONArray("access_codes") == null ? new JSONArray() : account.profile.getJSONArray("access_codes"))
                    .toString();
        });

        server.on(ApiUrls.WALLET_BALANCE, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return new JSONObject().put("status", "1").put("balance", request.account.wallet.toPlainString()).toString();
        });

        server.on(ApiUrls.appForegroundUrl, request -> lifecycle(request, "foreground"));
        server.on(ApiUrls.appBackgroundUrl, request -> lifecycle(request, "background"));
        HomeEndpoints.register(server);
        AccountEndpoints.register(server);
        ReportEndpoints.register(server);
        SignUpEndpoints.register(server);
        RechargeEndpoints.register(server);
        TransferEndpoints.register(server);
        BillEndpoints.register(server);
        BankingEndpoints.register(server);
        AepsEndpoints.register(server);
        DmtEndpoints.register(server);
        MembersEndpoints.register(server);
        AddMoneyEndpoints.register(server);
        SettingsEndpoints.register(server);
        ProfileEndpoints.register(server);
        CmsEndpoints.register(server);
        HomeMenuEndpoints.register(server);
    }

    /** A login opens a new session: a fresh server token for the account. */
    private static JSONObject session(BackendState.Account account) throws Exception {
        account.token = UUID.randomUUID().toString();
        return new JSONObject().put("customer_id", account.customerId).put("token", account.token);
    }

    private static String lifecycle(BackendServer.Request request, String event) {
        if (request.account == null) {
            return String.valueOf(StatusCodes2.INVALID_REQUEST);
        }
        request.account.appEvents.add(event);
        return String.valueOf(StatusCodes2.SUCCESS);
    }
}
