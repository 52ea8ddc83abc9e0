/*
 * Takes the customer number typed into a dialog on the DTH screen and returns it, with the chosen
 * operator, to whoever started the activity. The dialog is dismissed first in every case. Only a
 * non-blank value that is not the literal text "null" produces a result intent carrying
 * OperatorID, OperatorName and CustomerNumber, after which the activity finishes. Both action
 * codes follow the same steps.
 */
package app.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennotro.home.MobileToDTHID;
import com.fennotro.home.Service;

import app.misc.OperatorItem;

public final class DthCustomerClickListener implements View.OnClickListener {
    public final int action;
    public final MobileToDTHID activity;
    public final AlertDialog dialog;
    public final TextView customerInput;
    public final OperatorItem operator;

    public DthCustomerClickListener(MobileToDTHID activity, AlertDialog dialog, TextView customerInput, OperatorItem operator, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
        this.customerInput = customerInput;
        this.operator = operator;
    }

    @Override
    public final void onClick(View view) {
        MobileToDTHID dthActivity = activity;
        OperatorItem operatorItem = operator;
        AlertDialog alertDialog = dialog;
        TextView textView = customerInput;
        switch (action) {
            case 0:
                alertDialog.dismiss();
                String trim = textView.getText().toString().trim();
                // Blank or "null" input closes the dialog but sets no result and leaves the
                // activity open.
                if (!trim.equals("") && !trim.equals("null")) {
                    Intent intent = new Intent(dthActivity, Service.class);
                    intent.putExtra("OperatorID", operatorItem.id);
                    intent.putExtra("OperatorName", operatorItem.name);
                    intent.putExtra("CustomerNumber", trim);
                    // Result code -1 is Activity.RESULT_OK; setResult does not start Service, so
                    // the intent only carries the extras back to the caller.
                    dthActivity.setResult(-1, intent);
                    dthActivity.finish();
                    return;
                }
                return;
            default:
                alertDialog.dismiss();
                String trim2 = textView.getText().toString().trim();
                // Same check as the first branch: an empty or "null" value after trimming ends
                // here with nothing returned.
                if (!trim2.equals("") && !trim2.equals("null")) {
                    Intent intent2 = new Intent(dthActivity, Service.class);
                    intent2.putExtra("OperatorID", operatorItem.id);
                    intent2.putExtra("OperatorName", operatorItem.name);
                    intent2.putExtra("CustomerNumber", trim2);
                    dthActivity.setResult(-1, intent2);
                    dthActivity.finish();
                    return;
                }
                return;
        }
    }
}
