/*
 * Part of the backend stand-in (see BackendServer): the server's state, the accounts with their
 * password, PIN, tokens and wallet, seeded from the data file stubs/backend-data.json (or the file
 * that the system property "asfinpe.backend.data" names) and changed by the requests.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
        public final JSONObject profile;

        Account(JSONObject json) {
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
    }

    public final List<Account> accounts = new ArrayList<>();

    public static BackendState load() throws IOException {
        File file = new File(System.getProperty("asfinpe.backend.data", "stubs/backend-data.json"));
        return parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static BackendState parse(String text) {
        try {
            BackendState state = new BackendState();
            JSONArray list = new JSONObject(text).getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                state.accounts.add(new Account(list.getJSONObject(i)));
            }
            return state;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad backend data", e);
        }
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
