/*
 * Part of the backend stand-in (see BackendServer): the cash-collection (CMS) backend that the
 * CMS SDK (com.selbetix.ubercms_bc_sdk) calls, which can't be had. It serves the SDK's plain JSON
 * API under FingPayUtils.baseUrl (the same asfinpe.server setting plus "corporateservice/"), every
 * answer in the SDK's envelope {status, message, statusCode, data}, and the app's own
 * CMS_CREDENTIALS request that hands the SDK its login. Merchants, corporates, Bajaj agencies,
 * loan customers, Tata Capital demands, deposit QRs, agent and group demands, Adani bills and
 * reference pickups are seeded from stubs/backend-cms.json; a login opens a session (a cookie, as the
 * SDK's cookie store keeps it; without one the answer is the SDK's session-ended code 10006);
 * a payment is initiated, confirmed by the OTP sent to the depositor's mobile and then recorded on
 * the BC's account (BackendState.Account.post), so the wallet and the CMS report show it; a
 * collection beyond the wallet's balance is refused.
 */
package backend;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;

public final class CmsEndpoints {

    /** The refusal of a collection that is more than the BC's wallet holds. */
    static final String INSUFFICIENT_BALANCE = "Insufficient wallet balance";

    /** The SDK's code for an ended (or never opened) session. */
    static final long SESSION_ENDED = 10006L;

    /** The CMS backend's state on one server: sessions, payments waiting for their OTP, and the SMS it sent. */
    public static final class Store {
        final Map<String, String> sessions = new HashMap<>();
        final Map<String, JSONObject> pending = new HashMap<>();
        /** Texts sent to depositors' mobiles, "mobile: text", in order. */
        public final List<String> sms = new ArrayList<>();
        /** The devices that registered, as the SDK sent them. */
        public final List<JSONObject> devices = new ArrayList<>();
        int count;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendState state;
    private final JSONObject seed;
    private final Store store;

    private CmsEndpoints(BackendState state) {
        this.state = state;
        this.seed = state.seed("cms");
        this.store = state.part(Store.class, Store::new);
    }

