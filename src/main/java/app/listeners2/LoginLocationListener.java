/*
 * Handles the outcome of a location settings check on the login screen and the exit action of its
 * dialog. A failure the user can fix opens the system resolution prompt, and one that cannot be
 * fixed from the app shows a toast. Success and completion need no work. The dialog action leaves
 * the app.
 */
package app.listeners2;

import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.LoginActivity;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.misc.AppUtils;
import app.misc.Defaults;

public final class LoginLocationListener implements OnCompleteListener, OnFailureListener, ActionHandler, OnSuccessListener {
    public final LoginActivity activity;

    public LoginLocationListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The kind argument is not kept, so both constructors build the same listener.
     */
    public LoginLocationListener(LoginActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task task) {

    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The failure is taken to be an ApiException, and its status code picks the branch. Codes
        // other than the two below do nothing.
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                    // Shows the system prompt for changing location settings. Request code 100
                    // tags its result for the login activity.
                    resolvableApiException.startResolutionForResult(activity, 100);
                } catch (IntentSender.SendIntentException ex) {
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.unable_to_execute_request));
                }
                break;

            // The settings cannot be changed through a prompt, so the user is only told that GPS
            // is not enabled.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String message = activity.getResources().getString(R.string.gps_not_enabled);
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(activity, message);
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        Void aVoid = (Void)result;
    }

    @Override
    public void handle(ActionContext context) {
        context.proceed();
        // Leaves to the launcher, finishes the login screen and ends the process.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        System.exit(0);
    }
}
