/*
 * Part of the backend stand-in (see BackendServer): the reports, each computed from the wallet
 * transactions that the other endpoints recorded (BackendState.Account.post), filtered by the
 * dates, numbers and ids that the app sends. The QR collections (payments that customers made to
 * the retailer's UPI QR code, which no screen of the app makes) are seeded from
 * stubs/backend-reports.json. The URLs are the app's own (app.misc.ApiUrls), the status, type
 * and reply codes the app's own (StatusCodes3, TransactionType).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.misc.ApiUrls;
import app.misc.StatusCodes2;
import app.misc.StatusCodes3;
import app.misc.TransactionType;

final class ReportEndpoints {

    /** Rows of one page of the QR collection list. */
    static final int QR_PAGE_SIZE = 10;

    private ReportEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        JSONObject seed = state.seed("reports");

        // RechargeReport: commission and sales (amount, count) today, yesterday, this and last month.
        server.on(ApiUrls.RECHARGE_REPORT, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            LocalDate today = LocalDate.now();
            JSONObject data = new JSONObject().put("commission_earned", total(sales(request.account, "", ""), "commission").toPlainString());
            String[] names = {"todays", "yesterdays", "this_month", "last_month"};
            for (int type = 1; type <= 4; type++) {
                String[] range = period(type, today);
                List<JSONObject> sales = sales(request.account, range[0], range[1]);
                data.put(names[type - 1] + "_amount", total(sales, "amount").toPlainString())
                        .put(names[type - 1] + "_count", String.valueOf(sales.size()));
            }
            return new JSONObject().put("status", "1").put("data", data).toString();
        });

        // TodaysSale: the period's sales per operator (report_type 1 today .. 4 last month; none = today).
        server.on(ApiUrls.todaysSaleUrl, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String type = request.get("report_type");
            String[] range = period(type.isEmpty() ? 1 : Integer.parseInt(type), LocalDate.now());
            Map<String, JSONObject> perOperator = new LinkedHashMap<>();
            for (JSONObject sale : sales(request.account, range[0], range[1])) {
                JSONObject row = perOperator.computeIfAbsent(sale.optString("operator"), name -> new JSONObject());
                row.put("operator_name", sale.optString("operator")).put("icon", sale.optString("icon", sale.optString("operator_image")))
                        .put("amount", new BigDecimal(row.optString("amount", "0")).add(amount(sale)).toPlainString());
            }
            return new JSONArray(perOperator.values()).toString();
        });

        // TodaysSalesReport: the balance summary of a date range; a range that ends before it starts fails ("1").
        server.on(ApiUrls.todaysSalesReport, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String from = request.get("from_date");
            String to = request.get("to_date");
            if (from.compareTo(to) > 0) {
                return "1";
            }
            BigDecimal closing = null;
            BigDecimal[] sums = new BigDecimal[6];
            Arrays.fill(sums, BigDecimal.ZERO);
            for (JSONObject record : mainWallet(account)) {
                String day = record.optString("date").substring(0, 10);
                if (day.compareTo(from) < 0) {
                    continue;
                }
                if (day.compareTo(to) > 0) {
                    if (closing == null) {
                        closing = new BigDecimal(record.optString("opening"));
                    }
                    continue;
                }
                if (!failed(record)) {
                    int slot = "1".equals(type(record)) ? 0 : "3".equals(type(record)) ? 1
                            : "4".equals(type(record)) ? 2 : "7".equals(type(record)) ? 3 : -1;
                    if (slot >= 0) {
                        sums[slot] = sums[slot].add(amount(record));
                    }
                    sums[4] = sums[4].add(new BigDecimal(record.optString("commission", "0")));
                    sums[5] = sums[5].add(new BigDecimal(record.optString("surcharge", "0")));
                }
            }
            BigDecimal opening = openingOf(account, from);
            if (closing == null) {
                closing = account.wallet;
            }
            return new JSONObject().put("opening_balance", opening.toPlainString())
                    .put("closing_balance", closing.toPlainString())
                    .put("total_recharge", sums[0].toPlainString()).put("add_balance", sums[1].toPlainString())
                    .put("transfer_amt", sums[2].toPlainString()).put("refund_amt", sums[3].toPlainString())
                    .put("commission", sums[4].toPlainString()).put("surcharge", sums[5].toPlainString()).toString();
        });

        // TransactionHistory: the recharges and bill payments, newest first; one by recharge_id, or by number.
        server.on(ApiUrls.transactionHistory, request -> history(request, false));
        server.on(ApiUrls.cmsReport, request -> history(request, true));

        // A member's transactions (MemberTransactionHistoryDetails), for a date range.
        server.on(ApiUrls.memberTransactionHistory, request -> {
            BackendState.Account member = member(state, request.account, request.get("id"));
            if (member == null) {
                return new JSONArray().toString();
            }
            JSONArray rows = new JSONArray();
            for (JSONObject record : newestFirst(member.transactions)) {
                if ("1".equals(type(record)) && inRange(record, request.get("from_date"), request.get("to_date"))) {
                    rows.put(historyRow(record));
                }
            }
            return rows.toString();
        });

        // TransactionReport: the main wallet's ledger of a date range (or one recharge_id), optionally for one number.
        server.on(ApiUrls.transactionReportUrl, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            String id = request.get("recharge_id");
            String number = request.get("number");
            JSONArray rows = new JSONArray();
            for (JSONObject record : newestFirst(mainWallet(request.account))) {
                // A sale's commission or surcharge (MembersEndpoints.earn, posted with the sale) is no row of
                // its own: the sale's row (MultiTypeListAdapter) holds it in its balances.
                boolean earned = Arrays.asList(TransactionType.COMMISSION.toString(), TransactionType.SURCHARGE.toString()).contains(type(record));
                boolean wanted = !earned && (id.isEmpty()
                        ? inRange(record, request.get("from_date"), request.get("to_date"))
                                && (number.isEmpty() || number.equals(record.optString("number")))
                        : id.equals(record.optString("id")));
                if (wanted) {
                    rows.put(ledgerRow(record));
                }
            }
            return rows.toString();
        });

        // WalletSummary: the main wallet's ledger, all of it or of a date range.
        server.on(ApiUrls.WALLET_SUMMARY, request -> {
            if (request.account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray rows = new JSONArray();
            for (JSONObject record : newestFirst(mainWallet(request.account))) {
                if (inRange(record, request.get("from_date"), request.get("to_date"))) {
                    rows.put(walletRow(record));
                }
            }
            return rows.toString();
        });

        // MyEarning and MemberProfitReport: the commission on each sale, by number and date range.
        server.on(ApiUrls.myEarning, request -> earnings(request.account, request));
        server.on(ApiUrls.MEMBER_PROFIT_REPORT, request -> earnings(member(state, request.account, request.get("id")), request));

        // MemberTransactionHistory: the caller's members (accounts it registered), to pick one.
        server.on(ApiUrls.MEMBER_TRANSACTION_HISTORY, request -> {
            JSONArray rows = new JSONArray();
            for (BackendState.Account member : members(state, request.account)) {
                rows.put(new JSONObject().put("customer_id", member.customerId).put("first_name", member.firstName)
                        .put("last_name", member.lastName).put("wallet_balance", member.wallet.toPlainString())
                        .put("customer_display_id", member.userCode).put("mobile", member.mobile)
                        .put("business_name", member.profile.optString("business_name")));
            }
            return rows.toString();
        });

        // WalletTopup: the money the caller moved to or from one member's wallet in a date range.
        server.on(ApiUrls.WALLET_TOPUP, request -> {
            BackendState.Account member = member(state, request.account, request.get("downline_id"));
            JSONArray rows = new JSONArray();
            for (JSONObject record : member == null ? new ArrayList<JSONObject>() : newestFirst(member.transactions)) {
                if ("4".equals(type(record)) && inRange(record, request.get("from_date"), request.get("to_date"))) {
                    BigDecimal amount = amount(record);
                    rows.put(new JSONObject().put("credit_amount", amount.signum() < 0 ? amount.negate().toPlainString() : "0")
                            .put("debit_amount", amount.signum() > 0 ? amount.toPlainString() : "0")
                            .put("transaction_type", type(record)).put("remark", record.optString("service"))
                            .put("created_at", record.optString("date")).put("fund_transfer_id", record.optString("id"))
                            .put("fund_request_id", "").put("downline_id", member.customerId)
                            .put("downline_customer", member.firstName + " " + member.lastName)
                            .put("transferer_id", request.account.customerId)
                            .put("transferer", request.account.firstName + " " + request.account.lastName)
                            .put("payment_mode", "").put("utr_number", "").put("upi_txn_id", "").put("upi_app_name", "")
                            .put("from_bank_id", "").put("from_bank", "").put("to_bank", ""));
                }
            }
            return rows.toString();
        });

        // MemberCreditDebit: the caller's transfers to and from its members' wallets (status "1" a credit).
        server.on(ApiUrls.MEMBER_CREDIT_DEBIT, request -> {
            JSONArray rows = new JSONArray();
            for (BackendState.Account member : members(state, request.account)) {
                for (JSONObject record : newestFirst(member.transactions)) {
                    if ("4".equals(type(record))) {
                        rows.put(new JSONObject().put("id", record.optString("id"))
                                .put("member_name", member.firstName + " " + member.lastName)
                                .put("amount", amount(record).abs().toPlainString()).put("date", record.optString("date"))
                                .put("status", amount(record).signum() < 0 ? "1" : "2")
                                .put("business_name", member.profile.optString("business_name"))
                                .put("mobile_number", member.mobile).put("customer_id", member.customerId)
                                .put("display_id", member.userCode));
                    }
                }
            }
            return rows.toString();
        });

        // QRCollectionReport: the daily totals for the chart, and the list one page at a time from offset.
        server.on(ApiUrls.qrCollectionUrl, request -> {
            JSONObject days = new JSONObject();
            for (JSONObject payment : qrCollections(seed, request.account)) {
                String day = payment.getString("payment_date").substring(0, 10);
                days.put(day, new BigDecimal(days.optString(day, "0")).add(new BigDecimal(payment.getString("amount"))).toPlainString());
            }
            return days.toString();
        });
        server.on(ApiUrls.qrCollectionPagedUrl, request -> {
            List<JSONObject> payments = qrCollections(seed, request.account);
            int offset = Integer.parseInt(request.get("offset").isEmpty() ? "0" : request.get("offset"));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(offset + QR_PAGE_SIZE, payments.size()); i++) {
                page.put(payments.get(i));
            }
            return new JSONObject().put("status", "1").put("total", payments.size()).put("data", page).toString();
        });
    }

    /** The records of the main wallet: those of the AEPS and DMT wallets name their wallet ("wallet"). */
    private static List<JSONObject> mainWallet(BackendState.Account account) {
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : account.transactions) {
            if (!record.has("wallet")) {
                records.add(record);
            }
        }
        return records;
    }

    /** The account's transactions, newest first. */
    private static List<JSONObject> newestFirst(List<JSONObject> records) {
        List<JSONObject> list = new ArrayList<>(records);
        Collections.reverse(list);
        return list;
    }

    /** The TransactionType code of a record: its own, or the one its service names. */
    static String type(JSONObject record) {
        if (record.has("transaction_type")) {
            return record.optString("transaction_type");
        }
        String service = record.optString("service").toLowerCase(Locale.ROOT);
        Integer type = service.contains("dmt") || service.contains("money transfer") ? TransactionType.DMT
                : service.contains("settlement") ? TransactionType.SETTLEMENT
                : service.contains("aeps") ? TransactionType.AEPS
                : service.contains("fund request") || service.contains("upi") || service.contains("add money") ? TransactionType.FUND_REQUEST
                : service.contains("transfer") || service.contains("deduction") ? TransactionType.FUND_TRANSFER
                : service.contains("refund") ? TransactionType.REFUND
                : service.contains("cashback") ? TransactionType.CASHBACK
                : TransactionType.RECHARGE;
        return type.toString();
    }

    /** The StatusCodes3 code of a record, whether it was recorded as a code or a word. */
    static String status(JSONObject record) {
        String status = record.optString("status").toLowerCase(Locale.ROOT);
        Integer code = status.startsWith("success") ? StatusCodes3.SUCCESS : status.startsWith("fail") ? StatusCodes3.FAILED
                : status.startsWith("pending") ? StatusCodes3.PENDING : status.startsWith("refund") ? StatusCodes3.REFUND
                : status.startsWith("request") ? StatusCodes3.REQUEST : null;
        return code == null ? record.optString("status") : code.toString();
    }

    private static boolean failed(JSONObject record) {
        return StatusCodes3.FAILED.toString().equals(status(record));
    }

    private static BigDecimal amount(JSONObject record) {
        return new BigDecimal(record.optString("amount", "0"));
    }

    private static BigDecimal total(List<JSONObject> records, String key) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject record : records) {
            sum = sum.add(new BigDecimal(record.optString(key, "0")));
        }
        return sum;
    }

    /** A record's day within [from, to] (yyyy-MM-dd, either may be empty = open). */
    private static boolean inRange(JSONObject record, String from, String to) {
        String day = record.optString("date").substring(0, 10);
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Report periods: 1 today, 2 yesterday, 3 this month, 4 last month, as [from, to]. */
    private static String[] period(int type, LocalDate today) {
        switch (type) {
            case 2:
                return new String[] {today.minusDays(1).toString(), today.minusDays(1).toString()};
            case 3:
                return new String[] {today.withDayOfMonth(1).toString(), today.toString()};
            case 4:
                YearMonth last = YearMonth.from(today).minusMonths(1);
                return new String[] {last.atDay(1).toString(), last.atEndOfMonth().toString()};
            default:
                return new String[] {today.toString(), today.toString()};
        }
    }

    /** The successful recharges and bill payments of a date range. */
    private static List<JSONObject> sales(BackendState.Account account, String from, String to) {
        List<JSONObject> sales = new ArrayList<>();
        for (JSONObject record : account.transactions) {
            if ("1".equals(type(record)) && StatusCodes3.SUCCESS.toString().equals(status(record)) && inRange(record, from, to)) {
                sales.add(record);
            }
        }
        return sales;
    }

    /** The wallet balance at the start of a day: the opening of its first later transaction, else the balance now. */
    private static BigDecimal openingOf(BackendState.Account account, String from) {
        for (JSONObject record : mainWallet(account)) {
            if (record.optString("date").substring(0, 10).compareTo(from) >= 0) {
                return new BigDecimal(record.optString("opening"));
            }
        }
        return account.wallet;
    }

    private static String history(BackendServer.Request request, boolean cms) throws Exception {
        if (request.account == null) {
            return String.valueOf(StatusCodes2.INVALID_REQUEST);
        }
        String id = request.get("recharge_id");
        String number = request.get("number");
        JSONArray rows = new JSONArray();
        for (JSONObject record : newestFirst(request.account.transactions)) {
            boolean isCms = record.optString("service").toLowerCase(Locale.ROOT).contains("cms");
            if ((cms ? isCms : !isCms && "1".equals(type(record)))
                    && (id.isEmpty() || id.equals(record.optString("id")))
                    && (number.isEmpty() || number.equals(record.optString("number")))) {
                rows.put(historyRow(record));
            }
        }
        return rows.toString();
    }

    private static JSONObject historyRow(JSONObject record) throws Exception {
        JSONObject row = new JSONObject().put("operator_id", record.optString("operator_id"))
                .put("operator_name", record.optString("operator")).put("number", record.optString("number"))
                .put("status", status(record)).put("recharge_amount", amount(record).abs().toPlainString())
                .put("txn_id", record.optString("id")).put("recharge_date", record.optString("date"))
                .put("operator_reference", record.optString("operator_reference"))
                .put("circle_id", record.optString("circle_id")).put("circle_name", record.optString("circle_name"))
                .put("service", record.optString("service")).put("api_message", record.optString("api_message"))
                .put("icon", record.optString("icon", record.optString("operator_image")));
        if (record.has("customer_name")) {
            row.put("customer_name", record.optString("customer_name"));
        }
        return row;
    }

    private static JSONObject walletRow(JSONObject record) throws Exception {
        BigDecimal amount = failed(record) ? BigDecimal.ZERO : amount(record);
        return new JSONObject().put("created_at", record.optString("date"))
                .put("credit_amount", amount.signum() < 0 ? amount.negate().toPlainString() : "0")
                .put("debit_amount", amount.signum() > 0 ? amount.toPlainString() : "0")
                .put("wallet_balance", record.optString("closing")).put("transaction_type", type(record))
                .put("remark", record.optString("service") + " " + record.optString("operator")).put("number", record.optString("number"));
    }

    private static JSONObject ledgerRow(JSONObject record) throws Exception {
        JSONObject row = walletRow(record);
        String type = type(record);
        boolean recharge = "1".equals(type);
        return row.put("wallet_id", record.optString("id"))
                .put("fund_request_id", "3".equals(type) ? record.optString("id") : "null")
                .put("fund_transfer_id", "4".equals(type) ? record.optString("id") : "null")
                .put("recharge_id", recharge ? record.optString("id") : "null")
                .put("commission", record.optString("commission", "0")).put("surcharge", record.optString("surcharge", "0"))
                .put("operator_id", record.optString("operator_id")).put("recharge_amount", amount(record).abs().toPlainString())
                .put("recharge_date", record.optString("date")).put("operator_name", record.optString("operator"))
                .put("recharge_status", status(record)).put("api_message", record.optString("api_message"))
                .put("operator_reference", record.optString("operator_reference"))
                .put("request_date", record.optString("date")).put("request_amount", amount(record).abs().toPlainString())
                .put("utr_number", record.optString("utr_number")).put("request_status", status(record))
                .put("transfer_date", record.optString("date")).put("transfer_amount", amount(record).abs().toPlainString())
                .put("transfer_status", record.optString("transfer_status", status(record))).put("downline_id", record.optString("downline_id"))
                .put("member_name", record.optString("operator")).put("icon", record.optString("icon", record.optString("operator_image")));
    }

    private static String earnings(BackendState.Account account, BackendServer.Request request) throws Exception {
        if (account == null) {
            return new JSONArray().toString();
        }
        String number = request.get("number");
        JSONArray rows = new JSONArray();
        for (JSONObject sale : newestFirst(sales(account, request.get("from_date"), request.get("to_date")))) {
            if (number.isEmpty() || number.equals(sale.optString("number"))) {
                rows.put(new JSONObject().put("number", sale.optString("number"))
                        .put("recharge_amount", amount(sale).toPlainString()).put("operator_id", sale.optString("operator_id"))
                        .put("operator_name", sale.optString("operator")).put("service", sale.optString("service"))
                        .put("credit_amount", sale.optString("commission", "0")).put("debit_amount", "0")
                        .put("wallet_balance", sale.optString("closing")).put("transaction_type", TransactionType.COMMISSION.toString())
                        .put("txn_id", sale.optString("id")).put("remark", sale.optString("service"))
                        .put("recharge_date", sale.optString("date"))
                        .put("name", account.firstName + " " + account.lastName).put("icon", sale.optString("icon", sale.optString("operator_image"))));
            }
        }
        return rows.toString();
    }

    /** The accounts that the caller registered (their profile's "parent" is the caller). */
    static List<BackendState.Account> members(BackendState state, BackendState.Account caller) {
        List<BackendState.Account> members = new ArrayList<>();
        for (BackendState.Account account : state.accounts) {
            if (caller != null && caller.customerId.equals(account.profile.optString("parent"))) {
                members.add(account);
            }
        }
        return members;
    }

    private static BackendState.Account member(BackendState state, BackendState.Account caller, String id) {
        for (BackendState.Account member : members(state, caller)) {
            if (member.customerId.equals(id)) {
                return member;
            }
        }
        return null;
    }

    private static List<JSONObject> qrCollections(JSONObject seed, BackendState.Account account) throws Exception {
        List<JSONObject> payments = new ArrayList<>();
        JSONArray all = seed.getJSONArray("qr_collections");
        for (int i = 0; account != null && i < all.length(); i++) {
            JSONObject payment = all.getJSONObject(i);
            if (account.customerId.equals(payment.optString("customer_id"))) {
                payments.add(payment);
            }
        }
        return payments;
    }
}
