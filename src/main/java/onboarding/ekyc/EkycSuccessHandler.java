/*
 * Acts as a callback holder for the EKYC screen. Its task success callback does nothing. A Volley
 * error on the IP lookup shows a toast and records the URL, a marker message and the exception in
 * Crashlytics. As an ActionHandler it dismisses the dialog passed in and closes the screen.
 */
package onboarding.ekyc;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.banking.onboarding.pay2new.EKYC;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

import app.listeners2.ApiConfig;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class EkycSuccessHandler implements OnSuccessListener<Void>, ErrorListener, ActionHandler {

    public final EKYC ekyc;

    public EkycSuccessHandler(EKYC ekyc) {

        this.ekyc = ekyc;
    }

    @Override
    public final void onSuccess(Void unused) {

    }

    @Override
    public final void onErrorResponse(VolleyError anError) {
        int toastType = Defaults.DEFAULT_INDEX;
        AppUtils.showToast(ekyc, "Error fetching IP Address.");
        FirebaseCrashlytics.getInstance().log(ApiConfig.IP_LOOKUP_URL);
        FirebaseCrashlytics.getInstance().log("IP Address Error");
        FirebaseCrashlytics.getInstance().recordException(anError);
    }

    @Override
    public final void handle(ActionContext a) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // closing window.
        a.dismiss();
        ekyc.finish();
    }
}
