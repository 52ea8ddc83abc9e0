/*
 * Starts an immediate Play update when the update info query finds one, and handles two dialog
 * actions on the home screen. Kind 1 asks for the notification permission, while other kinds close
 * the activity if it is still active. Query failures are only logged.
 */
package app.listeners2;

import android.Manifest;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fennotro.HomeActivity;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.permissions.PermissionHelper;

public final class AppUpdatePermissionListener implements OnSuccessListener, ActionHandler, OnFailureListener {
    public final HomeActivity activity;
    public final int kind;

    public AppUpdatePermissionListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 1:
                context.proceed();
                // Request code 999 identifies this permission request when the result comes back
                // to the activity.
                PermissionHelper.requestPermissions(activity, new String[]{ Manifest.permission.POST_NOTIFICATIONS }, 999);
                return;

            default:
                context.proceed();
                // The active check keeps finish from being called on an activity that is no longer
                // active.
                if (activity.active) {
                    activity.finish();
                }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo)result;
        // Both conditions must hold: an update must exist and the immediate type must be allowed
        // for it. Otherwise no flow starts.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 2);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        e.printStackTrace();
    }
}
