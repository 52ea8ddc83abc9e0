/*
 * Part of the backend stand-in (see BackendServer): the mobile recharge endpoints (operators,
 * circles, the number-series lookup, operator details, plans, R-offers, promo codes and the
 * recharge itself), each computing its answer from the request, the seed file
 * stubs/backend-recharge.json and the caller's account. A recharge debits the wallet through
 * Account.post and is recorded there with its operator, number and status. The URLs are the app's
 * own (app.misc.ApiUrls) and the status codes the app's own (app.misc.StatusCodes2 and 3).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;
import app.misc.StatusCodes3;

final class RechargeEndpoints {

    private RechargeEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        JSONObject seed = state.seed("recharge");
        JSONArray operators = seed.optJSONArray("operators");
        JSONArray circles = seed.optJSONArray("circles");

        // The operators of a service: [{operator_id, operator_name, icon}], or "1" when none.
        server.on(ApiUrls.OPERATOR_LIST, request -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < operators.length(); i++) {
                JSONObject operator = operators.getJSONObject(i);
                if (operator.getString("service_id").equals(request.get("service_id"))) {
                    list.put(new JSONObject().put("operator_id", operator.getString("operator_id"))
                            .put("operator_name", operator.getString("operator_name")).put("icon", operator.getString("icon")));
                }
            }
            return list.length() == 0 ? "1" : list.toString();
        });

        server.on(ApiUrls.url_all_circles, request -> circles.toString());

        // The operator and circle of a number, from the longest matching number series.
        server.on(ApiUrls.operatorDetailUrl, request -> {
            String number = request.get("number");
            JSONObject best = null;
            JSONArray series = seed.getJSONArray("series");
            for (int i = 0; i < series.length(); i++) {
                JSONObject entry = series.getJSONObject(i);
                if (number.startsWith(entry.getString("prefix"))
                        && (best == null || entry.getString("prefix").length() > best.getString("prefix").length())) {
                    best = entry;
                }
            }
            JSONObject operator = best == null ? null : find(operators, "operator_id", best.getString("operator_id"));
            if (operator == null || !operator.getString("service_id").equals(request.get("service_type"))) {
                return String.valueOf(StatusCodes2.NOT_FOUND);
            }
            JSONObject circle = find(circles, "circle_id", best.getString("circle_id"));
            return new JSONObject().put("operator_id", operator.getString("operator_id"))
                    .put("operator_name", operator.getString("operator_name"))
                    .put("circle_id", circle.getString("circle_id")).put("circle_name", circle.getString("circle_name")).toString();
        });

        // What the recharge form offers for an operator: plans, R-offer, promo codes, plan sheet, remarks.
        server.on(ApiUrls.planDetailUrl, request -> {
            JSONObject operator = find(operators, "operator_id", request.get("operator_id"));
            if (operator == null) {
                return "1";
            }
            JSONObject reply = new JSONObject();
            for (String key : new String[]{"has_plan", "has_roffer", "has_promo", "plan_sheet", "operator_remark",
                    "amount_remark", "number_remark", "customer_care"}) {
                reply.put(key, operator.getString(key));
            }
            reply.put("parameters", new JSONArray().put(new JSONObject().put("paramName", "Mobile Number")
                    .put("backendName", "number").put("operator_check", "1")));
            return reply.toString();
        });

        // The operator's plans by category: {status, records: {category: [{rs, desc, validity}]}}.
        server.on(ApiUrls.MOBILE_PLANS, request -> {
            JSONObject plans = seed.getJSONObject("plans").optJSONObject(request.get("operator"));
            if (plans == null || find(circles, "circle_id", request.get("circle")) == null) {
                return new JSONObject().put("status", "0").put("records", new JSONObject()).toString();
            }
            return new JSONObject().put("status", "1").put("records", plans).toString();
        });

        // The operator's special offers for a number: {records: [{rs, desc, commission?}]}.
        server.on(ApiUrls.PLANS_URL, request -> {
            JSONArray offers = seed.getJSONObject("roffers").optJSONArray(request.get("operator"));
            return new JSONObject().put("status", "1")
                    .put("records", offers == null || request.get("number").isEmpty() ? new JSONArray() : offers).toString();
        });

        // The promo codes, each with its operators as {operator_id, operator_name, icon}.
        server.on(ApiUrls.PROMOCODES, request -> {
            JSONArray list = new JSONArray();
            JSONArray promos = seed.getJSONArray("promocodes");
            for (int i = 0; i < promos.length(); i++) {
                JSONObject promo = new JSONObject(promos.getJSONObject(i).toString());
                JSONArray ids = promo.getJSONArray("operators");
                JSONArray named = new JSONArray();
                for (int j = 0; j < ids.length(); j++) {
                    JSONObject operator = find(operators, "operator_id", ids.getString(j));
                    named.put(new JSONObject().put("operator_id", operator.getString("operator_id"))
                            .put("operator_name", operator.getString("operator_name")).put("icon", operator.getString("icon")));
                }
                list.put(promo.put("operators", named));
            }
            return list.toString();
        });

        // Whether a promo code applies to this recharge for this account.
        server.on(ApiUrls.VALIDATE_PROMOCODE, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject promo = find(seed.getJSONArray("promocodes"), "promocode_id", request.get("promocode_id"));
            return String.valueOf(promo != null && applies(promo, request.account, request.get("operator_id"),
                    amount(request.get("amount"))) ? StatusCodes2.VALID : StatusCodes2.INVALID);
        });

        // The recharge: debits the wallet when it holds the amount (else a failed record), then
        // credits the account's commission and a promo code's cashback; the reply is the status
        // code of the outcome.
        server.on(ApiUrls.RECHARGE_URL, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject operator = find(operators, "operator_id", request.get("operator_id"));
            BigDecimal amount = amount(request.get("amount"));
            String number = request.get("number");
            if (operator == null || !operator.getString("service_id").equals(request.get("service_type"))
                    || amount.signum() <= 0 || !number.matches("[6-9][0-9]{9}")
                    || find(circles, "circle_id", request.get("circle")) == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONObject promo = find(seed.getJSONArray("promocodes"), "promocode_id", request.get("promocode_id"));
            boolean funded = account.wallet.compareTo(amount) >= 0;
            boolean cashback = funded && promo != null && applies(promo, account, operator.getString("operator_id"), amount);
            JSONObject record = account.post("recharge", number, operator.getString("operator_name"), amount,
                    funded ? "success" : "failed");
            record.put("service_id", request.get("service_type")).put("operator_id", operator.getString("operator_id"))
                    .put("operator_image", operator.getString("icon")).put("circle", request.get("circle"))
                    .put("promocode_id", cashback ? promo.getString("promocode_id") : "");
            if (funded) {
                MembersEndpoints.earn(state, account, record, operator.getString("operator_id"));
            }
            if (cashback) {
                BigDecimal value = new BigDecimal(promo.getString("cashback"));
                if (promo.getString("cashback_type").equals("1")) {
                    value = amount.multiply(value).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                }
                account.post("cashback", number, promo.getString("promocode"), value.negate(), "success");
            }
            return String.valueOf(funded ? StatusCodes2.RECHARGE_SUBMITTED : StatusCodes2.FAILED);
        });

        // The account's recent recharges of a service, newest first.
        server.on(ApiUrls.RECENT_RECHARGES, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray data = new JSONArray();
            for (int i = request.account.transactions.size() - 1; i >= 0; i--) {
                JSONObject record = request.account.transactions.get(i);
                // A recharge records its service id, a bill payment (BillEndpoints) its service as the service.
                if (record.optString("service_id", record.getString("service")).equals(request.get("service_type"))) {
                    data.put(new JSONObject().put("recharge_id", record.getString("id"))
                            .put("operator_id", record.optString("operator_id")).put("operator_image", record.optString("operator_image"))
                            .put("number", record.getString("number")).put("amount", record.getString("amount"))
                            .put("date", record.getString("date"))
                            .put("status", String.valueOf("failed".equals(record.getString("status")) ? StatusCodes3.FAILED : StatusCodes3.SUCCESS)));
                }
            }
            return new JSONObject().put("status", "1").put("data", data).toString();
        });
    }

    /** A promo code's rules: its operators, minimum amount, first recharge only, uses per account. */
    private static boolean applies(JSONObject promo, BackendState.Account account, String operatorId, BigDecimal amount) throws Exception {
        JSONArray ids = promo.getJSONArray("operators");
        boolean operatorOk = false;
        for (int i = 0; i < ids.length(); i++) {
            operatorOk |= ids.getString(i).equals(operatorId);
        }
        int recharges = 0;
        int uses = 0;
        for (JSONObject record : account.transactions) {
            if (record.getString("service").equals("recharge") && record.getString("status").equals("success")) {
                recharges++;
                uses += record.optString("promocode_id").equals(promo.getString("promocode_id")) ? 1 : 0;
            }
        }
        return operatorOk && amount.compareTo(new BigDecimal(promo.getString("min_amount"))) >= 0
                && (!promo.getString("is_for_first_recharge").equals("1") || recharges == 0)
                && uses < Integer.parseInt(promo.getString("number_of_times"));
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static JSONObject find(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
