/*
 * Click handler on the home screen. Kind 0 opens the money transfer screen when the user may use
 * it, deciding from HomeActivity's static service status list and access codes. Other kinds finish
 * a downloaded Play update.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.fennotro.HomeActivity;
import com.fennotro.banking.MoneyTransferAEPS2;

import java.util.HashMap;

import app.misc.LookupItem;
import app.misc.RequestIds;

public final class HomeActionClickListener implements View.OnClickListener {
    public final int kind;

    public final HomeActivity activity;

    public HomeActionClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                Boolean homeCreated = HomeActivity.homeCreated;
                // Each service has two request codes. The value found for each code in the service
                // status list is what the user's access codes must contain.
                String DMTLatest = LookupItem.findValueByCode(RequestIds.DMT_FIRST.toString(), HomeActivity.serviceStatus);
                String DMTOldOne = LookupItem.findValueByCode(RequestIds.DMT_SECOND.toString(), HomeActivity.serviceStatus);
                String AEPSLatest = LookupItem.findValueByCode(RequestIds.AEPS_FIRST.toString(), HomeActivity.serviceStatus);
                String AEPSOldOne = LookupItem.findValueByCode(RequestIds.AEPS_SECOND.toString(), HomeActivity.serviceStatus);

                // open money transfer only when DMT or AePS is enabled and the user has access to it
                if ((LookupItem.findEnabledById("DMT", HomeActivity.serviceStatus) && (HomeActivity.accessCodes.contains(DMTLatest) || HomeActivity.accessCodes.contains(DMTOldOne))) || (LookupItem.findEnabledById("AePS", HomeActivity.serviceStatus) && (HomeActivity.accessCodes.contains(AEPSLatest) || HomeActivity.accessCodes.contains(AEPSOldOne)))) {
                    // Example: DMT disabled but AePS enabled, with just one of the two AePS values
                    // in accessCodes, still opens this screen.
                    Intent intent = new Intent(activity, MoneyTransferAEPS2.class);
                    activity.startActivity(intent);
                } else {
                    HashMap map = new HashMap<>();
                    // When neither service passes, the click goes to g_2's a() with an empty map
                    // instead of opening the screen.
                    new androidx.fragment.app.g_2(activity, activity, map, activity, Boolean.TRUE, 5).a();
                }
                break;

            default:
                // completeUpdate installs an update that finished downloading in the flexible flow
                // and restarts the app.
                activity.appUpdateManager.completeUpdate();
        }
    }
}
