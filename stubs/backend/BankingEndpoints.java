/*
 * Part of the backend stand-in (see BackendServer): the banking hub's endpoints, standing in for
 * the app's server and its money transfer / AEPS providers: the DMT balance and slider, service
 * activation requests with their charges, the two eKYC onboardings (Aadhaar OTP; OTP then
 * fingerprint), the AEPS settlement to the main or DMT wallet, and the AEPS settlement to a bank
 * account with the member's settlement accounts. Every answer is computed from the request and
 * the state:
 * - the main wallet is Account.wallet (moved through Account.post); the AEPS and DMT wallets are
 *   the "aeps_wallet" and "dmt_wallet" fields of the account's profile JSON (seeded in
 *   backend-data.json), their movements recorded in Account.transactions with "wallet" naming
 *   the wallet;
 * - the services, access codes and eKYC states are the account's profile fields "services",
 *   "access_codes", "kycStatus", "pay2newEkycStatus", "fingpayEkycStatus"; the daily AEPS login
 *   is the profile field "aeps_login_date" (yyyy-MM-dd of the last login);
 * - the charges, slider, bank list and seeded settlement accounts come from backend-banking.json;
 *   open activation requests, OTPs and settlement accounts are kept in Store.
 * The URLs are the app's own (app.misc.ApiUrls) and the status codes the app's own
 * (app.misc.StatusCodes2): one contract.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.listeners2.ApiConfig;
import app.misc.ApiUrls;
import app.misc.RequestIds;
import app.misc.StatusCodes2;

final class BankingEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The banking state of one server. */
    static final class Store {
        final JSONObject seed;
        /** Open activation requests per customer id: the request types (service codes). */
        final Map<String, List<String>> activations = new HashMap<>();
        /** Aadhaar OTP eKYC in progress, by otpReferenceID. */
        final Map<String, JSONObject> ekyc = new HashMap<>();
        /** Fingpay onboarding in progress, by primaryKeyId. */
        final Map<String, JSONObject> fingpay = new HashMap<>();
        /** AEPS settlement bank accounts per customer id. */
        final Map<String, List<JSONObject>> settlementAccounts = new HashMap<>();
        int nextId = 1;

        Store(JSONObject seed) {
            this.seed = seed;
        }

        List<JSONObject> accountsOf(BackendState.Account account) throws Exception {
            List<JSONObject> list = settlementAccounts.get(account.customerId);
            if (list == null) {
                list = new ArrayList<>();
                JSONArray seeded = seed.getJSONObject("settlement_accounts").optJSONArray(account.customerId);
                for (int i = 0; seeded != null && i < seeded.length(); i++) {
                    list.add(new JSONObject(seeded.getJSONObject(i).toString()).put("id", String.valueOf(nextId++)));
                }
                settlementAccounts.put(account.customerId, list);
            }
            return list;
        }
    }

    private BankingEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        Store store = state.part(Store.class, () -> new Store(state.seed("banking")));

        // The hub on every resume: {status, dmt_balance, aeps_login_status, slider: [{slider_image}]}.
        server.on(ApiUrls.DMT_BALANCE, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray slider = new JSONArray();
            JSONArray images = store.seed.getJSONArray("slider");
            for (int i = 0; i < images.length(); i++) {
                slider.put(new JSONObject().put("slider_image", ApiConfig.IMAGE_BASE_URL + images.getString(i)));
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            return new JSONObject().put("status", "1").put("dmt_balance", balance(account, "dmt_wallet").toPlainString())
                    .put("aeps_login_status", today.equals(account.profile.optString("aeps_login_date")) ? "1" : "0")
                    .put("slider", slider).toString();
        });

        server.on(ApiUrls.ACTIVATION_CHARGES, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return new JSONObject(store.seed.getJSONObject("activation_charges").toString()).put("status", "1").toString();
        });

        // The member's open activation requests: {status, data: [{request_type}]}.
        server.on(ApiUrls.ACTIVATION_STATUS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray data = new JSONArray();
            for (String type : store.activations.getOrDefault(request.account.customerId, new ArrayList<>())) {
                data.put(new JSONObject().put("request_type", type));
            }
            return new JSONObject().put("status", "1").put("data", data).toString();
        });

        // A request to activate a service (request_type = its code). The reply is a status code:
        // SUCCESS when recorded, ACTIVATION_PENDING when one is already open, FAILED when the
        // service is unknown, already active, or the member's KYC or the service's eKYC is not done.
        server.on(ApiUrls.ACTIVATION_REQUEST, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String type = request.get("request_type");
            JSONObject service = service(account, type);
            List<String> open = store.activations.computeIfAbsent(account.customerId, id -> new ArrayList<>());
            if (open.contains(type)) {
                return String.valueOf(StatusCodes2.ACTIVATION_PENDING);
            }
            boolean pay2new = type.equals(RequestIds.DMT.toString()) || type.equals(RequestIds.AEPS.toString());
            boolean fingpay = type.equals(RequestIds.PPID.toString()) || type.equals(RequestIds.AEPS2.toString());
            if (service == null || !(pay2new || fingpay) || hasAccessCode(account, service.optString("value"))
                    || !"2".equals(account.profile.optString("kycStatus"))
                    || pay2new && !"2".equals(account.profile.optString("pay2newEkycStatus"))
                    || fingpay && !"1".equals(account.profile.optString("fingpayEkycStatus"))) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            open.add(type);
            return String.valueOf(StatusCodes2.SUCCESS);
        });

        registerEkyc(server, store);
        registerSettlement(server, store);
    }

    /** The two eKYC onboardings. The OTPs go to the account's mobile as SMS. */
    private static void registerEkyc(BackendServer server, Store store) {
        // Aadhaar OTP eKYC (Pay2New route), step 1: checks the details, sends a 6-digit OTP.
        server.on(ApiUrls.EKYC_REQUEST, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String message = null;
            if (!request.get("aadhaar_number").matches("[0-9]{12}")) {
                message = "Invalid Aadhaar number";
            } else if (!request.get("pan_number").toUpperCase(Locale.US).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                message = "Invalid PAN number";
            } else if (!"Y".equals(request.get("terms_agree"))) {
                message = "Please accept the terms";
            } else if (noFix(request)) {
                message = "Location is required";
            }
            if (message != null) {
                return new JSONObject().put("status", "2").put("message", message).toString();
            }
            String otp = code(6);
            String reference = UUID.randomUUID().toString();
            JSONObject pending = new JSONObject().put("customer_id", account.customerId).put("otp", otp)
                    .put("hash", Integer.toHexString(reference.hashCode())).put("order_id", "ORD" + store.nextId++)
                    .put("request_id", "REQ" + store.nextId++);
            store.ekyc.put(reference, pending);
            account.sms.add("Your Aadhaar eKYC OTP is " + otp);
            return new JSONObject().put("status", "1").put("message", "OTP sent to the mobile linked with Aadhaar")
                    .put("order_id", pending.getString("order_id")).put("request_id", pending.getString("request_id"))
                    .put("data", new JSONObject().put("otpReferenceID", reference).put("hash", pending.getString("hash")))
                    .toString();
        });

        // Step 2: the OTP with the references of step 1; a match completes the eKYC.
        server.on(ApiUrls.EKYC_VERIFY_OTP, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject pending = store.ekyc.get(request.get("otpReferenceID"));
            if (pending == null || !pending.getString("customer_id").equals(account.customerId)
                    || !pending.getString("hash").equals(request.get("hash"))
                    || !pending.getString("order_id").equals(request.get("order_id"))
                    || !pending.getString("request_id").equals(request.get("request_id"))) {
                return new JSONObject().put("status", "2").put("message", "Invalid eKYC request").toString();
            }
            if (!pending.getString("otp").equals(request.get("otp"))) {
                return new JSONObject().put("status", "2").put("message", "Invalid OTP").toString();
            }
            store.ekyc.remove(request.get("otpReferenceID"));
            account.profile.put("pay2newEkycStatus", "2");
            return new JSONObject().put("status", "1").put("message", "eKYC completed successfully").toString();
        });

        // Fingpay onboarding, step 1: a 7-digit OTP to the member's mobile.
        server.on(ApiUrls.FINGPAY_SEND_OTP, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (noFix(request)) {
                return new JSONObject().put("status", "2").put("message", "Location is required").toString();
            }
            String otp = code(7);
            String primaryKeyId = String.valueOf(store.nextId++);
            JSONObject pending = new JSONObject().put("customer_id", account.customerId).put("otp", otp)
                    .put("encodeFPTxnId", UUID.randomUUID().toString()).put("verified", false);
            store.fingpay.put(primaryKeyId, pending);
            account.sms.add("Your AEPS onboarding OTP is " + otp);
            return new JSONObject().put("status", "1").put("message", "OTP sent to your mobile number")
                    .put("data", new JSONObject().put("primaryKeyId", primaryKeyId)
                            .put("encodeFPTxnId", pending.getString("encodeFPTxnId"))).toString();
        });

        // Step 2: the OTP; a match gives a new transaction id for the fingerprint step.
        server.on(ApiUrls.FINGPAY_VERIFY_OTP, request -> {
            JSONObject pending = fingpayStep(store, request);
            if (pending == null) {
                return request.account == null ? String.valueOf(StatusCodes2.INVALID_REQUEST)
                        : new JSONObject().put("status", "2").put("message", "Invalid onboarding request").toString();
            }
            if (!pending.getString("otp").equals(request.get("otp"))) {
                return new JSONObject().put("status", "2").put("message", "Invalid OTP").toString();
            }
            pending.put("verified", true).put("encodeFPTxnId", UUID.randomUUID().toString());
            return new JSONObject().put("status", "1").put("message", "OTP verified")
                    .put("data", new JSONObject().put("primaryKeyId", request.get("primaryKeyId"))
                            .put("encodeFPTxnId", pending.getString("encodeFPTxnId"))).toString();
        });

        // Step 3: the fingerprint (PID block of the RD service) completes the eKYC.
        server.on(ApiUrls.FINGPAY_EKYC, request -> {
            JSONObject pending = fingpayStep(store, request);
            if (pending == null || !pending.getBoolean("verified")) {
                return request.account == null ? String.valueOf(StatusCodes2.INVALID_REQUEST)
                        : new JSONObject().put("status", "2").put("message", "Invalid onboarding request").toString();
            }
            JSONObject pid = new JSONObject(request.get("biometricData"));
            if (!"0".equals(pid.optString("errCode")) || pid.optString("Piddata").isEmpty()) {
                return new JSONObject().put("status", "2").put("message", "Fingerprint capture failed").toString();
            }
            store.fingpay.remove(request.get("primaryKeyId"));
            request.account.profile.put("fingpayEkycStatus", "1");
            return new JSONObject().put("status", "1").put("message", "eKYC completed successfully").toString();
        });
    }

    /** AEPS settlement: to a wallet, and to a bank account of the member's settlement accounts. */
    private static void registerSettlement(BackendServer server, Store store) {
        // AEPS wallet to the main wallet (transfer_type SettlementType.MAIN, 1) or the DMT wallet.
        server.on(ApiUrls.SETTLEMENT_TRANSFER, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            BigDecimal amount = amount(request.get("amount"));
            String refused = refuse(account, amount);
            if (refused != null) {
                return new JSONObject().put("status", "2").put("message", refused).toString();
            }
            boolean main = "1".equals(request.get("transfer_type"));
            String target = main ? "Main wallet" : "DMT wallet";
            move(account, "aeps_wallet", "AEPS Settlement", target, amount, "success");
            if (main) {
                account.post("AEPS Settlement", "AEPS wallet", target, amount.negate(), "success");
            } else {
                move(account, "dmt_wallet", "AEPS Settlement", "AEPS wallet", amount.negate(), "success");
            }
            return new JSONObject().put("status", "1")
                    .put("message", "\u20b9 " + amount.toPlainString() + " transferred to " + target).toString();
        });

        server.on(ApiUrls.FETCH_BANKS_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return new JSONObject().put("status", "1").put("data", store.seed.getJSONArray("banks")).toString();
        });

        server.on(ApiUrls.FETCH_BENEFICIARIES_URL, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (!account.mobile.equals(request.get("mobile_number"))) {
                return new JSONObject().put("status", "2").put("message", "No beneficiaries found").toString();
            }
            return new JSONObject().put("status", "1").put("data", new JSONArray(store.accountsOf(account))).toString();
        });

        server.on(ApiUrls.DELETE_AEPS_BENEFICIARY, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            boolean removed = false;
            List<JSONObject> rows = store.accountsOf(account);
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (rows.get(i).getString("id").equals(request.get("id"))) {
                    rows.remove(i);
                    removed = true;
                }
            }
            return new JSONObject().put("status", removed ? "1" : "2")
                    .put("message", removed ? "Beneficiary deleted successfully" : "Beneficiary not found").toString();
        });

        // The AEPS form of the shared add-beneficiary URL (Pay2NewAEPSAddBeneficiary). A new
        // account is verified when its IFSC belongs to the chosen bank.
        server.on(ApiUrls.ADD_BENEFICIARY_URL, request -> addSettlementAccount(store, request));

        // AEPS wallet to a settlement account: IMPS (AEPSSETI) is paid at once, NEFT (AEPSSETN)
        // is pending until the bank's next batch.
        server.on(ApiUrls.SETTLEMENT_URL, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String code = request.get("operator_code");
            BigDecimal amount = amount(request.get("amount"));
            JSONObject target = null;
            for (JSONObject row : store.accountsOf(account)) {
                if (row.getString("account_number").equals(request.get("account_number"))
                        && row.getString("ifsc").equals(request.get("ifsc"))) {
                    target = row;
                }
            }
            String refused = refuse(account, amount);
            if (!code.equals("AEPSSETI") && !code.equals("AEPSSETN")) {
                refused = "Please select a valid mode";
            } else if (target == null || !"1".equals(target.getString("is_verified"))) {
                refused = "Beneficiary account is not verified";
            } else if (noFix(request)) {
                refused = "Location is required";
            }
            if (refused != null) {
                return new JSONObject().put("status", "2").put("message", refused).toString();
            }
            boolean imps = code.equals("AEPSSETI");
            JSONObject record = move(account, "aeps_wallet", code, target.getString("account_number"), amount,
                    imps ? "success" : "pending");
            record.put("bank", target.getString("bank")).put("ifsc", target.getString("ifsc"))
                    .put("ac_holder_name", request.get("ac_holder_name"));
            return new JSONObject().put("status", imps ? "1" : "3").put("txn_id", record.getString("id"))
                    .put("message", imps ? "Settlement of \u20b9 " + amount.toPlainString() + " successful"
                            : "Settlement of \u20b9 " + amount.toPlainString() + " is pending").toString();
        });
    }

    /** Pay2NewAEPSAddBeneficiary's request: {bank, account_holder_name, account_number, ifsc, latitude, longitude, ip}. */
    static String addSettlementAccount(Store store, BackendServer.Request request) throws Exception {
        BackendState.Account account = request.account;
        if (account == null) {
            return String.valueOf(StatusCodes2.INVALID_REQUEST);
        }
        JSONObject bank = null;
        JSONArray banks = store.seed.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("name").equals(request.get("bank"))) {
                bank = banks.getJSONObject(i);
            }
        }
        String ifsc = request.get("ifsc");
        String number = request.get("account_number");
        String message = null;
        if (bank == null) {
            message = "Please select a valid bank";
        } else if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            message = "Invalid IFSC code";
        } else if (!number.matches("[0-9]{9,18}")) {
            message = "Invalid account number";
        } else if (request.get("account_holder_name").trim().isEmpty()) {
            message = "Please enter account holder name";
        } else if (noFix(request)) {
            message = "Location is required";
        }
        for (JSONObject row : store.accountsOf(account)) {
            if (message == null && row.getString("account_number").equals(number) && row.getString("ifsc").equals(ifsc)) {
                message = "Beneficiary already added";
            }
        }
        if (message != null) {
            return new JSONObject().put("status", "2").put("message", message).toString();
        }
        boolean verified = ifsc.startsWith(bank.getString("ifscGlobal").substring(0, 4));
        store.accountsOf(account).add(new JSONObject().put("id", String.valueOf(store.nextId++))
                .put("account_holder_name", request.get("account_holder_name")).put("bank", bank.getString("name"))
                .put("ifsc", ifsc).put("account_number", number).put("is_verified", verified ? "1" : "0"));
        return new JSONObject().put("status", "1").put("message", "Beneficiary added successfully").toString();
    }

    /** The onboarding of this caller named by primaryKeyId and its current encodeFPTxnId, or null. */
    private static JSONObject fingpayStep(Store store, BackendServer.Request request) throws Exception {
        JSONObject pending = store.fingpay.get(request.get("primaryKeyId"));
        if (request.account == null || pending == null || !pending.getString("customer_id").equals(request.account.customerId)
                || !pending.getString("encodeFPTxnId").equals(request.get("encodeFPTxnId"))) {
            return null;
        }
        return pending;
    }

    /** Why an AEPS wallet debit of amount is refused, or null. */
    private static String refuse(BackendState.Account account, BigDecimal amount) {
        if (amount.signum() <= 0) {
            return "Please enter a valid amount";
        }
        if (amount.compareTo(balance(account, "aeps_wallet")) > 0) {
            return "Insufficient AEPS wallet balance";
        }
        return null;
    }

    /**
     * Takes amount from the profile wallet key ("aeps_wallet" or "dmt_wallet"; a negative amount
     * adds to it) and records it in Account.transactions as Account.post does, with "wallet"
     * naming the wallet. The AEPS and DMT endpoints move those wallets through here.
     */
    static JSONObject move(BackendState.Account account, String wallet, String service, String number,
                           BigDecimal amount, String status) throws Exception {
        BigDecimal opening = balance(account, wallet);
        BigDecimal closing = opening.subtract(amount);
        account.profile.put(wallet, closing.toPlainString());
        JSONObject record = new JSONObject().put("id", "BK" + (100000 + account.transactions.size())).put("service", service)
                .put("number", number).put("operator", wallet).put("amount", amount.toPlainString()).put("status", status)
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .put("opening", opening.toPlainString()).put("closing", closing.toPlainString()).put("wallet", wallet);
        account.transactions.add(record);
        return record;
    }

    static BigDecimal balance(BackendState.Account account, String wallet) {
        return new BigDecimal(account.profile.optString(wallet, "0"));
    }

    private static JSONObject service(BackendState.Account account, String code) throws Exception {
        JSONArray services = account.profile.optJSONArray("services");
        for (int i = 0; services != null && i < services.length(); i++) {
            if (services.getJSONObject(i).optString("code").equals(code)) {
                return services.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean hasAccessCode(BackendState.Account account, String code) throws Exception {
        JSONArray codes = account.profile.optJSONArray("access_codes");
        for (int i = 0; codes != null && i < codes.length(); i++) {
            if (codes.getJSONObject(i).optString("access_code").equals(code)) {
                return true;
            }
        }
        return false;
    }

    private static boolean noFix(BackendServer.Request request) {
        return amount(request.get("latitude")).signum() == 0 && amount(request.get("longitude")).signum() == 0;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private static String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }
}
