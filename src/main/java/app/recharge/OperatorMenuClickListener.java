/*
 * Applies a choice from a popup menu of parameter values on the Service screen. The chosen item's
 * title is compared with the "value" of each object in the ServiceParameter's JSON data. On the
 * first match, the tvParameterID TextView shows that object's "name" and the holder's EditText
 * receives its "value".
 */
package app.recharge;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.asfinpe.R;
import com.fennotro.home.Service;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.MultiActionClickListener;
import app.misc.ServiceParameter;

public final class OperatorMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MultiActionClickListener holder;

    public OperatorMenuClickListener(MultiActionClickListener multiActionClickListener) {
        this.holder = multiActionClickListener;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            // The holder's target must be the Service screen, its payload a ServiceParameter and
            // its extra an EditText. A wrong type, a missing view or a missing JSON key ends in
            // the outer catch, which only prints the stack trace.
            TextView textView = (TextView) ((Service) this.holder.target).findViewById(R.id.tvParameterID);
            String charSequence = menuItem.getTitle().toString();
            JSONArray jSONArray = new JSONArray();
            try {
                // data must be an array of objects with "name" and "value". If it fails to
                // parse, the array stays empty and nothing is set.
                jSONArray = new JSONArray(((ServiceParameter) this.holder.payload).data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int i = 0;
            // Scans in array order and stops at the first exact match, so a later object with the
            // same value is never used. No match leaves both views unchanged.
            while (true) {
                if (i >= jSONArray.length()) {
                    break;
                }
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (charSequence.equals(jSONObject.getString("value"))) {
                    textView.setText(jSONObject.getString("name"));
                    ((EditText) this.holder.extra).setText(jSONObject.getString("value"));
                    break;
                }
                i++;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }
}
