/*
 * Carries a ConfirmDialog message or starts location updates after a successful location settings
 * check; like ConfirmationData, each constructor fills one use's fields and nulls the other's.
 * onSuccess casts the activity to the screen its kind names and passes that screen's location
 * client and callback, with the stored request, to LocationSuccessListener.requestUpdates.
 */
package app.dialog;

import android.app.Activity;

import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.home.Service;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import app.listeners.LocationSuccessListener;

/**
 * Two uses. (message): the message of a ConfirmDialog. (activity, locationRequest, kind): once
 * the location settings check passes, starts the activity's location updates (19
 * MoneyTransferInstructions1, 20 Pay2NewAEPSActivity, 21 Pay2NewDMT, 22 Service).
 */
public final class DialogMessage implements OnSuccessListener<LocationSettingsResponse> {

    /**
     * Read by ConfirmDialog as the message; null in the location use.
     */
    public final String message;

    public final Activity activity;
    public final LocationRequest locationRequest;
    /**
     * -1 in the message use; 19 to 22 in the location use.
     */
    public final int kind;

    public DialogMessage(String message) {
        this.message = message;
        this.activity = null;
        this.locationRequest = null;
        this.kind = -1;
    }

    public DialogMessage(Activity activity, LocationRequest locationRequest, int kind) {
        this.message = null;
        this.activity = activity;
        this.locationRequest = locationRequest;
        this.kind = kind;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // Each screen names its client and callback fields in its own way, so each case reads its
        // own pair.
        switch (kind) {
            case 19: {
                MoneyTransferInstructions1 screen = (MoneyTransferInstructions1) activity;
                LocationSuccessListener.requestUpdates(screen.locationClient, locationRequest, screen.locationHelper);
                return;
            }
            case 20: {
                Pay2NewAEPSActivity screen = (Pay2NewAEPSActivity) activity;
                LocationSuccessListener.requestUpdates(screen.fusedLocationClient, locationRequest, screen.locationCallback);
                return;
            }
            case 21: {
                Pay2NewDMT screen = (Pay2NewDMT) activity;
                LocationSuccessListener.requestUpdates(screen.fusedLocationClient, locationRequest, screen.locationCallback);
                return;
            }
            // Kind 22 and any unlisted value go here, and the activity must then be a Service.
            default: {
                Service screen = (Service) activity;
                LocationSuccessListener.requestUpdates(screen.locationClient, locationRequest, screen.locationCallback);
            }
        }
    }
}
