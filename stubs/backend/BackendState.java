/*
 * Part of the backend stand-in (see BackendServer): the server's state, the accounts with their
 * password, PIN, tokens and wallet, seeded from the data file stubs/backend-data.json (or the file
 * that the system property "asfinpe.backend.data" names) and changed by the requests.
 */
package backend;

import app.misc.StatusCodes3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public final class BackendState {

    public static final class Account {
        public String customerId;
        public String token;
        public String mobile;
        public String password;
        public String pin;
        public String firstName;
        public String lastName;
        public String email;
        public String userCode;
        public String status;
        public BigDecimal wallet;
        /** The app's reports of going to the background and back, in order. */
        public final List<String> appEvents = new ArrayList<>();
        /** The SMS texts the server sent to the account's mobile number, in order. */
        public final List<String> sms = new ArrayList<>();
        /** The account's wallet transactions (recharges, payments, transfers...), oldest first; the reports read them. */
        public final List<JSONObject> transactions = new ArrayList<>();
        public final JSONObject profile;
        private final BackendState state;

        Account(BackendState state, JSONObject json) {
            this.state = state;
            profile = json;
            customerId = json.optString("customer_id");
            token = json.optString("token");
            mobile = json.optString("mobile");
            password = json.optString("password");
            pin = json.optString("pin");
            firstName = json.optString("first_name");
            lastName = json.optString("last_name");
            email = json.optString("email");
            userCode = json.optString("user_code");
            status = json.optString("status", "active");
            wallet = new BigDecimal(json.optString("wallet", "0"));
        }

        /**
         * Takes amount from the wallet (a negative amount adds to it), unless the status is a
         * failure ("failed" or StatusCodes3.FAILED), and records the transaction: {id, service, number, operator, amount, status,
         * date, opening, closing}. Returns the record, to which a caller may add its own fields.
         */
        public JSONObject post(String service, String number, String operator, BigDecimal amount, String status) {
            BigDecimal opening = wallet;
            if (!"failed".equalsIgnoreCase(status) && !StatusCodes3.FAILED.toString().equals(status)) {
                wallet = wallet.subtract(amount);
            }
            JSONObject record = new JSONObject();
            try {
                record.put("id", "TX" + (100000 + state.transactionCount++)).put("service", service)
                        .put("number", number).put("operator", operator).put("amount", amount.toPlainString())
                        .put("status", status)
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                        .put("opening", opening.toPlainString()).put("closing", wallet.toPlainString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            transactions.add(record);
            return record;
        }
    }

    public final List<Account> accounts = new ArrayList<>();
    /** Images uploaded by the app (profile and KYC documents), by the name its image URL ends with. */
    public final Map<String, byte[]> images = new HashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private final File dataFile;
    private int transactionCount;

    private BackendState(File dataFile) {
        this.dataFile = dataFile;
    }

    public static BackendState load() throws IOException {
        File file = new File(System.getProperty("asfinpe.backend.data", "stubs/backend-data.json"));
        return parse(file, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static BackendState parse(File file, String text) {
        try {
            BackendState state = new BackendState(file);
            JSONArray list = new JSONObject(text).getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                state.accounts.add(new Account(state, list.getJSONObject(i)));
            }
            return state;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad backend data", e);
        }
    }

    /** An area's seed data: the file backend-AREA.json beside the data file (stubs/). */
    public JSONObject seed(String area) {
        try {
            File file = new File(dataFile.getAbsoluteFile().getParentFile(), "backend-" + area + ".json");
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException("bad backend data for " + area, e);
        }
    }

    /** An area's own state (its endpoints' class of records), made once per server. */
    public <T> T part(Class<T> type, Supplier<T> make) {
        return type.cast(parts.computeIfAbsent(type, key -> make.get()));
    }

    public Account byMobile(String mobile) {
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    public Account byEmail(String email) {
        for (Account account : accounts) {
            if (!email.isEmpty() && account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The account that sends a request: named by its comman_token (the session token) and
     * customer_id, or, with the app's no-session token "2020", by customer_id and password.
     */
    public Account caller(String token, String customerId, String password) {
        for (Account account : accounts) {
            if (account.customerId.equals(customerId) && !customerId.isEmpty()
                    && ("2020".equals(token) ? account.password.equals(password) : account.token.equals(token))) {
                return account;
            }
        }
        return null;
    }
}
