/*
 * Carries out one click action for many unrelated screens and list rows, chosen by kind. The
 * constructor stores three untyped slots, and onClick casts target, payload and extra to the types
 * that kind expects, so a caller passing the wrong objects fails only at click time with a
 * ClassCastException. Kinds 0 to 3 dismiss a dialog and may finish or start a screen. Kinds 4 and
 * 7 open a report for a recharge, 5, 6, 9 and the default act on a MultiTypeListAdapter's owner,
 * and 8 opens the picker for a Service form field.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners2.FormUtils;
import app.listeners2.MultiTypeListAdapter;

import app.listeners.BankDetail;
import app.listeners.PackageGroup;

import com.asfinpe.R;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.home.HeavyRefresh;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectBillingUnit;
import com.fennotro.home.SelectDTHBoxPackage;
import com.fennotro.home.SelectOTTPlan;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectSetTopBox;
import com.fennotro.home.SelectVIPNumber;
import com.fennotro.home.Service;
import com.fennotro.profile.ReferAndEarn;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.EditPackageDetails;

import app.misc.AppUtils;
import app.misc.LookupItem;
import app.misc.ServiceCallback;
import app.misc.ServiceParameter;
import app.misc.StatusCodes3;

import app.recharge.OperatorMenuClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

// kind selects which screen's click action this listener performs.
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Screen or MultiTypeListAdapter acted on; kind 2 never reads it.
     */
    public final Object target;
    /**
     * Dialog to dismiss for kinds 0 to 3, status string for kinds 4 and 7, and row data or a view
     * for the rest.
     */
    public final Object payload;
    /**
     * Flag, Context, recharge id, view or package group, depending on kind.
     */
    public final Object extra;
    public final int kind;

    public MultiActionClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        final Object target = this.target;
        final Object extra = this.extra;
        final Object payload = this.payload;
        switch (i) {
            case 0:
                AlertDialog beneficiaryDialog = (AlertDialog) payload;
                beneficiaryDialog.dismiss();
                // Unboxing from Object throws NullPointerException when extra is null, so kinds 0
                // and 1 need a Boolean here.
                final boolean openBeneficiaries = (boolean) extra;
                if (openBeneficiaries) {
                    MoneyTransferAEPS2 moneyTransferAEPS2 = (MoneyTransferAEPS2) target;
                    moneyTransferAEPS2.startActivity(new Intent(moneyTransferAEPS2, Pay2NewAEPSBeneficiaries.class));
                }
                return;

            // Same pattern as kind 0, but a true flag finishes Pay2NewAEPSActivity instead of
            // opening a screen.
            case 1:
                AlertDialog exitDialog = (AlertDialog) payload;
                exitDialog.dismiss();
                final boolean finishActivity = (boolean) extra;
                if (finishActivity) {
                    ((Pay2NewAEPSActivity) target).finish();
                }
                return;

            case 2:
                ((AlertDialog) payload).dismiss();
                // The Context comes from extra rather than target, so any Context can start
                // ReferAndEarn.
                Context context = (Context) extra;
                context.startActivity(new Intent(context, ReferAndEarn.class));
                return;

            case 3:
                ((AlertDialog) payload).dismiss();
                // Only the exact string "1" finishes HeavyRefresh; any other value just dismisses
                // the dialog.
                if (((String) extra).equals("1")) {
                    ((HeavyRefresh) target).finish();
                }
                return;

            case 4:
                String prepaidStatus = (String) payload;
                // A status equal to the toString form of StatusCodes3.TWO or FIVE opens
                // TransactionHistory, and every other status, including an empty one, opens
                // TransactionReport. Either way, recharge_id is the id in extra.
                Intent intent = prepaidStatus.equals(StatusCodes3.TWO.toString()) || prepaidStatus.equals(StatusCodes3.FIVE.toString()) ? new Intent((MobilePrepaid) target, TransactionHistory.class) : new Intent((MobilePrepaid) target, TransactionReport.class);
                intent.putExtra("recharge_id", (String) extra);
                ((MobilePrepaid) target).startActivity(intent);
                return;

            case 5:
                MultiTypeListAdapter planAdapter = (MultiTypeListAdapter) target;
                TextView amountView = (TextView) payload;
                TextView descriptionView = (TextView) extra;
                // The Service class in this intent only labels it, because setResult with -1
                // (Activity.RESULT_OK) returns the intent's extras to whichever screen started
                // PlansActivity for a result.
                Intent planIntent = new Intent(planAdapter.context, Service.class);
                FormUtils.putTextExtra(amountView, planIntent, "Amount");
                FormUtils.putTextExtra(descriptionView, planIntent, "Description");
                ((PlansActivity) planAdapter.owner).setResult(-1, planIntent);
                ((PlansActivity) planAdapter.owner).finish();
                return;

            case 6:
                MultiTypeListAdapter vipAdapter = (MultiTypeListAdapter) target;
                TextView numberView = (TextView) payload;
                TextView vipAmountView = (TextView) extra;
                Intent operatorIntent = new Intent((SelectVIPNumber) vipAdapter.owner, SelectOperator.class);
                operatorIntent.putExtra("ServiceStatus", ((SelectVIPNumber) vipAdapter.owner).status);
                FormUtils.putTextExtra(numberView, operatorIntent, "Number");
                FormUtils.putTextExtra(vipAmountView, operatorIntent, "Amount");
                // getCallingActivity is non-null only when this screen was started for a result,
                // so that case returns the three extras; otherwise SelectOperator is opened
                // directly with them.
                if (((SelectVIPNumber) vipAdapter.owner).getCallingActivity() != null) {
                    // Opened by a Service form's VIP field (8888), which reads Number and Amount.
                    ((SelectVIPNumber) vipAdapter.owner).setResult(-1, operatorIntent);
                    ((SelectVIPNumber) vipAdapter.owner).finish();
                    return;
                }
                ((SelectVIPNumber) vipAdapter.owner).startActivity(operatorIntent);
                return;

            case 7:
                String rechargeStatus = (String) payload;
                // Same routing as kind 4, for a recharge made from the Service screen.
                Intent reportIntent = rechargeStatus.equals(StatusCodes3.TWO.toString()) || rechargeStatus.equals(StatusCodes3.FIVE.toString()) ? new Intent((Service) target, TransactionHistory.class) : new Intent((Service) target, TransactionReport.class);
                reportIntent.putExtra("recharge_id", (String) extra);
                ((Service) target).startActivity(reportIntent);
                return;

            case 8:
                Service service = (Service) target;
                final ServiceParameter serviceParameter = (ServiceParameter) payload;
                // extraParameter picks the action. "1" runs ServiceCallback, "2" to "6" each open
                // a picker with its own request code, and any other value shows the options in
                // data as a popup under the EditText in extra.
                if (serviceParameter.extraParameter.equals("1")) {
                    new ServiceCallback(service, service, service, 0).execute();
                } else {
                    String type = serviceParameter.extraParameter;
                    Intent selectIntent;
                    if (type.equals("2")) {
                        selectIntent = new Intent(service, SelectBillingUnit.class);
                        service.startActivityForResult(selectIntent, 9999);
                        return;
                    } else if (type.equals("6")) {
                        // An operator must be chosen first: operatorIdView text that is empty or
                        // "0" shows a toast and opens nothing. For example, text "0" stops here,
                        // while "12" goes on to open SelectOTTPlan.
                        if (!FormUtils.textEquals(service.operatorIdView, "") && !FormUtils.textEquals(service.operatorIdView, "0")) {
                            selectIntent = new Intent(service, SelectOTTPlan.class);
                            FormUtils.putTextExtra(service.operatorIdView, selectIntent, "OperatorID");
                            service.startActivityForResult(selectIntent, 1111);
                            return;
                        }
                        AppUtils.showToast(service, service.getResources().getString(R.string.please_select_operator));
                        return;
                    } else if (type.equals("3")) {
                        selectIntent = new Intent(service, SelectVIPNumber.class);
                        service.startActivityForResult(selectIntent, 8888);
                        return;
                    } else if (type.equals("4")) {
                        // Same operator check as type "6", run before opening SelectSetTopBox.
                        if (!FormUtils.textEquals(service.operatorIdView, "") && !FormUtils.textEquals(service.operatorIdView, "0")) {
                            selectIntent = new Intent(service, SelectSetTopBox.class);
                            FormUtils.putTextExtra(service.operatorIdView, selectIntent, "OperatorID");
                            service.startActivityForResult(selectIntent, 7777);
                            return;
                        }
                        AppUtils.showToast(service, service.getResources().getString(R.string.please_select_operator));
                        return;
                    } else if (type.equals("5")) {
                        selectIntent = new Intent(service, SelectDTHBoxPackage.class);
                        // The Service screen's current packageList is passed on to the package
                        // picker.
                        selectIntent.putExtra("PackageList", service.packageList);
                        service.startActivityForResult(selectIntent, 5555);
                        return;
                    } else {
                        try {
                            // An empty data string does nothing. A parse failure leaves options
                            // empty, so an empty popup is still shown. An element without "value"
                            // throws inside the loop, the exception is caught below, and no popup
                            // appears.
                            if (serviceParameter.data.length() > 0) {
                                EditText editText = (EditText) extra;
                                PopupMenu popupMenu = new PopupMenu(service, editText);
                                JSONArray options = new JSONArray();
                                try {
                                    options = new JSONArray(serviceParameter.data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (int index = 0; index < options.length(); index++) {
                                    JSONObject option = options.getJSONObject(index);
                                    // Each item's group, id and order are its array index, so data
                                    // [{"value":"A"},{"value":"B"}] gives A with id 0 and B with
                                    // id 1.
                                    popupMenu.getMenu().add(index, index, index, option.getString("value"));
                                }
                                // The handler receives this listener, which gives it the Service,
                                // parameter and EditText stored here.
                                popupMenu.setOnMenuItemClickListener(new OperatorMenuClickListener(this));
                                popupMenu.show();
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                return;

            case 9:
                BankDetail bankDetail = (BankDetail) payload;
                // Builds newline-separated share text: the bank name, then "label: value" lines
                // for holder, account number, IFSC, account type and branch, with no trailing
                // newline. Account type comes from the row's TextView in extra, trimmed, rather
                // than from bankDetail.
                StringBuilder sb = new StringBuilder();
                sb.append(bankDetail.bankName);
                sb.append("\n");
                BankDetails bankDetails = (BankDetails) ((MultiTypeListAdapter) target).owner;
                sb.append(bankDetails.getResources().getString(R.string.account_holder));
                sb.append(": ");
                sb.append(bankDetail.accountHolder);
                sb.append("\n");
                sb.append(bankDetails.getResources().getString(R.string.account_number));
                sb.append(": ");
                sb.append(bankDetail.accountNumber);
                sb.append("\n");
                sb.append(bankDetails.getResources().getString(R.string.ifsc_code));
                sb.append(": ");
                sb.append(bankDetail.ifscCode);
                sb.append("\n");
                sb.append(bankDetails.getResources().getString(R.string.account_type));
                sb.append(": ");
                sb.append(((TextView) extra).getText().toString().trim());
                sb.append("\n");
                sb.append(bankDetails.getResources().getString(R.string.branch));
                sb.append(": ");
                sb.append(bankDetail.branch);
                String shareText = sb.toString();
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                // Wrapping the text/plain ACTION_SEND in a chooser lets the user pick the target
                // app each time.
                bankDetails.startActivity(Intent.createChooser(shareIntent, bankDetails.getResources().getString(R.string.share_to)));
                return;

            default:
                // Any kind outside 0 to 9 lands here. EditPackageDetails receives the lookup
                // item's code as ServiceID and its id as ServiceName, and the owning EditPackage
                // starts it with request code 1.
                MultiTypeListAdapter packageAdapter = (MultiTypeListAdapter) target;
                Intent editIntent = new Intent(packageAdapter.context, EditPackageDetails.class);
                LookupItem lookupItem = (LookupItem) payload;
                editIntent.putExtra("ServiceID", lookupItem.code);
                editIntent.putExtra("ServiceName", lookupItem.id);
                editIntent.putExtra("PackageList", ((PackageGroup) extra).details);
                ((EditPackage) packageAdapter.owner).startActivityForResult(editIntent, 1);
                return;
        }
    }
}
