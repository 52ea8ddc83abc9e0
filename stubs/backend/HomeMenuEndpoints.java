/*
 * Part of the backend stand-in (see BackendServer): the home screen's menu endpoints (WhatsApp
 * support, refer and earn), computing their answers from the seed file stubs/backend-home.json and
 * the accounts: an account's refer code is its user code, and its referrals are the accounts that
 * signed up with that code. The URLs are the app's own (app.misc.ApiUrls).
 */
package backend;

import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

final class HomeMenuEndpoints {

    private HomeMenuEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        server.on(ApiUrls.WHATSAPP_SUPPORT, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return new JSONObject().put("status", "1")
                    .put("whatsapp_support", state.seed("home").getString("whatsapp_support")).toString();
        });

        server.on(ApiUrls.REFER_DETAILS, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            int count = 0;
            for (BackendState.Account other : state.accounts) {
                if (!account.userCode.isEmpty() && account.userCode.equals(other.profile.optString("referred_by"))) {
                    count++;
                }
            }
            return new JSONObject().put("status", "1").put("refer_code", account.userCode)
                    .put("refer_count", String.valueOf(count))
                    .put("conditions", state.seed("home").getJSONObject("refer")).toString();
        });
    }
}
