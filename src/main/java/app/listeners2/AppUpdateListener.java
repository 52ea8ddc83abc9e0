/*
 * Handles the result of a Play update info query and the actions of an update dialog. A successful
 * query resumes an immediate update that is already in progress, and a failed one is only logged.
 * As a dialog handler, kind 2 just proceeds, while other kinds open the app's store listing.
 */
package app.listeners2;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fennotro.HomeActivity;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

public final class AppUpdateListener implements OnSuccessListener, OnFailureListener, ActionHandler {
    public final HomeActivity activity;
    public final int kind;

    public AppUpdateListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 2:
                context.proceed();
                return;

            default:
                context.proceed();
                try {
                    // Opening the store page can throw, for example when no installed app handles
                    // the store URI. The error is only logged.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.asfinpe")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        e.printStackTrace();
    }

    @Override
    public final void onSuccess(Object result) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo)result;
        // Only an immediate update that was started before and left unfinished is resumed. It uses
        // request code 2, the same code AppUpdatePermissionListener uses when it starts such an
        // update.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 2);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
