/*
 * Reacts to Play in-app update checks and to the buttons of an exit dialog on the home screen,
 * with kind choosing the branch. Kind 0 only looks for an update that has already finished
 * downloading and then shows the restart snackbar. Other kinds start a flexible update when one is
 * available. As a dialog handler, kind 1 just proceeds, while other kinds send the user to the
 * launcher and end the process.
 */
package app.listeners2;

import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.fennotro.HomeActivity;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

public final class AppUpdateCheckListener implements OnSuccessListener, ActionHandler {
    public final HomeActivity activity;
    public final int kind;

    public AppUpdateCheckListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void onUpdateInfo(AppUpdateInfo appUpdateInfo) {
        switch (kind) {
            case 0:
                // Kind 0 ignores availability and checks only for a finished download, so an
                // update fetched earlier still gets its snackbar.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    HomeActivity.showUpdateSnackbar(activity);
                }
                return;

            default:
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        // The install listener is registered before the flow starts so that no
                        // progress or DOWNLOADED state is missed. Request code 1 marks the result
                        // of the flexible flow.
                        activity.appUpdateManager.registerListener(activity.installStateListener);
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 1);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0:
                onUpdateInfo((AppUpdateInfo)result);
                break;

            default:
                onUpdateInfo((AppUpdateInfo)result);
        }
    }

    @Override
    public final void handle(ActionContext context) {
        switch (kind) {
            case 1:
                context.proceed();
                return;

            default:
                context.proceed();

                // Other kinds open the launcher home screen, then finish the activity and exit the
                // process so nothing of the app keeps running.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                System.exit(0);
        }
    }
}
