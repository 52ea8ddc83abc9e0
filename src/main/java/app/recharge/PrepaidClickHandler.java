/*
 * Serves the buttons of the prepaid recharge screen, with one listener instance per action code.
 * Codes 0 and 1 open the operator and circle pickers for a result. Codes 2 and 3 first check the
 * mobile number and the chosen operator, then open a plans screen, and code 2 also needs a circle.
 * Any other code needs only an operator and shows the plan sheet without waiting for a result. All
 * input is read from the MobilePrepaid activity's fields and views; nothing is kept here between
 * clicks.
 */
package app.recharge;

import android.content.Intent;
import android.view.View;

import com.asfinpe.R;
import com.fennotro.home.MobilePlansActivity;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.PlanSheet;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectOperator;

import java.util.ArrayList;

import app.listeners2.FormUtils;
import app.misc.AppUtils;

public final class PrepaidClickHandler implements View.OnClickListener {
    // Selects which button of the prepaid screen this listener serves
    public final int action;
    public final MobilePrepaid activity;

    public PrepaidClickHandler(MobilePrepaid activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MobilePrepaid prepaid = activity;
        switch (action) {
            case 0:
                Intent intent = new Intent(prepaid, SelectOperator.class);
                intent.putExtra("OperatorList", prepaid.operatorList);
                // Request code 9876 marks the result as coming from the operator picker.
                prepaid.startActivityForResult(intent, 9876);
                return;
            case 1:
                Intent intent1 = new Intent(prepaid, SelectCircle.class);
                intent1.putExtra("CircleList", prepaid.historyList);
                // The circle picker is sent the activity's historyList under the CircleList key
                // and answers under request code 1654.
                prepaid.startActivityForResult(intent1, 1654);
                return;
            case 2:
                // The empty check runs first, so a blank field gets the "enter a number" message
                // and not the "enter a valid number" one.
                if (FormUtils.textEquals(prepaid.mobileNumberInput, "")) {
                    prepaid.mobileNumberInput.setError(prepaid.getResources().getString(R.string.please_enter_mobile_number));
                    prepaid.mobileNumberInput.requestFocus();
                    return;
                } else if (prepaid.mobileNumberInput.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(prepaid.mobileNumberInput.getText().toString().trim())) {
                    // An operator id that is blank or "0" both count as no operator chosen.
                    if (FormUtils.textEquals(prepaid.operatorIdView, "") || FormUtils.textEquals(prepaid.operatorIdView, "0")) {
                        AppUtils.showToast(prepaid, prepaid.getResources().getString(R.string.please_select_operator));
                        return;
                    }
                    // The circle is checked only after the operator, so with neither chosen the
                    // user sees the operator message first.
                    if (FormUtils.textEquals(prepaid.circleIdView, "") || FormUtils.textEquals(prepaid.circleIdView, "0")) {
                        AppUtils.showToast(prepaid, prepaid.getResources().getString(R.string.please_select_circle));
                        return;
                    }
                    Intent intent2 = new Intent(prepaid, MobilePlansActivity.class);
                    FormUtils.putTextExtra(prepaid.operatorIdView, intent2, "OperatorID");
                    intent2.putExtra("Operator", prepaid.operatorInput.getText().toString().trim());
                    FormUtils.putTextExtra(prepaid.circleIdView, intent2, "CircleID");
                    intent2.putExtra("Circle", prepaid.circleInput.getText().toString().trim());
                    ArrayList arrayList = prepaid.operatorList;
                    String obj = prepaid.operatorIdView.getText().toString();
                    // The operator's bitmap is looked up in operatorList by the selected operator
                    // id and turned into bytes so it can travel as an intent extra.
                    intent2.putExtra("OperatorImage", AppUtils.bitmapToBytes(AppUtils.findBitmap(obj, arrayList)));
                    intent2.putExtra("MobileNumber", prepaid.mobileNumberInput.getText().toString().trim());
                    // Cases 2 and 3 share request code 5477, so both plans screens return through
                    // the same result code.
                    prepaid.startActivityForResult(intent2, 5477);
                    return;
                } else {
                    prepaid.mobileNumberInput.setError(prepaid.getResources().getString(R.string.please_enter_valid_mobile_number));
                    prepaid.mobileNumberInput.requestFocus();
                    return;
                }
            case 3:
                if (FormUtils.textEquals(prepaid.mobileNumberInput, "")) {
                    prepaid.mobileNumberInput.setError(prepaid.getResources().getString(R.string.please_enter_mobile_number));
                    prepaid.mobileNumberInput.requestFocus();
                    return;
                } else if (prepaid.mobileNumberInput.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(prepaid.mobileNumberInput.getText().toString().trim())) {
                    if (FormUtils.textEquals(prepaid.operatorIdView, "") || FormUtils.textEquals(prepaid.operatorIdView, "0")) {
                        AppUtils.showToast(prepaid, prepaid.getResources().getString(R.string.please_select_operator));
                        return;
                    }
                    // This path skips the circle check and sends no circle extras, only the
                    // number, operator and operator image.
                    Intent intent3 = new Intent(prepaid, PlansActivity.class);
                    intent3.putExtra("MobileNumber", prepaid.mobileNumberInput.getText().toString().trim());
                    FormUtils.putTextExtra(prepaid.operatorIdView, intent3, "OperatorID");
                    intent3.putExtra("Operator", prepaid.operatorInput.getText().toString().trim());
                    ArrayList arrayList2 = prepaid.operatorList;
                    String obj2 = prepaid.operatorIdView.getText().toString();
                    intent3.putExtra("OperatorImage", AppUtils.bitmapToBytes(AppUtils.findBitmap(obj2, arrayList2)));
                    prepaid.startActivityForResult(intent3, 5477);
                    return;
                } else {
                    prepaid.mobileNumberInput.setError(prepaid.getResources().getString(R.string.please_enter_valid_mobile_number));
                    prepaid.mobileNumberInput.requestFocus();
                    return;
                }
            default:
                // The plan sheet needs an operator but not a valid mobile number.
                if (FormUtils.textEquals(prepaid.operatorIdView, "") || FormUtils.textEquals(prepaid.operatorIdView, "0")) {
                    AppUtils.showToast(prepaid, prepaid.getResources().getString(R.string.please_select_operator));
                    return;
                }
                Intent intent4 = new Intent(prepaid, PlanSheet.class);
                intent4.putExtra("PlanImage", prepaid.planSheet);
                // Opened with startActivity, so no result comes back from the plan sheet.
                prepaid.startActivity(intent4);
                return;
        }
    }
}
