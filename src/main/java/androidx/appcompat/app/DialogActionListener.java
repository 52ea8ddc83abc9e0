package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennotro.home.MobileToDTHID;
import com.fennotro.home.Service;

import app.misc.OperatorItem;

/**
 * Proceed button of the DTH customer-ID dialog (index 2): the checked customer ID goes back to
 * Service (request 6666) with the operator, and MobileToDTHID closes. The radio buttons' ids are
 * their positions, so the checked id is the button's index.
 */
public final class DialogActionListener implements View.OnClickListener {

    public final MobileToDTHID activity;
    public final AlertDialog dialog;
    public final RadioGroup customerIds;
    public final OperatorItem operator;
    public final int index;

    public DialogActionListener(MobileToDTHID activity, AlertDialog dialog, RadioGroup customerIds, OperatorItem operator, int index) {
        this.activity = activity;
        this.dialog = dialog;
        this.customerIds = customerIds;
        this.operator = operator;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 2: {
                dialog.dismiss();
                int checkedId = customerIds.getCheckedRadioButtonId();
                if (checkedId < 0 || checkedId >= customerIds.getChildCount()) {
                    return;
                }
                RadioButton checked = (RadioButton) customerIds.getChildAt(checkedId);
                Intent intent = new Intent(activity, Service.class);
                intent.putExtra("OperatorID", operator.id);
                intent.putExtra("OperatorName", operator.name);
                intent.putExtra("CustomerNumber", checked.getText().toString().trim());
                activity.setResult(android.app.Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            default:
                throw new IllegalStateException("No click action for index " + index);
        }
    }
}
