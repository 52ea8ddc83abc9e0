/*
 * Handles item clicks from lists and drop-downs on many screens through one listener, picking the
 * behaviour by mode. The target activity is cast to the class that the mode expects. The clicked
 * item is then read back from that screen's own adapter at the clicked position. Depending on the
 * mode, the item fills related fields on the same screen, goes into intent extras that open a
 * details or request screen, or shows and hides parts of the form. The default mode sends a
 * package list request for member registration.
 */
package app.banking.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTAddBeneficiary;
import com.fennotro.reports.FundRequestDetails;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.MemberProfitReport;
import com.fennotro.reports.MyEarning;
import com.fennotro.reports.MyEarningDetails;
import com.fennotro.reports.WalletSummary;
import com.fennotro.reports.WalletSummaryDetails;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.Dispute1;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.FundTransferRequest;
import com.fennotro.settings.MemberRegistration;

import java.util.HashMap;

import app.listeners.ComplaintOption;
import settingsui.Member;
import app.banking.models.BankInfo;
import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.NamedEntry;
import app.misc.TransactionItem;
import app.models.EarningItem;
import app.models.FundRequestItem;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AppCompatActivity target;
    /**
     * Selects the branch in onItemClick; it must match the concrete type of target, or the cast in
     * that branch throws ClassCastException.
     */
    public final int mode;
    public ListItemClickListener(AppCompatActivity target, int id) {
        this.mode = id;
        this.target = target;
    }
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int id = this.mode;
        AppCompatActivity activity = this.target;

        switch (id) {
            case 0: {
                Pay2NewAEPSAddBeneficiary addBeneficiary = (Pay2NewAEPSAddBeneficiary) activity;

                // The bank is taken from the bank field's adapter at position i, not from
                // adapterView, and only its IFSC is copied.
                BankInfo bankInfo = (BankInfo) addBeneficiary.bankField.getAdapter().getItem(i);
                addBeneficiary.ifscField.setText(bankInfo.ifsc);
                break;
            }
            case 1: {
                Pay2NewDMTAddBeneficiary addBeneficiary = (Pay2NewDMTAddBeneficiary) activity;

                BankInfo bankInfo = (BankInfo) addBeneficiary.bankField.getAdapter().getItem(i);
                addBeneficiary.ifscField.setText(bankInfo.ifsc);
                // bankIdView receives the bank id alongside the IFSC, so both stay in step with
                // the chosen bank.
                addBeneficiary.bankIdView.setText(bankInfo.bankId);
                break;
            }
            case 2: {
                FundRequestSummary fR = (FundRequestSummary) activity;

                Intent fD = new Intent(fR, FundRequestDetails.class);
                // Each request field is copied into its own string-keyed extra, so the details
                // screen has to read them under these same keys.
                FundRequestItem fq = (FundRequestItem) fR.listView.getAdapter().getItem(i);

                fD.putExtra("TransactionNumber", fq.transactionNumber);
                fD.putExtra("Amount", fq.amount);
                fD.putExtra("FromBank", fq.fromBank);
                fD.putExtra("ToBank", fq.toBank);
                fD.putExtra("Status", fq.status);
                fD.putExtra("RequestDate", fq.requestDate);
                fD.putExtra("PaymentMode", fq.paymentMode);
                fD.putExtra("ProcessDate", fq.processDate);
                fD.putExtra("Remark", fq.remark);
                fD.putExtra("PaymentDate", fq.paymentDate);

                fR.startActivity(fD);
                break;
            }
            case 3: {
                MemberProfitReport report = (MemberProfitReport) activity;
                Intent mD = new Intent(report, MyEarningDetails.class);
                // Modes 3 and 4 send the same ten extras to the same details screen; they differ
                // only in the source activity and in which list view's adapter holds the
                // EarningItem.
                EarningItem earningItem = (EarningItem) report.reportList.getAdapter().getItem(i);

                mD.putExtra("MobileNumber", earningItem.mobileNumber);
                mD.putExtra("RechargeAmount", earningItem.rechargeAmount);
                mD.putExtra("OperatorID", earningItem.operatorId);
                mD.putExtra("TransactionID", earningItem.transactionId);
                mD.putExtra("Commission", earningItem.commission);
                mD.putExtra("OperatorName", earningItem.operatorName);
                mD.putExtra("ServiceType", earningItem.serviceType);
                mD.putExtra("TransactionDate", earningItem.transactionDate);
                mD.putExtra("CustomerName", earningItem.customerName);
                mD.putExtra("OperatorImage", earningItem.operatorImage);

                report.startActivity(mD);

                break;
            }
            case 4: {
                MyEarning earning = (MyEarning) activity;
                Intent eD = new Intent(earning, MyEarningDetails.class);
                EarningItem earningItem = (EarningItem) earning.listView.getAdapter().getItem(i);

                eD.putExtra("MobileNumber", earningItem.mobileNumber);
                eD.putExtra("RechargeAmount", earningItem.rechargeAmount);
                eD.putExtra("OperatorID", earningItem.operatorId);
                eD.putExtra("TransactionID", earningItem.transactionId);
                eD.putExtra("Commission", earningItem.commission);
                eD.putExtra("OperatorName", earningItem.operatorName);
                eD.putExtra("ServiceType", earningItem.serviceType);
                eD.putExtra("TransactionDate", earningItem.transactionDate);
                eD.putExtra("CustomerName", earningItem.customerName);
                eD.putExtra("OperatorImage", earningItem.operatorImage);

                earning.startActivity(eD);

                break;
            }
            case 5: {
                WalletSummary summary = (WalletSummary) activity;
                Intent wD = new Intent(summary, WalletSummaryDetails.class);
                TransactionItem walletItem = (TransactionItem) summary.lvWalletSummary.getAdapter().getItem(i);

                // The whole TransactionItem travels as one extra, which putExtra accepts only for
                // a Serializable or Parcelable value.
                wD.putExtra("Wallet", walletItem);

                summary.startActivity(wD);

                break;
            }
            case 6: {
                AddBank addBank = (AddBank) activity;
                NamedEntry entry = (NamedEntry) addBank.bankNameInput.getAdapter().getItem(i);
                // Only the entry's key is written, into bankIdText.
                addBank.bankIdText.setText(entry.key);
                break;
            }
            case 7: {
                Dispute1 dispute = (Dispute1) activity;
                ComplaintOption option = (ComplaintOption) dispute.issueInput.getAdapter().getItem(i);
                // issueIDView receives the option's id, as in Dispute1's own listener.
                dispute.issueIDView.setText(option.id);
                break;
            }
            case 8: {
                FundTransfer transfer = (FundTransfer) activity;

                // The member comes from the member list's adapter. Its fields, plus the screen's
                // credit, debit and DMT wallet flags, go to the transfer request screen, which is
                // opened for a result under code 555.
                Member member = (Member) transfer.memberList.getAdapter().getItem(i);

                Intent intent = new Intent(transfer, FundTransferRequest.class);

                intent.putExtra("ID", member.id);
                intent.putExtra("FirstName", member.firstName);
                intent.putExtra("LastName", member.lastName);
                intent.putExtra("Balance", member.balance);
                intent.putExtra("DisplayID", member.displayId);
                intent.putExtra("is_credit", transfer.isCredit);
                intent.putExtra("is_debit", transfer.isDebit);
                intent.putExtra("is_dmt_wallet", transfer.isDmtWallet);
                intent.putExtra("BusinessName", member.businessName);
                intent.putExtra("commission_type", member.commissionType);
                intent.putExtra("commission", member.commission);
                intent.putExtra("is_percent", member.isPercent);
                transfer.startActivityForResult(intent, 555);

                break;
            }
            case 9: {
                FundTransferRequest request = (FundTransferRequest) activity;
                // Compares the chosen item's text with the add_funding string, so this branch
                // depends on the adapter item's toString matching that resource exactly.
                if (request.fundingSelector.getAdapter().getItem(i).toString().equals(request.getResources().getString(R.string.add_funding))) {
                    request.advanceCheckBox.setVisibility(View.VISIBLE);

                    // The commission card shows only for a non-empty commission type other than
                    // "1"; e.g. "2" shows it, while "" or "1" hides it.
                    if (!request.commissionType.equals("") && !request.commissionType.equals("1"))
                        request.commissionCard.setVisibility(View.VISIBLE);
                    else
                        request.commissionCard.setVisibility(View.GONE);
                } else {
                    // Any other funding choice unchecks the advance box before hiding it, so the
                    // box is not left checked while hidden.
                    request.advanceCheckBox.setChecked(false);
                    request.advanceCheckBox.setVisibility(View.GONE);
                    request.commissionCard.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // The default branch covers every mode from 10 up, and any negative value, and it
                // acts only when the registration's account type is "1".
                MemberRegistration mR = (MemberRegistration) activity;

                if (mR.accountType.equals("1")) {
                    if (mR.accountTypeInput.getText().toString().trim().equals("")) {
                        // With no account type chosen, a toast asks for one and no request is
                        // sent.
                        AppUtils.showToast(mR, mR.getResources().getString(R.string.please_select_account_type));
                    } else {
                        mR.pendingRequest = mR.packageListRequest;

                        HashMap<String, String> params = new HashMap<>();
                        final String selectedType = mR.accountTypeInput.getText().toString().trim();

                        // Account type codes: customer 6, retailer 5, distributor 4
                        String keyValue = "";
                        // The typed label is compared with the localized customer, retailer and
                        // distributor strings; e.g. the retailer label sends code 5. Text that
                        // matches none of them leaves keyValue empty, and that empty value is
                        // still encrypted and sent.
                        if (selectedType.equals(mR.getResources().getString(R.string.customer))) {
                            keyValue = String.valueOf(6);
                        } else if (selectedType.equals(mR.getResources().getString(R.string.retailer))) {
                            keyValue = String.valueOf(5);
                        } else if (selectedType.equals(mR.getResources().getString(R.string.distributor))) {
                            keyValue = String.valueOf(4);
                        }
                        // The type code goes through AppUtils.encrypt before it is stored in the
                        // request parameters under the key "type".
                        params.put("type", AppUtils.encrypt(keyValue));

                        new ServerRequest(mR, mR, ApiUrls.MEMBER_REGISTRATION, params, mR, Boolean.TRUE).b();
                    }
                    // Whether or not a request was sent, the package id resets to "0" and the
                    // package field empties, so a package chosen for an earlier account type is
                    // not kept.
                    mR.packageIdText.setText("0");
                    mR.packageInput.setText("");
                }
            }
        }
    }
}
