/*
 * Receives a location result for one of several screens and, for each one, stops further updates
 * and stores the coordinates on that screen. The kind set at construction picks the screen class
 * the target is cast to, so the two must match or the cast throws ClassCastException. Every branch
 * keeps the same order: pass the result to the superclass, ask the screen's location client to
 * remove the callback held in the screen's field, attach that screen's task listeners to the
 * removal, then copy longitude and latitude, or show a message when there is no last location. The
 * service and CMS branches go on to fill form fields or continue the screen's flow.
 */
package app.listeners2;

import android.location.Location;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.fennotro.LoginActivity;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.banking.onboarding.pay2new.EKYC;
import com.fennotro.home.Service;
import com.fennotro.home.fingpay_cms.FingpayCMS;

import app.handlers.PercentCodec;
import app.handlers.LocationSettingsHandler;
import app.listeners3.AddBeneficiaryHandler;
import app.listeners3.PinPromptHandler;
import onboarding.ekyc.OtpCompleteHandler;
import onboarding.ekyc.EkycFailureHandler;
import onboarding.ekyc.EkycSuccessHandler;
import app.misc.AppUtils;
import app.misc.Defaults;
import app.tasks.TaskListener;

public final class LocationUpdateCallback extends LocationCallback {
    /**
     * Selects the screen: 0 login, 1 money transfer instructions, 2 to 6 the AEPS screens (two
     * activity screens, login, beneficiary adding and settlement), 7 the DMT screen, 8 DMT
     * beneficiary adding, 9 EKYC, 10 the service screen. Any other value means the CMS screen.
     */
    public final int kind;
    /**
     * Held as AppCompatActivity and cast in each branch. It is also the lifecycle scope for the
     * task listeners, which the Task API drops when the activity stops.
     */
    public final AppCompatActivity target;

