/*
 * Serves the EKYC screen in three roles: task failure listener, Volley response listener for an IP
 * lookup, and Volley error listener. On failure, mode 0 only prints the stack trace. Any other
 * mode treats the exception as a location-settings ApiException and either launches its resolution
 * dialog or shows a GPS-off toast. On a successful IP response it builds an encrypted form from
 * the screen's inputs, coordinates and IP. It then moves the screen to the OTP stage and sends the
 * eKYC request.
 */
package onboarding.ekyc;

import android.content.IntentSender;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.banking.onboarding.pay2new.EKYC;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import app.listeners2.FormUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;

import app.listeners2.ApiConfig;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class EkycFailureHandler implements OnFailureListener, Listener, ErrorListener {

    public final EKYC ekyc;
    /**
     * 0 means plain logging; any other value requires every failure passed in to be an
     * ApiException.
     */
    public final int mode;

    public EkycFailureHandler(EKYC ekyc,int mode) {
        this.mode = mode;
        this.ekyc = ekyc;
    }

    @Override
    public final void onFailure(Exception e) {

        switch(mode){
            case 0 :
                e.printStackTrace();
                break;
            default :
                // The cast is unchecked, so a non-ApiException here throws ClassCastException.
                int statusCode = ((ApiException) e).getStatusCode();
                final AppCompatActivity activity = ekyc;
                switch (statusCode) {
                    // Status codes other than these two fall through with no action.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            // The activity later receives the outcome of this dialog with request
                            // code 1.
                            resolvable.startResolutionForResult(activity, 1);
                        } catch (IntentSender.SendIntentException sendEx) {
                            int toastType = Defaults.DEFAULT_INDEX;
                            // If the resolution intent cannot be sent, the user only sees a
                            // generic failure toast.
                            AppUtils.showToast(activity, activity.getResources().getString(R.string.unable_to_execute_request));
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        String message = activity.getResources().getString(R.string.gps_not_enabled);
                        int toastType = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(activity, message);
                        break;
                }
        }
    }

    /**
     * Shows a toast, then logs the lookup URL, a marker message and the exception to Crashlytics,
     * so the failure shows up with context in crash reports.
     */
    @Override
    public final void onErrorResponse(VolleyError anError) {
        int toastType = Defaults.DEFAULT_INDEX;
        AppUtils.showToast(ekyc, "Error fetching IP Address.");
        FirebaseCrashlytics.getInstance().log(ApiConfig.IP_LOOKUP_URL);
        FirebaseCrashlytics.getInstance().log("IP Address Error");
        FirebaseCrashlytics.getInstance().recordException(anError);
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a String; surrounding whitespace is trimmed before it is sent.
        String ip = (String) response;

        // Coordinates go out with exactly four decimals, e.g. 19.07598 becomes 19.0760. Rounding
        // is HALF_EVEN, and the format always uses US symbols, so the decimal separator is a dot.
        DecimalFormat decfor = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
        decfor.setMinimumFractionDigits(4);
        decfor.setMaximumFractionDigits(4);

        HashMap<String, String> data = new HashMap<>();

        // Form inputs go in under these server keys; how each is read and encoded is left to
        // FormUtils.putField.
        FormUtils.putField(ekyc.panNumberInput,data,"pan_number");
        FormUtils.putField(ekyc.aadharNumberInput,data,"aadhaar_number");
        FormUtils.putField(ekyc.emailInput,data,"email");

        // Every value, including the fixed terms agreement flag "Y", passes through
        // AppUtils.encrypt before it is sent.
        data.put("latitude", AppUtils.encrypt(decfor.format(ekyc.latitude)));
        data.put("longitude", AppUtils.encrypt(decfor.format(ekyc.longitude)));
        data.put("ip", AppUtils.encrypt(ip.trim()));
        data.put("terms_agree", AppUtils.encrypt("Y"));

        // The stage is set before the request is built, so requestState already reads OTP when the
        // request starts.
        ekyc.requestState = ekyc.requestStateOtp;
        new ServerRequest(ekyc, ekyc, ApiUrls.EKYC_REQUEST, data, ekyc, true).b();
    }
}
