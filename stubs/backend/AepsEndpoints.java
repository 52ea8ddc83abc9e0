/*
 * Part of the backend stand-in (see BackendServer): the AEPS endpoints, standing in for the AEPS
 * providers (the "Pay2New" route with its daily login, and the "Fingpay" route) and the customers'
 * banks behind them. The banks and the bank accounts linked to Aadhaar numbers, with balances and
 * statements, are seeded from stubs/backend-aeps.json. A balance enquiry reads the account, a mini
 * statement lists its last lines, a cash withdrawal or an Aadhaar Pay takes the amount from the
 * customer's account and credits the member's AEPS wallet (the profile's "aeps_wallet", which the
 * banking hub shows), recorded in the member's ledger. The URLs are the app's own (app.misc.ApiUrls).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

public final class AepsEndpoints {

    /** How many statement lines a mini statement shows. */
    private static final int MINI_STATEMENT_LINES = 10;

    private AepsEndpoints() {
    }

    /** A bank account linked to an Aadhaar number. */
    public static final class BankAccount {
        public final String aadhaar;
        public final String iin;
        public BigDecimal balance;
        public final List<JSONObject> statement = new ArrayList<>();

        BankAccount(JSONObject json) {
            aadhaar = json.optString("aadhaar");
            iin = json.optString("iin");
            balance = new BigDecimal(json.optString("balance", "0"));
            JSONArray lines = json.optJSONArray("statement");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                statement.add(lines.optJSONObject(i));
            }
        }
    }

    /** The AEPS area's state: its seed, the bank accounts and the bank reference counter. */
    public static final class Store {
        final JSONObject seed;
        final List<BankAccount> accounts = new ArrayList<>();
        long reference = 634100000000L;

        Store(JSONObject seed) {
            this.seed = seed;
            JSONArray list = seed.optJSONArray("accounts");
            for (int i = 0; list != null && i < list.length(); i++) {
                accounts.add(new BankAccount(list.optJSONObject(i)));
            }
        }

        String bankName(String iin) {
            JSONArray banks = seed.optJSONArray("banks");
            for (int i = 0; banks != null && i < banks.length(); i++) {
                if (banks.optJSONObject(i).optString("iin").equals(iin)) {
                    return banks.optJSONObject(i).optString("name");
                }
            }
            return null;
        }

        public BankAccount find(String aadhaar, String iin) {
            for (BankAccount account : accounts) {
                if (account.aadhaar.equals(aadhaar) && account.iin.equals(iin)) {
                    return account;
                }
            }
            return null;
        }
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        Store store = state.part(Store.class, () -> new Store(state.seed("aeps")));

        server.on(ApiUrls.AEPS_INSTRUCTIONS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return new JSONObject().put("status", "1").put("instruction", store.seed.optString("instructions")).toString();
        });

        // The daily login: the fingerprint must be of the Aadhaar registered on the member's profile.
        server.on(ApiUrls.AEPS_LOGIN, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String problem = biometricProblem(request.get("biometricData"));
            if (problem == null && !request.get("aadhaar_number").equals(account.profile.optString("aadhaar"))) {
                problem = "The Aadhaar number is not the one registered on your account";
            }
            if (problem == null && (request.get("latitude").isEmpty() || request.get("longitude").isEmpty())) {
                problem = "Location is required";
            }
            if (problem != null) {
                return reply("2", problem).toString();
            }
            account.profile.put("aeps_login_date", today()).put("aeps_login_status", "1");
            return reply("1", "AEPS login successful").toString();
        });

        // The Pay2New route's banks ({name, iin}) are the bank list SettingsEndpoints serves.

        // The Fingpay route's banks ({bankName, iinno}) come from the bank list DmtEndpoints serves.

        // Pay2New: needs today's AEPS login; bank by "bankiin", fingerprint in "biometricData".
        server.on(ApiUrls.TRANSACTION, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (!today().equals(account.profile.optString("aeps_login_date"))) {
                return reply("2", "Your AEPS login has expired, please log in again").put("login_status", "2").toString();
            }
            String operator = request.get("operator_code");
            String service = operator.equals("BCHECK") ? "BE" : operator.equals("MSTMT") ? "MS"
                    : operator.equals("AEPSCWD") ? "CW" : operator.equals("AEPSPAY") ? "AP" : "";
            return transact(store, request, service, operator, request.get("bankiin"), biometricProblem(request.get("biometricData")));
        });

        // Fingpay: bank by "bank", fingerprint in "piddata".
        server.on(ApiUrls.TRANSACTION_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String operator = request.get("operator_code");
            String service = operator.equals("AEPS2BCHECK") ? "BE" : operator.equals("AEPS2STMT") ? "MS"
                    : operator.equals("AEPS2CWD") ? "CW" : operator.equals("AEPS2PAY") ? "AP" : "";
            return transact(store, request, service, operator, request.get("bank"), biometricProblem(request.get("piddata")));
        });
    }

    /** One AEPS transaction against the customer's bank account; service is BE, MS, CW or AP. */
    private static String transact(Store store, BackendServer.Request request, String service, String operator,
                                   String iin, String biometricProblem) throws Exception {
        if (service.isEmpty()) {
            return reply("2", "Unknown service").toString();
        }
        if (biometricProblem != null) {
            return reply("2", biometricProblem).toString();
        }
        String bankName = store.bankName(iin);
        if (bankName == null) {
            return reply("2", "This bank does not answer AEPS").toString();
        }
        String aadhaar = request.get("aadhaar_number");
        BankAccount bankAccount = store.find(aadhaar, iin);
        if (bankAccount == null) {
            return reply("2", "No account at " + bankName + " is linked to this Aadhaar number").toString();
        }
        String reference = String.valueOf(++store.reference);
        if (service.equals("BE")) {
            return reply("1", "Balance enquiry successful").put("account_balance", money(bankAccount.balance))
                    .put("bank_reference", reference).toString();
        }
        if (service.equals("MS")) {
            JSONArray lines = new JSONArray();
            int from = Math.max(0, bankAccount.statement.size() - MINI_STATEMENT_LINES);
            for (int i = from; i < bankAccount.statement.size(); i++) {
                lines.put(bankAccount.statement.get(i));
            }
            return reply("1", "Mini statement successful").put("account_balance", money(bankAccount.balance))
                    .put("bank_reference", reference).put("statement", lines).toString();
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            return reply("2", "Invalid amount").toString();
        }
        if (bankAccount.balance.compareTo(amount) < 0) {
            return reply("2", "Insufficient balance in the customer's account").put("amount", money(amount))
                    .put("account_balance", money(bankAccount.balance)).toString();
        }
        bankAccount.balance = bankAccount.balance.subtract(amount);
        bankAccount.statement.add(new JSONObject().put("date", new SimpleDateFormat("dd/MM", Locale.US).format(new Date()))
                .put("txnType", "DR").put("amount", money(amount))
                .put("narration", service.equals("CW") ? "AEPS CASH WDL" : "AADHAAR PAY"));
        JSONObject record = creditAepsWallet(request.account, service.equals("CW") ? "AEPS Cash Withdrawal" : "Aadhaar Pay",
                aadhaar, operator, amount);
        record.put("bank", bankName).put("bank_reference", reference).put("customer_mobile", request.get("customer_mobile"));
        return reply("1", (service.equals("CW") ? "Cash withdrawal" : "Aadhaar Pay") + " of " + money(amount) + " successful")
                .put("amount", money(amount)).put("bank_reference", reference).put("txn_id", record.getString("id"))
                .put("account_balance", money(bankAccount.balance)).toString();
    }

    /**
     * Credits the AEPS wallet (profile "aeps_wallet") through the ledger: the account's post runs
     * on the AEPS wallet for this one entry (a negative amount adds), so the record's opening and
     * closing are the AEPS wallet's; "wallet" says so.
     */
    private static JSONObject creditAepsWallet(BackendState.Account account, String service, String number,
                                               String operator, BigDecimal amount) throws Exception {
        BigDecimal main = account.wallet;
        account.wallet = new BigDecimal(account.profile.optString("aeps_wallet", "0"));
        JSONObject record;
        try {
            record = account.post(service, number, operator, amount.negate(), "success");
            account.profile.put("aeps_wallet", money(account.wallet));
        } finally {
            account.wallet = main;
        }
        return record.put("wallet", "aeps");
    }

    /** Why the RD service's capture (the JSON the app sends) can't be used, or null if it can. */
    private static String biometricProblem(String json) {
        try {
            JSONObject pid = new JSONObject(json);
            if (!"0".equals(pid.optString("errCode"))) {
                return "Fingerprint capture failed";
            }
            String data = pid.has("pidData") ? pid.optString("pidData") : pid.optString("Piddata");
            String key = pid.optString("sessionKey");
            if (data.isEmpty() || key.isEmpty() || pid.optString("hmac").isEmpty()) {
                return "Fingerprint data is missing";
            }
            return null;
        } catch (Exception e) {
            return "Fingerprint data is missing";
        }
    }

    private static JSONObject reply(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