    static void register(BackendServer server) {
        CmsEndpoints cms = new CmsEndpoints(server.state);
        server.context(URI.create(FingPayUtils.baseUrl).getPath(), cms::handle);

        // The SDK login that FingpayCMS hands to LoginScreen, for the caller's merchant.
        server.on(ApiUrls.CMS_CREDENTIALS, request -> {
            JSONObject merchant = request.account == null ? null : cms.merchantOf(request.account.customerId);
            if (merchant == null) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            return new JSONObject().put("supermerchantId", merchant.getString("superMerchantId"))
                    .put("secret_key", merchant.getString("secretKey")).put("ref_id", merchant.getString("refId"))
                    .put("remark", merchant.optString("remark")).toString();
        });
        cms.registerOnboarding(server);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(URI.create(FingPayUtils.baseUrl).getPath().length());
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String text = buffer.toString(StandardCharsets.UTF_8);
        JSONObject reply;
        try {
            synchronized (state) {
                JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                if (path.equals(FingPayUtils.loginUrlTag)) {
                    reply = login(body, exchange);
                } else {
                    String merchantId = store.sessions.get(cookie(exchange));
                    reply = merchantId == null ? fail("Session expired, please log in again", SESSION_ENDED)
                            : answer(path, body, merchantId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(e.toString(), 500);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject body, String merchantId) throws Exception {
        JSONObject corporateAnswer = corporates(path, body, merchantId);
        if (corporateAnswer != null) {
            return corporateAnswer;
        }
        switch (path) {
            case FingPayUtils.deviceUrlRegTag:
                store.devices.add(body);
                return ok("Device registered", null);
            case FingPayUtils.corpMasterUrlTag:
                return ok("", seed.getJSONArray("corporates"));
            case FingPayUtils.bajajCorpAgentRequestUrlTag: {
                JSONObject agency = find("bajaj_agencies", "agentId", body.optString("agentId"));
                return agency == null ? fail("No agency found for agent id " + body.optString("agentId"), 1)
                        : ok("", new JSONObject(agency.toString()).put("errorCode", "0").put("errorDescription", ""));
            }
            case FingPayUtils.bajajCustReqUrlTag: {
                JSONObject customer = find("bajaj_customers", "applId", body.optString("agentId"));
                return customer == null ? fail("No loan found for application id " + body.optString("agentId"), 1)
                        : ok("", customer);
            }
            case FingPayUtils.sendOtpUrlTag:
                return initiate(body, merchantId, find("bajaj_agencies", "agentId", body.optString("agencyCode")), null);
            case FingPayUtils.paymentCustInitiateUrlTag: {
                JSONObject customer = find("bajaj_customers", "applId", body.optString("applId"));
                return initiate(body, merchantId, customer, customer == null ? null : new BigDecimal(customer.getString("totOver")));
            }
            case FingPayUtils.bajajCorpPostPaymentUrlTag:
            case FingPayUtils.bajajCustPostPaymentUrlTag:
                return complete(body.optString("fingpayTransactionId"), body.optString("otp"), merchantId);
            case FingPayUtils.resendOtpUrlCmsTag: {
                JSONObject payment = store.pending.get(body.optString("fingPayTransactionId"));
                if (payment == null) {
                    return fail("No payment waits for an OTP", 1);
                }
                sendOtp(payment);
                return ok("OTP sent", null);
            }
            case FingPayUtils.tatacapitalDemandFetchURL:
                return demand(body);
            case FingPayUtils.tataAgentInitPaymentUrlTag:
                return initiateDemand(body, merchantId);
            case FingPayUtils.tataAgentPostPaymentUrlTag:
                return settleDemand(body, merchantId);
            case FingPayUtils.tataCapitalScanUrlTag:
                return scanDeposit(body, merchantId);
            case FingPayUtils.tataCapitalInitPaymentTag:
                return initiateDeposit(body, merchantId);
            case FingPayUtils.tataCapitalPostPaymentUrlTag:
                return settleDeposit(body, merchantId);
            case FingPayUtils.icicQrUrlTag:
                return cashDeposit(body, merchantId);
            case FingPayUtils.iciciQrPostUrlTag:
                return registerDrop(body, merchantId);
            case FingPayUtils.iciciQrConfirmUrlTag:
                return confirmDrop(body, merchantId);
            default:
                return fail("Unknown request " + path, 404);
        }
    }

    /** The SDK login: the merchant's id, super merchant and secret key, and a location. */
    private JSONObject login(JSONObject body, HttpExchange exchange) throws Exception {
        JSONObject merchant = find("merchants", "merchantId", body.optString("merchantId"));
        if (merchant == null || !merchant.getString("superMerchantId").equals(body.optString("superMerchantId"))
                || !merchant.getString("secretKey").equals(body.optString("superMerchantSkey"))) {
            return fail("Invalid merchant credentials", 1);
        }
        if (body.optDouble("latitude", 0) == 0 || body.optDouble("longitude", 0) == 0) {
            return fail("Location is required", 1);
        }
        String session = UUID.randomUUID().toString();
        store.sessions.put(session, merchant.getString("merchantId"));
        exchange.getResponseHeaders().add("Set-Cookie", "CMSSESSION=" + session + "; Path=/");
        return ok("Login successful", new JSONObject().put("serviceEnabled", "Y")
                .put("merchantId", Integer.parseInt(merchant.getString("merchantId"))));
    }

    /**
     * A Bajaj payment waits for the depositor's OTP: amount above zero (and within the overdue
     * total for a loan), a 10-digit mobile. The answer's message is the transaction id.
     */
    private JSONObject initiate(JSONObject body, String merchantId, JSONObject party, BigDecimal limit) throws Exception {
        if (party == null) {
            return fail("Unknown agency or loan", 1);
        }
        BigDecimal amount = BigDecimal.valueOf(body.optDouble("amount", 0));
        if (amount.signum() <= 0 || (limit != null && amount.compareTo(limit) > 0)) {
            return fail("Invalid amount", 1);
        }
        if (!body.optString("mobileNumber").matches("[0-9]{10}")) {
            return fail("Invalid mobile number", 1);
        }
        String id = "FPC" + (700000 + ++store.count);
        JSONObject payment = new JSONObject().put("id", id).put("amount", amount.toPlainString())
                .put("mobile", body.getString("mobileNumber")).put("merchantId", merchantId)
                .put("corporate", "Bajaj Finance").put("party", party);
        store.pending.put(id, payment);
        sendOtp(payment);
        return ok(id, null);
    }

    private void sendOtp(JSONObject payment) throws Exception {
        // The OTP reaches no phone in this stub: it is only added to store.sms as "mobile: text",
        // whereas the real backend texts it to the depositor's mobile.
        payment.put("otp", String.format("%06d", RANDOM.nextInt(1000000)));
        store.sms.add(payment.getString("mobile") + ": Your cash deposit OTP is " + payment.getString("otp"));
    }

    /** The OTP confirms the payment: recorded on the BC's account and answered as the receipt. */
    private JSONObject complete(String id, String otp, String merchantId) throws Exception {
        JSONObject payment = store.pending.get(id);
        if (payment == null || !payment.getString("merchantId").equals(merchantId)) {
            return fail("No payment waits for an OTP", 1);
        }
        if (!payment.getString("otp").equals(otp)) {
            return fail("Invalid OTP", 1);
        }
        BackendState.Account account = accountOf(merchantId);
        if (account.wallet.compareTo(new BigDecimal(payment.getString("amount"))) < 0) {
            return fail(INSUFFICIENT_BALANCE, 1);
        }
        store.pending.remove(id);
        JSONObject party = payment.getJSONObject("party");
        JSONObject record = account.post("CMS " + payment.getString("corporate"), payment.getString("mobile"),
                payment.getString("corporate"), new BigDecimal(payment.getString("amount")), "success");
        record.put("customer_name", party.optString("custName", party.optString("agencyName")));
        String timestamp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        return ok("Payment successful", new JSONObject().put("dropAmount", Double.parseDouble(payment.getString("amount")))
                .put("fingpayTransactionId", id).put("merchantTxnId", record.getString("id"))
                .put("bcLoginId", merchantId).put("superMerchantName", payment.getString("corporate"))
                .put("agentLoginId", party.optString("agentId")).put("agentLoginName", party.optString("agencyName"))
                .put("customerName", party.optString("custName")).put("transactionTimestamp", timestamp));
    }

    /** An ICICI deposit slip scanned from its QR: the total must equal its notes and coins. */
    private JSONObject registerDrop(JSONObject body, String merchantId) throws Exception {
        JSONObject qr = body.getJSONObject("qrInfo");
        int[] faces = {2000, 500, 200, 100, 50, 20, 10};
        BigDecimal total = BigDecimal.valueOf(qr.optInt("denominationsCoins"));
        for (int face : faces) {
            total = total.add(BigDecimal.valueOf((long) face * qr.optInt("denominations" + face)));
        }
        if (total.compareTo(BigDecimal.valueOf(qr.optDouble("totalAmount"))) != 0) {
            return fail("Total amount does not match the denominations", 1);
        }
        String id = "FPC" + (700000 + ++store.count);
        JSONObject payment = new JSONObject().put("id", id).put("amount", total.toPlainString())
                .put("merchantId", merchantId).put("corporate", "ICICI Bank").put("party", new JSONObject())
                .put("slip", qr.optString("depositSlipNumber")).put("stop", qr.optString("stopID"));
        store.pending.put(id, payment);
        return ok("Drop registered", new JSONObject(body.toString()).put("fingPayTransactionId", id).put("statusId", 1));
    }

    /** Without an OTP: sends one to the depositor's mobile; with it: confirms the drop. */
    private JSONObject confirmDrop(JSONObject body, String merchantId) throws Exception {
        String id = body.optString("fingPayTransactionId");
        JSONObject payment = store.pending.get(id);
        if (payment == null || !payment.getString("merchantId").equals(merchantId)) {
            return fail("No drop waits for confirmation", 1);
        }
        if (!body.has("otp") || body.isNull("otp")) {
            if (!body.optString("mobileNumber").matches("[0-9]{10}")) {
                return fail("Invalid mobile number", 1);
            }
            payment.put("mobile", body.getString("mobileNumber")).put("party", new JSONObject().put("custName", body.optString("clientName")));
            sendOtp(payment);
            return ok("OTP sent", null);
        }
        JSONObject receipt = complete(id, body.optString("otp"), merchantId);
        JSONObject data = receipt.optJSONObject("data");
        if (data != null) {
            receipt.put("data", new JSONObject().put("transactionTimestamp", data.getString("transactionTimestamp"))
                    .put("stopId", payment.getString("stop")).put("dropAmount", data.getDouble("dropAmount"))
                    .put("depositeSlipNumber", payment.getString("slip")).put("merchantTxnId", data.getString("merchantTxnId")));
        }
        return receipt;
    }

    /** An agent's pending demand (Tata Capital and the other generic-API corporates), by its batch id. */
    private JSONObject demand(JSONObject body) throws Exception {
        JSONObject demand = find("tata_demands", "batchId", body.optString("batchId"));
        if (demand == null || demand.optBoolean("paid")) {
            return fail("No pending demand for batch id " + body.optString("batchId"), 1);
        }
        return ok("", new JSONObject().put("numberOfReceipts", demand.getInt("numberOfReceipts"))
                .put("totalAmount", demand.getDouble("totalAmount")).put("txnRefNum", demand.getString("txnRefNum")));
    }

    /** The counted notes must add up to the demand; then the depositor's OTP is sent. */
    private JSONObject initiateDemand(JSONObject body, String merchantId) throws Exception {
        JSONObject demand = find("tata_demands", "batchId", body.optString("corporateIdentifier"));
        if (demand == null || demand.optBoolean("paid") || demand.getInt("corporate") != body.optInt("corporateSuperMerchantId")) {
            return fail("No pending demand for batch id " + body.optString("corporateIdentifier"), 1);
        }
        JSONObject notes = body.optJSONObject("genericQrDenominations");
        BigDecimal counted = BigDecimal.ZERO;
        for (int face : new int[] {2000, 500, 200, 100, 50, 20, 10, 5, 2, 1}) {
            counted = counted.add(BigDecimal.valueOf((long) face * (notes == null ? 0 : notes.optInt("denominations" + face))));
        }
        BigDecimal due = BigDecimal.valueOf(demand.getDouble("totalAmount"));
        if (counted.compareTo(due) != 0 || BigDecimal.valueOf(body.optDouble("dropAmount", 0)).compareTo(due) != 0) {
            return fail("The counted amount does not match the demand", 1);
        }
        JSONObject reply = initiate(new JSONObject(body.toString()).put("amount", due.doubleValue()), merchantId,
                new JSONObject().put("agentId", demand.getString("batchId")).put("agencyName", demand.getString("agentName")), due);
        if (!reply.getBoolean("status")) {
            return reply;
        }
        String id = reply.getString("message");
        store.pending.get(id).put("corporate", corporateName(demand.getInt("corporate"))).put("demand", demand.getString("batchId"));
        return ok("OTP sent", new JSONObject().put("fingpayTxnId", id).put("mobileNumber", body.getString("mobileNumber"))
                .put("dropAmount", due.doubleValue()).put("corporateSuperMerchantId", demand.getInt("corporate")));
    }

    /** The OTP settles the demand. */
    private JSONObject settleDemand(JSONObject body, String merchantId) throws Exception {
        JSONObject payment = store.pending.get(body.optString("fingpayTxnId"));
        JSONObject receipt = complete(body.optString("fingpayTxnId"), body.optString("otp"), merchantId);
        if (receipt.getBoolean("status")) {
            JSONObject demand = find("tata_demands", "batchId", payment.getString("demand")).put("paid", true);
            receipt.getJSONObject("data").put("applId", demand.getString("txnRefNum"));
        }
        return receipt;
    }

    /** A scanned deposit QR (its text is JSON naming the deposit's code): the deposit it stands for. */
    private JSONObject scanDeposit(JSONObject body, String merchantId) throws Exception {
        JSONObject qr;
        try {
            qr = new JSONObject(body.optString("scannedQr").replace("\\\"", "\""));
        } catch (Exception e) {
            return fail("Invalid QR", 1);
        }
        JSONObject deposit = find("qr_deposits", "code", qr.optString("code"));
        if (deposit == null || deposit.optBoolean("collected")) {
            return fail(deposit == null ? "Unknown deposit QR" : "This deposit has already been collected", 1);
        }
        JSONObject notes = deposit.getJSONObject("notes");
        BigDecimal total = BigDecimal.ZERO;
        List<String> counts = new ArrayList<>();
        for (java.util.Iterator<String> faces = notes.keys(); faces.hasNext(); ) {
            String face = faces.next();
            total = total.add(BigDecimal.valueOf(Long.parseLong(face) * notes.getInt(face)));
            counts.add(face + " x " + notes.getInt(face));
        }
        String id = "FPC" + (700000 + ++store.count);
        store.pending.put(id, new JSONObject().put("id", id).put("amount", total.toPlainString()).put("merchantId", merchantId)
                .put("corporate", corporateName(deposit.getInt("corporate"))).put("code", deposit.getString("code"))
                .put("party", new JSONObject().put("custName", deposit.getString("clientName")).put("agentId", deposit.getString("stopId")))
                .put("slip", deposit.getString("depositSlipNumber")).put("stop", deposit.getString("stopId")));
        return ok("", new JSONObject().put("denominations", String.join(", ", counts)).put("stopId", deposit.getString("stopId"))
                .put("clientName", deposit.getString("clientName")).put("totalAmount", total.doubleValue())
                .put("fingpayTxnId", id).put("statusId", 1).put("code", deposit.getString("code")));
    }

    /** The depositor's mobile for a scanned deposit: the OTP goes there. */
    private JSONObject initiateDeposit(JSONObject body, String merchantId) throws Exception {
        JSONObject payment = store.pending.get(body.optString("fingpayTxnId"));
        if (payment == null || !payment.getString("merchantId").equals(merchantId) || !payment.has("code")) {
            return fail("No deposit waits for collection", 1);
        }
        if (!body.optString("mobileNumber").matches("[0-9]{10}")) {
            return fail("Invalid mobile number", 1);
        }
        payment.put("mobile", body.getString("mobileNumber"));
        sendOtp(payment);
        return ok("OTP sent", new JSONObject().put("fingpayTxnId", payment.getString("id"))
                .put("mobileNumber", body.getString("mobileNumber")).put("dropAmount", Double.parseDouble(payment.getString("amount"))));
    }

    /** The OTP collects the scanned deposit; its QR can't be collected again. */
    private JSONObject settleDeposit(JSONObject body, String merchantId) throws Exception {
        JSONObject payment = store.pending.get(body.optString("fingpayTxnId"));
        JSONObject receipt = confirmDrop(new JSONObject().put("fingPayTransactionId", body.optString("fingpayTxnId"))
                .put("otp", body.optString("otp")), merchantId);
        if (receipt.getBoolean("status")) {
            find("qr_deposits", "code", payment.getString("code")).put("collected", true);
        }
        return receipt;
    }

    /** A BC cash deposition (deposit slip QR) into the bank: the notes and coins must add up; recorded at once. */
    private JSONObject cashDeposit(JSONObject body, String merchantId) throws Exception {
        if (!merchantId.equals(body.optString("merchantId"))) {
            return fail("Invalid merchant", 1);
        }
        JSONObject notes = new JSONObject(body.optString("denominationDetails", "{}"));
        BigDecimal total = BigDecimal.valueOf(notes.optInt("denominationCoins"));
        for (int face : new int[] {2000, 500, 200, 100, 50, 20, 10}) {
            total = total.add(BigDecimal.valueOf((long) face * notes.optInt("denominations" + face)));
        }
        if (total.signum() <= 0 || total.compareTo(BigDecimal.valueOf(body.optDouble("amount"))) != 0) {
            return fail("Total amount does not match the denominations", 1);
        }
        if (!body.optString("depositorMobileNumber").matches("[0-9]{10}")) {
            return fail("Invalid mobile number", 1);
        }
        if (accountOf(merchantId).wallet.compareTo(total) < 0) {
            return fail(INSUFFICIENT_BALANCE, 1);
        }
        String corporate = corporateName(948);
        String id = "FPC" + (700000 + ++store.count);
        JSONObject record = accountOf(merchantId).post("CMS " + corporate, body.getString("depositorMobileNumber"), corporate, total, "success");
        String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
        return ok("Cash deposited", new JSONObject(body.toString()).put("uTR", "UTR" + record.getString("id").substring(2))
                .put("transactionDate", date).put("amount", total.doubleValue()).put("stopID", body.optString("stopId"))
                .put("merchantLoginId", merchantId).put("fingpayTransactionID", id));
    }

    private String corporateName(int id) throws Exception {
        return find("corporates", "superMerchantId", String.valueOf(id)).getString("superMerchantName");
    }

    private JSONObject merchantOf(String customerId) throws Exception {
        return find("merchants", "customer_id", customerId);
    }

    private BackendState.Account accountOf(String merchantId) throws Exception {
        String customerId = find("merchants", "merchantId", merchantId).getString("customer_id");
        for (BackendState.Account account : state.accounts) {
            if (account.customerId.equals(customerId)) {
                return account;
            }
        }
        throw new IllegalStateException("no account for merchant " + merchantId);
    }

    private JSONObject find(String list, String key, String value) throws Exception {
        JSONArray items = seed.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equalsIgnoreCase(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static String cookie(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        for (String header : cookies == null ? new ArrayList<String>() : cookies) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("CMSSESSION")) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static JSONObject ok(String message, Object data) throws Exception {
        JSONObject reply = new JSONObject().put("status", true).put("message", message).put("statusCode", 0);
        return data == null ? reply : reply.put("data", data);
    }

    private static JSONObject fail(String message, long code) {
        try {
            return new JSONObject().put("status", false).put("message", message).put("statusCode", code);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- The corporates CmsScreen routes by id (agent, demand and group collections, Adani Gas
    // bills), reference pickups with their confirmations and the BC's history, and the CMS
    // onboarding. Seeded from backend-cms.json: corporate_agents, agent_demands, samasta_demand,
    // svatantra_demand, adani_bills, pickups.

    /** Mahindra's payment names no corporate: its endpoint is Mahindra's own. */
    static final int MAHINDRA = 522;
    static final int ADANI = 945;

    /** This part's state on one server: fetched bills, pickup requests, groups and bills paid. */
    public static final class CorporateStore {
        final Map<Integer, JSONObject> bills = new HashMap<>();
        public final Map<String, JSONObject> pickups = new HashMap<>();
        final List<String> paid = new ArrayList<>();
        int count;

        CorporateStore(JSONObject seed) {
            JSONArray items = seed.optJSONArray("pickups");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject pickup = items.optJSONObject(i);
                pickups.put(pickup.optString("referenceId"), pickup);
            }
        }
    }

    private CorporateStore corporateStore() {
        return state.part(CorporateStore.class, () -> new CorporateStore(seed));
    }

    /** The answer of this part's endpoints, or null for a path it does not serve. */
    private JSONObject corporates(String path, JSONObject body, String merchantId) throws Exception {
        // The Svatantra tags are not constants, so they can't be switch cases.
        if (path.equals(FingPayUtils.svatantraGrpNewUrlTag)) {
            return ok("", new JSONObject().put("svatfetchDetails",
                    new JSONArray(demand("svatantra_demand", "GroupCode", body.optString("groupCode")))));
        }
        if (path.equals(FingPayUtils.svatantraPaymentNewUrlTag)) {
            String group = body.optString("groupCode");
            List<JSONObject> demand = demand("svatantra_demand", "GroupCode", group);
            JSONObject pay = new JSONObject().put("amount", body.optDouble("dropAmount", 0))
                    .put("mobileNumber", body.optString("mobileNumber"));
            return initiateFor(body.optInt("corporateSuperMerchantId"), pay, merchantId,
                    demand.isEmpty() ? null : new JSONObject().put("agentId", group)
                            .put("custName", demand.get(0).optString("GroupName")),
                    total(demand, "demandAmount"), "svatantra_demand:" + group);
        }
        switch (path) {
            case FingPayUtils.amulReqUrlTag:
            case FingPayUtils.muthootReqUrlTag:
            case FingPayUtils.mahindraReqUrlTag: {
                JSONObject agent = agent(body.optInt("corporateSuperMerchantId"), body.optString("sapCode"));
                return agent == null ? fail("No agent found for SAP code " + body.optString("sapCode"), 1) : ok("", agent);
            }
            case FingPayUtils.amulPaymentUrlTag: {
                int corporate = body.optInt("corporateSuperMerchantId");
                return initiateFor(corporate, body, merchantId, party(agent(corporate, body.optString("agencyCode"))), null, null);
            }
            case FingPayUtils.amulPostPaymentUrlTag:
            case FingPayUtils.samastaPostPaymentUrlTag:
            case FingPayUtils.svatPostpayamnetNewUrlTag:
                return completeFor(body.optString("fingpayTransactionId"), body.optString("otp"), merchantId);
            case FingPayUtils.mahindraPaymentUrlTag: {
                JSONObject pay = new JSONObject().put("amount", body.optDouble("amount", 0))
                        .put("mobileNumber", body.optString("employeeMobileNumber"));
                int sent = store.sms.size();
                JSONObject reply = initiateFor(MAHINDRA, pay, merchantId, party(agent(MAHINDRA, body.optString("sapCode"))), null, null);
                if (!reply.getBoolean("status")) {
                    return reply;
                }
                // Paid at once: no OTP goes to the depositor.
                store.sms.subList(sent, store.sms.size()).clear();
                return completeFor(reply.getString("message"), store.pending.get(reply.getString("message")).getString("otp"), merchantId);
            }
            case FingPayUtils.samastaCustUrltag: {
                JSONObject demand = find("agent_demands", "batchId", body.optString("batchId"));
                if (demand == null) {
                    return fail("No demand found for batch " + body.optString("batchId"), 1);
                }
                return !body.optString("mobileNumber").matches("[0-9]{10}") ? fail("Invalid mobile number", 1)
                        : ok("", new JSONObject().put("numberOfReceipts", demand.getInt("numberOfReceipts"))
                        .put("totalAmount", demand.getDouble("totalAmount")).put("txnRefNum", demand.getString("txnRefNum")));
            }
            case FingPayUtils.samastaPaymentUrlTag: {
                String branch = body.optString("agencyCode");
                List<JSONObject> demand = demand("samasta_demand", "branchCode", branch);
                return initiateFor(body.optInt("corporateSuperMerchantId"), body, merchantId,
                        demand.isEmpty() ? null : new JSONObject().put("agentId", branch)
                                .put("custName", demand.get(0).optString("branchName")),
                        total(demand, "totalDemandAmount"), "samasta_demand:" + branch);
            }
            case FingPayUtils.adaniReqUrlTag:
                return adaniBill(body.optString("customerId"));
            case FingPayUtils.adaniotpUrlTag:
                return adaniOtp(body, merchantId);
            case FingPayUtils.adaniDetailsUrlTag:
                return completeFor("FPC" + body.optInt("fpPkId"), body.optString("otp"), merchantId);
            case FingPayUtils.refUrlTag:
                return validatePickup(body, merchantId);
            case FingPayUtils.detailsUrlTag: {
                JSONObject payment = store.pending.get(body.optString("fingpayTransactionId"));
                if (payment == null || !("pickups:" + body.optString("referenceId")).equals(payment.optString("paid"))) {
                    return fail("No pickup waits for an OTP", 1);
                }
                return completeFor(payment.getString("id"), body.optString("otp"), merchantId);
            }
            case FingPayUtils.pendingreqUrlTag: {
                JSONArray list = new JSONArray();
                for (JSONObject pickup : corporateStore().pickups.values()) {
                    if (pickup.getString("merchantId").equals(merchantId) && "requested".equals(pickup.getString("status"))) {
                        list.put(new JSONObject(pickup.toString()).put("activeFlag", 1));
                    }
                }
                return ok("", list);
            }
            case FingPayUtils.confirmUrlTag:
                return confirmPickup(body, merchantId);
            case FingPayUtils.denominationsUrlTag:
                return countPickup(body, merchantId);
            case FingPayUtils.historyUrlTag:
                return history(body, merchantId);
            default:
                return path.startsWith(FingPayUtils.samastaDemandDataUrlTag) ? ok("", new JSONArray(demand("samasta_demand",
                        "branchCode", path.substring(FingPayUtils.samastaDemandDataUrlTag.length())))) : null;
        }
    }

    private JSONObject agent(int corporate, String sapCode) throws Exception {
        JSONArray agents = seed.getJSONArray("corporate_agents");
        for (int i = 0; i < agents.length(); i++) {
            JSONObject agent = agents.getJSONObject(i);
            if (agent.getInt("corporate") == corporate && agent.getString("sapCode").equalsIgnoreCase(sapCode)) {
                return agent;
            }
        }
        return null;
    }

    private static JSONObject party(JSONObject agent) throws Exception {
        return agent == null ? null : new JSONObject().put("agentId", agent.getString("sapCode"))
                .put("agencyName", agent.optString("agencyName", agent.optString("employeeName")));
    }

    /** The unpaid demand rows of a branch or group. */
    private List<JSONObject> demand(String list, String key, String code) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray items = seed.getJSONArray(list);
        for (int i = 0; i < items.length() && !corporateStore().paid.contains(list + ":" + code); i++) {
            if (items.getJSONObject(i).optString(key).equalsIgnoreCase(code)) {
                rows.add(items.getJSONObject(i));
            }
        }
        return rows;
    }

    private static BigDecimal total(List<JSONObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            total = total.add(BigDecimal.valueOf(row.optDouble(key, 0)));
        }
        return total;
    }

    /**
     * A payment to a corporate waits for the depositor's OTP (see initiate). With a demand total,
     * the amount must be exactly that total; paid names what the payment settles once completed.
     */
    private JSONObject initiateFor(int corporate, JSONObject body, String merchantId, JSONObject party,
                                   BigDecimal total, String paid) throws Exception {
        if (total != null && (total.signum() == 0 || BigDecimal.valueOf(body.optDouble("amount", 0)).compareTo(total) != 0)) {
            return fail(total.signum() == 0 ? "No demand to collect" : "Amount must be the demand total of " + total.toPlainString(), 1);
        }
        JSONObject reply = initiate(body, merchantId, party, null);
        if (reply.getBoolean("status")) {
            JSONObject corporateModel = find("corporates", "superMerchantId", String.valueOf(corporate));
            store.pending.get(reply.getString("message")).put("paid", paid == null ? "" : paid)
                    .put("corporate", corporateModel == null ? "" : corporateModel.getString("superMerchantName"));
        }
        return reply;
    }

    /** Completes a payment (see complete) and marks what it settles as paid. */
    private JSONObject completeFor(String id, String otp, String merchantId) throws Exception {
        JSONObject payment = store.pending.get(id);
        JSONObject reply = complete(id, otp, merchantId);
        if (reply.getBoolean("status") && !payment.optString("paid").isEmpty()) {
            corporateStore().paid.add(payment.getString("paid"));
            JSONObject pickup = corporateStore().pickups.get(payment.getString("paid").replace("pickups:", ""));
            if (pickup != null) {
                pickup.put("status", "collected");
            }
        }
        return reply;
    }

    /** An Adani Gas customer's unpaid bill, under a new id for its payment. */
    private JSONObject adaniBill(String customerId) throws Exception {
        JSONObject bill = find("adani_bills", "customerId", customerId);
        if (bill == null || corporateStore().paid.contains("adani_bills:" + bill.getString("customerId"))) {
            return fail("No unpaid bill for customer " + customerId, 1);
        }
        int id = ++corporateStore().count;
        corporateStore().bills.put(id, bill);
        return ok("", new JSONObject(bill.toString()).put("fpPkId", id));
    }

    /** The depositor of a fetched bill gets the OTP that pays it; the bill's amount only. */
    private JSONObject adaniOtp(JSONObject body, String merchantId) throws Exception {
        JSONObject bill = corporateStore().bills.get(body.optInt("fpPkId"));
        if (bill == null) {
            return fail("Fetch the bill first", 1);
        }
        BigDecimal amount = new BigDecimal(bill.getString("amount"));
        JSONObject pay = new JSONObject().put("amount", body.optDouble("amount", 0))
                .put("mobileNumber", body.optString("depositorMobileNumber"));
        JSONObject reply = initiateFor(ADANI, pay, merchantId, new JSONObject().put("agentId", bill.getString("customerId"))
                .put("custName", body.optString("depositorName")), amount, "adani_bills:" + bill.getString("customerId"));
        if (!reply.getBoolean("status")) {
            return reply;
        }
        return ok("OTP sent", new JSONObject().put("fpPkId", Integer.parseInt(reply.getString("message").substring(3)))
                .put("merchantId", Integer.parseInt(merchantId)).put("amount", bill.getString("amount"))
                .put("depositorMobileNumber", pay.getString("mobileNumber")).put("depositorName", body.optString("depositorName"))
                .put("requestRemarks", body.optString("requestRemarks")).put("billDetailsfpPkId", body.optInt("fpPkId")));
    }

    /** A pickup the BC accepted, checked against the depositor's mobile: the OTP goes to it. */
    private JSONObject validatePickup(JSONObject body, String merchantId) throws Exception {
        JSONObject pickup = corporateStore().pickups.get(body.optString("referenceId"));
        if (pickup == null || !pickup.getString("merchantId").equals(merchantId)) {
            return fail("No pickup request " + body.optString("referenceId"), 1);
        }
        if (!"accepted".equals(pickup.getString("status"))) {
            return fail("The pickup request is " + pickup.getString("status"), 1);
        }
        if (!pickup.getString("mobileNumber").equals(body.optString("mobileNumber"))) {
            return fail("The mobile number does not match the request", 1);
        }
        JSONObject pay = new JSONObject().put("amount", pickup.getDouble("amount")).put("mobileNumber", pickup.getString("mobileNumber"));
        int sent = store.sms.size();
        JSONObject reply = initiate(pay, merchantId, new JSONObject().put("agentId", pickup.getString("referenceId"))
                .put("custName", pickup.getString("name")), null);
        if (!reply.getBoolean("status")) {
            return reply;
        }
        int counted = pickup.optInt("showDenominationsFlag");
        if (counted == 1) {
            // Completed by the BC's note count instead of the depositor's OTP.
            store.sms.subList(sent, store.sms.size()).clear();
        }
        String id = reply.getString("message");
        store.pending.get(id).put("corporate", pickup.getString("corporate")).put("paid", "pickups:" + pickup.getString("referenceId"));
        return ok("OTP sent", new JSONObject().put("fingPayTransactionId", id).put("name", pickup.getString("name"))
                .put("dropAmount", pickup.getDouble("amount")).put("referenceId", pickup.getString("referenceId"))
                .put("showDenominationsFlag", counted).put("mobileNumber", pickup.getString("mobileNumber")));
    }

    /** The note count of a pickup that asks for one: it must add up to the pickup amount. */
    private JSONObject countPickup(JSONObject body, String merchantId) throws Exception {
        JSONObject payment = store.pending.get(body.optString("fingpayTransactionId"));
        if (payment == null || !("pickups:" + body.optString("referenceId")).equals(payment.optString("paid"))) {
            return fail("No pickup waits for its note count", 1);
        }
        JSONObject notes = body.optJSONObject("denominations");
        BigDecimal total = BigDecimal.valueOf(notes == null ? 0 : notes.optInt("denominationsCoins"));
        for (int face : new int[]{2000, 1000, 500, 200, 100, 50, 20, 10, 5, 2, 1}) {
            total = total.add(BigDecimal.valueOf((long) face * (notes == null ? 0 : notes.optInt("denominations" + face))));
        }
        if (total.compareTo(new BigDecimal(payment.getString("amount"))) != 0) {
            return fail("The notes add up to " + total.toPlainString() + ", not the pickup amount", 1);
        }
        return completeFor(payment.getString("id"), payment.getString("otp"), merchantId);
    }

    /** The BC accepts (flag 1) or rejects a pickup request made to it. */
    private JSONObject confirmPickup(JSONObject body, String merchantId) throws Exception {
        JSONObject pickup = corporateStore().pickups.get(body.optString("referenceId"));
        if (pickup == null || !pickup.getString("merchantId").equals(merchantId) || !"requested".equals(pickup.getString("status"))) {
            return fail("No open pickup request " + body.optString("referenceId"), 1);
        }
        boolean accepted = body.optInt("confirmationFlag") == 1;
        pickup.put("status", accepted ? "accepted" : "rejected").put("remarks", body.optString("confirmationRemarks"));
        return ok(accepted ? "Pickup request accepted" : "Pickup request rejected", null);
    }

    /** The BC's cash collections between two dates (dd-MM-yyyy), of one corporate when named. */
    private JSONObject history(JSONObject body, String merchantId) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date from = day.parse(body.getString("fromDate"));
        Date to = new Date(day.parse(body.getString("toDate")).getTime() + 24L * 60 * 60 * 1000);
        JSONObject corporate = body.has("bcCorporateId")
                ? find("corporates", "superMerchantId", String.valueOf(body.getInt("bcCorporateId"))) : null;
        SimpleDateFormat stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
        JSONArray list = new JSONArray();
        for (JSONObject record : accountOf(merchantId).transactions) {
            Date date = stored.parse(record.getString("date"));
            if (record.getString("service").startsWith("CMS ") && !date.before(from) && date.before(to)
                    && (corporate == null || corporate.getString("superMerchantName").equals(record.getString("operator")))) {
                list.put(new JSONObject().put("transcationTimestamp", shown.format(date)).put("bcLoginId", merchantId)
                        .put("txnAmount", record.getDouble("amount")).put("fpTxnId", record.getString("id"))
                        .put("txnStatus", record.getString("status")).put("status", true).put("type", 1)
                        .put("remarks", record.getString("operator") + " - " + record.optString("customer_name")));
            }
        }
        return ok("", list);
    }

    /**
     * The app's CMS onboarding for a member without the CMS KYC (kycStatus other than "1", as
     * FingpayCMS reads it): a 7-digit OTP to the member's mobile, then the same OTP check and
     * fingerprint eKYC as the AEPS onboarding (BankingEndpoints); the fingerprint sets kycStatus
     * "1" too, so the reloaded profile opens the SDK's login.
     */
    private void registerOnboarding(BackendServer server) {
        BankingEndpoints.Store banking = state.part(BankingEndpoints.Store.class,
                () -> new BankingEndpoints.Store(state.seed("banking")));
        server.on(ApiUrls.CMS_ONBOARDING, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (request.get("latitude").matches("0(\\.0*)?|") && request.get("longitude").matches("0(\\.0*)?|")) {
                return new JSONObject().put("status", "2").put("message", "Location is required").toString();
            }
            String otp = String.format("%07d", RANDOM.nextInt(10000000));
            String primaryKeyId = String.valueOf(banking.nextId++);
            JSONObject pending = new JSONObject().put("customer_id", account.customerId).put("otp", otp)
                    .put("encodeFPTxnId", UUID.randomUUID().toString()).put("verified", false).put("cms", true);
            banking.fingpay.put(primaryKeyId, pending);
            account.sms.add("Your cash collection onboarding OTP is " + otp);
            return new JSONObject().put("status", "1").put("message", "OTP sent to your mobile number")
                    .put("data", new JSONObject().put("primaryKeyId", primaryKeyId)
                            .put("encodeFPTxnId", pending.getString("encodeFPTxnId"))).toString();
        });
        // Only a CMS onboarding's good fingerprint is answered here; the rest by BankingEndpoints.
        server.on(ApiUrls.FINGPAY_EKYC, request -> {
            JSONObject pending = banking.fingpay.get(request.get("primaryKeyId"));
            if (request.account == null || pending == null || !pending.optBoolean("cms") || !pending.getBoolean("verified")
                    || !pending.getString("customer_id").equals(request.account.customerId)
                    || !pending.getString("encodeFPTxnId").equals(request.get("encodeFPTxnId"))) {
                return null;
            }
            JSONObject pid = new JSONObject(request.get("biometricData"));
            if (!"0".equals(pid.optString("errCode")) || pid.optString("Piddata").isEmpty()) {
                return null;
            }
            banking.fingpay.remove(request.get("primaryKeyId"));
            request.account.profile.put("fingpayEkycStatus", "1").put("kycStatus", "1");
            return new JSONObject().put("status", "1").put("message", "Cash collection onboarding completed").toString();
        });
    }
}
