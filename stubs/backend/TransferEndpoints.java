/*
 * Part of the backend stand-in (see BackendServer): the retailer-to-retailer wallet transfer
 * (finding a retailer by mobile number, moving money between two accounts' wallets), each answer
 * computed from the request and the accounts of stubs/backend-data.json. The transfer posts a
 * debit on the sender and a credit (a negative amount) on the receiver through Account.post. The
 * URLs are the app's own (app.misc.ApiUrls).
 */
package backend;

import org.json.JSONObject;

import java.math.BigDecimal;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

final class TransferEndpoints {

    private TransferEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // A retailer by mobile number: {status, data: {retailer_id, retailer_name, display_id,
        // business_name, profile_image}}, or {status: "0", message}.
        server.on(ApiUrls.GET_RETAILER_DETAILS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            BackendState.Account retailer = state.byMobile(request.get("retailer_mobile_number"));
            if (retailer == null || !"active".equals(retailer.status)) {
                return failure("No retailer is registered with this mobile number");
            }
            return new JSONObject().put("status", "1").put("data", new JSONObject()
                    .put("retailer_id", retailer.customerId)
                    .put("retailer_name", retailer.firstName + " " + retailer.lastName)
                    .put("display_id", retailer.userCode)
                    .put("business_name", retailer.profile.optString("business_name"))
                    .put("profile_image", retailer.profile.optString("profile_image"))).toString();
        });

        // The transfer: from the caller's wallet to the retailer's, when the caller holds the amount.
        server.on(ApiUrls.RETAILER_TRANSFER, request -> {
            BackendState.Account sender = request.account;
            if (sender == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            BackendState.Account receiver = null;
            for (BackendState.Account account : state.accounts) {
                if (account.customerId.equals(request.get("retailer_id")) && account != sender) {
                    receiver = account;
                }
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.get("amount"));
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (receiver == null) {
                return failure("No retailer is registered with this id");
            }
            if (amount.signum() <= 0 || request.get("remark").isEmpty()) {
                return failure("Please enter an amount and a remark");
            }
            if (sender.wallet.compareTo(amount) < 0) {
                return failure("Insufficient wallet balance");
            }
            String remark = request.get("remark");
            sender.post("transfer", receiver.mobile, receiver.profile.optString("business_name"), amount, "success")
                    .put("remark", remark);
            receiver.post("transfer", sender.mobile, sender.profile.optString("business_name"), amount.negate(), "success")
                    .put("remark", remark);
            return new JSONObject().put("status", "1").put("message", "\u20b9 " + amount.toPlainString()
                    + " transferred to " + receiver.profile.optString("business_name")).toString();
        });
    }

    private static String failure(String message) throws Exception {
        return new JSONObject().put("status", "0").put("message", message).toString();
    }
}
