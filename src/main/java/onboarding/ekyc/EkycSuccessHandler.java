package onboarding.ekyc;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.banking.onboarding.pay2new.EKYC;

import network.ErrorListener;
import network.NetworkError;

import dialog.ActionContext;
import dialog.ActionHandler;

import app.misc.AppUtils;
import common.ToastType;

/**
 * Shared EKYC listener; a success callback does nothing here.
 */
public final class EkycSuccessHandler implements OnSuccessListener<Void>, ErrorListener, ActionHandler {

    public final EKYC ekyc;

    public EkycSuccessHandler(EKYC ekyc) {

        this.ekyc = ekyc;
    }

    @Override
    public final void onSuccess(Void unused) {

    }

    @Override
    public final void onError(NetworkError anError) {
        int toastType = ToastType.ERROR;
        AppUtils.showToast(ekyc, "Error fetching IP Address.");
        FirebaseCrashlytics.getInstance().log("https://checkip.amazonaws.com");
        FirebaseCrashlytics.getInstance().log("IP Address Error");
        FirebaseCrashlytics.getInstance().recordException(anError);
    }

    @Override
    public final void onClick(ActionContext a) {
        // Dismisses the dialog before the activity that shows it finishes.
        a.dismiss();
        ekyc.finish();
    }
}
