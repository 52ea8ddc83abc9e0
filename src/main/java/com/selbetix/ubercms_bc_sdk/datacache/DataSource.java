package com.selbetix.ubercms_bc_sdk.datacache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persistent key/value store (login id, super merchant id, push token, IMEI, ...).
 * Each screen makes its own DataSource; all share one preferences file.
 */
public class DataSource {

    private static final String PREFS_NAME = "ubercms_bc_sdk";

    public final SharedPrefs shardPreferences;

    public DataSource(Context context) {
        shardPreferences = new SharedPrefs(context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /**
     * String values by key; a missing key reads as null, and setting null removes the key.
     */
    public static class SharedPrefs {

        private final SharedPreferences preferences;

        SharedPrefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getValue(String key) {
            return preferences.getString(key, null);
        }

        public void set(String key, String value) {
            if (value == null) {
                preferences.edit().remove(key).apply();
            } else {
                preferences.edit().putString(key, value).apply();
            }
        }
    }
}
