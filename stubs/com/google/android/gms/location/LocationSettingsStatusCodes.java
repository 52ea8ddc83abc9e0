/*
 * Stand-in for Google Play services location (a device service that needs the Play services app):
 * it hands on to Android's own LocationManager, so a device's (or Robolectric's) locations feed it.
 * Only the members the app calls.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes {

    public static final int RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
