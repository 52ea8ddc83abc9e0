// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (firebase-config is not
// served): one config value as text; a key with no value reads as 0.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public double asDouble() {
        if (value == null) {
            return 0D;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.", e);
        }
    }
}
