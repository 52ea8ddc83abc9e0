/*
 * Part of the backend stand-in (see BackendServer): the bill payment and DTH endpoints, standing in
 * for the real server's biller catalogue, bill records and payment requests. The billers of each
 * service with their form fields, the bills due per customer number, the set-top boxes, the DTH
 * subscribers and the VIP customer ids on sale come from stubs/backend-bills.json; a paid bill
 * stays paid for the server's life, and every payment goes through Account.post so the reports
 * list it. The URLs are the app's own (app.misc.ApiUrls) and the status codes the app's own
 * (app.misc.StatusCodes2): one contract.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.misc.ApiUrls;
import app.misc.FundRequestStatus;
import app.misc.StatusCodes2;

public final class BillEndpoints {

    private BillEndpoints() {
    }

    /** The area's state: the seed, and the bills paid so far (operator id + "/" + number). */
    public static final class Store {
        final JSONObject seed;
        public final Set<String> paid = new HashSet<>();
        /** The heavy refreshes sent: {operator_id, number, account}, in order. */
        public final List<JSONObject> refreshes = new ArrayList<>();
        /** The wrong DTH recharge requests of all accounts, in order. */
        public final List<JSONObject> complaints = new ArrayList<>();

        Store(JSONObject seed) {
            this.seed = seed;
        }

        JSONObject operator(String operatorId) throws Exception {
            JSONArray operators = seed.getJSONArray("operators");
            for (int i = 0; i < operators.length(); i++) {
                if (operators.getJSONObject(i).getString("operator_id").equals(operatorId)) {
                    return operators.getJSONObject(i);
                }
            }
            return null;
        }

        /** The bill record of a customer number at a biller, or null when there is none. */
        JSONObject bill(String operatorId, String number) throws Exception {
            JSONArray bills = seed.getJSONArray("bills");
            for (int i = 0; i < bills.length(); i++) {
                JSONObject bill = bills.getJSONObject(i);
                if (bill.getString("operator_id").equals(operatorId) && bill.getString("number").equals(number)) {
                    return bill;
                }
            }
            return null;
        }
    }

    /** The active billers of a service as [{operator_id, operator_name, icon}], or "1" (no package) when none or the account may not use it. */
    static String operatorList(Store store, BackendState.Account account, String serviceId) throws Exception {
        return operatorList(store, account, serviceId, "");
    }

    /** The same, of one state only when stateId is not "". */
    static String operatorList(Store store, BackendState.Account account, String serviceId, String stateId) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray operators = store.seed.getJSONArray("operators");
        for (int i = 0; i < operators.length(); i++) {
            JSONObject operator = operators.getJSONObject(i);
            if (operator.getString("service_id").equals(serviceId) && "1".equals(operator.optString("status"))
                    && (stateId.isEmpty() || operator.optString("state_id").equals(stateId))) {
                list.put(new JSONObject().put("operator_id", operator.getString("operator_id"))
                        .put("operator_name", operator.getString("operator_name")).put("icon", operator.getString("icon")));
            }
        }
        if (!serviceEnabled(account, serviceId) || list.length() == 0) {
            return "1";
        }
        return list.toString();
    }

    /** The DTH customer with that customer id at the operator, or null. */
    static JSONObject dthCustomer(Store store, String operatorId, String customerId) throws Exception {
        JSONArray customers = store.seed.getJSONArray("dth_customers");
        for (int i = 0; i < customers.length(); i++) {
            JSONObject customer = customers.getJSONObject(i);
            if (customer.getString("operator_id").equals(operatorId) && customer.getString("customer_id").equals(customerId)) {
                return customer;
            }
        }
        return null;
    }

    public static Store store(BackendState state) {
        return state.part(Store.class, () -> new Store(state.seed("bills")));
    }

    /** Whether the account may use a service: the service is in its profile and enabled. */
    static boolean serviceEnabled(BackendState.Account account, String serviceId) throws Exception {
        JSONArray services = account.profile.optJSONArray("services");
        for (int i = 0; services != null && i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            if (service.optString("code").equals(serviceId)) {
                return service.optBoolean("enabled");
            }
        }
        return false;
    }

    static void register(BackendServer server) {
        BackendState state = server.state;

        // Service's operator list: "1" (no package assigned) when the account has no use of the
        // service or it has no biller, else [{operator_id, operator_name, icon}].
        server.on(ApiUrls.SERVICE_DETAILS_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return operatorList(store(state), request.account, request.get("service_id"));
        });

        // One biller's form: its flags and remarks, "parameters" and "services" as JSON text.
        server.on(ApiUrls.OPERATOR_INFO_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject operator = store(state).operator(request.get("operator_id"));
            if (operator == null) {
                return String.valueOf(StatusCodes2.RECORD_NOT_FOUND);
            }
            JSONObject details = new JSONObject();
            for (Iterator<String> keys = operator.keys(); keys.hasNext(); ) {
                String key = keys.next();
                details.put(key, operator.get(key));
            }
            details.put("parameters", operator.getJSONArray("parameters").toString());
            details.put("services", operator.getJSONObject("services").toString());
            return details.toString();
        });

        // Bill fetch: the unpaid bill of the customer number (and billing unit, where the biller
        // asks for one) at the biller, or a message saying why there is none.
        server.on(ApiUrls.BILL_FETCH_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            Store store = store(state);
            JSONObject operator = store.operator(request.get("operator_id"));
            if (operator == null || !operator.getString("service_id").equals(request.get("service_type"))) {
                return new JSONObject().put("status", "2").put("message", "Unknown biller.").toString();
            }
            String number = request.get("number");
            JSONObject bill = store.bill(operator.getString("operator_id"), number);
            if (bill == null || (bill.has("billing_unit") && !bill.getString("billing_unit").equals(request.get("billing_unit")))) {
                return new JSONObject().put("status", "2").put("message", "No bill found for " + number + ".").toString();
            }
            if (store.paid.contains(operator.getString("operator_id") + "/" + number)) {
                return new JSONObject().put("status", "2").put("message", "The bill of " + number + " is already paid.").toString();
            }
            return new JSONObject().put("status", "1").put("bill", bill.getJSONObject("bill")).toString();
        });

        // The packages of a set-top box: [{package_name, amount, description, package_key}].
        server.on(ApiUrls.BOX_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray boxes = store(state).seed.getJSONArray("set_top_boxes");
            for (int i = 0; i < boxes.length(); i++) {
                if (boxes.getJSONObject(i).getString("box_id").equals(request.get("box_id"))) {
                    return boxes.getJSONObject(i).getJSONArray("packages").toString();
                }
            }
            return new JSONArray().toString();
        });

        // The VIP customer ids on sale [{id, number, amount, discount}]: the seeded ones that no
        // account has paid for yet.
        server.on(ApiUrls.VIP_NUMBERS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            Set<String> sold = new HashSet<>();
            for (BackendState.Account account : state.accounts) {
                for (JSONObject record : account.transactions) {
                    if ("success".equals(record.optString("status"))) {
                        sold.add(record.optString("number"));
                    }
                }
            }
            JSONArray list = new JSONArray();
            JSONArray numbers = store(state).seed.getJSONArray("vip_numbers");
            for (int i = 0; i < numbers.length(); i++) {
                if (!sold.contains(numbers.getJSONObject(i).getString("number"))) {
                    list.put(numbers.getJSONObject(i));
                }
            }
            return list.toString();
        });

        // The payment: the amount leaves the wallet (Account.post), the account's commission on it
        // comes back (MembersEndpoints.earn) and a fetched bill is marked paid. A wallet short of
        // the amount records a failed payment and debits nothing.
        server.on(ApiUrls.SERVICE_REQUEST, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            Store store = store(state);
            JSONObject operator = store.operator(request.get("operator_id"));
            String serviceType = request.get("service_type");
            if (operator == null || !operator.getString("service_id").equals(serviceType) || !serviceEnabled(account, serviceType)) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.get("amount"));
            } catch (NumberFormatException e) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            if (amount.signum() <= 0) {
                return String.valueOf(StatusCodes2.FAILED);
            }
            String number = request.get("number");
            boolean enough = account.wallet.compareTo(amount) >= 0;
            JSONObject record = account.post(serviceType, number, operator.getString("operator_name"), amount, enough ? "success" : "failed");
            record.put("operator_id", operator.getString("operator_id")).put("operator_image", operator.getString("icon"))
                    .put("promocode_id", request.get("promocode_id")).put("pin_checked", request.get("checkToken"));
            JSONObject fields = new JSONObject();
            JSONArray parameters = operator.getJSONArray("parameters");
            for (int i = 0; i < parameters.length(); i++) {
                String name = parameters.getJSONObject(i).getString("backendName");
                fields.put(name, request.get(name));
            }
            record.put("fields", fields);
            if (!enough) {
                return String.valueOf(StatusCodes2.INSUFFICIENT_BALANCE);
            }
            MembersEndpoints.earn(state, account, record, operator.getString("operator_id"));
            if (!request.get("bill_details").isEmpty()) {
                record.put("bill", new JSONObject(request.get("bill_details")));
                store.paid.add(operator.getString("operator_id") + "/" + number);
            }
            return String.valueOf(StatusCodes2.SUCCESS);
        });

        // The state picker's states [{id, name}], then the operators of the service in the state
        // chosen (SelectOperator given a ServiceStatus, with or without a state_id).
        server.on(ApiUrls.STATES, request -> request.account == null ? String.valueOf(StatusCodes2.INVALID_REQUEST)
                : store(state).seed.getJSONArray("states").toString());
        server.on(ApiUrls.OPERATORS_BY_SERVICE, request -> request.account == null ? String.valueOf(StatusCodes2.INVALID_REQUEST)
                : operatorList(store(state), request.account, request.get("service_id"), request.get("state_id")));

        // The pickers' lists: billing units [{bu, name}] and an operator's set-top boxes
        // [{id, name, description}].
        server.on(ApiUrls.BILLING_UNITS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            return store(state).seed.getJSONArray("billing_units").toString();
        });

        server.on(ApiUrls.SET_TOP_BOXES, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray list = new JSONArray();
            JSONArray boxes = store(state).seed.getJSONArray("set_top_boxes");
            for (int i = 0; i < boxes.length(); i++) {
                JSONObject box = boxes.getJSONObject(i);
                if (box.getString("operator_id").equals(request.get("operator_id"))) {
                    list.put(new JSONObject().put("id", box.getString("box_id")).put("name", box.getString("name"))
                            .put("description", box.getJSONArray("packages").length() + " packages"));
                }
            }
            return list.toString();
        });

        // An OTT operator's plans: {status "1", data [{plan_id, planCode, duration,
        // duration_in_days, amount}]}, or a message when it sells none.
        server.on(ApiUrls.OTT_PLANS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject operator = store(state).operator(request.get("operator_id"));
            if (operator == null || !operator.has("ott_plans")) {
                return new JSONObject().put("status", "2").put("message", "This operator has no OTT plans.").toString();
            }
            return new JSONObject().put("status", "1").put("data", operator.getJSONArray("ott_plans")).toString();
        });

        // A DTH operator's plans: [{name, description, prices [{amount, validity}]}], none for an
        // operator that sells none.
        server.on(ApiUrls.DTH_PLANS, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject operator = store(state).operator(request.get("operator"));
            return operator == null || !operator.has("dth_plans") ? new JSONArray().toString() : operator.getJSONArray("dth_plans").toString();
        });

        // The form's View plan (MobilePlansActivity, the mobile plans request) for a DTH operator
        // with plans: the same plans as {status "1", records {plan name: [{rs, desc, validity}]}}.
        // Other operators' requests go on to the mobile plans (RechargeEndpoints).
        server.on(ApiUrls.MOBILE_PLANS, request -> {
            JSONObject operator = store(state).operator(request.get("operator"));
            if (operator == null || !operator.has("dth_plans")) {
                return null;
            }
            JSONObject records = new JSONObject();
            JSONArray plans = operator.getJSONArray("dth_plans");
            for (int i = 0; i < plans.length(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                JSONArray prices = new JSONArray();
                for (int j = 0; j < plan.getJSONArray("prices").length(); j++) {
                    JSONObject price = plan.getJSONArray("prices").getJSONObject(j);
                    prices.put(new JSONObject().put("rs", price.getString("amount"))
                            .put("desc", plan.getString("name") + "\n" + plan.getString("description")).put("validity", price.getString("validity")));
                }
                records.put(plan.getString("name"), prices);
            }
            return new JSONObject().put("status", "1").put("records", records).toString();
        });

        // DTH tools: the operators of the service (HeavyRefresh and MobileToDTHID each ask their own
        // URL), a heavy refresh of a customer id, and the customer ids registered to a mobile number.
        server.on(ApiUrls.OPERATORS, request -> request.account == null ? String.valueOf(StatusCodes2.INVALID_REQUEST)
                : operatorList(store(state), request.account, request.get("service_id")));
        server.on(ApiUrls.OPERATORS_URL, request -> request.account == null ? String.valueOf(StatusCodes2.INVALID_REQUEST)
                : operatorList(store(state), request.account, request.get("service_id")));

        server.on(ApiUrls.VALIDATE_CUSTOMER, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            Store store = store(state);
            String number = request.get("number");
            JSONObject customer = dthCustomer(store, request.get("operator_id"), number);
            if (customer == null) {
                return new JSONObject().put("status", "2").put("message", "Customer ID " + number + " is not registered with this operator.").toString();
            }
            store.refreshes.add(new JSONObject().put("operator_id", request.get("operator_id")).put("number", number)
                    .put("account", request.account.customerId));
            return new JSONObject().put("status", "1").put("desc", "Heavy refresh sent to " + number + ". The channels return within 15 minutes.")
                    .put("customerName", customer.getString("name")).toString();
        });

        server.on(ApiUrls.DTH_INFO_URL, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray ids = new JSONArray();
            String name = "";
            JSONArray customers = store(state).seed.getJSONArray("dth_customers");
            for (int i = 0; i < customers.length(); i++) {
                JSONObject customer = customers.getJSONObject(i);
                if (customer.getString("operator_id").equals(request.get("operator_id")) && customer.getString("mobile").equals(request.get("number"))) {
                    ids.put(customer.getString("customer_id"));
                    name = customer.getString("name");
                }
            }
            JSONObject message;
            if (ids.length() == 0) {
                message = new JSONObject().put("status", "0").put("desc", "No DTH ID is registered with " + request.get("number") + ".");
            } else if (ids.length() == 1) {
                message = new JSONObject().put("status", "1").put("Custmerid", ids.getString(0)).put("customerName", name);
            } else {
                message = new JSONObject().put("status", "0").put("Custmerid", ids);
            }
            return new JSONObject().put("status", "1").put("message", new JSONArray().put(message)).toString();
        });

        // Complaints about a DTH recharge sent to a wrong customer id: the account's own DTH
        // payment with that transaction id and that (wrong) customer id, once; the list shows the
        // account's complaints, newest first. A new one is processing (the list reads
        // FundRequestStatus).
        server.on(ApiUrls.DTH_WRONG_RECHARGE, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            Store store = store(state);
            JSONObject paid = null;
            for (JSONObject record : account.transactions) {
                if (record.getString("id").equals(request.get("transaction_id")) && record.getString("service").equals(String.valueOf(app.misc.RequestIds.DTH))
                        && record.getString("number").equals(request.get("wrong_number")) && "success".equals(record.getString("status"))) {
                    paid = record;
                }
            }
            if (paid == null) {
                return new JSONObject().put("status", "2").put("message", "No DTH recharge " + request.get("transaction_id") + " to " + request.get("wrong_number") + " was found.").toString();
            }
            for (JSONObject complaint : store.complaints) {
                if (complaint.getString("transaction_id").equals(paid.getString("id"))) {
                    return new JSONObject().put("status", "2").put("message", "A request for " + paid.getString("id") + " is already registered.").toString();
                }
            }
            String reference = "WR" + (5001 + store.complaints.size());
            store.complaints.add(new JSONObject().put("customer_id", account.customerId).put("transaction_id", paid.getString("id"))
                    .put("operator_image", paid.optString("operator_image")).put("reference_number", reference)
                    .put("wrong_number", paid.getString("number")).put("right_number", request.get("right_number"))
                    .put("description", request.get("description")).put("remark", "Under review with " + paid.getString("operator"))
                    .put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()))
                    .put("status", String.valueOf(FundRequestStatus.PROCESSING)));
            return new JSONObject().put("status", "1").put("message", "Request registered, reference " + reference + ".").toString();
        });

        server.on(ApiUrls.DTH_WRONG_RECHARGE_LIST, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray list = new JSONArray();
            List<JSONObject> complaints = store(state).complaints;
            for (int i = complaints.size() - 1; i >= 0; i--) {
                if (complaints.get(i).getString("customer_id").equals(request.account.customerId)) {
                    list.put(complaints.get(i));
                }
            }
            return list.toString();
        });
    }
}
