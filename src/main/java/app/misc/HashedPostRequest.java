/*
 * Builds the body of a Volley POST whose only form fields are data and hash. getParams decrypts
 * each caller value with AppUtils.decrypt and adds session fields and a stored password. It then
 * hashes the plain JSON text with HashGenerator and encrypts that same text with AppUtils.encrypt.
 * Volley calls getParams when it encodes the body, so the AppUtils statics and preferences are
 * read at that point, not at construction.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.ServerRequest;

import app.listeners2.ApiConfig;
import app.tasks.ApiCallTask;
import crypto.HashGenerator;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends all params as one encrypted JSON blob plus a hash of the plain JSON. Mode 0 takes an
 * ApiCallTask payload, and any other mode takes a ServerRequest payload.
 */
public final class HashedPostRequest extends StringRequest {

    /**
     * A payload whose type does not match the mode fails with ClassCastException inside getParams,
     * not in the constructor.
     */
    public final int mode;
    public final Object payload;

    @Override
    public Map getParams() {
        // default comes before case 0 in the text, but the switch still sends 0 to case 0 and
        // every other mode to default.
        switch (mode) {
            default:
                ServerRequest client = (ServerRequest) payload;
                HashMap<String, String> params = new HashMap<>();
                JSONObject jsonOBJ = new JSONObject();
                try {
                    Set keys = (Set) ((Map) client.e).keySet();
                    String key = "";
                    for (Iterator i = keys.iterator(); i.hasNext(); ) {
                        key = (String) i.next();
                        // Each value arrives encrypted and is decrypted here; the finished JSON is
                        // encrypted again as a whole below.
                        jsonOBJ.put(key, AppUtils.decrypt((String) ((HashMap) client.e).get(key)));
                    }

                    // Put after the caller's params, so this key and the session keys below
                    // replace any caller value with the same name.
                    jsonOBJ.put("securityToken", ApiConfig.SECURITY_TOKEN);

                    String commanToken;
                    String customerID;
                    // Three outcomes by d: NO_AUTH_URL gets the fixed token, an empty customer_id
                    // and no password key; DEFAULT_TOKEN_URL gets the fixed token with authToken
                    // and a password; any other value gets userId as comman_token plus authToken
                    // and a password.
                    if (((String) client.d).equals(ApiUrls.NO_AUTH_URL)) {
                        commanToken = "2020";
                        customerID = "";
                    } else {
                        if (((String) client.d).equals(ApiUrls.DEFAULT_TOKEN_URL)) {
                            commanToken = "2020";
                        } else {
                            commanToken = AppUtils.userId;
                        }
                        customerID = AppUtils.authToken;
                        String password = "";
                        // Password lookup order: pass in google_login_pref wins, password in
                        // login_pref is read only when that key is absent, and with neither an
                        // empty string is sent.
                        SharedPreferences prefs = ((Context) client.b).getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
                        if (prefs.contains("pass")) {
                            password = AppUtils.decrypt(prefs.getString("pass", ""));
                        } else {
                            prefs = ((Context) client.b).getSharedPreferences("login_pref", Context.MODE_PRIVATE);
                            if (prefs.contains("password")) {
                                password = AppUtils.decrypt(prefs.getString("password", ""));
                            }
                        }

                        jsonOBJ.put("password", password);
                    }

                    jsonOBJ.put("comman_token", commanToken);
                    jsonOBJ.put("customer_id", customerID);
                    jsonOBJ.put("firebase_token", AppUtils.deviceId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Both calls use the toString of the same unchanged object, so the hash covers
                // exactly the text that gets encrypted.
                String hashedKey = HashGenerator.computeHash(jsonOBJ.toString());
                String encryptedData = AppUtils.encrypt(jsonOBJ.toString());
                params.put("data", encryptedData);
                params.put("hash", hashedKey);
                return params;
            case 0:
                // Same steps as the default branch with no URL check: comman_token is always
                // userId, and a password is always looked up and sent.
                ApiCallTask task = (ApiCallTask) payload;
                HashMap<String, String> params2 = new HashMap<>();
                JSONObject jsonOBJ2 = new JSONObject();
                try {
                    String key = "";
                    Iterator iterator = ((HashMap<?, ?>) task.params).keySet().iterator();
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        String value = ((HashMap<String, String>) task.params).get(key);
                        value = AppUtils.decrypt(value);
                        jsonOBJ2.put(key, value);
                    }

                    jsonOBJ2.put("securityToken", ApiConfig.SECURITY_TOKEN);
                    String customerID = AppUtils.authToken;
                    String password = "";
                    SharedPreferences prefs = ((Context) task.context).getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
                    if (prefs.contains("pass")) {
                        password = AppUtils.decrypt(prefs.getString("pass", ""));
                    } else {
                        prefs = ((Context) task.context).getSharedPreferences("login_pref", Context.MODE_PRIVATE);
                        if (prefs.contains("password")) {
                            password = AppUtils.decrypt(prefs.getString("password", ""));
                        }
                    }

                    jsonOBJ2.put("password", password);
                    jsonOBJ2.put("comman_token", AppUtils.userId);
                    jsonOBJ2.put("customer_id", customerID);
                    jsonOBJ2.put("firebase_token", AppUtils.deviceId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String hashedKey2 = HashGenerator.computeHash(jsonOBJ2.toString());
                String encryptedData2 = AppUtils.encrypt(jsonOBJ2.toString());
                params2.put("data", encryptedData2);
                params2.put("hash", hashedKey2);
                return params2;
        }
    }

    /**
     * Only url, listeners, payload and mode are fixed here; the params are built later, when
     * Volley asks for them.
     */
    public HashedPostRequest(Object payload, String url, Listener<String> res_listener, ErrorListener err_listener, int mode) {
        // Method code 1 is Request.Method.POST.
        super(1, url, res_listener, err_listener);
        this.mode = mode;
        this.payload = payload;
    }
}
