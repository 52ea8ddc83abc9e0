/*
 * Handles a dialog action for the package editor. Kind 0 only closes the dialog; any other kind
 * closes it, then sends the given commission settings of every package detail to the server as one
 * encrypted JSON list, after marking the editor as updating.
 */
package app.listeners;

import androidx.appcompat.widget.ServerRequest;

import com.fennotro.settings.EditPackage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.PackageDetail;

public final class EditPackageCallback implements ActionHandler {
    public final int kind;
    public final EditPackage editPackage;

    @Override
    public final void handle(ActionContext action) {
        switch (kind) {
            case 0:
                action.dismiss();
                break;
            default:
                action.dismiss();

                int state = EditPackage.INITIAL_STATE;
                HashMap<String, String> requestParameters = new HashMap<>();
                JSONArray packages = new JSONArray();
                try {
                    // Flattens all groups in order: two groups holding 3 and 2 details give an
                    // array of 5 objects.
                    for (int i = 0; i < editPackage.packages.size(); i++) {
                        ArrayList details = ((PackageGroup) editPackage.packages.get(i)).details;
                        for (int j = 0; j < details.size(); j++) {
                            PackageDetail detail = (PackageDetail) details.get(j);
                            JSONObject packageObject = new JSONObject();
                            packageObject.put("details_id", detail.detailsId);
                            packageObject.put("status", detail.status);
                            // The given values are sent under the plain keys, not the package's
                            // own commission fields.
                            packageObject.put("commission_surcharge", detail.givenCommissionSurcharge);
                            packageObject.put("type", detail.givenType);
                            packageObject.put("is_flat_percent", detail.givenIsFlatPercent);
                            packages.put(packageObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The whole JSON text is encrypted as one string under "package_list".
                requestParameters.put("package_list", AppUtils.encrypt(packages.toString()));

                // Set before the request is built and started.
                editPackage.requestState = editPackage.STATE_UPDATE;
                new ServerRequest(editPackage, editPackage, ApiUrls.EDIT_PACKAGE_URL, requestParameters, editPackage, Boolean.TRUE).b();
                break;
        }
    }

    public EditPackageCallback(EditPackage editPackage, int kind) {
        this.kind = kind;
        this.editPackage = editPackage;
    }
}
