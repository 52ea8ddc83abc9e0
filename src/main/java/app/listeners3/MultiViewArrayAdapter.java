/*
 * Backs four different list screens with one ArrayAdapter, choosing the row binding and the filter
 * by the viewType fixed at construction. getView casts each list item to the class its viewType
 * expects (beneficiary item, member details, wallet member or commission item), so the list
 * contents must match that type. The row and reply code also casts the stored activity to one
 * specific screen, so each viewType works only with its own host activity. As a BooleanCallback,
 * onResult handles a JSON reply for the beneficiary screen and then reloads the list, opens OTP
 * verification or shows the server message.
 */
package app.listeners3;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import banking.BeneficiaryItem;

import com.asfinpe.R;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTVerificationCode;
import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.MyCommission;

import filters.FilterWrapper;
import app.listeners2.FormUtils;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.MemberDetails;
import app.misc.PaymentCodes;
import app.misc.SortOrder;
import app.listeners.CommissionItem;
import settingsui.Member;
import app.ui.ViewHelper;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public final class MultiViewArrayAdapter extends ArrayAdapter implements BooleanCallback {

    // 0: beneficiaries, 1: members, 2: fund transfer wallets, anything else: commissions
    public final int viewType;
    /**
     * Host screen; row binding and onResult cast it to the concrete screen for the viewType, which
     * throws ClassCastException if a different activity was passed.
     */
    public final AppCompatActivity activity;
    public final Context context;
    /**
     * Holds the lazily built FilterWrapper so getFilter hands back one instance per adapter. The
     * beneficiary constructor sets it to an empty string, which is never read because viewType 0
     * uses the superclass filter; the general constructor leaves it null so the first getFilter
     * call creates one.
     */
    public Object cachedFilter;
    public final int layoutResId;
    /**
     * Same list reference given to the superclass; getView reads rows from it by position.
     */
    public final ArrayList items;

    public MultiViewArrayAdapter(Pay2NewDMTBeneficiaries beneficiaries, Context context, ArrayList items) {
        super(context, R.layout.pay2new_dmt_beneficiary_view, items);
        this.viewType = 0;
        this.activity = beneficiaries;
        this.cachedFilter = "";
        this.context = context;
        this.layoutResId = R.layout.pay2new_dmt_beneficiary_view;
        this.items = items;
    }

    /**
     * Used for the member, wallet and commission screens; the caller picks the layout and
     * viewType, and the filter stays unset until it is first requested.
     */
    public MultiViewArrayAdapter(AppCompatActivity activity, Context context, int layoutResId, ArrayList items, int viewType) {
        super(context, layoutResId, items);
        this.viewType = viewType;
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public final Filter getFilter() {
        switch (this.viewType) {
            default: {
                return super.getFilter();
            }
            case 3: {
                if (this.cachedFilter == null) {
                    this.cachedFilter = new FilterWrapper(this, null);
                }
                return (FilterWrapper) this.cachedFilter;
            }
            case 2: {
                if (this.cachedFilter == null) {
                    this.cachedFilter = new FilterWrapper(this, 0);
                }
                return (FilterWrapper) this.cachedFilter;
            }
            // Case 1 has no body, so it leaves the switch and reaches the single-argument
            // FilterWrapper below.
            case 1:
        }
        if (this.cachedFilter == null) {
            this.cachedFilter = new FilterWrapper(this);
        }
        return (FilterWrapper) this.cachedFilter;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        switch (this.viewType) {
            default: {
                view = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
                TextView operatorView = (TextView) view.findViewById(R.id.tvOperator);
                TextView commissionView = (TextView) view.findViewById(R.id.tvCommission);
                TextView serviceTypeView = (TextView) view.findViewById(R.id.tvServiceType);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                CommissionItem commissionItem = (CommissionItem) this.items.get(position);
                operatorView.setText(commissionItem.operatorName);
                serviceTypeView.setText(commissionItem.serviceType);
                AppUtils.loadImage(this.context, imageView, ApiUrls.imageUrl + commissionItem.iconName);
                // chargeType is compared with the decimal text of the PaymentCodes surcharge or
                // commission code, and amountType with the text of SortOrder.MODE_ONE (percent
                // label) or MODE_TWO (rupee label).
                Integer surcharge = PaymentCodes.surchargeCode;
                String chargeType = commissionItem.chargeType;
                boolean isSurcharge = chargeType.equals(surcharge.toString());
                String amount = commissionItem.amount;
                String amountType = commissionItem.amountType;
                StringBuilder builder;
                String text;
                // The label depends on the charge type (commission or surcharge) and the amount type
                if (isSurcharge && amountType.equals(SortOrder.MODE_ONE.toString())) {
                    builder = FormUtils.joinToBuilder(amount, " % ");
                    // The label strings are read through the activity cast to MyCommission, so
                    // commission rows require that screen as host.
                    builder.append(((MyCommission) this.activity).getResources().getString(R.string.surcharge));
                    text = builder.toString();
                } else {
                    // For a commission row with amount 10, MODE_TWO gives the rupee string, a
                    // space, 10, a space and the flat string, while MODE_ONE starts from the
                    // amount and appends " %".
                    Integer commission = PaymentCodes.commissionCode;
                    if (chargeType.equals(commission.toString()) && amountType.equals(SortOrder.MODE_TWO.toString())) {
                        builder = new StringBuilder();
                        AppCompatActivity myCommission = (MyCommission) this.activity;
                        builder.append(myCommission.getResources().getString(R.string.rupee));
                        builder.append(" ");
                        builder.append(amount);
                        builder.append(" ");
                        builder.append(myCommission.getResources().getString(R.string.flat));
                        text = builder.toString();
                    } else if (chargeType.equals(commission.toString()) && amountType.equals(SortOrder.MODE_ONE.toString())) {
                        builder = FormUtils.builderOf(amount);
                        builder.append(" %");
                        text = builder.toString();
                    } else if (!chargeType.equals(surcharge.toString()) || !amountType.equals(SortOrder.MODE_TWO.toString())) {
                        text = "";
                    } else {
                        builder = new StringBuilder();
                        builder.append(((MyCommission) this.activity).getResources().getString(R.string.rupee));
                        builder.append(" ");
                        builder.append(amount);
                        builder.append(" ");
                        builder.append(((MyCommission) this.activity).getResources().getString(R.string.surcharge));
                        text = builder.toString();
                    }
                }
                commissionView.setText(text);
                return view;
            }
            // Wallet rows show ID, full name and balance. Business name and mobile are filled in
            // but hidden. The balance gets a rupee-sign prefix, and a null first or last name
            // shows as the text null because of string concatenation.
            case 2: {
                view = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
                TextView idView = (TextView) view.findViewById(R.id.txtID);
                TextView nameView = (TextView) view.findViewById(R.id.txtName);
                TextView textView = (TextView) view.findViewById(R.id.txtBalance);
                TextView textView3 = (TextView) view.findViewById(R.id.tvBalance);
                TextView textView4 = (TextView) view.findViewById(R.id.txtBusinessName);
                TextView textView5 = (TextView) view.findViewById(R.id.txtMobileNumber);
                textView4.setVisibility(View.GONE);
                textView5.setVisibility(View.GONE);
                textView3.setText((CharSequence) (((FundTransfer) this.activity).getResources().getString(R.string.balance) + ":"));
                Member walletItem = (Member) this.items.get(position);
                idView.setText((CharSequence) walletItem.displayId);
                nameView.setText((CharSequence) (walletItem.firstName + " " + walletItem.lastName));
                textView.setText((CharSequence) ("\u20b9 " + walletItem.balance));
                textView4.setText((CharSequence) walletItem.businessName);
                textView5.setText((CharSequence) walletItem.mobileNumber);
                return view;
            }
            // Member rows also hide the business name and mobile. The call icon is removed when
            // the host MemberTransactionHistory is in downline-report mode, and the whole row gets
            // a click listener that carries its MemberDetails.
            case 1: {
                view = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
                TextView memberNameView = (TextView) view.findViewById(R.id.tvMemberName);
                TextView displayIdView = (TextView) view.findViewById(R.id.tvDisplayID);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivCall);
                TextView textView = (TextView) view.findViewById(R.id.txtBusinessName);
                TextView textView6 = (TextView) view.findViewById(R.id.txtMobileNumber);
                textView.setVisibility(View.GONE);
                textView6.setVisibility(View.GONE);
                MemberDetails memberDetails = (MemberDetails) this.items.get(position);
                memberNameView.setText((CharSequence) (memberDetails.firstName + " " + memberDetails.lastName));
                displayIdView.setText((CharSequence) memberDetails.displayId);
                textView.setText((CharSequence) memberDetails.businessName);
                textView6.setText((CharSequence) memberDetails.mobileNumber);
                if (((MemberTransactionHistory) this.activity).isMyDownlineReport) {
                    imageView.setVisibility(View.GONE);
                }
                view.setOnClickListener(new androidx.appcompat.widget.c_2(21, this, memberDetails));
                ViewHelper.prepareClickableViews(view);
                return view;
            }
            case 0:
        }
        // Beneficiary rows for viewType 0. The select listener carries the BeneficiaryItem, while
        // the delete listener carries the TextView showing the beneficiary ID, not the item.
        view = LayoutInflater.from(this.context).inflate(this.layoutResId, null);
        TextView beneficiaryNameView = (TextView) view.findViewById(R.id.tvBeneficiaryName);
        TextView textView = (TextView) view.findViewById(R.id.tvBeneficiaryID);
        TextView textView7 = (TextView) view.findViewById(R.id.tvAccountNumber);
        TextView ifscCodeView = (TextView) view.findViewById(R.id.tvIFSCCode);
        TextView textView8 = (TextView) view.findViewById(R.id.tvBank);
        Button selectButton = (Button) view.findViewById(R.id.btnSelect);
        Button button = (Button) view.findViewById(R.id.btnDelete);
        BeneficiaryItem beneficiaryItem = (BeneficiaryItem) this.items.get(position);
        beneficiaryNameView.setText((CharSequence) beneficiaryItem.name);
        textView.setText((CharSequence) beneficiaryItem.beneficiaryId);
        textView7.setText((CharSequence) beneficiaryItem.accountNumber);
        ifscCodeView.setText((CharSequence) beneficiaryItem.ifscCode);
        textView8.setText((CharSequence) beneficiaryItem.bankName);
        selectButton.setOnClickListener(new androidx.appcompat.widget.c_2(6, this, beneficiaryItem));
        button.setOnClickListener(new androidx.appcompat.widget.c_2(7, this, textView));
        ViewHelper.prepareClickableViews(button, selectButton);
        return view;
    }

    @Override
    public final void onResult(String response, boolean hasError) {
        if (hasError) return;
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            String message = object.getString("message");
            boolean success = status.equals("1");
            if (success) {
                AppUtils.showToast(this.context, message);
                ((Pay2NewDMTBeneficiaries) this.activity).requestBeneficiaries();
                return;
            }
            // Status 4: the deletion has to be confirmed with an OTP
            if (status.equals("4")) {
                AppUtils.showToast((Pay2NewDMTBeneficiaries) this.activity, message);
                // If data or otpReference is missing, the toast above has already appeared, but
                // the exception skips the navigation.
                String otpReference = object.getJSONObject("data").getString("otpReference");
                Intent intent = new Intent((Pay2NewDMTBeneficiaries) this.activity, Pay2NewDMTVerificationCode.class);
                intent.putExtra("otpReference", otpReference);
                intent.putExtra("isDelete", true);
                ((Pay2NewDMTBeneficiaries) this.activity).startActivityForResult(intent, 2222);
                return;
            }
            AppUtils.showToast(this.context, message);
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
