package com.selbetix.ubercms_bc_sdk.utils;

import android.content.Context;

import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's HTTP calls to the CMS backend (URLs from FingPayUtils). Bodies are JSON; every call
 * names the device (imei) and the BC's super merchant, and the session the login opens is kept in
 * a cookie store shared by all calls. Each method returns the whole answer body (the error body for
 * an HTTP error status) as a stream, or null when nothing came back. Must run off the main thread.
 */
public class HttpRequest {

    private static final int TIMEOUT_MS = 60000;

    private static synchronized void ensureCookieStore() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /**
     * Login and device registration: POSTs json with the given device IMEI and super merchant id.
     * With GZIP_ENABLED set the answer may come gzipped (Utils.parseResponseLogin unpacks it).
     */
    public static InputStream postDataLogin(String url, String json, Context context, String imei,
                                            String superMerchantId) throws IOException {
        return send("POST", url, json, context, imei, superMerchantId, Utils.isGzipEnabled(context));
    }

    /**
     * Any other call after login: POSTs json, naming the device and super merchant stored at login.
     */
    public static InputStream postData(String url, String json, Context context) throws IOException {
        DataSource dataSource = new DataSource(context);
        return send("POST", url, json, context, dataSource.shardPreferences.getValue("IMEI_PREF"),
                dataSource.shardPreferences.getValue("SUPER_MERCHANTID"), false);
    }

    /**
     * GETs url; a non-empty query is appended after "?".
     */
    public static InputStream getInputStreamFromUrl(String url, String query, String imei, Context context)
            throws IOException {
        String fullUrl = Utils.isValidString(query) ? url + "?" + query : url;
        DataSource dataSource = new DataSource(context);
        return send("GET", fullUrl, null, context, imei, dataSource.shardPreferences.getValue("SUPER_MERCHANTID"), false);
    }

    private static InputStream send(String method, String url, String json, Context context, String imei,
                                    String superMerchantId, boolean gzip) throws IOException {
        ensureCookieStore();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("appVersion", Utils.getVersionHttp(context));
            if (Utils.isValidString(imei)) {
                connection.setRequestProperty("imei", imei);
            }
            if (Utils.isValidString(superMerchantId)) {
                connection.setRequestProperty("superMerchantId", superMerchantId);
            }
            if (gzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            if (json != null) {
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            // Read fully so the connection can be released before the caller parses.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
            } finally {
                in.close();
            }
            if (buffer.size() == 0) {
                return null;
            }
            return new ByteArrayInputStream(buffer.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
