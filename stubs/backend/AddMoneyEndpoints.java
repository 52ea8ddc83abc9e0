/*
 * Part of the backend stand-in (see BackendServer): the add-money area of the app's backend, which
 * can't be had. A member tops up its wallet by paying the company's UPI id from a UPI app (the app
 * reports the UPI app's answer; a successful payment credits the wallet), by claiming an offline
 * payment (a fund request, kept for the company to approve), or through a UPI link the server
 * makes. Seeded from stubs/backend-addmoney.json; every answer is computed from the request and
 * the state. The URLs are the app's own (app.misc.ApiUrls) and the status codes the app's own
 * (app.misc.StatusCodes2, app.misc.FundRequestStatus).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.misc.ApiUrls;
import app.misc.FundRequestStatus;
import app.misc.StatusCodes2;

public final class AddMoneyEndpoints {

    /** Payment mode ids of a fund request (listeners.ItemClickListener) and their names. */
    private static final String[] MODES = {"", "Cash", "Cheque", "NEFT", "RTGS", "IMPS", "UPI", "Payment Gateway",
            "Third Party App", "UPI", "UPI", "UPI"};

    /** The add-money area's own state: its seed and every fund request made. */
    public static final class Store {
        final JSONObject seed;
        /** The fund requests, oldest first: {customer_id, transaction_number, amount, from_bank, to_bank, status, request_date, payment_mode, process_date, remark, payment_date, ...}. */
        public final List<JSONObject> requests = new ArrayList<>();
        /** The remarks handed out for UPI payments, not used yet, per customer. */
        final Map<String, List<String>> remarks = new HashMap<>();
        int next = 1;

        Store(JSONObject seed) {
            this.seed = seed;
        }

        JSONObject companyBank(String id) throws JSONException {
            JSONArray banks = seed.getJSONArray("company_banks");
            for (int i = 0; i < banks.length(); i++) {
                if (banks.getJSONObject(i).getString("id").equals(id)) {
                    return banks.getJSONObject(i);
                }
            }
            return null;
        }

        JSONObject customerBank(BackendState.Account account, String id) throws JSONException {
            JSONArray banks = customerBanks(account);
            for (int i = 0; i < banks.length(); i++) {
                if (banks.getJSONObject(i).getString("bank_id").equals(id)) {
                    return banks.getJSONObject(i);
                }
            }
            return null;
        }

        JSONArray customerBanks(BackendState.Account account) {
            JSONArray banks = seed.optJSONObject("customer_banks").optJSONArray(account.customerId);
            return banks == null ? new JSONArray() : banks;
        }

        /** The company's account that takes UPI payments. */
        JSONObject upiBank() throws JSONException {
            JSONArray banks = seed.getJSONArray("company_banks");
            for (int i = 0; i < banks.length(); i++) {
                if (banks.getJSONObject(i).getBoolean("upi")) {
                    return banks.getJSONObject(i);
                }
            }
            return null;
        }

        BigDecimal lock() throws JSONException {
            return new BigDecimal(seed.getString("fund_request_lock"));
        }

        boolean utrUsed(String utr) throws JSONException {
            for (JSONObject request : requests) {
                if (request.getString("transaction_number").equalsIgnoreCase(utr)) {
                    return true;
                }
            }
            return false;
        }
    }

    private AddMoneyEndpoints() {
    }

    public static Store store(BackendState state) {
        return state.part(Store.class, () -> new Store(state.seed("addmoney")));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        Store store = store(state);

        // The company's account that takes UPI payments: the payee of AddMoney.
        server.on(ApiUrls.UPI_BANK_DETAILS, request -> {
            JSONObject bank = store.upiBank();
            return new JSONObject().put("name", bank.getString("name")).put("ac_holder_name", bank.getString("ac_holder_name"))
                    .put("upi_id", bank.getString("upi_id")).put("id", bank.getString("id")).toString();
        });

        // The minimum top-up, under both of the app's names.
        BackendServer.Endpoint lock = request -> new JSONObject().put("fund_request_lock", store.seed.getString("fund_request_lock")).toString();
        server.on(ApiUrls.FUND_REQUEST_SETTINGS, lock);
        server.on(ApiUrls.FUND_REQUEST_LOCK, lock);

        // The UPI apps the company takes payments through, each with the company account it pays.
        server.on(ApiUrls.UPI_APPS, request -> {
            JSONArray apps = store.seed.getJSONArray("upi_apps");
            JSONArray list = new JSONArray();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                JSONObject bank = store.companyBank(app.getString("bank_id"));
                list.put(new JSONObject().put("id", app.getString("id")).put("app_name", app.getString("app_name"))
                        .put("app_logo", app.getString("app_logo")).put("app_package_name", app.getString("app_package_name"))
                        .put("upi_id", bank.getString("upi_id")).put("customer_bank_id", bank.getString("id"))
                        .put("ac_holder_name", bank.getString("ac_holder_name")).put("name", bank.getString("name")));
            }
            return list.toString();
        });

        // A payment note for the next UPI payment; the app sends it back as the request's remark.
        server.on(ApiUrls.GENERATE_REMARK, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.ERROR);
            }
            String code = "AM" + (10000 + store.next++);
            store.remarks.computeIfAbsent(request.account.customerId, key -> new ArrayList<>())
                    .add(request.account.mobile + "." + code);
            return code;
        });

        // The UPI app's answer as the app reports it: 1 success (the wallet is credited), 2
        // submitted (kept as processing), 3 failed.
        server.on(ApiUrls.ADD_MONEY_REQUEST, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String remark = request.get("remark");
            List<String> open = store.remarks.getOrDefault(account.customerId, new ArrayList<>());
            BigDecimal amount = amount(request.get("amount"));
            JSONObject bank = store.companyBank(request.get("to_bank"));
            String utr = request.get("utr_number");
            if (!open.contains(remark) || bank == null || amount.signum() <= 0 || utr.isEmpty() || store.utrUsed(utr)) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            open.remove(remark);
            String txnStatus = request.get("txn_status");
            String status = "1".equals(txnStatus) ? FundRequestStatus.APPROVED.toString()
                    : "2".equals(txnStatus) ? FundRequestStatus.PROCESSING.toString() : FundRequestStatus.FAILED.toString();
            JSONObject record = new JSONObject().put("customer_id", account.customerId).put("transaction_number", utr)
                    .put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("from_bank", request.get("upi_app_name").isEmpty() ? "UPI" : request.get("upi_app_name"))
                    .put("to_bank", bank.getString("name")).put("status", status).put("request_date", now())
                    .put("payment_mode", "UPI").put("process_date", "1".equals(txnStatus) ? now() : "")
                    .put("remark", remark).put("payment_date", now().substring(0, 10))
                    .put("upi_txn_id", request.get("upi_txn_id")).put("upi_ref_id", request.get("upi_ref_id"));
            store.requests.add(record);
            if ("1".equals(txnStatus)) {
                account.post("Add Money", utr, "UPI", amount.negate(), "success")
                        .put("remark", remark).put("upi_txn_id", request.get("upi_txn_id"));
            }
            return String.valueOf(StatusCodes2.SUCCESS);
        });

        server.on(ApiUrls.TO_BANKS, request -> {
            JSONArray banks = store.seed.getJSONArray("company_banks");
            JSONArray list = new JSONArray();
            for (int i = 0; i < banks.length(); i++) {
                list.put(new JSONObject().put("id", banks.getJSONObject(i).getString("id"))
                        .put("name", banks.getJSONObject(i).getString("name")));
            }
            return list.toString();
        });

        server.on(ApiUrls.FROM_BANKS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return store.customerBanks(request.account).toString();
        });

        // A claim for an offline payment, kept as processing until the company takes it up.
        server.on(ApiUrls.SEND_FUND_REQUEST, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject from = store.customerBank(account, request.get("from_bank"));
            JSONObject to = store.companyBank(request.get("to_bank"));
            BigDecimal amount = amount(request.get("amount"));
            int mode;
            try {
                mode = Integer.parseInt(request.get("payment_mode"));
            } catch (NumberFormatException e) {
                mode = 0;
            }
            String utr = request.get("utr_number").trim();
            if (from == null || to == null || amount.signum() <= 0 || amount.compareTo(store.lock()) < 0
                    || mode < 1 || mode >= MODES.length || utr.isEmpty() || request.get("payment_date").isEmpty()) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            if (store.utrUsed(utr)) {
                return String.valueOf(StatusCodes2.ALREADY_EXISTS);
            }
            store.requests.add(new JSONObject().put("customer_id", account.customerId).put("transaction_number", utr)
                    .put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("from_bank", from.getString("name")).put("to_bank", to.getString("name"))
                    .put("status", FundRequestStatus.PROCESSING.toString()).put("request_date", now())
                    .put("payment_mode", MODES[mode]).put("process_date", "").put("remark", request.get("remark"))
                    .put("payment_date", request.get("payment_date")).put("fund_request_type", request.get("fund_request_type")));
            return String.valueOf(StatusCodes2.SUCCESS);
        });

        // The caller's fund requests, newest first.
        server.on(ApiUrls.FUND_REQUEST_SUMMARY, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray list = new JSONArray();
            for (int i = store.requests.size() - 1; i >= 0; i--) {
                if (store.requests.get(i).getString("customer_id").equals(request.account.customerId)) {
                    list.put(store.requests.get(i));
                }
            }
            return list.toString();
        });

        // A UPI link to the company's UPI account for this amount, with an order number as its
        // reference; the order is kept as a processing request.
        server.on(ApiUrls.ADD_MONEY_UPI, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            BigDecimal amount = amount(request.get("amount"));
            if (amount.signum() <= 0 || amount.compareTo(store.lock()) < 0) {
                return new JSONObject().put("status", "0")
                        .put("message", "The minimum amount is " + store.lock().stripTrailingZeros().toPlainString()).toString();
            }
            JSONObject payee = store.upiBank();
            String order = "HD" + (10000 + store.next++);
            String am = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
            String link = "upi://pay?pa=" + enc(payee.getString("upi_id")) + "&pn=" + enc(payee.getString("ac_holder_name"))
                    + "&tr=" + order + "&tn=" + enc("Wallet top-up " + order) + "&am=" + am + "&cu=INR";
            store.requests.add(new JSONObject().put("customer_id", account.customerId).put("transaction_number", order)
                    .put("amount", am).put("from_bank", "UPI").put("to_bank", payee.getString("name"))
                    .put("status", FundRequestStatus.PROCESSING.toString()).put("request_date", now())
                    .put("payment_mode", "UPI").put("process_date", "").put("remark", "Wallet top-up " + order)
                    .put("payment_date", now().substring(0, 10)));
            return new JSONObject().put("status", "1").put("string", link).toString();
        });
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
