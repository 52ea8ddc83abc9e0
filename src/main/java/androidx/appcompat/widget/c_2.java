package androidx.appcompat.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.asfinpe.R;
import com.fennotro.add_money.AddMoney;
import com.fennotro.banking.MoneyTransferAEPS2;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;
import com.fennotro.home.SelectOperator;
import com.fennotro.home.SelectState;
import com.fennotro.home.Service;
import com.fennotro.reports.MemberProfitReport;
import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.reports.MemberTransactionHistoryDetails;
import com.fennotro.reports.QRCollectionReportDetails;
import com.fennotro.reports.WalletTopup;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.EditCommission;
import com.fennotro.settings.SelectLanguage;

import java.io.Serializable;

import app.alignment.AlignmentType;
import app.buttons.DialogButton;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import app.dialogs.ConfirmDialog;
import app.listeners.CommissionAdapter;
import app.listeners.CustomerCareAdapter;
import app.listeners2.Dispatcher;
import app.listeners2.MultiTypeListAdapter;
import app.listeners3.MultiViewArrayAdapter;
import app.misc.AppUtils;
import app.misc.Circle;
import app.misc.OperatorItem;
import app.misc.PackagePlan;
import app.misc.RechargeListAdapter;
import app.misc.State;
import app.recharge.BillingUnit;
import app.recharge.OfferItem;
import app.settlement.SettlementType;

/**
 * Click listener that carries one captured value: a = which click, c = the screen or adapter that
 * set it, b = the row item, dialog or view it acts on. Dispatcher mode 6 reads b and c back.
 */
