/*
 * Part of the backend stand-in (see BackendServer): the home tab's endpoint, computing its answer
 * from the caller's account: its wallet, its services (the same list the profile reply carries)
 * and its news. The URL is the app's own (app.misc.ApiUrls) and the status codes the app's own
 * (app.misc.StatusCodes2): one contract.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        // The home request (HomeFragment1.onHomeData): {balance, banner, news, services}, each
        // service in the home form {name, service_id, is_active, type, logo, value}.
        server.on(ApiUrls.homeRequestUrl, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray services = new JSONArray();
            JSONArray own = account.profile.optJSONArray("services");
            for (int i = 0; own != null && i < own.length(); i++) {
                JSONObject service = own.getJSONObject(i);
                services.put(new JSONObject().put("name", service.optString("id"))
                        .put("service_id", service.optString("code"))
                        .put("is_active", service.optBoolean("enabled") ? "1" : "0")
                        .put("type", service.optString("extra"))
                        .put("logo", service.optString("label"))
                        .put("value", service.optString("value")));
            }
            JSONArray news = account.profile.optJSONArray("news");
            return new JSONObject().put("balance", account.wallet.toPlainString())
                    .put("banner", account.profile.optString("banner", ""))
                    .put("news", news == null ? new JSONArray() : news)
                    .put("services", services).toString();
        });
    }
}
