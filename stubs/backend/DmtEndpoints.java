/*
 * Part of the backend stand-in (see BackendServer): the money transfer (DMT) endpoints, standing in
 * for the DMT provider behind the app's server. It keeps the remitters (senders) with their
 * monthly limits and beneficiaries, the OTPs it sends them, and each retailer's transfers and DMT
 * wallet ledger, seeded from stubs/backend-dmt.json. The retailer's DMT wallet balance is the
 * "dmt_wallet" of the account's profile (the banking hub reads the same value); a transfer takes
 * amount + charge from it and counts the amount against the remitter's limit for the month. The
 * URLs are the app's own (app.misc.ApiUrls) and the status codes the app's own: one contract.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

public final class DmtEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A sender of money transfers, known by mobile number. */
    public static final class Remitter {
        public String mobile, firstName, lastName, address, city, state, pincode;
        public boolean verified;
        public final Map<String, JSONObject> beneficiaries = new LinkedHashMap<>();
    }

    /** The area's state: remitters, the OTPs waiting for entry, transfers and ledgers per retailer. */
    public static final class Store {
        public final JSONObject seed;
        public final Map<String, Remitter> remitters = new HashMap<>();
        /** OTP reference -> {otp, action, mobile, beneficiary...}. */
        public final Map<String, JSONObject> otps = new HashMap<>();
        /** The SMS texts sent to each remitter's mobile number, in order. */
        public final Map<String, List<String>> sms = new HashMap<>();
        /** Per retailer (customer id): its transfers, oldest first. */
        public final Map<String, List<JSONObject>> transfers = new HashMap<>();
        /** Per retailer (customer id): its DMT wallet movements, oldest first. */
        public final Map<String, List<JSONObject>> ledger = new HashMap<>();
        int count;

        Store(JSONObject seed) {
            this.seed = seed;
            try {
                load();
            } catch (Exception e) {
                throw new IllegalArgumentException("bad DMT seed data", e);
            }
        }

        private void load() throws Exception {
            JSONArray list = seed.optJSONArray("remitters");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                Remitter remitter = new Remitter();
                remitter.mobile = json.getString("mobile");
                remitter.firstName = json.getString("firstName");
                remitter.lastName = json.getString("lastName");
                remitter.address = json.optString("address");
                remitter.city = json.optString("city");
                remitter.state = json.optString("state");
                remitter.pincode = json.optString("pincode");
                remitter.verified = json.optBoolean("verified");
                JSONArray beneficiaries = json.optJSONArray("beneficiaries");
                for (int j = 0; beneficiaries != null && j < beneficiaries.length(); j++) {
                    JSONObject beneficiary = beneficiaries.getJSONObject(j);
                    remitter.beneficiaries.put(beneficiary.getString("beneficiaryId"), beneficiary);
                }
                remitters.put(remitter.mobile, remitter);
            }
        }

        public List<JSONObject> transfers(BackendState.Account account) {
            return transfers.computeIfAbsent(account.customerId, key -> new ArrayList<>());
        }

        public List<JSONObject> ledger(BackendState.Account account) {
            return ledger.computeIfAbsent(account.customerId, key -> new ArrayList<>());
        }

        /** The amount of the remitter's successful or pending transfers in the current month. */
        public BigDecimal consumed(String mobile) {
            String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
            BigDecimal sum = BigDecimal.ZERO;
            for (List<JSONObject> list : transfers.values()) {
                for (JSONObject transfer : list) {
                    if (transfer.optString("remitter").equals(mobile) && !"2".equals(transfer.optString("status"))
                            && transfer.optString("created_at").startsWith(month)) {
                        sum = sum.add(new BigDecimal(transfer.optString("amount")));
                    }
                }
            }
            return sum;
        }

        /** Sends a new 6-digit OTP to the mobile number for the action and returns its reference. */
        String sendOtp(String mobile, JSONObject action) throws Exception {
            String otp = String.format("%06d", RANDOM.nextInt(1000000));
            String reference = "OTP" + (700000 + count++);
            otps.put(reference, action.put("otp", otp).put("mobile", mobile));
            sms.computeIfAbsent(mobile, key -> new ArrayList<>()).add("Your money transfer OTP is " + otp);
            return reference;
        }

        String bankName(String bankId) throws Exception {
            JSONArray banks = seed.getJSONArray("banks");
            for (int i = 0; i < banks.length(); i++) {
                if (banks.getJSONObject(i).getString("bankId").equals(bankId)) {
                    return banks.getJSONObject(i).getString("name");
                }
            }
            return "";
        }
    }

    private DmtEndpoints() {
    }

    public static Store store(BackendState state) {
        return state.part(Store.class, () -> new Store(state.seed("dmt")));
    }

    /** The retailer's DMT wallet balance (the profile's "dmt_wallet"). */
    public static BigDecimal wallet(BackendState.Account account) {
        return new BigDecimal(account.profile.optString("dmt_wallet", "0"));
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        Store store = store(state);
        JSONObject wallets = store.seed.optJSONObject("dmt_wallet");
        for (BackendState.Account account : state.accounts) {
            if (!account.profile.has("dmt_wallet") && wallets != null && wallets.has(account.mobile)) {
                try {
                    account.profile.put("dmt_wallet", wallets.getString(account.mobile));
                } catch (Exception e) {
                    throw new IllegalArgumentException("bad DMT seed data", e);
                }
            }
        }

        // Remitter lookup: 3 unknown (register), 4 not verified (an OTP is sent; the message is its
        // reference), 1 the remitter with this month's limits and the beneficiaries.
        server.on(ApiUrls.BENEFICIARIES_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            Remitter remitter = store.remitters.get(request.get("mobile"));
            if (remitter == null) {
                return reply("3", "Remitter not registered").toString();
            }
            if (!remitter.verified) {
                return reply("4", store.sendOtp(remitter.mobile, new JSONObject().put("action", "register"))).toString();
            }
            return reply("1", "Remitter found").put("data", remitterData(store, remitter)).toString();
        });

        server.on(ApiUrls.REMITTER_REGISTRATION, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String mobile = request.get("mobile");
            if (!mobile.matches("[6-9][0-9]{9}") || request.get("firstName").isEmpty()
                    || request.get("lastName").isEmpty() || !request.get("pinCode").matches("[1-9][0-9]{5}")) {
                return reply("2", "Invalid remitter details").toString();
            }
            Remitter remitter = store.remitters.get(mobile);
            if (remitter != null && remitter.verified) {
                return reply("2", "Remitter already registered").toString();
            }
            remitter = new Remitter();
            remitter.mobile = mobile;
            remitter.firstName = request.get("firstName");
            remitter.lastName = request.get("lastName");
            remitter.pincode = request.get("pinCode");
            remitter.address = remitter.city = remitter.state = "";
            store.remitters.put(mobile, remitter);
            String reference = store.sendOtp(mobile, new JSONObject().put("action", "register"));
            return reply("4", "OTP sent to " + mobile).put("data", new JSONObject().put("otpReference", reference)).toString();
        });

        // The OTP of a registration, a deletion or an addition: a right OTP carries the action out.
        server.on(ApiUrls.VERIFY_OTP, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject pending = store.otps.get(request.get("otpReference"));
            if (pending == null || !pending.getString("otp").equals(request.get("otp"))) {
                return reply("2", "Invalid OTP").toString();
            }
            store.otps.remove(request.get("otpReference"));
            Remitter remitter = store.remitters.get(pending.getString("mobile"));
            switch (pending.getString("action")) {
                case "register":
                    remitter.verified = true;
                    return reply("1", "Remitter verified").toString();
                case "delete":
                    remitter.beneficiaries.remove(pending.getString("beneficiaryId"));
                    return reply("1", "Beneficiary deleted").toString();
                default:
                    JSONObject beneficiary = pending.getJSONObject("beneficiary");
                    remitter.beneficiaries.put(beneficiary.getString("beneficiaryId"), beneficiary);
                    return reply("1", "Beneficiary added").toString();
            }
        });

        // Deleting a beneficiary needs the remitter's OTP.
        server.on(ApiUrls.PAY2NEW_DMT_BENEFICIARY_URL, request -> {
            Remitter remitter = store.remitters.get(request.get("remitterMobile"));
            if (request.account == null || remitter == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (!remitter.beneficiaries.containsKey(request.get("beneficiaryId"))) {
                return reply("2", "Beneficiary not found").toString();
            }
            String reference = store.sendOtp(remitter.mobile, new JSONObject().put("action", "delete")
                    .put("beneficiaryId", request.get("beneficiaryId")));
            return reply("4", "OTP sent to " + remitter.mobile).put("data", new JSONObject().put("otpReference", reference)).toString();
        });

        // The banks, in both forms the app reads: {name, ifscGlobal, bankId} and {bankName, iinno}.
        server.on(ApiUrls.BANK_LIST_URL, request -> reply("1", "").put("data", store.seed.getJSONArray("banks")).toString());

        // The DMT form of the shared URL names the remitter; the AEPS settlement form goes on to BankingEndpoints.
        server.on(ApiUrls.ADD_BENEFICIARY_URL, request -> {
            if (!request.params.has("remitterMobile")) {
                return null;
            }
            Remitter remitter = store.remitters.get(request.get("remitterMobile"));
            if (request.account == null || remitter == null || !remitter.verified) {
                return reply("2", "Remitter not verified").toString();
            }
            String bank = store.bankName(request.get("bankId"));
            if (bank.isEmpty() || request.get("accountNumber").isEmpty() || !request.get("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                return reply("2", "Invalid bank account").toString();
            }
            for (JSONObject existing : remitter.beneficiaries.values()) {
                if (existing.getString("accountNumber").equals(request.get("accountNumber"))) {
                    return reply("2", "Beneficiary already added").toString();
                }
            }
            JSONObject beneficiary = new JSONObject().put("beneficiaryId", "B" + (5100 + store.count++))
                    .put("firstName", request.get("firstName")).put("lastName", request.get("lastName"))
                    .put("accountNumber", request.get("accountNumber")).put("ifsc", request.get("ifsc"))
                    .put("bankId", request.get("bankId"));
            remitter.beneficiaries.put(beneficiary.getString("beneficiaryId"), beneficiary);
            return reply("1", "Beneficiary added").toString();
        });

        // The charge of a paid account verification (both names of the call).
        server.on(ApiUrls.ACCOUNT_VERIFY_URL, request -> reply("1", "")
                .put("data", new JSONObject().put("commission_surcharge", store.seed.getString("verification_charge"))).toString());

        // A paid account verification: the bank's name for the account, charged to the DMT wallet.
        server.on(ApiUrls.VERIFY_ACCOUNT, request -> {
            BackendState.Account account = request.account;
            if (account == null || !store.remitters.containsKey(request.get("remitterMobile"))) {
                return reply("2", "Remitter not found").toString();
            }
            BigDecimal charge = new BigDecimal(store.seed.getString("verification_charge"));
            if (wallet(account).compareTo(charge) < 0) {
                return reply("2", "Insufficient DMT wallet balance").toString();
            }
            String name = holderName(store, request.get("account_number"), request.get("ifsc"));
            if (name == null) {
                return reply("2", "Account not found").toString();
            }
            debit(store, account, charge, "Account verification " + request.get("account_number"), "Verification");
            return reply("1", "Account verified").put("data", new JSONObject().put("name", name)).toString();
        });

        server.on(ApiUrls.CHARGES_URL, request -> {
            BigDecimal amount = amount(request.get("amount"));
            if (amount == null || !request.get("mode").matches("IMPS|NEFT|RTGS")) {
                return reply("2", "Invalid amount or mode").toString();
            }
            BigDecimal[] charges = charges(store, amount);
            return reply("1", "").put("charges", new JSONObject().put("ccf", charges[0].toPlainString())
                    .put("commission", charges[1].toPlainString())).toString();
        });

        server.on(ApiUrls.TRANSFER_URL, request -> transfer(store, request));
        server.on(ApiUrls.DMT_TRANSACTION_HISTORY, request -> history(store, request));
        server.on(ApiUrls.TRANSACTION_HISTORY, request -> history(store, request));

        server.on(ApiUrls.DMT_WALLET_SUMMARY, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray rows = new JSONArray();
            List<JSONObject> ledger = store.ledger(request.account);
            for (int i = ledger.size() - 1; i >= 0; i--) {
                if (inRange(ledger.get(i).getString("created_at"), request.get("from_date"), request.get("to_date"))) {
                    rows.put(ledger.get(i));
                }
            }
            return rows.toString();
        });
    }

    private static String transfer(Store store, BackendServer.Request request) throws Exception {
        BackendState.Account account = request.account;
        Remitter remitter = store.remitters.get(request.get("remitterMobile"));
        if (account == null || remitter == null || !remitter.verified) {
            return reply("2", "Remitter not verified").toString();
        }
        JSONObject beneficiary = remitter.beneficiaries.get(request.get("beneficiaryId"));
        BigDecimal amount = amount(request.get("amount"));
        String mode = request.get("transferMode");
        if (beneficiary == null || amount == null || !mode.matches("IMPS|NEFT|RTGS")) {
            return reply("2", "Invalid transfer").toString();
        }
        BigDecimal limit = new BigDecimal(store.seed.getString("monthly_limit"));
        if (store.consumed(remitter.mobile).add(amount).compareTo(limit) > 0) {
            return reply("2", "Monthly limit exceeded for " + remitter.mobile).toString();
        }
        BigDecimal[] charges = charges(store, amount);
        if (wallet(account).compareTo(amount.add(charges[0])) < 0) {
            return reply("2", "Insufficient DMT wallet balance").toString();
        }
        String name = beneficiary.getString("firstName") + " " + beneficiary.getString("lastName");
        String bank = store.bankName(beneficiary.getString("bankId"));
        String reference = String.format("%012d", Math.abs(RANDOM.nextLong()) % 1000000000000L);
        JSONObject entry = debit(store, account, amount.add(charges[0]),
                "Money transfer to " + name + " (" + beneficiary.getString("accountNumber") + ")", "Debit");
        // The record of a wallet movement (as BackendState.Account.post makes) with the fields the
        // history screens read.
        JSONObject record = new JSONObject().put("id", entry.getString("id")).put("service", "DMT")
                .put("number", beneficiary.getString("accountNumber")).put("operator", mode)
                .put("amount", amount.toPlainString()).put("status", "1").put("date", entry.getString("created_at"))
                .put("opening", entry.getString("balance_before")).put("closing", entry.getString("balance"))
                .put("txn_id", entry.getString("id")).put("created_at", entry.getString("created_at"))
                .put("remitter", remitter.mobile).put("sender", remitter.firstName + " " + remitter.lastName)
                .put("icon", "dmt.png").put("operator_name", "Money Transfer (" + mode + ")")
                .put("bene_name", name).put("bank_name", bank).put("account_number", beneficiary.getString("accountNumber"))
                .put("ifsc", beneficiary.getString("ifsc")).put("ref_no", reference)
                .put("charges", charges[0].toPlainString()).put("commission", charges[1].toPlainString())
                .put("message", "Transfer successful");
        store.transfers(account).add(record);
        if (charges[1].signum() > 0) {
            debit(store, account, charges[1].negate(), "Commission on " + entry.getString("id"), "Credit");
        }
        return reply("1", "Transfer successful").put("txn_id", record.getString("txn_id"))
                .put("bank_reference", reference).toString();
    }

    private static String history(Store store, BackendServer.Request request) throws Exception {
        if (request.account == null) {
            return String.valueOf(StatusCodes2.INVALID_REQUEST);
        }
        JSONArray rows = new JSONArray();
        List<JSONObject> transfers = store.transfers(request.account);
        String id = request.get("transaction_id");
        for (int i = transfers.size() - 1; i >= 0; i--) {
            JSONObject transfer = transfers.get(i);
            if ((id.isEmpty() || transfer.getString("txn_id").equalsIgnoreCase(id))
                    && inRange(transfer.getString("created_at"), request.get("from_date"), request.get("to_date"))) {
                rows.put(transfer);
            }
        }
        return rows.toString();
    }

    /** Takes amount from the DMT wallet (a negative amount adds to it) and records the movement. */
    private static JSONObject debit(Store store, BackendState.Account account, BigDecimal amount, String remark, String type) throws Exception {
        BigDecimal opening = wallet(account);
        BigDecimal closing = opening.subtract(amount);
        account.profile.put("dmt_wallet", closing.setScale(2, RoundingMode.HALF_UP).toPlainString());
        JSONObject entry = new JSONObject().put("id", "DMT" + (300000 + store.count++))
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .put("credit_amount", amount.signum() < 0 ? amount.negate().toPlainString() : "0")
                .put("debit_amount", amount.signum() > 0 ? amount.toPlainString() : "0")
                .put("balance_before", opening.toPlainString()).put("balance", closing.toPlainString())
                .put("remark", remark).put("transaction_type", type);
        store.ledger(account).add(entry);
        return entry;
    }

    /** {customer charge (CCF), the retailer's commission out of it}. */
    private static BigDecimal[] charges(Store store, BigDecimal amount) throws Exception {
        BigDecimal ccf = amount.multiply(new BigDecimal(store.seed.getString("ccf_percent")))
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).max(new BigDecimal(store.seed.getString("ccf_min")));
        BigDecimal commission = ccf.multiply(new BigDecimal(store.seed.getString("commission_percent")))
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        return new BigDecimal[]{ccf, commission};
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String holderName(Store store, String accountNumber, String ifsc) throws Exception {
        JSONArray accounts = store.seed.getJSONArray("bank_accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject bankAccount = accounts.getJSONObject(i);
            if (bankAccount.getString("account_number").equals(accountNumber) && bankAccount.getString("ifsc").equalsIgnoreCase(ifsc)) {
                return bankAccount.getString("name");
            }
        }
        return null;
    }

    /** Whether the "yyyy-MM-dd HH:mm:ss" time falls between the dates ("yyyy-MM-dd"; empty = open). */
    private static boolean inRange(String time, String from, String to) {
        String day = time.substring(0, 10);
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static JSONObject remitterData(Store store, Remitter remitter) throws Exception {
        BigDecimal consumed = store.consumed(remitter.mobile);
        BigDecimal limit = new BigDecimal(store.seed.getString("monthly_limit"));
        JSONArray beneficiaries = new JSONArray();
        for (JSONObject beneficiary : remitter.beneficiaries.values()) {
            beneficiaries.put(new JSONObject().put("beneficiaryId", beneficiary.getString("beneficiaryId"))
                    .put("name", beneficiary.getString("firstName") + " " + beneficiary.getString("lastName"))
                    .put("accountNumber", beneficiary.getString("accountNumber")).put("ifsc", beneficiary.getString("ifsc"))
                    .put("bankName", store.bankName(beneficiary.getString("bankId"))));
        }
        return new JSONObject().put("mobile", remitter.mobile).put("firstName", remitter.firstName)
                .put("lastName", remitter.lastName).put("address", remitter.address).put("city", remitter.city)
                .put("state", remitter.state).put("pincode", remitter.pincode)
                .put("limitConsumed", consumed.toPlainString()).put("limitAvailable", limit.subtract(consumed).toPlainString())
                .put("beneficiaries", beneficiaries);
    }

    private static JSONObject reply(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }
}
