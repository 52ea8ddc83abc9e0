/*
 * Part of the backend stand-in (see BackendServer): the settings area's endpoints (the company's
 * deposit accounts, the bank list, the caller's own bank accounts, complaints on the caller's
 * transactions, support contacts, DTH customer-care numbers, cashback rewards), seeded from
 * stubs/backend-settings.json and kept per server in a SettingsStore. The URLs are the app's own
 * (app.misc.ApiUrls) and the status codes the app's own (app.misc.StatusCodes2): one contract.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.misc.ApiUrls;
import app.misc.ModeCodes;
import app.misc.StatusCodes2;

public final class SettingsEndpoints {

    /** The settings area's state: seeded lists, and per account its banks and complaints. */
    public static final class SettingsStore {
        final JSONObject seed;
        /** Per customer id, the account's own bank accounts and its complaints. */
        public final Map<String, List<JSONObject>> banks = new HashMap<>();
        public final Map<String, List<JSONObject>> complaints = new HashMap<>();
        int nextBankId = 501;
        int nextComplaint = 7001;

        SettingsStore(BackendState state) {
            seed = state.seed("settings");
            JSONObject own = seed.optJSONObject("customer_banks");
            try {
                for (BackendState.Account account : state.accounts) {
                    List<JSONObject> list = new ArrayList<>();
                    JSONArray rows = own == null ? null : own.optJSONArray(account.customerId);
                    for (int i = 0; rows != null && i < rows.length(); i++) {
                        JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
                        row.put("id", String.valueOf(nextBankId++));
                        row.put("name", bankName(row.getString("bank_id")));
                        list.add(row);
                    }
                    banks.put(account.customerId, list);
                    complaints.put(account.customerId, new ArrayList<>());
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad backend data for settings", e);
            }
        }

        /** The name of a bank of the bank list, or null when the id is not in it. */
        String bankName(String id) throws JSONException {
            JSONArray list = seed.getJSONArray("banks");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) {
                    return list.getJSONObject(i).getString("name");
                }
            }
            return null;
        }

        String issue(String id) throws JSONException {
            JSONArray list = seed.getJSONArray("issues");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) {
                    return list.getJSONObject(i).getString("comment");
                }
            }
            return null;
        }
    }

    private SettingsEndpoints() {
    }

    private static String invalid() {
        return String.valueOf(StatusCodes2.INVALID_REQUEST);
    }

    /**
     * The caller's transaction with this id, or null: of its money transfers (DmtEndpoints' store)
     * for a DMT dispute (dispute_type "2"), else of its wallet transactions.
     */
    private static JSONObject transaction(BackendServer.Request request, BackendState state) {
        String id = request.get("txn_id");
        for (JSONObject record : request.get("dispute_type").equals("2")
                ? DmtEndpoints.store(state).transfers(request.account) : request.account.transactions) {
            if (record.optString("id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        SettingsStore store = state.part(SettingsStore.class, () -> new SettingsStore(state));

        // The company's accounts, to deposit money into: the same list for every caller.
        server.on(ApiUrls.BANK_DETAILS, request -> request.account == null ? invalid()
                : store.seed.getJSONArray("company_banks").toString());

        // The banks a customer account can be held at (AddBank's drop-down, y_2 kind 4).
        server.on(ApiUrls.BANK_LIST, request -> request.account == null ? invalid()
                : new JSONObject().put("status", "1").put("data", store.seed.getJSONArray("banks")).toString());

        server.on(ApiUrls.CUSTOMER_BANKS, request -> request.account == null ? invalid()
                : new JSONArray(store.banks.get(request.account.customerId)).toString());

        // Adds a bank account of the caller's, or with "id" changes one of theirs. The bank must be
        // in the bank list, the IFSC an 11-character code of the form AAAA0XXXXXX and the mobile
        // number a 10-digit Indian mobile number.
        server.on(ApiUrls.ADD_BANK, request -> {
            if (request.account == null) {
                return invalid();
            }
            String bankName = store.bankName(request.get("bank_id"));
            String type = request.get("ac_type");
            if (bankName == null || request.get("ac_holder_name").isEmpty() || request.get("account_number").isEmpty()
                    || !(type.equals("1") || type.equals("2")) || !request.get("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")
                    || request.get("branch").isEmpty() || !request.get("mobile_number").matches("[6-9][0-9]{9}")) {
                return String.valueOf(StatusCodes2.FAILURE);
            }
            List<JSONObject> list = store.banks.get(request.account.customerId);
            JSONObject row = null;
            if (request.params.has("id")) {
                for (JSONObject bank : list) {
                    if (bank.getString("id").equals(request.get("id"))) {
                        row = bank;
                    }
                }
                if (row == null) {
                    return String.valueOf(StatusCodes2.FAILURE);
                }
            } else {
                row = new JSONObject().put("id", String.valueOf(store.nextBankId++));
                list.add(row);
            }
            row.put("ac_holder_name", request.get("ac_holder_name")).put("bank_id", request.get("bank_id"))
                    .put("name", bankName).put("ac_type", type).put("account_number", request.get("account_number"))
                    .put("ifsc", request.get("ifsc")).put("branch", request.get("branch"))
                    .put("mobile_number", request.get("mobile_number"));
            return String.valueOf(StatusCodes2.SUCCESS);
        });

        server.on(ApiUrls.ISSUE_LIST, request -> request.account == null ? invalid()
                : store.seed.getJSONArray("issues").toString());

        // Is the transaction one of the caller's own (a money transfer, for a DMT dispute)?
        server.on(ApiUrls.VALIDATE_TRANSACTION, request -> request.account == null ? invalid()
                : String.valueOf(transaction(request, state) == null
                ? StatusCodes2.TXN_NOT_FOUND : StatusCodes2.TXN_FOUND));

        // A complaint on one of the caller's transactions, one open complaint per transaction.
        server.on(ApiUrls.CREATE_COMPLAINT, request -> {
            if (request.account == null) {
                return invalid();
            }
            JSONObject record = transaction(request, state);
            String issue = store.issue(request.get("complaint"));
            if (record == null || issue == null) {
                return new JSONObject().put("status", "0").put("message", "Invalid transaction or issue").toString();
            }
            List<JSONObject> list = store.complaints.get(request.account.customerId);
            for (JSONObject complaint : list) {
                if (complaint.getString("txn_id").equals(record.getString("id"))
                        && !complaint.getString("status").equals(String.valueOf(ModeCodes.PROCESSED))) {
                    return new JSONObject().put("status", "0")
                            .put("message", "A complaint on this transaction is already open").toString();
                }
            }
            String number = "CMP" + store.nextComplaint++;
            list.add(new JSONObject().put("dispute_id", String.valueOf(list.size() + 1)).put("comment", issue)
                    .put("status", String.valueOf(ModeCodes.PENDING)).put("admin_remark", "")
                    .put("dispute_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                    .put("txn_id", record.getString("id")).put("complaint_no", number)
                    .put("dispute_type", request.get("dispute_type").equals("2") ? "2" : "1"));
            return new JSONObject().put("status", "1").put("message", "Your complaint has been registered")
                    .put("complaint_no", number).toString();
        });

        // The caller's complaints, newest first: money-transfer ones (dispute_type "2") or the others.
        server.on(ApiUrls.DISPUTE_LIST, request -> {
            if (request.account == null) {
                return invalid();
            }
            String type = request.get("dispute_type").equals("2") ? "2" : "1";
            JSONArray rows = new JSONArray();
            List<JSONObject> list = store.complaints.get(request.account.customerId);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getString("dispute_type").equals(type)) {
                    rows.put(list.get(i));
                }
            }
            return rows.toString();
        });

        // Support contacts, for anyone (the login screen shows them too); the details screen of a
        // transaction asks under its own URL.
        BackendServer.Endpoint support = request -> store.seed.getJSONObject("support").toString();
        server.on(ApiUrls.SUPPORT, support);
        server.on(ApiUrls.supportUrl, support);

        server.on(ApiUrls.DTH_CUSTOMER_CARE, request -> request.account == null ? invalid()
                : store.seed.getJSONArray("dth_customer_care").toString());

        // The caller's cashbacks and their total.
        server.on(ApiUrls.REWARDS, request -> {
            if (request.account == null) {
                return invalid();
            }
            JSONArray own = store.seed.getJSONObject("rewards").optJSONArray(request.account.customerId);
            JSONArray cashbacks = new JSONArray();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; own != null && i < own.length(); i++) {
                cashbacks.put(new JSONObject().put("cashback", own.getString(i)));
                total = total.add(new BigDecimal(own.getString(i)));
            }
            return new JSONObject().put("cashbacks", cashbacks)
                    .put("total", new JSONObject().put("total_cashback", total.toPlainString())).toString();
        });
    }
}
