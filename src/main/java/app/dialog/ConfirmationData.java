/*
 * Carries a ConfirmDialog title or, in its other use, starts location updates once a location
 * settings check succeeds. Each constructor fills one use's fields and leaves the other's null.
 * onSuccess picks the screen by kind, casts the activity to it and passes that screen's location
 * client and callback, along with the stored request, to LocationSuccessListener.requestUpdates.
 */
package app.dialog;

import android.app.Activity;

import com.fennotro.LoginActivity;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.home.fingpay_cms.FingpayCMS;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import app.alignment.AlignmentType;
import app.listeners.LocationSuccessListener;

/**
 * Two uses. (int, title, alignment): the title of a ConfirmDialog; the leading int is not used.
 * (activity, locationRequest, kind): once the location settings check passes, starts the
 * activity's location updates (19 LoginActivity, 20 FingpayAEPSActivity, 21
 * Pay2NewAEPSAddBeneficiary, 22 Pay2NewDMTAddBeneficiary, 23 FingpayCMS).
 */
public final class ConfirmationData implements OnSuccessListener<LocationSettingsResponse> {

    /**
     * Read by ConfirmDialog to set the title; null in the location use.
     */
    public final String title;
    public final AlignmentType alignment;

    /**
     * Set only by the location constructor; the title use leaves them null and kind at -1.
     */
    public final Activity activity;
    public final LocationRequest locationRequest;
    public final int kind;

    public ConfirmationData(int unused, String title, AlignmentType alignment) {
        this.title = title;
        this.alignment = alignment;
        this.activity = null;
        this.locationRequest = null;
        this.kind = -1;
    }

    /**
     * kind must match the activity's class, as onSuccess casts without checking.
     */
    public ConfirmationData(Activity activity, LocationRequest locationRequest, int kind) {
        this.title = null;
        this.alignment = null;
        this.activity = activity;
        this.locationRequest = locationRequest;
        this.kind = kind;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // The screens name their client and callback fields differently, so each case reads its
        // own pair.
        switch (kind) {
            case 19: {
                LoginActivity screen = (LoginActivity) activity;
                LocationSuccessListener.requestUpdates(screen.fusedLocationClient, locationRequest, screen.locationCallback);
                return;
            }
            case 20: {
                FingpayAEPSActivity screen = (FingpayAEPSActivity) activity;
                LocationSuccessListener.requestUpdates(screen.locationClient, locationRequest, screen.locationListener);
                return;
            }
            case 21: {
                Pay2NewAEPSAddBeneficiary screen = (Pay2NewAEPSAddBeneficiary) activity;
                LocationSuccessListener.requestUpdates(screen.locationClient, locationRequest, screen.locationCallback);
                return;
            }
            case 22: {
                Pay2NewDMTAddBeneficiary screen = (Pay2NewDMTAddBeneficiary) activity;
                LocationSuccessListener.requestUpdates(screen.fusedLocationClient, locationRequest, screen.locationHelper);
                return;
            }
            // Kind 23 and any other value not listed, -1 included, end here and need a FingpayCMS.
            default: {
                FingpayCMS screen = (FingpayCMS) activity;
                LocationSuccessListener.requestUpdates(screen.locationClient, locationRequest, screen.locationCallback);
            }
        }
    }
}
