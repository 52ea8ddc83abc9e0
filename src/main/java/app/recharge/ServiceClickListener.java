/*
 * Handles a click on a Service screen by branching on an action number that is fixed at
 * construction. The branches open ID lookup, the plan sheet, the operator or state chooser, a date
 * picker for the first date parameter, or plan browsing after checking the operator, number and
 * circle. One branch builds a bill fetch request from the form's parameters. Each branch reads and
 * writes the Service's fields directly. A parameter's index in serviceDetails.parameters is used
 * as the child index in parametersLayout, so the two must stay in the same order. Results of the
 * started activities return to the Service under request codes 6666, 9876 and 5477.
 */
package app.recharge;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.home.HeavyRefresh;
import com.fennotro.home.MobilePlansActivity;
import com.fennotro.home.MobileToDTHID;
import com.fennotro.home.PlanSheet;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectState;
import com.fennotro.home.Service;

import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.Defaults;
import app.misc.RequestIds;
import app.misc.ServiceParameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public final class ServiceClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick. Values 0 to 6 have their own branch, and any other value
     * opens HeavyRefresh.
     */
    public final int actionId;
    public final Service serviceScreen;

    public ServiceClickListener(Service service, int actionId) {
        this.actionId = actionId;
        this.serviceScreen = service;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View _v) {
        int action = this.actionId;
        Service service = this.serviceScreen;
        // This message is shown by the toasts in cases 4 and 5 when no operator has been chosen.
        int messageId = R.string.please_select_operator;
        switch (action) {
            case 0:
                Intent intent = new Intent(service, (Class<?>) MobileToDTHID.class);
                intent.putExtra("service_id", service.serviceStatus.code);
                service.startActivityForResult(intent, 6666);
                break;

            case 1:
                Intent intent2 = new Intent(service, (Class<?>) PlanSheet.class);
                intent2.putExtra("PlanImage", service.serviceDetails.planSheet);
                service.startActivity(intent2);
                break;

            case 2: {
                Intent operatorIntent;
                int defaultState = Service.DEFAULT_STATE;
                service.snapshotParameterValues();
                // A service whose code equals the string form of RequestIds.STATE gets the state
                // chooser, which receives the whole status and a changeOperator flag. Every other
                // service gets the operator chooser with the operator list.
                if (service.serviceStatus.code.equals(RequestIds.STATE.toString())) {
                    operatorIntent = new Intent(service, (Class<?>) SelectState.class);
                    operatorIntent.putExtra("ServiceStatus", service.serviceStatus);
                    operatorIntent.putExtra("changeOperator", true);
                } else {
                    operatorIntent = new Intent(service, (Class<?>) SelectOperator.class);
                    operatorIntent.putExtra("OperatorList", service.operatorList);
                }
                service.startActivityForResult(operatorIntent, 9876);
                break;
            }
            case 3: {
                // A value of -1 means no parameter has the type "date". The loop stops at the
                // first match, so only that field gets a picker.
                int dateIndex = -1;
                ArrayList<ServiceParameter> parameters = service.serviceDetails.parameters;
                for (int index = 0; index < parameters.size(); index++) {
                    if (parameters.get(index).fieldType.equals("date")) {
                        dateIndex = index;
                        break;
                    }
                }
                EditText editText = null;
                if (dateIndex > -1) {
                    editText = (EditText) service.parametersLayout.getChildAt(dateIndex).findViewById(R.id.txtParameter);
                }
                if (editText != null) {
                    // The picker starts at the current date unless the field already holds text.
                    // Text that fails to parse as dd/MM/yyyy is replaced by
                    // FormUtils.fallbackDate.
                    Calendar calendar = Calendar.getInstance();
                    if (!FormUtils.textEquals(editText, "")) {
                        Date date;
                        try {
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(editText.getText().toString().trim());
                        } catch (ParseException e) {
                            date = FormUtils.fallbackDate(e);
                        }
                        calendar.setTime(date);
                    }
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The month stays
                    // zero-based, as DatePickerDialog expects, and DateSelectListener adds the one
                    // back when the date is set.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            service, new DateSelectListener(editText), 
                            calendar.get(1), calendar.get(2),
                            calendar.get(5));
                    FormUtils.showDatePicker(datePickerDialog.getDatePicker(), datePickerDialog);
                }
                break;
            }
            case 4: {
                int defaultState = Service.DEFAULT_STATE;
                EditText editText2 = null;
                // Nothing happens unless a parameter with backend name "number" exists and its
                // child view has a txtParameter field.
                int numberIndex = service.findParameterIndexByBackendName("number");
                if (numberIndex > -1) {
                    editText2 = (EditText) service.parametersLayout.getChildAt(numberIndex).findViewById(R.id.txtParameter);
                }
                if (editText2 != null) {
                    // "25" is used when no parameter has id "1". When one does, the circle id is
                    // read from that row's tvParameterID text.
                    String circleId = "25";
                    int circleIndex = service.findParameterIndexById("1");
                    if (circleIndex > -1) {
                        View childAt = service.parametersLayout.getChildAt(circleIndex);
                        circleId = FormUtils.getText((TextView) childAt.findViewById(R.id.tvParameterID));
                        ((EditText) childAt.findViewById(R.id.txtParameter)).getText().toString();
                    }
                    // The checks run in a fixed order: operator chosen, number non-empty, number
                    // valid, circle chosen. The first failure shows a toast or a field error and
                    // stops the branch. An operator text of "" or "0" counts as not chosen.
                    if (FormUtils.textEquals(service.operatorIdView, "") || FormUtils.textEquals(service.operatorIdView, "0")) {
                        int unused = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(service, service.getResources().getString(messageId));
                    } else if (FormUtils.textEquals(editText2, "")) {
                        String message;
                        // For services other than mobile, the field's own hint is used as the
                        // error message.
                        if (!service.serviceDetails.serviceId.equals(String.valueOf(RequestIds.MOBILE))) {
                            message = editText2.getHint().toString();
                        } else {
                            message = service.getResources().getString(R.string.please_enter_mobile_number);
                        }
                        editText2.setError(message);
                        editText2.requestFocus();
                    } else if (!service.serviceDetails.serviceId.equals(String.valueOf(RequestIds.MOBILE)) || (editText2.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(editText2.getText().toString().trim()))) {
                        // The circle is validated only after the number, so a bad number is
                        // reported first even when the circle is also missing.
                        if (circleId.equals("") || circleId.equals("0")) {
                            int unused2 = Defaults.DEFAULT_INDEX;
                            AppUtils.showToast(service, service.getResources().getString(R.string.please_select_circle));
                        } else {
                            Intent intent3 = new Intent(service, (Class<?>) MobilePlansActivity.class);
                            intent3.putExtra("OperatorID", service.operatorIdView.getText().toString().trim());
                            intent3.putExtra("CircleID", circleId);
                            intent3.putExtra("MobileNumber", editText2.getText().toString().trim());
                            // This request code is the same one used by case 5.
                            service.startActivityForResult(intent3, 5477);
                        }
                    } else {
                        editText2.setError(service.getResources().getString(R.string.please_enter_valid_mobile_number));
                        editText2.requestFocus();
                    }
                }
                break;
            }
            case 5: {
                int defaultState = Service.DEFAULT_STATE;
                EditText editText3 = null;
                int numberIndex = service.findParameterIndexByBackendName("number");
                if (numberIndex > -1) {
                    editText3 = (EditText) service.parametersLayout.getChildAt(numberIndex).findViewById(R.id.txtParameter);
                }
                // Case 5 mirrors case 4, with two differences: the 10-digit mobile check applies
                // to every service, and no circle is read or required.
                if (editText3 != null) {
                    if (FormUtils.textEquals(service.operatorIdView, "") || FormUtils.textEquals(service.operatorIdView, "0")) {
                        int unused3 = Defaults.DEFAULT_INDEX;
                        AppUtils.showToast(service, service.getResources().getString(messageId));
                    } else if (FormUtils.textEquals(editText3, "")) {
                        editText3.setError(service.getResources().getString(R.string.please_enter_mobile_number));
                        editText3.requestFocus();
                    } else if (editText3.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(editText3.getText().toString().trim())) {
                        Intent intent4 = new Intent(service, (Class<?>) PlansActivity.class);
                        intent4.putExtra("MobileNumber", editText3.getText().toString().trim());
                        FormUtils.putTextExtra(service.operatorIdView, intent4, "OperatorID");
                        service.startActivityForResult(intent4, 5477);
                    } else {
                        editText3.setError(service.getResources().getString(R.string.please_enter_valid_mobile_number));
                        editText3.requestFocus();
                    }
                }
                break;
            }
            case 6:
                int defaultState = Service.DEFAULT_STATE;
                // Nothing is sent unless validateInputs(false) passes. collectParameterValues must
                // run before the loop, because the loop reads each serviceParameter.value.
                if (service.validateInputs(false)) {
                    try {
                        service.collectParameterValues();
                        HashMap map = new HashMap();
                        // Every value placed in the map goes through AppUtils.encrypt, including
                        // the service type and operator id.
                        map.put("service_type", AppUtils.encrypt(service.serviceStatus.code));
                        map.put("operator_id", AppUtils.encrypt(service.operatorIdView.getText().toString().trim()));
                        ArrayList<ServiceParameter> parameters2 = service.serviceDetails.parameters;
                        for (int index = 0; index < parameters2.size(); index++) {
                            ServiceParameter serviceParameter = parameters2.get(index);
                            String name = serviceParameter.backendName;
                            String type = serviceParameter.fieldType;
                            // the amount is not sent with the other parameters
                            if (!name.equals("amount")) {
                                String paramName = serviceParameter.backendName;
                                // A select parameter's value is parsed as a JSON object, and only
                                // its "key" string is sent. For example, {"key":"7"} sends 7.
                                if (type.equals("select")) {
                                    map.put(paramName, AppUtils.encrypt(new JSONObject(serviceParameter.value).getString("key")));
                                } else if (type.equals("date")) {
                                    // A date parameter passes both its data and its value to
                                    // FormUtils.formatDate before encryption.
                                    map.put(paramName, AppUtils.encrypt(FormUtils.formatDate(serviceParameter.data, serviceParameter.value)));
                                } else {
                                    map.put(paramName, AppUtils.encrypt(serviceParameter.value));
                                }
                            }
                        }
                        // currentRequest is set to the bill fetch marker before the ServerRequest
                        // is built with the Service in three argument positions and b() is called.
                        service.currentRequest = service.REQUEST_BILL_FETCH;
                        new ServerRequest(service, service, ApiUrls.BILL_FETCH_URL, map, service, true).b();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Any action number outside 0 to 6 lands here.
                Intent intent5 = new Intent(service, (Class<?>) HeavyRefresh.class);
                intent5.putExtra("service_id", service.serviceStatus.code);
                service.startActivity(intent5);
                break;
        }
    }
}