    @Override
    public final void onLocationResult(LocationResult result) {
        int kind = this.kind;
        AppCompatActivity target = this.target;
        switch (kind) {
            case 0:
                {
                    // Called first in each branch so the base LocationCallback behaviour still
                    // runs before the branch does its own work.
                    super.onLocationResult(result);
                    // getLastLocation gives the newest location in the result, or null when the
                    // result has none; the else branch handles the null case.
                    Location lastLocation = result.getLastLocation();
                    LoginActivity activity = (LoginActivity) target;
                    // Removing updates after the first result turns this into a one-shot fix. The
                    // removal returns a Task, and the coordinates below are stored without waiting
                    // for it. Here completion goes to an IndexedTaskListener built with index 2,
                    // success to one built without an index, and failure to a plain TaskListener.
                    activity.fusedLocationClient.removeLocationUpdates(activity.locationCallback)
                            .addOnCompleteListener(activity, new IndexedTaskListener(activity, 2))
                            .addOnSuccessListener(activity, new IndexedTaskListener(activity))
                            .addOnFailureListener(activity, new TaskListener());
                    // Only a non-null location overwrites the stored coordinates. On null, the
                    // earlier longitude and latitude stay as they were and the user sees the
                    // unable_to_fetch_location message.
                    if (lastLocation != null) {
                        activity.longitude = lastLocation.getLongitude();
                        activity.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(activity, activity.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 1:
                {
                    // Same sequence as the login branch. Only the screen class, its field names
                    // and the listeners differ.
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    MoneyTransferInstructions1 instructions = (MoneyTransferInstructions1) target;
                    // Completion and success each get a new LocationSettingsHandler for this
                    // screen, and failure goes to a PercentCodec listener.
                    instructions.locationClient.removeLocationUpdates(instructions.locationHelper)
                            .addOnCompleteListener(instructions, new LocationSettingsHandler(instructions))
                            .addOnSuccessListener(instructions, new LocationSettingsHandler(instructions))
                            .addOnFailureListener(instructions, new PercentCodec());
                    if (lastLocation != null) {
                        instructions.longitude = lastLocation.getLongitude();
                        instructions.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(instructions, instructions.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 2:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    FingpayAEPSActivity activity = (FingpayAEPSActivity) target;
                    // Only a completion listener is attached, an IndexedTaskListener with index 7.
                    // Completion fires on both success and failure, so no separate listeners are
                    // added for those.
                    activity.locationClient.removeLocationUpdates(activity.locationListener)
                            .addOnCompleteListener(activity, new IndexedTaskListener(activity, 7));
                    if (lastLocation != null) {
                        activity.longitude = lastLocation.getLongitude();
                        activity.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(activity, activity.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 3:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    AEPSLogin login = (AEPSLogin) target;
                    // As in the branch above, only completion is handled, here with index 6.
                    login.locationClient.removeLocationUpdates(login.locationListener)
                            .addOnCompleteListener(login, new IndexedTaskListener(login, 6));
                    if (lastLocation != null) {
                        login.longitude = lastLocation.getLongitude();
                        login.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(login, login.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 4:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    Pay2NewAEPSActivity activity = (Pay2NewAEPSActivity) target;
                    // Completion only, with index 3.
                    activity.fusedLocationClient.removeLocationUpdates(activity.locationCallback)
                            .addOnCompleteListener(activity, new IndexedTaskListener(activity, 3));
                    if (lastLocation != null) {
                        activity.longitude = lastLocation.getLongitude();
                        activity.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(activity, activity.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 5:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    Pay2NewAEPSAddBeneficiary beneficiary = (Pay2NewAEPSAddBeneficiary) target;
                    // Completion only, with index 9.
                    beneficiary.locationClient.removeLocationUpdates(beneficiary.locationCallback)
                            .addOnCompleteListener(beneficiary, new IndexedTaskListener(beneficiary, 9));
                    if (lastLocation != null) {
                        beneficiary.longitude = lastLocation.getLongitude();
                        beneficiary.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(beneficiary, beneficiary.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 6:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    Pay2NewAEPSSettlement settlement = (Pay2NewAEPSSettlement) target;
                    // A plain TaskListener on completion is the only listener on this removal.
                    settlement.locationClient.removeLocationUpdates(settlement.locationCallback)
                            .addOnCompleteListener(settlement, new TaskListener());
                    if (lastLocation != null) {
                        settlement.longitude = lastLocation.getLongitude();
                        settlement.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(settlement, settlement.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 7:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    Pay2NewDMT dmt = (Pay2NewDMT) target;
                    // On the DMT screen the completion and failure listeners are both plain
                    // TaskListener instances. Success goes to a PinPromptHandler with index 2.
                    dmt.fusedLocationClient.removeLocationUpdates(dmt.locationCallback)
                            .addOnCompleteListener(dmt, new TaskListener())
                            .addOnSuccessListener(dmt, new PinPromptHandler(dmt, 2))
                            .addOnFailureListener(dmt, new TaskListener());
                    if (lastLocation != null) {
                        dmt.longitude = lastLocation.getLongitude();
                        dmt.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(dmt, dmt.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 8:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    Pay2NewDMTAddBeneficiary beneficiary = (Pay2NewDMTAddBeneficiary) target;
                    // This screen passes its locationHelper field to the removal. Completion and
                    // success each get their own AddBeneficiaryHandler, and failure gets a
                    // TaskListener.
                    beneficiary.fusedLocationClient.removeLocationUpdates(beneficiary.locationHelper)
                            .addOnCompleteListener(beneficiary, new AddBeneficiaryHandler(beneficiary))
                            .addOnSuccessListener(beneficiary, new AddBeneficiaryHandler(beneficiary))
                            .addOnFailureListener(beneficiary, new TaskListener());
                    if (lastLocation != null) {
                        beneficiary.longitude = lastLocation.getLongitude();
                        beneficiary.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(beneficiary, beneficiary.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 9:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    EKYC ekyc = (EKYC) target;
                    // All three outcomes go to EKYC-specific handlers, with failure going to an
                    // EkycFailureHandler built with index 0.
                    ekyc.locationClient.removeLocationUpdates(ekyc.locationCallback)
                            .addOnCompleteListener(ekyc, new OtpCompleteHandler(ekyc))
                            .addOnSuccessListener(ekyc, new EkycSuccessHandler(ekyc))
                            .addOnFailureListener(ekyc, new EkycFailureHandler(ekyc, 0));
                    if (lastLocation != null) {
                        ekyc.longitude = lastLocation.getLongitude();
                        ekyc.latitude = lastLocation.getLatitude();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(ekyc, ekyc.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            case 10:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    Service service = (Service) target;
                    // Success goes to an IndexedTaskListener with index 10, failure to one with
                    // index 15, and completion to a plain TaskListener.
                    service.locationClient.removeLocationUpdates(service.locationCallback)
                            .addOnCompleteListener(service, new TaskListener())
                            .addOnSuccessListener(service, new IndexedTaskListener(service, 10))
                            .addOnFailureListener(service, new IndexedTaskListener(service, 15));
                    if (lastLocation != null) {
                        service.longitude = lastLocation.getLongitude();
                        service.latitude = lastLocation.getLatitude();
                        // While serviceDetails is null, no parameter rows are looked up, and only
                        // the two coordinate fields on the screen change.
                        if (service.serviceDetails != null) {
                            // fill the latitude and longitude parameter fields when the service has them
                            int latitudeIndex = service.findParameterIndexByBackendName("latitude");
                            // findParameterIndexByBackendName marks a missing parameter with a
                            // value of -1 or less, so only a found index writes a field. That
                            // index is used as a child position in parametersLayout, so the lookup
                            // must count rows in the same order as the layout's children.
                            if (latitudeIndex > -1) {
                                ((EditText) service.parametersLayout.getChildAt(latitudeIndex).findViewById(R.id.txtParameter))
                                        .setText(service.latitude.toString());
                            }
                            int longitudeIndex = service.findParameterIndexByBackendName("longitude");
                            if (longitudeIndex > -1) {
                                ((EditText) service.parametersLayout.getChildAt(longitudeIndex).findViewById(R.id.txtParameter))
                                        .setText(service.longitude.toString());
                            }
                        }
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(service, service.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
            default:
                {
                    super.onLocationResult(result);
                    Location lastLocation = result.getLastLocation();
                    // The default branch covers every kind above 10 and any negative kind. The
                    // target must then be the CMS screen class.
                    FingpayCMS cms = (FingpayCMS) target;
                    cms.locationClient.removeLocationUpdates(cms.locationCallback)
                            .addOnCompleteListener(cms, new IndexedTaskListener(cms, 11));
                    if (lastLocation != null) {
                        cms.longitude = lastLocation.getLongitude();
                        cms.latitude = lastLocation.getLatitude();
                        // The CMS screen continues only after a real fix. A null location shows
                        // the message, and requestLocation is not called.
                        cms.requestLocation();
                    } else {
                        int messageType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(cms, cms.getResources().getString(R.string.unable_to_fetch_location));
                    }
                    return;
                }
        }
    }

    /**
     * Nothing checks that the kind and the activity match. A mismatch shows up only when a result
     * arrives, as a ClassCastException in onLocationResult.
     */
    public LocationUpdateCallback(AppCompatActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }
}
