/*
 * Part of the backend stand-in (see BackendServer): the cash-collection (CMS) backend that the
 * CMS SDK (com.selbetix.ubercms_bc_sdk) calls, which can't be had. It serves the SDK's plain JSON
 * API under FingPayUtils.baseUrl (the same asfinpe.server setting plus "corporateservice/"), every
 * answer in the SDK's envelope {status, message, statusCode, data}, and the app's own
 * CMS_CREDENTIALS request that hands the SDK its login. Merchants, corporates, Bajaj agencies and
 * loan customers are seeded from stubs/backend-cms.json; a login opens a session (a cookie, as the
 * SDK's cookie store keeps it; without one the answer is the SDK's session-ended code 10006);
 * a payment is initiated, confirmed by the OTP sent to the depositor's mobile and then recorded on
 * the BC's account (BackendState.Account.post), so the wallet and the CMS report show it.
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
        store.pending.remove(id);
        BackendState.Account account = accountOf(merchantId);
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
}
