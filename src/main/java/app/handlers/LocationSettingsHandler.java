/*
 * Serves both a dialog action and a Google Play services task failure for the
 * MoneyTransferInstructions1 screen. The dialog action closes the dialog and that screen, then
 * opens Profile in its KYC view, while a failed task either starts Play services' resolution flow
 * or shows a toast.
 */
package app.handlers;

import android.content.Intent;
import android.content.IntentSender;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.profile.Profile;

import app.misc.AppUtils;

public final class LocationSettingsHandler implements ActionHandler, OnSuccessListener, OnFailureListener, OnCompleteListener {

    public final MoneyTransferInstructions1 activity;

    public LocationSettingsHandler(MoneyTransferInstructions1 activity) {
        this.activity = activity;
    }

    /**
     * Finishes the dialog context and then the activity before starting Profile with is_kyc_view
     * true; startActivity still works because a finishing activity is still a usable Context.
     */
    @Override
    public void handle(ActionContext q) {
        q.finish();
        activity.finish();
        Intent intent = new Intent(activity, Profile.class);
        intent.putExtra("is_kyc_view", true);
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(Object obj) {
    }

    /**
     * Casts the failure to ApiException. Status 6 casts it further to ResolvableApiException and
     * starts the resolution with request code 1, so the outcome comes back to the activity's
     * onActivityResult. Status 8502 shows the GPS-disabled toast, and any other code does nothing.
     */
    @Override
    public void onFailure(Exception e) {
        int statusCode = ((ApiException) e).getStatusCode();

        if (statusCode != 6) {
            if (statusCode == 8502) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.gps_not_enabled));
            }
        } else {
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, 1);
            } catch (IntentSender.SendIntentException unused) {
                AppUtils.showToast(activity, activity.getResources().getString(R.string.unable_to_execute_request));
            }
        }
    }

    @Override
    public void onComplete(Task task) {

    }
}