public final class c_2 implements View.OnClickListener {

    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int index, Object owner, Object item) {
        this.a = index;
        this.c = owner;
        this.b = item;
    }

    @Override
    public final void onClick(View view) {
        switch (a) {
            case 3: {
                // UPI app row: add money through the chosen app.
                Activity picker = (Activity) ((MultiTypeListAdapter) c).owner;
                Intent intent = new Intent(picker, AddMoney.class);
                intent.putExtra("UPIApp", (Serializable) b);
                picker.startActivity(intent);
                picker.finish();
                return;
            }
            case 4: {
                // Settlement menu, wallet option: transfer the AEPS balance to the main wallet.
                MoneyTransferAEPS2 moneyTransfer = (MoneyTransferAEPS2) c;
                ((Dialog) b).dismiss();
                Intent intent = new Intent(moneyTransfer, SettlementTransfer.class);
                intent.putExtra("SettlementType", (int) SettlementType.MAIN);
                moneyTransfer.startActivity(intent);
                return;
            }
            case 5: {
                // Bank picker row: FingpayAEPSActivity / Pay2NewAEPSActivity read "Bank" under 3333.
                Intent intent = new Intent();
                intent.putExtra("Bank", (Serializable) b);
                finishWithResult((MultiTypeListAdapter) c, intent);
                return;
            }
            case 6: {
                // "Select" on a DMT beneficiary: the transfer form opens filled with it.
                MultiViewArrayAdapter adapter = (MultiViewArrayAdapter) c;
                Pay2NewDMTBeneficiaries beneficiaries = (Pay2NewDMTBeneficiaries) adapter.activity;
                Intent intent = new Intent(beneficiaries, Pay2NewDMT.class);
                intent.putExtra("Beneficiary", (Serializable) b);
                intent.putExtra("MobileNumber", beneficiaries.mobileView.getText().toString().trim());
                beneficiaries.startActivity(intent);
                return;
            }
            case 7: {
                // "Delete" on a DMT beneficiary: asks first; yes (Dispatcher mode 6) reads the id
                // from b and sends the delete request, no (mode 4) only closes the dialog.
                MultiViewArrayAdapter adapter = (MultiViewArrayAdapter) c;
                Activity activity = adapter.activity;
                ConfirmationData title = new ConfirmationData(25, activity.getResources().getString(R.string.confirmation), AlignmentType.CENTER);
                DialogMessage message = new DialogMessage(activity.getResources().getString(R.string.are_you_sure_you_want_to_delete));
                DialogButton yes = new DialogButton(activity.getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new Dispatcher(this, 6), 2);
                DialogButton no = new DialogButton(activity.getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new Dispatcher(this, 4), 2);
                new ConfirmDialog(activity, title, message, false, yes, no, -111).show();
                return;
            }
            case 8: {
                // DMT history row: the details screen parses the same JSON string.
                Activity history = (Activity) ((MultiTypeListAdapter) c).owner;
                Intent intent = new Intent(history, Pay2NewDMTTransactionHistoryDetails.class);
                intent.putExtra("Transaction", (String) b);
                history.startActivity(intent);
                return;
            }
            case 9: {
                // QR collection row (RechargeListAdapter mode 0): the collection in full.
                Activity report = ((RechargeListAdapter) c).activity;
                Intent intent = new Intent(report, QRCollectionReportDetails.class);
                intent.putExtra("QRCollection", (Serializable) b);
                report.startActivity(intent);
                return;
            }
            case 10:
            case 19: {
                // OK on the "request submitted" dialog of MobilePrepaid (10) / Service (19).
                ((Dialog) b).dismiss();
                ((Activity) c).finish();
                return;
            }
            case 11: {
                // Billing unit picker: Service reads the unit code as "UnitID" under 9999.
                Intent intent = new Intent();
                intent.putExtra("UnitID", ((BillingUnit) b).subtitle);
                finishWithResult((MultiTypeListAdapter) c, intent);
                return;
            }
            case 12: {
                // Circle picker: Service and MobilePrepaid read these under 1654.
                Circle circle = (Circle) b;
                Intent intent = new Intent();
                intent.putExtra("CircleID", circle.id);
                intent.putExtra("CircleName", circle.name);
                finishWithResult((MultiTypeListAdapter) c, intent);
                return;
            }
            case 13: {
                // DTH box package picker: Service reads these under 5555.
                PackagePlan plan = (PackagePlan) b;
                Intent intent = new Intent();
                intent.putExtra("Name", plan.name);
                intent.putExtra("Amount", plan.amount);
                intent.putExtra("Key", plan.key);
                intent.putExtra("Description", plan.description);
                finishWithResult((MultiTypeListAdapter) c, intent);
                return;
            }
            case 14: {
                // OTT plan picker: Service reads the whole plan under 1111.
                Intent intent = new Intent();
                intent.putExtra("Plan", (Serializable) b);
                finishWithResult((MultiTypeListAdapter) c, intent);
                return;
            }
            case 15:
                pickOperator((MultiTypeListAdapter) c, (OperatorItem) b);
                return;
            case 16: {
                // Service picker: the chosen service's form opens.
                Activity picker = (Activity) ((MultiTypeListAdapter) c).owner;
                Intent intent = new Intent(picker, Service.class);
                intent.putExtra("ServiceStatus", (Serializable) b);
                picker.startActivity(intent);
                picker.finish();
                return;
            }
            case 17: {
                // Set-top box picker: Service reads these under 7777.
                OfferItem box = (OfferItem) b;
                Intent intent = new Intent();
                intent.putExtra("Name", box.name);
                intent.putExtra("BoxID", box.id);
                finishWithResult((MultiTypeListAdapter) c, intent);
                return;
            }
            case 18: {
                // State picker: the operators of that state are listed next; the chosen operator
                // comes back to SelectState under 8888, which hands it on to Service.
                SelectState selectState = (SelectState) ((MultiTypeListAdapter) c).owner;
                Intent intent = new Intent(selectState, SelectOperator.class);
                intent.putExtra("ServiceStatus", selectState.serviceStatus);
                intent.putExtra("isStateView", true);
                intent.putExtra("StateID", ((State) b).id);
                intent.putExtra("changeOperator", (boolean) selectState.changeOperator);
                selectState.startActivityForResult(intent, 8888);
                return;
            }
            case 21: {
                // Member row: the report the member list was opened for, for that member.
                MultiViewArrayAdapter adapter = (MultiViewArrayAdapter) c;
                MemberTransactionHistory members = (MemberTransactionHistory) adapter.activity;
                Class<?> target = members.isProfitReport ? MemberProfitReport.class
                        : members.isWalletTopupReport ? WalletTopup.class : MemberTransactionHistoryDetails.class;
                Intent intent = new Intent(members, target);
                intent.putExtra("Details", (Serializable) b);
                members.startActivity(intent);
                return;
            }
            case 22: {
                // Edit on a saved bank account: CustomerBanks reloads on 1111.
                Activity banks = (Activity) ((MultiTypeListAdapter) c).owner;
                Intent intent = new Intent(banks, AddBank.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("Bank", (Serializable) b);
                banks.startActivityForResult(intent, 1111);
                return;
            }
            case 23: {
                // Customer-care row: b is the TextView holding the operator's care number. The
                // adapter keeps the number and dials it, at once or when CALL_PHONE is granted
                // (request 6479, answered through DTHCustomerCare).
                CustomerCareAdapter adapter = (CustomerCareAdapter) c;
                adapter.phoneNumber = ((TextView) b).getText().toString().trim();
                if (ContextCompat.checkSelfPermission(adapter.activity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(adapter.activity, new String[]{Manifest.permission.CALL_PHONE}, 6479);
                } else {
                    adapter.callNumber(adapter.phoneNumber);
                }
                return;
            }
            case 26: {
                // Save on the language screen: b is language_pref; the checked language is kept
                // and applied to the app's resources at once.
                SelectLanguage screen = (SelectLanguage) c;
                String code = screen.hindiButton.isChecked() ? "hi" : screen.marathiButton.isChecked() ? "mr" : "en";
                ((SharedPreferences) b).edit().putString("language_code", code).commit();
                screen.languageCode = code;
                AppUtils.setLocale(screen, code);
                screen.finish();
                return;
            }
            case 25: {
                // Edit on a package commission row: EditPackageDetails takes the result on 1111.
                CommissionAdapter adapter = (CommissionAdapter) c;
                Intent intent = new Intent(adapter.screen, EditCommission.class);
                intent.putExtra("PackageDetails", (Serializable) b);
                adapter.screen.startActivityForResult(intent, 1111);
                return;
            }
            default:
                throw new IllegalStateException("No click action for index " + a);
        }
    }

    /** A picker row hands its choice back to the screen that opened the picker. */
    private static void finishWithResult(MultiTypeListAdapter adapter, Intent result) {
        Activity picker = (Activity) adapter.owner;
        picker.setResult(Activity.RESULT_OK, result);
        picker.finish();
    }

    /**
     * Operator row. Opened for a result (from Service, MobilePrepaid or SelectState) the operator
     * goes back to the caller; opened from a VIP number it starts that service with the operator,
     * number and amount.
     */
    private static void pickOperator(MultiTypeListAdapter adapter, OperatorItem operator) {
        SelectOperator picker = (SelectOperator) adapter.owner;
        Intent intent;
        if (picker.getCallingActivity() != null || picker.selectedService == null) {
            intent = new Intent();
        } else {
            intent = new Intent(picker, Service.class);
            intent.putExtra("ServiceStatus", picker.selectedService);
            Intent origin = picker.getIntent();
            if (origin.hasExtra("Number") && origin.hasExtra("Amount")) {
                intent.putExtra("Number", origin.getStringExtra("Number"));
                intent.putExtra("Amount", origin.getStringExtra("Amount"));
            }
        }
        intent.putExtra("OperatorID", operator.id);
        intent.putExtra("OperatorName", operator.name);
        if (intent.getComponent() == null) {
            picker.setResult(Activity.RESULT_OK, intent);
        } else {
            picker.startActivity(intent);
        }
        picker.finish();
    }
}
