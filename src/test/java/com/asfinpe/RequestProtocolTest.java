/*
 * Builds each request the way the app does, with ServerRequest wrapped in HashedPostRequest, and
 * reads back the form fields it would post. The form's "data" field is decrypted and checked
 * against its "hash" field, and the resulting JSON is checked for which session fields it carries.
 * The sent helper does the wrapping and the hash check for every call. Tests first set the saved
 * login credentials and the AppUtils static session fields, because the JSON reflects them.
 */
package com.asfinpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.appcompat.widget.ServerRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import app.listeners2.ApiConfig;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.HashedPostRequest;

/** What HashedPostRequest puts on the wire: the rules every server call rests on. */
@RunWith(RobolectricTestRunner.class)
public class RequestProtocolTest {

    /**
     * Encrypts the value as callers must, then builds the request and takes its posted form from
     * getParams. It decrypts "data" and asserts that "hash" is the lowercase hex SHA-256 of that
     * JSON's UTF-8 bytes, then returns the parsed JSON.
     */
    private JSONObject sent(String url, String key, String value) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put(key, AppUtils.encrypt(value));
        ServerRequest request = new ServerRequest(context, null, url, params, (result, isError) -> { }, false);
        Map<String, String> form = new HashedPostRequest(request, url, response -> { }, error -> { }, 1).getParams();
        String json = AppUtils.decrypt(form.get("data"));
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the digest as a positive number, and %064x zero-pads it to
        // 64 hex digits, so a digest that starts with zero bytes still matches.
        assertEquals(String.format("%064x", new BigInteger(1, digest)), form.get("hash"));
        return new JSONObject(json);
    }

    @Test
    public void theLoginKeepsItsOwnPasswordAndSendsNoSession() throws Exception {
        // The stored password differs from the typed one, so the assertions can tell which one
        // ends up in the "password" field.
        AppUtils.saveLoginCredentials(RuntimeEnvironment.getApplication(), "9876543210", "Stored@123");
        JSONObject json = sent(ApiUrls.LOGIN, "password", "Typed@123");
        assertEquals("Typed@123", json.getString("password"));
        // Login gets the fixed comman_token value and an empty customer_id instead of session
        // values.
        assertEquals("2020", json.getString("comman_token"));
        assertEquals("", json.getString("customer_id"));
        assertEquals(ApiConfig.SECURITY_TOKEN, json.getString("securityToken"));
    }

    @Test
    public void otherCallsCarryTheSessionAndTheStoredPassword() throws Exception {
        AppUtils.saveLoginCredentials(RuntimeEnvironment.getApplication(), "9876543210", "Stored@123");
        // authToken comes out as customer_id and userId as comman_token.
        AppUtils.authToken = "1001";
        AppUtils.userId = "session-token";
        JSONObject json = sent(ApiUrls.WALLET_BALANCE, "amount", "10");
        assertEquals("10", json.getString("amount"));
        assertEquals("Stored@123", json.getString("password"));
        assertEquals("session-token", json.getString("comman_token"));
        assertEquals("1001", json.getString("customer_id"));

        // PIN verification carries the customer id but the same fixed comman_token as login.
        JSONObject pinCheck = sent(ApiUrls.VERIFY_PIN, "pin", "2468");
        assertEquals("2020", pinCheck.getString("comman_token"));
        assertEquals("1001", pinCheck.getString("customer_id"));
    }

    @Test
    public void aValueTheCallerForgotToEncryptIsDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        // Put in plain, without AppUtils.encrypt: the sent JSON is expected to leave the key out
        // entirely.
        params.put("mobile", "9876543210");
        ServerRequest request = new ServerRequest(context, null, ApiUrls.WALLET_BALANCE, params, (result, isError) -> { }, false);
        Map<String, String> form = new HashedPostRequest(request, ApiUrls.WALLET_BALANCE, response -> { }, error -> { }, 1).getParams();
        String json = AppUtils.decrypt(form.get("data"));
        assertFalse(new JSONObject(json).has("mobile"));
    }
}
