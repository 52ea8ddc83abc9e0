/*
 * Part of the backend stand-in (see BackendServer): the member area of the app's backend, which
 * can't be had. A distributor registers members under itself (each member is a new account whose
 * profile names its parent), moves money between its wallet and theirs, and hands its commission
 * on through packages. Seeded from stubs/backend-members.json; every answer is computed from the
 * request and the state. The URLs are the app's own (app.misc.ApiUrls) and the status codes the
 * app's own (app.misc.StatusCodes2).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import app.misc.ApiUrls;
import app.misc.PaymentCodes;
import app.misc.SortOrder;
import app.misc.StatusCodes2;
import app.misc.TransactionType;
import app.misc.TypeCodes;

public final class MembersEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");

    /** The member area's own state: operators, packages, pincodes and the e-mails the server sent. */
    public static final class Store {
        final JSONObject seed;
        final List<JSONObject> operators = new ArrayList<>();
        public final List<JSONObject> packages = new ArrayList<>();
        int nextId = 9000;

        Store(JSONObject seed) {
            this.seed = seed;
            try {
                load();
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad backend data for members", e);
            }
        }

        private void load() throws JSONException {
            JSONArray list = seed.getJSONArray("operators");
            for (int i = 0; i < list.length(); i++) {
                operators.add(list.getJSONObject(i));
            }
            list = seed.getJSONArray("packages");
            for (int i = 0; i < list.length(); i++) {
                packages.add(list.getJSONObject(i));
            }
        }

        String newId() {
            return String.valueOf(nextId++);
        }

        JSONObject operator(String id) throws JSONException {
            for (JSONObject operator : operators) {
                if (operator.getString("operator_id").equals(id)) {
                    return operator;
                }
            }
            return null;
        }

        JSONObject packageById(String id) throws JSONException {
            for (JSONObject pack : packages) {
                if (pack.getString("package_id").equals(id)) {
                    return pack;
                }
            }
            return null;
        }

        List<JSONObject> packagesOf(BackendState.Account owner) throws JSONException {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject pack : packages) {
                if (pack.getString("owner").equals(owner.customerId)) {
                    list.add(pack);
                }
            }
            return list;
        }

        /** The account's own commission per operator: the lines of the package it was given. */
        JSONObject ownLine(BackendState.Account account, String operatorId) throws JSONException {
            JSONObject pack = packageById(account.profile.optString("package_id"));
            if (pack != null) {
                JSONArray details = pack.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    if (details.getJSONObject(i).getString("operator_id").equals(operatorId)) {
                        return details.getJSONObject(i);
                    }
                }
            }
            return null;
        }
    }

    private MembersEndpoints() {
    }

    public static Store store(BackendState state) {
        return state.part(Store.class, () -> new Store(state.seed("members")));
    }

    /**
     * A successful sale (a recharge or bill payment record of Account.post) earns the account's
     * own rate for the operator, from the active (TypeCodes.ACTIVE) line of its package: a
     * commission (PaymentCodes.COMMISSION) is credited, a surcharge debited, a percentage
     * (SortOrder.MODE_ONE) of the amount or a flat rupee amount. The sale records it as
     * "commission" or "surcharge"; the wallet movement is a record of its own, of TransactionType
     * COMMISSION or SURCHARGE.
     */
    static void earn(BackendState state, BackendState.Account account, JSONObject sale, String operatorId) throws JSONException {
        JSONObject line = store(state).ownLine(account, operatorId);
        if (line == null || !TypeCodes.ACTIVE.toString().equals(line.getString("status"))) {
            return;
        }
        BigDecimal rate = new BigDecimal(line.getString("commission_surcharge"));
        BigDecimal value = SortOrder.MODE_ONE.toString().equals(line.getString("is_flat_percent"))
                ? new BigDecimal(sale.getString("amount")).multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                : rate.setScale(2, RoundingMode.HALF_UP);
        boolean commission = PaymentCodes.COMMISSION.toString().equals(line.getString("type"));
        sale.put(commission ? "commission" : "surcharge", value.toPlainString());
        account.post(commission ? "Commission" : "Surcharge", sale.getString("number"), sale.getString("operator"),
                commission ? value.negate() : value, "success")
                .put("transaction_type", (commission ? TransactionType.COMMISSION : TransactionType.SURCHARGE).toString());
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        Store store = store(state);
        JSONArray seeded = store.seed.optJSONArray("accounts");
        for (int i = 0; i < seeded.length(); i++) {
            state.accounts.add(new BackendState.Account(state, seeded.optJSONObject(i)));
        }

        // The settings grid's access codes (fund transfer and package rights) of the caller.
        server.on(ApiUrls.url_access_codes, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray codes = request.account.profile.optJSONArray("access_codes");
            return (codes == null ? new JSONArray() : codes).toString();
        });

        // Registration step 1: a new member's mobile number must be free.
        server.on(ApiUrls.sendOtpUrl, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return String.valueOf(state.byMobile(request.get("mobile")) == null
                    ? StatusCodes2.otpSentCode : StatusCodes2.mobileExistsCode);
        });

        // Registration steps 3 and 4 and the pincode lookup (CHECK_EMAIL, SEND_EMAIL_OTP, EMAIL_OTP,
        // PINCODE_LOOKUP) are the sign-up's own requests, served by SignUpEndpoints.

        // How the caller registers members: "1" with a package, else with a commission of its own.
        server.on(ApiUrls.initUrl, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject own = request.account.profile.optJSONObject("registration");
            return (own == null ? store.seed.getJSONObject("registration") : own).toString();
        });

        // The caller's packages for one customer type (6 customer, 5 retailer, 4 distributor).
        server.on(ApiUrls.MEMBER_REGISTRATION, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray list = new JSONArray();
            for (JSONObject pack : store.packagesOf(request.account)) {
                if (pack.getString("customer_type").equals(request.get("type"))) {
                    list.put(new JSONObject().put("package_id", pack.getString("package_id"))
                            .put("package_name", pack.getString("package_name")));
                }
            }
            return list.toString();
        });

        server.on(ApiUrls.registerUrl, request -> register(state, store, request));

        server.on(ApiUrls.MEMBER_LIST, request -> memberList(state, store, request, false));
        server.on(ApiUrls.DMT_MEMBER_LIST, request -> memberList(state, store, request, true));
        server.on(ApiUrls.transferUrl, request -> transfer(state, request, false));
        server.on(ApiUrls.dmtUrl, request -> transfer(state, request, true));

        // The caller's own commission per operator (active lines of its package).
        server.on(ApiUrls.MY_COMMISSION, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray list = new JSONArray();
            JSONObject pack = store.packageById(request.account.profile.optString("package_id"));
            if (pack != null) {
                JSONArray details = pack.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject line = details.getJSONObject(i);
                    JSONObject operator = store.operator(line.getString("operator_id"));
                    if (operator != null && "1".equals(line.getString("status"))) {
                        list.put(new JSONObject().put("operator_name", operator.getString("operator_name"))
                                .put("service", operator.getString("service"))
                                .put("commission_surcharge", line.getString("commission_surcharge"))
                                .put("type", line.getString("type")).put("is_flat_percent", line.getString("is_flat_percent"))
                                .put("operator_id", operator.getString("operator_id")).put("icon", operator.getString("icon")));
                    }
                }
            }
            return list.toString();
        });

        server.on(ApiUrls.PACKAGES, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            List<JSONObject> own = store.packagesOf(request.account);
            JSONArray list = new JSONArray();
            for (JSONObject pack : own) {
                list.put(new JSONObject().put("package_id", pack.getString("package_id"))
                        .put("package_name", pack.getString("package_name")).put("customer_type", pack.getString("customer_type")));
            }
            return new JSONObject().put("limit", new JSONObject().put("package_limit", store.seed.getString("package_limit"))
                    .put("package_count", String.valueOf(own.size()))).put("packages", list).toString();
        });

        server.on(ApiUrls.SAVE_PACKAGE, request -> savePackage(store, request));

        server.on(ApiUrls.GET_PACKAGE_DETAILS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject pack = store.packageById(request.get("package_id"));
            JSONArray list = new JSONArray();
            if (pack != null && pack.getString("owner").equals(request.account.customerId)) {
                JSONArray details = pack.getJSONArray("details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject line = details.getJSONObject(i);
                    JSONObject operator = store.operator(line.getString("operator_id"));
                    JSONObject own = store.ownLine(request.account, line.getString("operator_id"));
                    list.put(new JSONObject().put("details_id", line.getString("details_id"))
                            .put("operator_id", operator.getString("operator_id")).put("package_id", pack.getString("package_id"))
                            .put("operator_name", operator.getString("operator_name")).put("status", line.getString("status"))
                            .put("self_commission", own == null ? "0" : own.getString("commission_surcharge"))
                            .put("self_type", own == null ? line.getString("type") : own.getString("type"))
                            .put("self_flat_percent", own == null ? line.getString("is_flat_percent") : own.getString("is_flat_percent"))
                            .put("commission_surcharge", line.getString("commission_surcharge"))
                            .put("service_id", operator.getString("service_id")).put("service", operator.getString("service"))
                            .put("type", line.getString("type")).put("is_flat_percent", line.getString("is_flat_percent"))
                            .put("icon", operator.getString("icon")));
                }
            }
            return list.toString();
        });

        // Saves the edited lines ({details_id, status, commission_surcharge, type, is_flat_percent})
        // of the caller's packages; all or nothing.
        server.on(ApiUrls.EDIT_PACKAGE_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray edits = new JSONArray(request.get("package_list"));
            List<JSONObject[]> changes = new ArrayList<>();
            for (int i = 0; i < edits.length(); i++) {
                JSONObject edit = edits.getJSONObject(i);
                JSONObject line = null;
                for (JSONObject pack : store.packagesOf(request.account)) {
                    JSONArray details = pack.getJSONArray("details");
                    for (int j = 0; j < details.length(); j++) {
                        if (details.getJSONObject(j).getString("details_id").equals(edit.getString("details_id"))) {
                            line = details.getJSONObject(j);
                        }
                    }
                }
                if (line == null || !isAmount(edit.getString("commission_surcharge"))) {
                    return String.valueOf(StatusCodes2.UPDATE_FAILED);
                }
                changes.add(new JSONObject[]{line, edit});
            }
            for (JSONObject[] change : changes) {
                for (String key : new String[]{"status", "commission_surcharge", "type", "is_flat_percent"}) {
                    change[0].put(key, change[1].getString(key));
                }
            }
            return String.valueOf(StatusCodes2.UPDATED);
        });
    }

    private static boolean isAmount(String text) {
        try {
            return new BigDecimal(text).signum() >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean mayHaveMembers(BackendState.Account account) {
        return account != null && (account.userCode.startsWith("DT") || account.userCode.startsWith("MD"));
    }

    /** A member of the caller: an account whose profile names the caller as its parent. */
    private static BackendState.Account member(BackendState state, BackendState.Account caller, String id) {
        for (BackendState.Account account : state.accounts) {
            if (account.customerId.equals(id) && account.profile.optString("parent").equals(caller.customerId)) {
                return account;
            }
        }
        return null;
    }

    private static String register(BackendState state, Store store, BackendServer.Request request) throws Exception {
        BackendState.Account caller = request.account;
        // The app names the upline by its session token (AppUtils.userId).
        if (!mayHaveMembers(caller) || !caller.token.equals(request.get("upline_id"))) {
            return String.valueOf(StatusCodes2.failureCode);
        }
        String mobile = request.get("mobile");
        String email = request.get("email");
        String type = request.get("customer_type");
        if (state.byMobile(mobile) != null) {
            return "4";
        }
        if (state.byEmail(email) != null) {
            return String.valueOf(StatusCodes2.emailExistsCode);
        }
        String prefix = "6".equals(type) ? "CU" : "5".equals(type) ? "RT" : "4".equals(type) && caller.userCode.startsWith("MD") ? "DT" : null;
        if (prefix == null || !mobile.matches("[6-9][0-9]{9}") || !EMAIL.matcher(email).matches()
                || request.get("first_name").isEmpty() || request.get("last_name").isEmpty()) {
            return String.valueOf(StatusCodes2.failureCode);
        }
        JSONObject profile = new JSONObject();
        if (request.params.has("package_id")) {
            JSONObject pack = store.packageById(request.get("package_id"));
            if (pack == null || !pack.getString("owner").equals(caller.customerId) || !pack.getString("customer_type").equals(type)) {
                return String.valueOf(StatusCodes2.failureCode);
            }
            profile.put("package_id", pack.getString("package_id"));
        } else {
            profile.put("commission_type", request.get("commission_type")).put("commission", request.get("commission"))
                    .put("is_percent", request.get("is_percent"));
        }
        String id = store.newId();
        String password = "Pw@" + (100000 + RANDOM.nextInt(900000));
        String pin = String.format("%04d", RANDOM.nextInt(10000));
        profile.put("customer_id", id).put("token", UUID.randomUUID().toString()).put("mobile", mobile)
                .put("password", password).put("pin", pin).put("first_name", request.get("first_name"))
                .put("last_name", request.get("last_name")).put("email", email).put("user_code", prefix + id)
                .put("user_type", type).put("status", "active").put("wallet", "0").put("parent", caller.customerId);
        for (String key : new String[]{"business_name", "gst_number", "date_of_birth", "address", "village", "pincode",
                "taluka", "district", "state"}) {
            profile.put(key, request.get(key));
        }
        BackendState.Account member = new BackendState.Account(state, profile);
        state.accounts.add(member);
        member.sms.add("Welcome " + member.firstName + ", your login password is " + password + " and PIN " + pin);
        return String.valueOf(StatusCodes2.successCode);
    }

    private static String memberList(BackendState state, Store store, BackendServer.Request request, boolean dmt) throws Exception {
        if (request.account == null) {
            return String.valueOf(StatusCodes2.INVALID_REQUEST);
        }
        JSONArray list = new JSONArray();
        for (BackendState.Account account : state.accounts) {
            if (!account.profile.optString("parent").equals(request.account.customerId)) {
                continue;
            }
            JSONObject pack = store.packageById(account.profile.optString("package_id"));
            JSONObject row = new JSONObject().put("customer_id", account.customerId).put("first_name", account.firstName)
                    .put("last_name", account.lastName).put("customer_display_id", account.userCode)
                    .put("business_name", account.profile.optString("business_name")).put("mobile", account.mobile)
                    .put("package_name", pack == null ? "" : pack.getString("package_name"))
                    .put("commission_type", account.profile.optString("commission_type"))
                    .put("commission", account.profile.optString("commission"))
                    .put("is_percent", account.profile.optString("is_percent"));
            if (dmt) {
                row.put("money_transfer_wallet_balance", dmtWallet(account).toPlainString());
            } else {
                row.put("wallet_balance", account.wallet.toPlainString());
            }
            list.put(row);
        }
        return list.toString();
    }

    private static BigDecimal dmtWallet(BackendState.Account account) {
        return new BigDecimal(account.profile.optString("dmt_wallet", "0"));
    }

    /**
     * Adds to (status 1) or takes from (status 0) a member's wallet, the caller's wallet paying or
     * receiving the same amount; both sides are posted to the accounts' ledgers (Account.post), with
     * the member as downline_id and the request's status as transfer_status. The
     * DMT variant moves the money-transfer wallets instead (profile "dmt_wallet").
     */
    private static String transfer(BackendState state, BackendServer.Request request, boolean dmt) throws Exception {
        BackendState.Account caller = request.account;
        if (!mayHaveMembers(caller) || !caller.customerId.equals(request.get("transferer_id"))) {
            return String.valueOf(StatusCodes2.TRANSFER_FAILED);
        }
        BackendState.Account member = member(state, caller, request.get("downline_id"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("amount"));
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        boolean add = "1".equals(request.get("status"));
        if (member == null || amount.signum() <= 0 || !(add || "0".equals(request.get("status")))) {
            return String.valueOf(StatusCodes2.TRANSFER_FAILED);
        }
        BackendState.Account payer = add ? caller : member;
        BackendState.Account payee = add ? member : caller;
        if (dmt) {
            if (dmtWallet(payer).compareTo(amount) < 0) {
                return String.valueOf(StatusCodes2.INSUFFICIENT_BALANCE);
            }
            payer.profile.put("dmt_wallet", dmtWallet(payer).subtract(amount).toPlainString());
            payee.profile.put("dmt_wallet", dmtWallet(payee).add(amount).toPlainString());
            return String.valueOf(StatusCodes2.TRANSFER_SUCCESS);
        }
        if (payer.wallet.compareTo(amount) < 0) {
            return String.valueOf(StatusCodes2.INSUFFICIENT_BALANCE);
        }
        String service = add ? "Fund Transfer" : "Fund Deduction";
        payer.post(service, payee.userCode, payee.firstName + " " + payee.lastName, amount, "success")
                .put("remark", request.get("remark")).put("is_advance", request.get("is_advance"))
                .put("downline_id", member.customerId).put("transfer_status", request.get("status"));
        payee.post(service, payer.userCode, payer.firstName + " " + payer.lastName, amount.negate(), "success")
                .put("remark", request.get("remark")).put("is_advance", request.get("is_advance"))
                .put("downline_id", member.customerId).put("transfer_status", request.get("status"));
        return String.valueOf(StatusCodes2.TRANSFER_SUCCESS);
    }

    /** Creates a package for the caller (its lines start as the caller's own commission) or renames one. */
    private static String savePackage(Store store, BackendServer.Request request) throws Exception {
        BackendState.Account caller = request.account;
        String name = request.get("package_name").trim();
        String type = request.get("customer_type");
        if (!mayHaveMembers(caller) || name.isEmpty() || !(type.equals("6") || type.equals("5") || type.equals("4"))) {
            return String.valueOf(StatusCodes2.FAILURE);
        }
        List<JSONObject> own = store.packagesOf(caller);
        for (JSONObject pack : own) {
            if (pack.getString("package_name").equalsIgnoreCase(name) && !pack.getString("package_id").equals(request.get("package_id"))) {
                return String.valueOf(StatusCodes2.FAILURE);
            }
        }
        if (request.params.has("package_id")) {
            JSONObject pack = store.packageById(request.get("package_id"));
            if (pack == null || !pack.getString("owner").equals(caller.customerId)) {
                return String.valueOf(StatusCodes2.FAILURE);
            }
            pack.put("package_name", name).put("customer_type", type);
            return String.valueOf(StatusCodes2.SUCCESS);
        }
        if (own.size() >= Integer.parseInt(store.seed.getString("package_limit"))) {
            return String.valueOf(StatusCodes2.PACKAGE_LIMIT);
        }
        JSONArray details = new JSONArray();
        for (JSONObject operator : store.operators) {
            JSONObject line = store.ownLine(caller, operator.getString("operator_id"));
            if (line != null) {
                details.put(new JSONObject().put("details_id", store.newId()).put("operator_id", operator.getString("operator_id"))
                        .put("commission_surcharge", line.getString("commission_surcharge")).put("type", line.getString("type"))
                        .put("is_flat_percent", line.getString("is_flat_percent")).put("status", "1"));
            }
        }
        store.packages.add(new JSONObject().put("package_id", store.newId()).put("package_name", name)
                .put("customer_type", type).put("owner", caller.customerId).put("details", details));
        return String.valueOf(StatusCodes2.SUCCESS);
    }
}
