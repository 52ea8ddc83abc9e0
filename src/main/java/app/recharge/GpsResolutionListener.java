/*
 * Reacts to a failed task from Play services on the Service screen. The status code on the
 * ApiException picks the path. Status 6 opens the resolution dialog with request code 100. Status
 * 8502 shows a "GPS not enabled" toast, and so does a dialog that fails to launch, though with a
 * different message. Any other status returns without feedback, and completion alone does nothing.
 */
package app.recharge;

import android.content.IntentSender;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.home.Service;

import app.misc.AppUtils;
import app.misc.Defaults;

public final class GpsResolutionListener implements OnFailureListener, OnCompleteListener {
    public final Service service;

    public GpsResolutionListener(Service service) {
        this.service = service;
    }

    /**
     * Completion needs no handling here; only failures are acted on.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int statusCode = ((ApiException) exc).getStatusCode();
        AppCompatActivity activity = this.service;
        String string;

        if (statusCode != 6) {

            if (statusCode != 8502) {
                return;
            }
            string = activity.getResources().getString(R.string.gps_not_enabled);
            int i2 = Defaults.DEFAULT_INDEX;
        } else {
            try {
                // Status 6: let the user resolve the location settings
                ((ResolvableApiException) exc).startResolutionForResult(activity, 100);
                // Returning here skips the toast; the user's answer to the dialog comes back
                // through the activity's result callback for request code 100.
                return;
            } catch (IntentSender.SendIntentException e) {
                int i = Defaults.DEFAULT_INDEX;

                // When the resolution intent cannot be sent, the generic "unable to execute
                // request" message is shown instead.
                string = activity.getResources().getString(R.string.unable_to_execute_request);

            }
        }
        // Reached from two cases: status 8502, and the failed launch of the resolution dialog.
        AppUtils.showToast(activity, string);
    }
}
