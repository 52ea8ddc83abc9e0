/*
 * Part of the backend stand-in (see BackendServer): the retailer-to-retailer wallet transfer
 * (finding a retailer by mobile number, moving money between two accounts' wallets), each answer
 * computed from the request and the accounts of stubs/backend-data.json. The transfer posts a
 * debit on the sender and a credit (a negative amount) on the receiver through Account.post, each
 * naming the other retailer's id; the internal transfer report lists them. The URLs are the app's
 * own (app.misc.ApiUrls).
 */
package backend;

import org.json.JSONArray;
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
            // Both records name the receiver as the downline: the ledger row and the report read the direction from it.
            sender.post("transfer", receiver.mobile, receiver.profile.optString("business_name"), amount, "success")
                    .put("remark", remark).put("retailer_id", receiver.customerId).put("downline_id", receiver.customerId);
            receiver.post("transfer", sender.mobile, sender.profile.optString("business_name"), amount.negate(), "success")
                    .put("remark", remark).put("retailer_id", sender.customerId).put("downline_id", receiver.customerId);
            return new JSONObject().put("status", "1").put("message", "\u20b9 " + amount.toPlainString()
                    + " transferred to " + receiver.profile.optString("business_name")).toString();
        });

        // InternalPaymentTransferReport: the caller's transfers, sent and received, newest first. Each
        // credits its receiver (status "1"); the row words it from the caller's side.
        server.on(ApiUrls.INTERNAL_TRANSFER_REPORT, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray rows = new JSONArray();
            for (int i = account.transactions.size() - 1; i >= 0; i--) {
                JSONObject record = account.transactions.get(i);
                if (!"transfer".equals(record.optString("service"))) {
                    continue;
                }
                BigDecimal amount = new BigDecimal(record.getString("amount"));
                String name = account.profile.optString("business_name");
                boolean sent = amount.signum() > 0;
                rows.put(new JSONObject().put("transfer_date", record.getString("date"))
                        .put("txn_id", record.getString("id")).put("amount", amount.abs().toPlainString()).put("status", "1")
                        .put("transferer_id", sent ? account.customerId : record.getString("retailer_id"))
                        .put("transferer", sent ? name : record.getString("operator"))
                        .put("downline_id", record.getString("downline_id"))
                        .put("receiver", sent ? record.getString("operator") : name));
            }
            return rows.toString();
        });
    }

    private static String failure(String message) throws Exception {
        return new JSONObject().put("status", "0").put("message", message).toString();
    }
}
