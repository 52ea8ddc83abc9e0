/*
 * Builds the rows of many different Android lists from one ArrayAdapter, with the final type
 * field, fixed by the constructor, choosing which row builder getView runs and how onResult reads
 * a reply. Each getView call inflates a new row from the stored layout, casts the item at that
 * position to the class the type expects, then fills text, colors, images and visibility and, for
 * most types, attaches click listeners, most of which receive this adapter. The owner object is
 * cast to the screen class a type needs for resources, flags and reload calls, so type, layout,
 * item class and owner class must agree or a cast fails when the row is built. The largest builder
 * rebuilds a wallet ledger entry's opening balance, signed change and closing balance in
 * BigDecimal from string fields, turning any amount it cannot parse into zero. onResult shows the
 * outcome of a beneficiary request or a mark-paid request and asks the owner screen to reload on
 * success.
 */
package app.listeners2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.r0_2;
import androidx.core.content.ContextCompat;

import com.asfinpe.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.fennotro.home.SelectOTTPlan;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.WalletTopup;
import com.fennotro.settings.BankDetails;
import com.fennotro.settings.DisputeSummary;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.Packages;

import app.banking.listeners.BeneficiaryClickListener2;
import app.banking.models.BankInfo;
import app.banking.models.Beneficiary;
import app.handlers.MultiActionClickListener;
import app.listeners.BankDetail;
import app.listeners.DisputeItem;
import app.listeners.PackageClickListener;
import app.listeners.PackageGroup;
import app.misc.ApiUrls;
import app.misc.AppItem;
import app.misc.AppUtils;
import app.misc.BankAccountItem;
import app.misc.BooleanCallback;
import app.misc.Circle;
import app.misc.Defaults;
import app.misc.FundRequestStatus;
import app.misc.LookupItem;
import app.misc.MobilePlanDetails;
import app.misc.ModeCodes;
import app.misc.OperatorItem;
import app.misc.OttPlan;
import app.misc.PackageEntry;
import app.misc.PackagePlan;
import app.misc.ReportClickListener;
import app.misc.State;
import app.misc.StatusCodes;
import app.misc.StatusCodes3;
import app.misc.StatusFlags;
import app.misc.StringPair;
import app.misc.StringValue;
import app.misc.TextImageGetter;
import app.misc.TransactionItem2;
import app.misc.TransactionType;
import app.recharge.AmountFormatListener;
import app.recharge.BillingUnit;
import app.recharge.DiscountItem;
import app.recharge.OfferItem;
import app.recharge.PlanCategory;
import app.recharge.PlanDetail;
import app.recharge.PlanDetailsClickListener;
import app.models.FundRequestItem;
import app.reports.MemberClickListener;
import app.ui.ViewHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * Uses the raw ArrayAdapter type so one class can serve item lists of any element class. The cost
 * is that each builder casts items.get(i) itself, and a mismatch only surfaces as a
 * ClassCastException while that row is built. Implementing BooleanCallback lets the adapter be
 * passed where that callback is expected and answer through onResult, which branches on the same
 * type field as getView.
 */
public final class MultiTypeListAdapter extends ArrayAdapter implements BooleanCallback {

    /**
     * Selects the builder in getView and the handler in onResult. In getView, 0 to 27 have their
     * own rows and any other value, negative ones included, falls to the package row. In onResult,
     * 2 means the beneficiary reply and every other value means the mark-paid reply. It is final
     * and set once, so an adapter never changes kind.
     */
    public final int type;

    /**
     * Used for every inflation, every image load and most color and string lookups. Builders for
     * types 12, 18, 19, 20, 23, 24 and 26, and the request status in type 4, read some strings or
     * colors through the owner screen's resources instead, but they still inflate through this
     * context.
     */
    public final Context context;

    /**
     * Layout inflated for every row of this adapter and also given to the superclass. It must
     * contain each view id the chosen type looks up: findViewById returns null for an absent id,
     * and the first call on that view then throws.
     */
    public final int resource;

    /**
     * Holds the list passed to the constructor, the same reference handed to ArrayAdapter. getView
     * reads positions from this field, so the element class must be what the type's builder casts
     * to, for instance HashMap for types 20 to 22, JSONObject for 19 and 23, and String for 4.
     */
    public final ArrayList items;

    /**
     * Untyped so each builder can cast it to the screen it needs, for example MemberCreditDebit
     * for type 20, BankDetails for 24, DisputeSummary for 26, EditPackage for 27 and Packages for
     * the default row. The cast happens on every row build, not once. A wrong owner therefore
     * fails only when a row of that type, or a status that reads the owner, is first drawn.
     */
    public final Object owner;

    /**
     * Fixed setup for the type 5 transaction list. The superclass and the resource field both get
     * list_item_transaction, so they cannot disagree, and the type is set to 5. The Boolean is
     * stored as the owner; the type 5 builder in getView does not read it.
     */
    public MultiTypeListAdapter(Context context, ArrayList arrayList, Boolean bool) {
        super(context, R.layout.list_item_transaction, arrayList);
        this.type = 5;
        this.context = context;
        this.resource = R.layout.list_item_transaction;
        this.items = arrayList;
        this.owner = bool;
    }

    /**
     * General constructor with the owner first and the type last: obj becomes owner, i the layout
     * and i2 the type. Nothing here checks that they belong together. The pairing of i2 with the
     * layout's view ids, the list's element class and obj's class is only tested when getView or
     * onResult casts or looks up a view.
     */
    public MultiTypeListAdapter(Object obj, Context context, int i, ArrayList arrayList, int i2) {
        super(context, i, arrayList);
        this.type = i2;
        this.owner = obj;
        this.context = context;
        this.resource = i;
        this.items = arrayList;
    }

    // Wallet ledger row: shows the section for the transaction type and the balance before and after it.
    private View getWalletTransactionView(int i) {
        // Expects the item to be a HashMap of strings describing one wallet ledger entry. For
        // every type except RECHARGE and REFUND, wallet_balance is treated as the balance after
        // the entry, and the opening balance is rebuilt as wallet_balance minus the signed change.
        // RECHARGE and REFUND rows instead derive their own closing balance from wallet_balance
        // and the commission, surcharge or roffer. All paths end by filling the amount view and
        // the reference view.
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(this.resource, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvStatus);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvRechargeAmount);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivOperator);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tvNumber);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tvOperator);
        TextView textView5 = (TextView) inflate.findViewById(R.id.tvRechargeDate);
        TextView textView6 = (TextView) inflate.findViewById(R.id.tvCommissionLabel);
        TextView textView7 = (TextView) inflate.findViewById(R.id.tvCommission);
        TextView textView8 = (TextView) inflate.findViewById(R.id.tvApiMessage);
        TextView textView9 = (TextView) inflate.findViewById(R.id.tvReferenceNo);
        TextView textView10 = (TextView) inflate.findViewById(R.id.tvOpeningBalance);
        TextView textView11 = (TextView) inflate.findViewById(R.id.tvBalance);
        TextView textView12 = (TextView) inflate.findViewById(R.id.tvClosingBalance);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.operator_view);
        RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.fund_request_view);
        RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.fund_transfer_view);
        TextView textView13 = (TextView) inflate.findViewById(R.id.tvFundRequestDate);
        TextView textView14 = (TextView) inflate.findViewById(R.id.tvFundTransferDate);
        TextView textView15 = (TextView) inflate.findViewById(R.id.tvBalanceLabel);
        TextView textView16 = (TextView) inflate.findViewById(R.id.tvCustomerName);
        TextView textView17 = (TextView) inflate.findViewById(R.id.tvCommissionRupee);
        RelativeLayout relativeLayout4 = (RelativeLayout) inflate.findViewById(R.id.cashback_view);
        TextView textView18 = (TextView) inflate.findViewById(R.id.tvCashbackDate);
        RelativeLayout relativeLayout5 = (RelativeLayout) inflate.findViewById(R.id.account_activation_view);
        TextView textView19 = (TextView) inflate.findViewById(R.id.tvActivationDate);
        RelativeLayout relativeLayout6 = (RelativeLayout) inflate.findViewById(R.id.manual_view);
        TextView textView20 = (TextView) inflate.findViewById(R.id.tvManualDate);
        RelativeLayout relativeLayout7 = (RelativeLayout) inflate.findViewById(R.id.commission_view);
        TextView textView21 = (TextView) inflate.findViewById(R.id.tvCommissionDate);
        RelativeLayout relativeLayout8 = (RelativeLayout) inflate.findViewById(R.id.surcharge_view);
        TextView textView22 = (TextView) inflate.findViewById(R.id.tvSurchargeDate);
        RelativeLayout relativeLayout9 = (RelativeLayout) inflate.findViewById(R.id.refund_commission_view);
        TextView textView23 = (TextView) inflate.findViewById(R.id.tvRefundCommissionDate);
        RelativeLayout relativeLayout10 = (RelativeLayout) inflate.findViewById(R.id.refund_surcharge_view);
        TextView textView24 = (TextView) inflate.findViewById(R.id.tvRefundSurchargeDate);
        RelativeLayout relativeLayout11 = (RelativeLayout) inflate.findViewById(R.id.aeps_credit_view);
        TextView textView25 = (TextView) inflate.findViewById(R.id.tvAEPSCreditDate);
        RelativeLayout relativeLayout12 = (RelativeLayout) inflate.findViewById(R.id.online_payment_view);
        TextView textView26 = (TextView) inflate.findViewById(R.id.tvOPDate);
        RelativeLayout relativeLayout13 = (RelativeLayout) inflate.findViewById(R.id.shopping_payment_view);
        TextView textView27 = (TextView) inflate.findViewById(R.id.tvSPDate);
        RelativeLayout relativeLayout14 = (RelativeLayout) inflate.findViewById(R.id.ift_charges_view);
        TextView textView28 = (TextView) inflate.findViewById(R.id.tvIFTChargesDate);
        RelativeLayout relativeLayout15 = (RelativeLayout) inflate.findViewById(R.id.ift_view);
        TextView textView29 = (TextView) inflate.findViewById(R.id.tvIFTDate);
        RelativeLayout relativeLayout16 = (RelativeLayout) inflate.findViewById(R.id.pan_application_view);
        TextView textView30 = (TextView) inflate.findViewById(R.id.tvApplicationDate);
        RelativeLayout relativeLayout17 = (RelativeLayout) inflate.findViewById(R.id.refund_online_payment_view);
        TextView textView31 = (TextView) inflate.findViewById(R.id.tvRefundOPDate);
        RelativeLayout relativeLayout18 = (RelativeLayout) inflate.findViewById(R.id.form_charge_view);
        TextView textView32 = (TextView) inflate.findViewById(R.id.tvFormChargeDate);
        RelativeLayout relativeLayout19 = (RelativeLayout) inflate.findViewById(R.id.form_charge_refund_view);
        TextView textView33 = (TextView) inflate.findViewById(R.id.tvFormChargeRefundDate);
        RelativeLayout relativeLayout20 = (RelativeLayout) inflate.findViewById(R.id.pg_charges_view);
        TextView textView34 = (TextView) inflate.findViewById(R.id.tvPGChargesDate);
        TextView textView35 = (TextView) inflate.findViewById(R.id.tvCommissionLabel1);
        TextView textView36 = (TextView) inflate.findViewById(R.id.tvCommissionLabel2);
        RelativeLayout relativeLayout21 = (RelativeLayout) inflate.findViewById(R.id.roffer_view);
        TextView textView37 = (TextView) inflate.findViewById(R.id.tvROfferDate);
        // Declared as a plain View even though the lookup is cast to LinearLayout; only its
        // visibility is ever changed, which View already covers.
        View inflate2 = (LinearLayout) inflate.findViewById(R.id.offerCommissionLayout);
        TextView textView38 = (TextView) inflate.findViewById(R.id.tvOfferCommission);
        // The offer commission line starts hidden. Only the commission path turns it visible,
        // when it fills in its value.
        inflate2.setVisibility(View.GONE);
        // Every value is cast to String, so a non-String value throws ClassCastException here.
        // Missing keys yield null. The amount parses below catch that and fall back to zero, but
        // transaction_type and the status fields are required, since equals is called on them
        // directly.
        HashMap hashMap = (HashMap) this.items.get(i);
        String str = (String) hashMap.get("wallet_id");
        String str2 = (String) hashMap.get("credit_amount");
        String str3 = (String) hashMap.get("debit_amount");
        String str4 = (String) hashMap.get("wallet_balance");
        String str5 = (String) hashMap.get("transaction_type");
        String str6 = (String) hashMap.get("fund_request_id");
        String str7 = (String) hashMap.get("fund_transfer_id");
        String str8 = (String) hashMap.get("recharge_id");
        String str9 = (String) hashMap.get("commission");
        String str10 = (String) hashMap.get("surcharge");
        String str11 = (String) hashMap.get("operator_id");
        String str12 = (String) hashMap.get("number");
        String str13 = (String) hashMap.get("recharge_amount");
        String str14 = (String) hashMap.get("recharge_date");
        String str15 = (String) hashMap.get("operator_name");
        String str16 = (String) hashMap.get("recharge_status");
        String str17 = (String) hashMap.get("api_message");
        String str18 = (String) hashMap.get("operator_reference");
        String str19 = (String) hashMap.get("request_date");
        String str20 = (String) hashMap.get("request_amount");
        String str21 = (String) hashMap.get("utr_number");
        String str22 = (String) hashMap.get("request_status");
        String str23 = (String) hashMap.get("transfer_date");
        String str24 = (String) hashMap.get("transfer_amount");
        String str25 = (String) hashMap.get("transfer_status");
        String str26 = (String) hashMap.get("downline_id");
        String str27 = (String) hashMap.get("member_name");
        String str28 = (String) hashMap.get("operator_image");
        String str29 = (String) hashMap.get("created_at");
        String str30 = (String) hashMap.get("roffer");
        // All twenty-one sections start hidden so that the branch below can reveal exactly one,
        // the one matching transaction_type. An unrecognised type leaves every section hidden, and
        // only the amount "0" and an empty reference are then set.
        relativeLayout.setVisibility(View.GONE);
        relativeLayout2.setVisibility(View.GONE);
        relativeLayout3.setVisibility(View.GONE);
        relativeLayout4.setVisibility(View.GONE);
        relativeLayout5.setVisibility(View.GONE);
        relativeLayout6.setVisibility(View.GONE);
        relativeLayout7.setVisibility(View.GONE);
        relativeLayout8.setVisibility(View.GONE);
        relativeLayout10.setVisibility(View.GONE);
        relativeLayout9.setVisibility(View.GONE);
        relativeLayout11.setVisibility(View.GONE);
        relativeLayout12.setVisibility(View.GONE);
        relativeLayout13.setVisibility(View.GONE);
        relativeLayout14.setVisibility(View.GONE);
        relativeLayout15.setVisibility(View.GONE);
        relativeLayout16.setVisibility(View.GONE);
        relativeLayout17.setVisibility(View.GONE);
        relativeLayout18.setVisibility(View.GONE);
        relativeLayout19.setVisibility(View.GONE);
        relativeLayout20.setVisibility(View.GONE);
        relativeLayout21.setVisibility(View.GONE);
        // amount is the figure the tvRechargeAmount view shows at the end. Each branch overwrites
        // it with the parsed credit, debit, request, transfer or recharge amount. An unrecognised
        // type leaves it at zero, shown as "0".
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal walletBalance;
        // The only balance the item carries. A missing or non-numeric wallet_balance becomes zero.
        // For non-operator types the computed opening balance is then just the negated change: a
        // +500 credit shows opening -500 and closing 0 through setAmountText.
        try {
            walletBalance = new BigDecimal(str4);
        } catch (Exception e) {
            walletBalance = BigDecimal.ZERO;
        }
        String referenceNo;
        // RECHARGE and REFUND go to the operator branch at the bottom. Every other type is tested
        // against the chain below in order, and the first match wins. referenceNo is filled from
        // operator_reference only on the operator branch and is empty for all others.
        if (!str5.equals(TransactionType.RECHARGE.toString()) && !str5.equals(TransactionType.REFUND.toString())) {
            if (str5.equals(TransactionType.FUND_REQUEST.toString())) {
                relativeLayout2.setVisibility(View.VISIBLE);
                try {
                    amount = new BigDecimal(str20);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                // The server date is parsed with yyyy-MM-dd HH:mm:ss in the device's default time
                // zone. If it does not match, the ParseException is printed and date keeps the
                // current time it was created with, so the row shows when it was built rather than
                // failing. Only ParseException is caught, so the date field itself must be
                // present. Output uses hh and aa, a 12-hour clock with an AM or PM marker. Later
                // branches repeat this conversion on created_at.
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str19);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView13.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
                // Only an approved request moves the balance: change takes the request amount;
                // otherwise it stays zero and opening equals closing. Example: approved,
                // request_amount 500 and wallet_balance 1500 set opening 1000 and closing 1500
                // through setAmountText at two decimals, and the change 500 goes to formatAmount
                // with the "+" prefix and " CR" suffix. A rejected request for the same sum shows
                // 1500 for both. An unknown request_status leaves the status view as inflated.
                BigDecimal change = BigDecimal.ZERO;
                if (str22.equals(FundRequestStatus.APPROVED.toString())) {
                    FormUtils.setStatusLabel(context, R.color.green, textView, R.string.approved);
                    change = amount;
                } else if (str22.equals(FundRequestStatus.REJECTED.toString())) {
                    textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView.setText(R.string.rejected);
                } else if (str22.equals(FundRequestStatus.PROCESSING.toString())) {
                    textView.setTextColor(context.getResources().getColor(R.color.yellow));
                    textView.setText(R.string.processing);
                } else if (str22.equals(FundRequestStatus.FAILED.toString())) {
                    textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView.setText(R.string.failed);
                }
                // The opening balance is rebuilt backwards: the balance after the entry minus the
                // signed change. Closing is wallet_balance itself. Subtracting a negative change
                // raises the opening figure, as a debit requires.
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                // BigDecimal.compareTo returns exactly -1, 0 or 1, so one arm always runs. A
                // positive change gets the "+" prefix and " CR" suffix in green. Zero is shown as
                // plain 0.00 in green. A negative change keeps its own minus sign, since the
                // prefix builder is empty, gets " DR" and turns the value red; here tvBalanceLabel
                // is also set red directly. A similar three-arm block follows every branch below.
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView15.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView11.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }
            } else if (str5.equals(TransactionType.FUND_TRANSFER.toString())) {
                relativeLayout3.setVisibility(View.VISIBLE);
                try {
                    amount = new BigDecimal(str24);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str23);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView14.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
                // member_name is shown as the customer only for transfers; no other section fills
                // that view.
                textView16.setText(str27);
                BigDecimal change = BigDecimal.ZERO;
                // Direction depends on both the status flag and whether downline_id equals
                // AppUtils.authToken. ACTIVE gives +amount when they are equal and -amount when
                // not; INACTIVE reverses that. Example: amount 200, INACTIVE, downline_id
                // different from authToken gives +200 and an opening balance 200 below
                // wallet_balance. Any other transfer_status keeps change zero and the status view
                // untouched.
                if (str25.equals(StatusFlags.ACTIVE.toString())) {
                    FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                    change = str26.equals(AppUtils.authToken)
                            ? amount
                            : amount.multiply(new BigDecimal(-1));
                } else if (str25.equals(StatusFlags.INACTIVE.toString())) {
                    FormUtils.setStatusLabel(context, android.R.color.holo_red_dark, textView, R.string.debit);
                    change = !str26.equals(AppUtils.authToken)
                            ? amount
                            : amount.multiply(new BigDecimal(-1));
                }
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView15.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView11.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }
            } else if (str5.equals(TransactionType.MANUAL.toString())) {
                // Both credit_amount and debit_amount are parsed; a positive credit wins and is
                // also what the amount view shows. Otherwise the row is a debit of debit_amount,
                // including when both are zero, which shows a Debit label with a 0.00 change.
                // Example: credit 0 and debit 75 give change -75 and an opening balance 75 above
                // wallet_balance, while the amount view shows 75.
                BigDecimal change;
                try {
                    change = new BigDecimal(str2);
                } catch (Exception e) {
                    change = BigDecimal.ZERO;
                }
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView.setTextColor(context.getResources().getColor(R.color.green));
                    textView.setText(context.getResources().getString(R.string.credit));
                    amount = change;
                } else {
                    textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView.setText(context.getResources().getString(R.string.debit));
                    change = amount.multiply(new BigDecimal(-1));
                }
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView15.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView11.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }
                relativeLayout6.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView20.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.CASHBACK.toString())) {
                // Credit-only entries such as this one read credit_amount and use it directly as
                // the change, so the label is always Credit, set through setStatusLabel. A zero or
                // unparseable credit still shows Credit with a 0.00 change, and a negative value
                // would take the red DR arm. The same pattern repeats for COMMISSION_ALT,
                // REFUND_SURCHARGE, AEPS_CREDIT, ONLINE_PAYMENT, REFUND_RECHARGE_PAYMENT,
                // UTI_CHARGES_REFUND and ROFFER, differing only in the section and date view they
                // fill.
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout4.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView18.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.ACCOUNT_ACTIVATION.toString())) {
                // Debit-only entries read debit_amount and negate it. A debit of 30 with
                // wallet_balance 970 shows opening 970 - (-30) = 1000, closing 970 and a DR change
                // of -30, while the amount view shows the positive 30. The same pattern repeats
                // for SURCHARGE_ALT, REFUND_COMMISSION, SHOPPING_PAYMENT,
                // INTERNAL_PAYMENT_TRANSFER, PAN_APPLICATION, UTI_CHARGES and
                // PAYMENT_GATEWAY_CHARGES.
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout5.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView19.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.COMMISSION_ALT.toString())) {
                // Only this type relabels tvCommissionLabel1; every other row keeps the layout's
                // own text there.
                textView35.setText(R.string.commission);
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout7.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView21.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.SURCHARGE_ALT.toString())) {
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout8.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView22.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.REFUND_COMMISSION.toString())) {
                // Only this type relabels tvCommissionLabel2, here to the refund commission
                // string.
                textView36.setText(R.string.refund_commission);
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout9.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView23.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.REFUND_SURCHARGE.toString())) {
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout10.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView24.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.AEPS_CREDIT.toString())) {
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout11.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView25.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.ONLINE_PAYMENT.toString())) {
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout12.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView26.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.SHOPPING_PAYMENT.toString())) {
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout13.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This and several later branches format through FormUtils.formatDateText with the
                // same output pattern instead of building a SimpleDateFormat inline. Parsing and
                // its fallback to the current time are unchanged.
                textView27.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.INTERNAL_PAYMENT_TRANSFER.toString())) {
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                // INTERNAL_PAYMENT_TRANSFER reveals the ift_charges_view section and writes to its
                // tvIFTChargesDate, while INTERNAL_PAYMENT_TRANSFER_CHARGES below reveals ift_view
                // with tvIFTDate. Each branch must keep its section and date view paired, or the
                // date lands in a hidden view.
                relativeLayout14.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView28.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.INTERNAL_PAYMENT_TRANSFER_CHARGES.toString())) {
                BigDecimal change;
                try {
                    change = new BigDecimal(str2);
                } catch (Exception e) {
                    change = BigDecimal.ZERO;
                }
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                // Unlike MANUAL, the direction here is decided by comparing credit against debit
                // rather than credit against zero: credit strictly larger means credit. Equal
                // values, including both zero, fall to the debit side. Example: credit 0 and debit
                // 5 give change -5; credit 5 and debit 0 give +5, and the amount view then shows
                // 5.
                if (change.compareTo(amount) == 1) {
                    FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                    amount = change;
                } else {
                    textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    textView.setText(R.string.debit);
                    change = amount.multiply(new BigDecimal(-1));
                }
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout15.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView29.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            } else if (str5.equals(TransactionType.PAN_APPLICATION.toString())) {
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout16.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView30.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.REFUND_RECHARGE_PAYMENT.toString())) {
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout17.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView31.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.UTI_CHARGES_REFUND.toString())) {
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout19.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView33.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.UTI_CHARGES.toString())) {
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout18.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView32.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.PAYMENT_GATEWAY_CHARGES.toString())) {
                try {
                    amount = new BigDecimal(str3);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                textView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView.setText(R.string.debit);
                BigDecimal change = amount.multiply(new BigDecimal(-1));
                FormUtils.setAmountText(walletBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (change.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout20.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView34.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            } else if (str5.equals(TransactionType.ROFFER.toString())) {
                try {
                    amount = new BigDecimal(str2);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal zero = BigDecimal.ZERO;
                FormUtils.setStatusLabel(context, R.color.green, textView, R.string.credit);
                FormUtils.setAmountText(walletBalance.subtract(amount), 2, RoundingMode.HALF_UP, textView10);
                FormUtils.setAmountText(walletBalance, 2, RoundingMode.HALF_UP, textView12);
                if (amount.compareTo(BigDecimal.ZERO) == 1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                    textView11.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
                } else if (amount.compareTo(BigDecimal.ZERO) == -1) {
                    textView11.setText(FormUtils.formatAmount(amount, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                    textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
                }
                relativeLayout21.setVisibility(View.VISIBLE);
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str29);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                textView37.setText(FormUtils.formatDateText("dd/MM/yyyy hh:mm:ss aa", date));
            }
            // Every non-operator row leaves the reference view empty, whether or not a type
            // matched.
            referenceNo = "";
        } else {
            // Operator rows show the operator logo from OPERATOR_IMAGE_URL plus operator_image,
            // the number, the operator name and the API message. Their date comes from
            // recharge_date rather than created_at. The displayed amount is recharge_amount alone,
            // before commission or surcharge.
            relativeLayout.setVisibility(View.VISIBLE);
            try {
                amount = new BigDecimal(str13);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }
            Date date = new Date();
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str14);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            textView5.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
            AppUtils.loadImage(context, imageView, ApiUrls.OPERATOR_IMAGE_URL + str28);
            textView3.setText(str12);
            textView4.setText(str15);
            textView8.setText(str17);
            // commission, surcharge and roffer each default to zero when missing or non-numeric. A
            // row with none of them therefore takes the commission path below and shows 0.00
            // figures.
            BigDecimal zero = BigDecimal.ZERO;
            BigDecimal commission;
            try {
                commission = new BigDecimal(str9);
            } catch (Exception e) {
                commission = BigDecimal.ZERO;
            }
            BigDecimal surcharge;
            try {
                surcharge = new BigDecimal(str10);
            } catch (Exception e) {
                surcharge = BigDecimal.ZERO;
            }
            BigDecimal rOffer;
            try {
                rOffer = new BigDecimal(str30);
            } catch (Exception e) {
                rOffer = BigDecimal.ZERO;
            }
            BigDecimal closingBalance = BigDecimal.ZERO;
            BigDecimal change;
            // A positive surcharge takes precedence: commission and roffer are then ignored, the
            // offer line is hidden again, and change is amount plus surcharge, for example 100 + 3
            // = 103. Otherwise commission and roffer, even when zero, are shown and subtracted,
            // and the offer line becomes visible. closingBalance moves wallet_balance by the same
            // fee or reward, one way for RECHARGE and the other for REFUND. The two rupee views
            // turn red for surcharge and green for commission.
            if (surcharge.compareTo(BigDecimal.ZERO) == 1) {
                inflate2.setVisibility(View.GONE);
                textView6.setText(R.string.surcharge);
                FormUtils.setAmountText(surcharge, 2, RoundingMode.HALF_UP, textView7);
                change = amount.add(surcharge);
                if (str5.equals(TransactionType.RECHARGE.toString())) {
                    closingBalance = walletBalance.subtract(surcharge);
                } else if (str5.equals(TransactionType.REFUND.toString())) {
                    closingBalance = walletBalance.add(surcharge);
                }
                textView17.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                textView7.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else {
                textView6.setText(R.string.commission);
                FormUtils.setAmountText(commission, 2, RoundingMode.HALF_UP, textView7);
                FormUtils.setAmountText(rOffer, 2, RoundingMode.HALF_UP, textView38);
                inflate2.setVisibility(View.VISIBLE);
                change = amount.subtract(commission).subtract(rOffer);
                if (str5.equals(TransactionType.RECHARGE.toString())) {
                    closingBalance = walletBalance.add(commission).add(rOffer);
                } else if (str5.equals(TransactionType.REFUND.toString())) {
                    closingBalance = walletBalance.subtract(commission).subtract(rOffer);
                }
                textView17.setTextColor(context.getResources().getColor(R.color.green));
                textView7.setTextColor(context.getResources().getColor(R.color.green));
            }
            // The status code fixes the sign of change. Success (ONE) and pending (THREE) always
            // negate it. Failed (TWO) and refund (FOUR) negate it for RECHARGE and leave it
            // positive for REFUND. Request (FIVE) and any unknown code use zero, so opening equals
            // closing; an unknown code also leaves the status view as inflated.
            if (str16.equals(StatusCodes3.ONE.toString())) {
                textView.setTextColor(context.getResources().getColor(R.color.green));
                textView.setText(R.string.success);
                change = change.multiply(new BigDecimal(-1));
            } else if (str16.equals(StatusCodes3.TWO.toString())) {
                FormUtils.setStatusLabel(context, android.R.color.holo_red_dark, textView, R.string.failed);
                if (str5.equals(TransactionType.RECHARGE.toString())) {
                    change = change.multiply(new BigDecimal(-1));
                } else if (!str5.equals(TransactionType.REFUND.toString())) {
                    change = zero;
                }
            } else if (str16.equals(StatusCodes3.THREE.toString())) {
                textView.setTextColor(context.getResources().getColor(R.color.yellow));
                textView.setText(R.string.pending);
                change = change.multiply(new BigDecimal(-1));
            } else if (str16.equals(StatusCodes3.FOUR.toString())) {
                FormUtils.setStatusLabel(context, R.color.blue, textView, R.string.refund);
                if (str5.equals(TransactionType.RECHARGE.toString())) {
                    change = change.multiply(new BigDecimal(-1));
                } else if (!str5.equals(TransactionType.REFUND.toString())) {
                    change = zero;
                }
            } else {
                if (str16.equals(StatusCodes3.FIVE.toString())) {
                    FormUtils.setStatusLabel(context, R.color.gray, textView, R.string.request);
                }
                change = zero;
            }
            // Worked example: a RECHARGE of 100 with commission 2, roffer 0, no surcharge,
            // wallet_balance 900 and success. change is 100 - 2 - 0 = 98, negated to -98; closing
            // is 900 + 2 + 0 = 902; opening is 902 - (-98) = 1000, and the change takes the DR
            // arm. A REFUND of the same figures with refund status keeps change at +98, giving
            // closing 900 - 2 = 898 and opening 898 - 98 = 800.
            FormUtils.setAmountText(closingBalance.subtract(change), 2, RoundingMode.HALF_UP, textView10);
            FormUtils.setAmountText(closingBalance, 2, RoundingMode.HALF_UP, textView12);
            if (change.compareTo(BigDecimal.ZERO) == 1) {
                textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder("+"), " CR"));
                textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
            } else if (change.compareTo(BigDecimal.ZERO) == 0) {
                textView11.setText(change.setScale(2, RoundingMode.HALF_UP).toPlainString());
                textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), R.color.green, textView15, context, R.color.green));
            } else if (change.compareTo(BigDecimal.ZERO) == -1) {
                textView11.setText(FormUtils.formatAmount(change, 2, RoundingMode.HALF_UP, new StringBuilder(), " DR"));
                textView11.setTextColor(FormUtils.getColorFrom(context.getResources(), android.R.color.holo_red_dark, textView15, context, android.R.color.holo_red_dark));
            }
            // Only operator rows show a reference, and it is operator_reference exactly as it
            // stands.
            referenceNo = str18;
        }
        // Shown without trailing zeros and never in exponent form. stripTrailingZeros turns 500.00
        // into 5E+2, and toPlainString brings it back to "500"; 12.50 becomes "12.5".
        textView2.setText(amount.stripTrailingZeros().toPlainString());
        textView9.setText(referenceNo);
        return inflate;
    }

    /**
     * Type 24: one BankDetail per row, with the owner required to be BankDetails, whose resources
     * supply the two labels, each followed by a colon. accountType is matched exactly against the
     * string forms of StatusCodes.statusSuccess and statusFailure for Saving and Current; any
     * other value keeps the layout's text.
     */
    private View getBankDetailView(int i) {
        View inflate22 = LayoutInflater.from(this.context).inflate(this.resource, null);
        TextView textView72 = (TextView) inflate22.findViewById(R.id.tvBankName);
        TextView textView73 = (TextView) inflate22.findViewById(R.id.tvAccNo);
        TextView textView74 = (TextView) inflate22.findViewById(R.id.tvAccHolder);
        TextView textView75 = (TextView) inflate22.findViewById(R.id.tvAccTypeLabel);
        TextView textView76 = (TextView) inflate22.findViewById(R.id.tvAccType);
        TextView textView77 = (TextView) inflate22.findViewById(R.id.tvBranchLabel);
        TextView textView78 = (TextView) inflate22.findViewById(R.id.tvBranch);
        TextView textView79 = (TextView) inflate22.findViewById(R.id.tvIFSCCode);
        ImageButton imageButton = (ImageButton) inflate22.findViewById(R.id.imgBtnShare);
        ImageView imageView6 = (ImageView) inflate22.findViewById(R.id.ivLogo);
        BankDetails bankDetails = (BankDetails) this.owner;
        textView75.setText(bankDetails.getResources().getString(R.string.account_type) + ":");
        textView77.setText(bankDetails.getResources().getString(R.string.branch) + ":");
        BankDetail bankDetail = (BankDetail) this.items.get(i);
        textView72.setText(bankDetail.bankName);
        textView73.setText(bankDetail.accountNumber);
        textView74.setText(bankDetail.accountHolder);
        if (bankDetail.accountType.equals(StatusCodes.statusSuccess.toString())) {
            textView76.setText(R.string.saving);
        } else if (bankDetail.accountType.equals(StatusCodes.statusFailure.toString())) {
            textView76.setText(R.string.current);
        }
        textView78.setText(bankDetail.branch);
        textView79.setText(bankDetail.ifscCode);
        String str5 = bankDetail.logo;
        // The literal text "null" is treated like an empty logo and hides the image. Any other
        // value is appended to BANK_LOGO_URL and loaded.
        if (str5.equals("null") || str5.equals("")) {
            imageView6.setVisibility(View.GONE);
        } else {
            AppUtils.loadImage(this.context, imageView6, ApiUrls.BANK_LOGO_URL + str5);
        }
        // The share button's listener receives mode 9 along with the item and the account type
        // view whose text was set above.
        imageButton.setOnClickListener(new MultiActionClickListener(this, bankDetail, textView76, 9));
        ViewHelper.setTouchFeedback(new View[]{imageButton});
        return inflate22;
    }

    /**
     * Type 26: one DisputeItem per row, with the owner required to be DisputeSummary, whose
     * resources supply the admin remark label and the status colors. Status matching ignores case.
     * Processed, processing and pending get their own text and color; any other status keeps the
     * layout's status text.
     */
    private View getDisputeView(int i) {
        View inflate24 = LayoutInflater.from(this.context).inflate(this.resource, null);
        TextView textView87 = (TextView) inflate24.findViewById(R.id.tvTransactionID);
        TextView textView88 = (TextView) inflate24.findViewById(R.id.tvStatus);
        TextView textView89 = (TextView) inflate24.findViewById(R.id.tvDate);
        TextView textView90 = (TextView) inflate24.findViewById(R.id.tvMessage);
        TextView textView91 = (TextView) inflate24.findViewById(R.id.tvAdminRemark);
        LinearLayout linearLayout = (LinearLayout) inflate24.findViewById(R.id.complaintNumberLayout);
        TextView textView92 = (TextView) inflate24.findViewById(R.id.tvComplaintNumber);
        DisputeItem disputeItem = (DisputeItem) this.items.get(i);
        textView87.setText(disputeItem.transactionId);
        textView89.setText(disputeItem.date);
        textView90.setText(disputeItem.message);
        // String concatenation turns a null adminRemark into the text null after the label, so
        // this line does not throw on a null remark.
        textView91.setText(((DisputeSummary) this.owner).getResources().getString(R.string.admin_remark) + ": " + disputeItem.adminRemark);
        String str6 = disputeItem.complaintNumber;
        textView92.setText(str6);
        // The complaint number is set first, and then its whole layout is hidden when the number
        // is empty, so no blank label line shows. A non-empty value keeps the layout's visibility.
        if (str6.equals("")) {
            linearLayout.setVisibility(View.GONE);
        }
        // The early returns only skip the remaining checks; every path returns the same row.
        if (disputeItem.status.equalsIgnoreCase(ModeCodes.PROCESSED.toString())) {
            textView88.setTextColor(((DisputeSummary) this.owner).getResources().getColor(R.color.green));
            textView88.setText(R.string.processed);
            return inflate24;
        } else if (disputeItem.status.equalsIgnoreCase(ModeCodes.PROCESSING.toString())) {
            textView88.setTextColor(((DisputeSummary) this.owner).getResources().getColor(R.color.yellow));
            textView88.setText(R.string.processing);
            return inflate24;
        } else {
            if (disputeItem.status.equalsIgnoreCase(ModeCodes.PENDING.toString())) {
                textView88.setTextColor(((DisputeSummary) this.owner).getResources().getColor(R.color.yellow));
                textView88.setText(R.string.pending);
            }
            return inflate24;
        }
    }

    /**
     * Type 27: each row is a PackageGroup whose operator LookupItem supplies the logo,
     * LOOKUP_LOGO_URL plus label, and the visible text, its id. The changes marker is keyed by row
     * position, not by any id: EditPackage.changedServiceIds is asked for Integer.valueOf(i). The
     * boxed position must therefore match the Integer values stored there, and the marks stay with
     * positions if the list is reordered.
     */
    private View getPackageServiceView(int i) {
        View inflate25 = LayoutInflater.from(this.context).inflate(this.resource, null);
        ImageView imageView7 = (ImageView) inflate25.findViewById(R.id.imageView);
        TextView textView93 = (TextView) inflate25.findViewById(R.id.textView);
        ImageView imageView8 = (ImageView) inflate25.findViewById(R.id.ivChanges);
        PackageGroup packageGroup = (PackageGroup) this.items.get(i);
        LookupItem lookupItem2 = packageGroup.operator;
        AppUtils.loadImage(this.context, imageView7, ApiUrls.LOOKUP_LOGO_URL + lookupItem2.label);
        textView93.setText(lookupItem2.id);
        if (((EditPackage) this.owner).changedServiceIds.contains(Integer.valueOf(i))) {
            imageView8.setVisibility(View.VISIBLE);
        } else {
            imageView8.setVisibility(View.GONE);
        }
        // A tap hands mode 10 the operator and the whole group.
        inflate25.setOnClickListener(new MultiActionClickListener(this, lookupItem2, packageGroup, 10));
        ViewHelper.setTouchFeedback(new View[]{inflate25});
        return inflate25;
    }

    /**
     * Default row, used for type 28 and above and for negative types. Edit and rename buttons are
     * hidden unless the Packages owner's isEditPackage flag is set. Their listeners, mode 0 on
     * edit and 1 on rename, are attached either way, but a GONE view receives no taps, so they act
     * only when the buttons are shown.
     */
    private View getPackageView(int i) {
        View inflate26 = LayoutInflater.from(this.context).inflate(this.resource, null);
        TextView textView94 = (TextView) inflate26.findViewById(R.id.tvPackageName);
        Button button5 = (Button) inflate26.findViewById(R.id.btnEdit);
        Button button6 = (Button) inflate26.findViewById(R.id.btnRename);
        if (!((Packages) this.owner).isEditPackage) {
            button5.setVisibility(View.GONE);
            button6.setVisibility(View.GONE);
        }
        PackageEntry packageEntry = (PackageEntry) this.items.get(i);
        textView94.setText(packageEntry.name);
        button5.setOnClickListener(new PackageClickListener(this, packageEntry, 0));
        button6.setOnClickListener(new PackageClickListener(this, packageEntry, 1));
        ViewHelper.setTouchFeedback(new View[]{button5, button6});
        return inflate26;
    }

    // Builds the row for the list type this adapter was created with.
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view and the parent are never used. Every branch inflates a new row with no
        // parent, so nothing carries over between builds, and layout_ attributes on the row's root
        // are not applied as layout parameters. Types 19, 22, 23, 24, 26, 27 and the default call
        // the private builders; all others build inline. Positions index items directly.
        switch (this.type) {
            case 0: {
                View inflate = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView = (TextView) inflate.findViewById(R.id.tvNews);
                View findViewById = inflate.findViewById(R.id.view);
                try {
                    TextImageGetter textImageGetter = new TextImageGetter(this.context, textView);
                    // From API 24 the text goes through the four-argument Html.fromHtml. Older releases use
                    // the three-argument Html.fromHtml with no tag handler. Both paths load inline
                    // images through TextImageGetter. A parsing failure is printed and leaves the
                    // text as the layout had it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        textView.setText(Html.fromHtml(((StringValue) this.items.get(i)).value, Html.FROM_HTML_MODE_LEGACY, textImageGetter, null));
                    } else {
                        textView.setText(Html.fromHtml(((StringValue) this.items.get(i)).value, textImageGetter, null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A new Random per row paints the separator a fully opaque color with each channel
                // from 0 to 255. Rows are rebuilt on every getView call, so the same item can
                // change color as it scrolls back into view.
                Random random = new Random();
                findViewById.setBackgroundColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                return inflate;
            }
            case 1: {
                View inflate2 = LayoutInflater.from(this.context).inflate(this.resource, null);
                ImageView imageView = (ImageView) inflate2.findViewById(R.id.ivAppLogo);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.tvAppName);
                // The logo URL is ApiConfig.APP_LOGO_URL plus the item's logo. The row listener
                // receives mode 3, this adapter and the item.
                AppItem appItem = (AppItem) this.items.get(i);
                textView2.setText(appItem.name);
                AppUtils.loadImage(this.context, imageView, ApiConfig.APP_LOGO_URL + appItem.logo);
                inflate2.setOnClickListener(new androidx.appcompat.widget.c_2(3, this, appItem));
                ViewHelper.setTouchFeedback(new View[]{inflate2});
                return inflate2;
            }
            case 2: {
                View inflate3 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView3 = (TextView) inflate3.findViewById(R.id.tvBeneficiaryName);
                TextView textView4 = (TextView) inflate3.findViewById(R.id.tvBank);
                TextView textView5 = (TextView) inflate3.findViewById(R.id.tvAccountNumber);
                TextView textView6 = (TextView) inflate3.findViewById(R.id.tvIFSCCode);
                Button button = (Button) inflate3.findViewById(R.id.btnTransfer);
                Button button2 = (Button) inflate3.findViewById(R.id.btnDelete);
                TextView textView7 = (TextView) inflate3.findViewById(R.id.tvVerified);
                Beneficiary beneficiary = (Beneficiary) this.items.get(i);
                textView3.setText(beneficiary.name);
                textView4.setText(beneficiary.bankName);
                textView5.setText(beneficiary.accountNumber);
                textView6.setText(beneficiary.ifsc);
                // Only verified equal to "1", compared exactly, shows the green verified label and
                // the transfer button. Every other value, such as "true" or "0", shows the red
                // label and hides transfer. Delete stays visible in both cases.
                if (beneficiary.verified.equals("1")) {
                    textView7.setText(R.string.verified);
                    textView7.setTextColor(ContextCompat.getColor(this.context, R.color.green));
                    button.setVisibility(View.VISIBLE);
                } else {
                    textView7.setText(R.string.not_verified);
                    textView7.setTextColor(ContextCompat.getColor(this.context, android.R.color.holo_red_dark));
                    button.setVisibility(View.GONE);
                }
                // Both buttons use BeneficiaryClickListener2, told apart by 0 for transfer and 1
                // for delete. onResult's type 2 branch handles JSON replies with status and
                // message and reloads through the owner on status "1".
                button.setOnClickListener(new BeneficiaryClickListener2(this, beneficiary, 0));
                button2.setOnClickListener(new BeneficiaryClickListener2(this, beneficiary, 1));
                ViewHelper.setTouchFeedback(new View[]{button, button2});
                return inflate3;
            }
            case 3: {
                View inflate4 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView8 = (TextView) inflate4.findViewById(R.id.tvCircle);
                // Bank choices show only the name; the row listener receives mode 5 with the item.
                BankInfo bankInfo = (BankInfo) this.items.get(i);
                textView8.setText(bankInfo.name);
                inflate4.setOnClickListener(new androidx.appcompat.widget.c_2(5, this, bankInfo));
                ViewHelper.setTouchFeedback(new View[]{inflate4});
                return inflate4;
            }
            case 4: {
                View inflate5 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView9 = (TextView) inflate5.findViewById(R.id.tvAmount);
                TextView textView10 = (TextView) inflate5.findViewById(R.id.tvStatus);
                ImageView imageView2 = (ImageView) inflate5.findViewById(R.id.ivOperator);
                TextView textView11 = (TextView) inflate5.findViewById(R.id.tvOperatorName);
                TextView textView12 = (TextView) inflate5.findViewById(R.id.tvSender);
                TextView textView13 = (TextView) inflate5.findViewById(R.id.tvBank);
                TextView textView14 = (TextView) inflate5.findViewById(R.id.tvAccountNumber);
                TextView textView15 = (TextView) inflate5.findViewById(R.id.tvTransactionID);
                TextView textView16 = (TextView) inflate5.findViewById(R.id.tvDate);
                // Each item is a raw JSON string, parsed again every time the row is built.
                // Everything sits in one try block: a non-String item, malformed JSON or any
                // missing key prints the trace and returns the row partly filled and without a
                // click listener.
                try {
                    String item = (String) this.items.get(i);
                    JSONObject jSONObject = new JSONObject(item);
                    String amountText = jSONObject.getString("amount");
                    BigDecimal bigDecimal;
                    try {
                        bigDecimal = new BigDecimal(amountText);
                    } catch (Exception e) {
                        bigDecimal = BigDecimal.ZERO;
                    }
                    // The amount always shows two decimals with HALF_UP: "99.5" shows 99.50 and
                    // "10.005" shows 10.01; a non-numeric amount shows 0.00.
                    textView9.setText(bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    // StatusCodes3 values map to success, failed, pending, refund and request. The
                    // request color is read through the owner, cast to the transaction history
                    // screen, so only that code needs the right owner. An unknown code leaves the
                    // status view as inflated.
                    String string = jSONObject.getString("status");
                    if (string.equals(StatusCodes3.ONE.toString())) {
                        textView10.setTextColor(this.context.getResources().getColor(R.color.green));
                        textView10.setText(R.string.success);
                    } else if (string.equals(StatusCodes3.TWO.toString())) {
                        textView10.setTextColor(this.context.getResources().getColor(android.R.color.holo_red_dark));
                        textView10.setText(R.string.failed);
                    } else if (string.equals(StatusCodes3.THREE.toString())) {
                        textView10.setTextColor(this.context.getResources().getColor(R.color.yellow));
                        textView10.setText(R.string.pending);
                    } else if (string.equals(StatusCodes3.FOUR.toString())) {
                        textView10.setTextColor(this.context.getResources().getColor(R.color.blue));
                        textView10.setText(R.string.refund);
                    } else if (string.equals(StatusCodes3.FIVE.toString())) {
                        textView10.setTextColor(((Pay2NewDMTTransactionHistory) this.owner).getResources().getColor(R.color.gray));
                        textView10.setText(R.string.request);
                    }
                    AppUtils.loadImage(this.context, imageView2, ApiUrls.OPERATOR_IMAGE_URL + jSONObject.getString("icon"));
                    textView11.setText(jSONObject.getString("operator_name"));
                    textView12.setText(jSONObject.getString("sender"));
                    textView13.setText(jSONObject.getString("bank_name"));
                    textView14.setText(jSONObject.getString("account_number"));
                    // The transaction id gets a "Tx. ID " prefix; the other fields are shown
                    // exactly as the JSON holds them.
                    textView15.setText("Tx. ID " + jSONObject.getString("txn_id"));
                    Date date = new Date();
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(jSONObject.getString("created_at"));
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                    }
                    textView16.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date));
                    // The click listener receives mode 8 and the unparsed JSON string, not the
                    // parsed object.
                    inflate5.setOnClickListener(new androidx.appcompat.widget.c_2(8, this, item));
                    ViewHelper.setTouchFeedback(new View[]{inflate5});
                    return inflate5;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return inflate5;
                }
            }
            case 5: {
                View inflate6 = LayoutInflater.from(this.context).inflate(this.resource, null);
                ImageView imageView3 = (ImageView) inflate6.findViewById(R.id.ivOperator);
                TextView textView17 = (TextView) inflate6.findViewById(R.id.tvStatus);
                TextView textView18 = (TextView) inflate6.findViewById(R.id.tvNumber);
                TextView textView19 = (TextView) inflate6.findViewById(R.id.tvAmount);
                TextView textView20 = (TextView) inflate6.findViewById(R.id.tvOperator);
                TextView textView21 = (TextView) inflate6.findViewById(R.id.tvDate);
                TextView textView22 = (TextView) inflate6.findViewById(R.id.tvTransactionID);
                TextView textView23 = (TextView) inflate6.findViewById(R.id.tvDispute);
                // The dispute link starts hidden and nothing here shows it again, yet it still
                // gets mode 1 below while the row itself gets mode 0.
                textView23.setVisibility(View.GONE);
                TransactionItem2 transactionItem = (TransactionItem2) this.items.get(i);
                textView18.setText(transactionItem.number);
                // Amount and date are shown as stored, with no number or date formatting, unlike
                // the JSON rows of type 4.
                textView19.setText(transactionItem.amount);
                textView22.setText("Tx. ID " + transactionItem.transactionId);
                textView21.setText(transactionItem.date);
                textView20.setText(transactionItem.operatorName);
                AppUtils.loadImage(this.context, imageView3, ApiUrls.OPERATOR_IMAGE_URL + transactionItem.operatorImage);
                // Each known status sets the label through setStatusLabel, swaps the label's
                // background drawable and colors the transaction id to match. An unknown code
                // changes none of the three.
                String status = transactionItem.statusCode;
                if (status.equals(StatusCodes3.ONE.toString())) {
                    FormUtils.setStatusLabel(this.context, R.color.green, textView17, R.string.success);
                    textView17.setBackground(this.context.getDrawable(R.drawable.green_background));
                    textView22.setTextColor(this.context.getResources().getColor(R.color.green));
                } else if (status.equals(StatusCodes3.TWO.toString())) {
                    FormUtils.setStatusLabel(this.context, android.R.color.holo_red_dark, textView17, R.string.failed);
                    textView17.setBackground(this.context.getDrawable(R.drawable.red_background));
                    textView22.setTextColor(this.context.getResources().getColor(android.R.color.holo_red_dark));
                } else if (status.equals(StatusCodes3.THREE.toString())) {
                    FormUtils.setStatusLabel(this.context, R.color.yellow, textView17, R.string.pending);
                    textView17.setBackground(this.context.getDrawable(R.drawable.yellow_background));
                    textView22.setTextColor(this.context.getResources().getColor(R.color.yellow));
                } else if (status.equals(StatusCodes3.FOUR.toString())) {
                    FormUtils.setStatusLabel(this.context, R.color.blue, textView17, R.string.refund);
                    textView17.setBackground(this.context.getDrawable(R.drawable.blue_background));
                    textView22.setTextColor(this.context.getResources().getColor(R.color.blue));
                } else if (status.equals(StatusCodes3.FIVE.toString())) {
                    FormUtils.setStatusLabel(this.context, R.color.gray, textView17, R.string.request);
                    textView17.setBackground(this.context.getDrawable(R.drawable.gray_background));
                    textView22.setTextColor(this.context.getResources().getColor(R.color.gray));
                }
                inflate6.setOnClickListener(new ReportClickListener(this, transactionItem, 0));
                textView23.setOnClickListener(new ReportClickListener(this, transactionItem, 1));
                ViewHelper.setTouchFeedback(new View[]{inflate6, textView23});
                return inflate6;
            }
            case 6: {
                View inflate6 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView17 = (TextView) inflate6.findViewById(R.id.tvPlanAmount);
                TextView textView18 = (TextView) inflate6.findViewById(R.id.tvDescription);
                TextView textView19 = (TextView) inflate6.findViewById(R.id.tvPlanName);
                ChipGroup chipGroup = (ChipGroup) inflate6.findViewById(R.id.chipGroup);
                PlanCategory planCategory = (PlanCategory) this.items.get(i);
                textView18.setText(planCategory.description);
                textView19.setText(planCategory.name);
                // Clears any chips the layout itself declares, then adds one chip per validity of
                // the category, in list order. An empty validities list leaves the group empty and
                // the amount view as inflated.
                chipGroup.removeAllViews();
                for (int i4 = 0; i4 < planCategory.validities.size(); i4++) {
                    Chip chip = (Chip) LayoutInflater.from(this.context).inflate(R.layout.validity_view, null);
                    PlanDetail planDetail = (PlanDetail) planCategory.validities.get(i4);
                    chip.setText(planDetail.validity);
                    // The amount listener is attached before setChecked(true), so checking the
                    // first chip fires it and the first validity's amount fills tvPlanAmount
                    // straight away. Reversing the two calls would leave the amount view unset
                    // until a tap. Later chips start unchecked.
                    chip.setOnCheckedChangeListener(new AmountFormatListener(planDetail, textView17));
                    if (i4 == 0) {
                        chip.setChecked(true);
                    }
                    chipGroup.addView(chip);
                }
                // A row tap passes the chip group and the name, description and amount views to
                // PlanDetailsClickListener along with this adapter.
                inflate6.setOnClickListener(new PlanDetailsClickListener(this, chipGroup, textView19, textView18, textView17));
                ViewHelper.setTouchFeedback(new View[]{inflate6});
                return inflate6;
            }
            case 7: {
                View inflate7 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView20 = (TextView) inflate7.findViewById(R.id.tvPlanAmount);
                TextView textView21 = (TextView) inflate7.findViewById(R.id.tvDescription);
                TextView textView22 = (TextView) inflate7.findViewById(R.id.tvValidity);
                MobilePlanDetails mobilePlanDetails = (MobilePlanDetails) this.items.get(i);
                textView21.setText(mobilePlanDetails.description);
                textView20.setText(mobilePlanDetails.rechargeAmount);
                // The validity gets a literal "Validity: " prefix. The row listener receives the
                // description, validity and amount views and mode 1.
                textView22.setText("Validity: " + mobilePlanDetails.validity);
                inflate7.setOnClickListener(new r0_2(this, textView21, textView22, textView20, 1));
                ViewHelper.setTouchFeedback(new View[]{inflate7});
                return inflate7;
            }
            case 8: {
                View inflate8 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView23 = (TextView) inflate8.findViewById(R.id.tvPlanAmount);
                TextView textView24 = (TextView) inflate8.findViewById(R.id.tvDescription);
                StringPair stringPair = (StringPair) this.items.get(i);
                textView24.setText(stringPair.first);
                textView23.setText(stringPair.second);
                // Pairs show first as the description and second as the amount; the row listener
                // gets mode 5 with both views.
                inflate8.setOnClickListener(new MultiActionClickListener(this, textView23, textView24, 5));
                ViewHelper.setTouchFeedback(new View[]{inflate8});
                return inflate8;
            }
            // Types 9 to 16 share one shape: one or two text fields from the item and a row click
            // listener built with a distinct mode number, 11 to 18 in order, together with this
            // adapter and the item itself.
            case 9: {
                View inflate9 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView2 = (TextView) inflate9.findViewById(R.id.txt1);
                TextView textView3 = (TextView) inflate9.findViewById(R.id.txt2);
                BillingUnit billingUnit = (BillingUnit) this.items.get(i);
                textView2.setText(billingUnit.title);
                textView3.setText(billingUnit.subtitle);
                inflate9.setOnClickListener(new androidx.appcompat.widget.c_2(11, this, billingUnit));
                ViewHelper.setTouchFeedback(new View[]{inflate9});
                return inflate9;
            }
            case 10: {
                View inflate9 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView25 = (TextView) inflate9.findViewById(R.id.tvCircle);
                Circle circle = (Circle) this.items.get(i);
                textView25.setText(circle.name);
                inflate9.setOnClickListener(new androidx.appcompat.widget.c_2(12, this, circle));
                ViewHelper.setTouchFeedback(new View[]{inflate9});
                return inflate9;
            }
            case 11: {
                View inflate10 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView26 = (TextView) inflate10.findViewById(R.id.tvName);
                TextView textView27 = (TextView) inflate10.findViewById(R.id.tvDescription);
                TextView textView28 = (TextView) inflate10.findViewById(R.id.tvAmount);
                PackagePlan packagePlan = (PackagePlan) this.items.get(i);
                textView26.setText(packagePlan.name);
                textView27.setText(packagePlan.description);
                textView28.setText(packagePlan.amount);
                inflate10.setOnClickListener(new androidx.appcompat.widget.c_2(13, this, packagePlan));
                ViewHelper.setTouchFeedback(new View[]{inflate10});
                return inflate10;
            }
            case 12: {
                View inflate11 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView29 = (TextView) inflate11.findViewById(R.id.tvPlanCode);
                TextView textView30 = (TextView) inflate11.findViewById(R.id.tvDuration);
                TextView textView31 = (TextView) inflate11.findViewById(R.id.tvAmount);
                OttPlan ottPlan = (OttPlan) this.items.get(i);
                textView29.setText(ottPlan.planCode);
                // Shows the duration, then the day count and the localized days word in brackets.
                // For duration "1 Month" and days "30" the text reads 1 Month [30 followed by that
                // word and a closing bracket.
                textView30.setText(ottPlan.duration + " [" + ottPlan.days + " " + ((SelectOTTPlan) this.owner).getResources().getString(R.string.days) + "]");
                textView31.setText(ottPlan.amount);
                inflate11.setOnClickListener(new androidx.appcompat.widget.c_2(14, this, ottPlan));
                ViewHelper.setTouchFeedback(new View[]{inflate11});
                return inflate11;
            }
            case 13: {
                View inflate12 = LayoutInflater.from(this.context).inflate(this.resource, null);
                ImageView imageView3 = (ImageView) inflate12.findViewById(R.id.operator_image);
                TextView textView32 = (TextView) inflate12.findViewById(R.id.tvOperator);
                OperatorItem operatorItem = (OperatorItem) this.items.get(i);
                textView32.setText(operatorItem.name);
                AppUtils.loadImage(this.context, imageView3, ApiUrls.OPERATOR_IMAGE_URL + operatorItem.icon);
                inflate12.setOnClickListener(new androidx.appcompat.widget.c_2(15, this, operatorItem));
                ViewHelper.setTouchFeedback(new View[]{inflate12});
                return inflate12;
            }
            case 14: {
                View inflate13 = LayoutInflater.from(this.context).inflate(this.resource, null);
                ImageView imageView4 = (ImageView) inflate13.findViewById(R.id.operator_image);
                TextView textView33 = (TextView) inflate13.findViewById(R.id.tvOperator);
                LookupItem lookupItem = (LookupItem) this.items.get(i);
                // As in the package service row, the item's id is the visible text and its label
                // completes LOOKUP_LOGO_URL for the logo.
                textView33.setText(lookupItem.id);
                AppUtils.loadImage(this.context, imageView4, ApiUrls.LOOKUP_LOGO_URL + lookupItem.label);
                inflate13.setOnClickListener(new androidx.appcompat.widget.c_2(16, this, lookupItem));
                ViewHelper.setTouchFeedback(new View[]{inflate13});
                return inflate13;
            }
            case 15: {
                View inflate14 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView34 = (TextView) inflate14.findViewById(R.id.tvName);
                TextView textView35 = (TextView) inflate14.findViewById(R.id.tvDescription);
                OfferItem offerItem = (OfferItem) this.items.get(i);
                textView34.setText(offerItem.name);
                textView35.setText(offerItem.description);
                inflate14.setOnClickListener(new androidx.appcompat.widget.c_2(17, this, offerItem));
                ViewHelper.setTouchFeedback(new View[]{inflate14});
                return inflate14;
            }
            case 16: {
                View inflate15 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView36 = (TextView) inflate15.findViewById(R.id.tvState);
                State state = (State) this.items.get(i);
                textView36.setText(state.name);
                inflate15.setOnClickListener(new androidx.appcompat.widget.c_2(18, this, state));
                ViewHelper.setTouchFeedback(new View[]{inflate15});
                return inflate15;
            }
            case 17: {
                View inflate16 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView37 = (TextView) inflate16.findViewById(R.id.tvNumber);
                TextView textView38 = (TextView) inflate16.findViewById(R.id.tvAmount);
                TextView textView39 = (TextView) inflate16.findViewById(R.id.tvRupeeTotal);
                TextView textView40 = (TextView) inflate16.findViewById(R.id.tvTotalAmount);
                TextView textView41 = (TextView) inflate16.findViewById(R.id.tvDiscount);
                TextView textView42 = (TextView) inflate16.findViewById(R.id.tvEnquiry);
                TextView textView43 = (TextView) inflate16.findViewById(R.id.tvBookNow);
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the rupee sign and the total before
                // discount are drawn struck through beside tvAmount.
                textView39.setPaintFlags(16);
                textView40.setPaintFlags(16);
                DiscountItem discountItem = (DiscountItem) this.items.get(i);
                textView37.setText(discountItem.number);
                BigDecimal bigDecimal2;
                try {
                    bigDecimal2 = new BigDecimal(discountItem.amount);
                } catch (Exception e) {
                    bigDecimal2 = BigDecimal.ZERO;
                }
                textView38.setText(bigDecimal2.stripTrailingZeros().toPlainString());
                // The discount parses to zero on bad input, like the amount. The percentage below
                // keeps the scale of discount times 100 when it divides. Example: discount "10"
                // over amount "30" divides 1000 at scale 0 with HALF_UP, giving 33 and "33% OFF".
                BigDecimal bigDecimal3;
                try {
                    bigDecimal3 = new BigDecimal(discountItem.discount);
                } catch (Exception e) {
                    bigDecimal3 = BigDecimal.ZERO;
                }
                // The struck-through total is amount plus discount, shown only for a positive
                // discount: amount 90 and discount 10 show "90" and a struck "100". A zero or
                // negative discount hides both struck views.
                if (bigDecimal3.compareTo(BigDecimal.ZERO) == 1) {
                    textView40.setText(bigDecimal2.add(bigDecimal3).stripTrailingZeros().toPlainString());
                } else {
                    textView39.setVisibility(View.GONE);
                    textView40.setVisibility(View.GONE);
                }
                // The discount percentage multiplies by 100 first, then divides with HALF_UP at
                // the discount's own scale and converts to an int. Example, discount "10.00" over
                // amount "100" gives 10.00, which shows as "10% OFF". The percentage therefore
                // always comes out to at least whole-number precision.
                textView41.setText(bigDecimal3.multiply(new BigDecimal(100)).divide(bigDecimal2, RoundingMode.HALF_UP).intValue() + "% OFF");
                // Book now hands mode 6 the number and amount views; the enquiry view gets a
                // listener built from this adapter and 18.
                textView43.setOnClickListener(new MultiActionClickListener(this, textView37, textView38, 6));
                textView42.setOnClickListener(new androidx.appcompat.app.c_2(this, 18));
                ViewHelper.setTouchFeedback(new View[]{textView43, textView42});
                return inflate16;
            }
            case 18: {
                View inflate17 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView44 = (TextView) inflate17.findViewById(R.id.tvAmount);
                TextView textView45 = (TextView) inflate17.findViewById(R.id.tvTransactionNumber);
                TextView textView46 = (TextView) inflate17.findViewById(R.id.tvFromBank);
                TextView textView47 = (TextView) inflate17.findViewById(R.id.tvToBank);
                TextView textView48 = (TextView) inflate17.findViewById(R.id.tvStatus);
                TextView textView49 = (TextView) inflate17.findViewById(R.id.tvRequestDate);
                FundRequestItem fundRequestItem = (FundRequestItem) this.items.get(i);
                // Amount and transaction number are shown as stored, with a rupee sign and a "Tx.
                // No. " prefix; no numeric formatting is applied.
                textView44.setText("₹ " + fundRequestItem.amount);
                textView45.setText("Tx. No. " + fundRequestItem.transactionNumber);
                textView46.setText(fundRequestItem.fromBank);
                textView47.setText(fundRequestItem.toBank);
                textView49.setText(fundRequestItem.requestDate);
                // Status is compared exactly against the FundRequestStatus strings. The early
                // returns only end the checks, and an unknown status leaves the layout's status
                // text.
                if (fundRequestItem.status.equals(FundRequestStatus.APPROVED.toString())) {
                    textView48.setTextColor(((FundRequestSummary) this.owner).getResources().getColor(R.color.green));
                    textView48.setText(R.string.approved);
                    return inflate17;
                } else if (fundRequestItem.status.equals(FundRequestStatus.REJECTED.toString())) {
                    textView48.setTextColor(((FundRequestSummary) this.owner).getResources().getColor(android.R.color.holo_red_dark));
                    textView48.setText(R.string.rejected);
                    return inflate17;
                } else if (fundRequestItem.status.equals(FundRequestStatus.PROCESSING.toString())) {
                    textView48.setTextColor(((FundRequestSummary) this.owner).getResources().getColor(R.color.yellow));
                    textView48.setText(R.string.processing);
                    return inflate17;
                } else {
                    if (fundRequestItem.status.equals(FundRequestStatus.FAILED.toString())) {
                        textView48.setTextColor(((FundRequestSummary) this.owner).getResources().getColor(android.R.color.holo_red_dark));
                        textView48.setText(R.string.failed);
                    }
                    return inflate17;
                }
            }
            case 19:
                // Type 19 rows are JSONObject items, built by getInternalTransferView.
                return getInternalTransferView(i);
            case 20: {
                View inflate19 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView57 = (TextView) inflate19.findViewById(R.id.tvMemberName);
                TextView textView58 = (TextView) inflate19.findViewById(R.id.tvAmount);
                TextView textView59 = (TextView) inflate19.findViewById(R.id.tvDate);
                TextView textView60 = (TextView) inflate19.findViewById(R.id.tvStatus);
                TextView textView61 = (TextView) inflate19.findViewById(R.id.txtBusinessName);
                TextView textView62 = (TextView) inflate19.findViewById(R.id.txtMobileNumber);
                Button button3 = (Button) inflate19.findViewById(R.id.btnMarkPaid);
                // Business name, mobile number and the mark-paid button start hidden, and nothing
                // in this builder shows them again, though their text and listener are still set
                // below.
                textView61.setVisibility(View.GONE);
                textView62.setVisibility(View.GONE);
                button3.setVisibility(View.GONE);
                HashMap hashMap = (HashMap) this.items.get(i);
                textView57.setText((CharSequence) hashMap.get("member_name"));
                textView59.setText((CharSequence) hashMap.get("date"));
                MemberCreditDebit memberCreditDebit = (MemberCreditDebit) this.owner;
                textView58.setText(memberCreditDebit.getResources().getString(R.string.rupee) + " " + ((String) hashMap.get("amount")));
                int colorId;
                // status "1" means a green credit; any other value means a red debit.
                if (((String) hashMap.get("status")).equals("1")) {
                    textView60.setText(R.string.credit);
                    colorId = R.color.green;
                } else {
                    textView60.setText(R.string.debit);
                    colorId = android.R.color.holo_red_dark;
                }
                textView60.setTextColor(ContextCompat.getColor(this.context, colorId));
                textView61.setText((CharSequence) hashMap.get("business_name"));
                textView62.setText((CharSequence) hashMap.get("mobile_number"));
                // The row is clickable, with mode 0, only when the owner's allowActions flag is
                // false. The mark-paid button always gets mode 1. The mark-paid outcome toasts and
                // the reload of the owner's transactions live in onResult under the default type.
                if (!memberCreditDebit.allowActions) {
                    inflate19.setOnClickListener(new MemberClickListener(this, hashMap, 0));
                    ViewHelper.setTouchFeedback(new View[]{inflate19});
                }
                button3.setOnClickListener(new MemberClickListener(this, hashMap, 1));
                return inflate19;
            }
            case 21: {
                View inflate20 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView63 = (TextView) inflate20.findViewById(R.id.tvTodaysSale);
                ImageView imageView5 = (ImageView) inflate20.findViewById(R.id.ivOperator);
                TextView textView64 = (TextView) inflate20.findViewById(R.id.tvOperator);
                HashMap hashMap2 = (HashMap) this.items.get(i);
                textView64.setText((CharSequence) hashMap2.get("operator_name"));
                AppUtils.loadImage(this.context, imageView5, ApiUrls.OPERATOR_IMAGE_URL + ((String) hashMap2.get("icon")));
                BigDecimal bigDecimal7;
                try {
                    bigDecimal7 = new BigDecimal((String) hashMap2.get("amount"));
                } catch (Exception e) {
                    bigDecimal7 = BigDecimal.ZERO;
                }
                // Today's sale per operator: the amount defaults to zero and is shown through
                // setAmountText at two decimals, HALF_UP. This row has no click listener.
                FormUtils.setAmountText(bigDecimal7, 2, RoundingMode.HALF_UP, textView63);
                return inflate20;
            }
            case 22:
                return getWalletTransactionView(i);
            case 23:
                return getWalletTopupView(i);
            case 24:
                return getBankDetailView(i);
            case 25: {
                View inflate23 = LayoutInflater.from(this.context).inflate(this.resource, null);
                TextView textView80 = (TextView) inflate23.findViewById(R.id.tvAccountHolderName);
                TextView textView81 = (TextView) inflate23.findViewById(R.id.tvBank);
                TextView textView82 = (TextView) inflate23.findViewById(R.id.tvAccountType);
                TextView textView83 = (TextView) inflate23.findViewById(R.id.tvAccountNumber);
                TextView textView84 = (TextView) inflate23.findViewById(R.id.tvIFSCCode);
                TextView textView85 = (TextView) inflate23.findViewById(R.id.tvBranch);
                TextView textView86 = (TextView) inflate23.findViewById(R.id.tvMobileNumber);
                Button button4 = (Button) inflate23.findViewById(R.id.btnEdit);
                BankAccountItem bankAccountItem = (BankAccountItem) this.items.get(i);
                textView80.setText(bankAccountItem.accountHolderName);
                textView81.setText(bankAccountItem.bankName);
                // An unknown account type clears the view to an empty string here, whereas the
                // type 24 bank detail row leaves the layout's text in that case.
                if (bankAccountItem.accountType.equals(StatusCodes.statusSuccess.toString())) {
                    textView82.setText(R.string.saving);
                } else if (bankAccountItem.accountType.equals(StatusCodes.statusFailure.toString())) {
                    textView82.setText(R.string.current);
                } else {
                    textView82.setText("");
                }
                textView83.setText(bankAccountItem.accountNumber);
                textView84.setText(bankAccountItem.ifsc);
                textView85.setText(bankAccountItem.branch);
                textView86.setText(bankAccountItem.mobileNumber);
                // Only the edit button is clickable, with mode 22 and the item.
                button4.setOnClickListener(new androidx.appcompat.widget.c_2(22, this, bankAccountItem));
                ViewHelper.setTouchFeedback(new View[]{button4});
                return inflate23;
            }
            case 26:
                return getDisputeView(i);
            case 27:
                return getPackageServiceView(i);
            default:
                return getPackageView(i);
        }
    }

    /**
     * Result handler for BooleanCallback. Nothing happens when z is true. When z is false, str is
     * read according to type: a JSON reply for the beneficiary list when type is 2, or a bare code
     * for every other type, where the owner is treated as MemberCreditDebit.
     */
    @Override
    public final void onResult(String str, boolean z) {
        switch (this.type) {
            case 2:
                // Type 2 replies are JSON with status and message. Both outcomes show message as a
                // toast; status "1" also has the owner, cast to the beneficiaries screen, call
                // fetchBeneficiaries to reload the list. Malformed JSON or a missing key is
                // printed, and nothing is shown.
                if (!z) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        String string = jSONObject.getString("status");
                        String string2 = jSONObject.getString("message");
                        if (string.equals("1")) {
                            int index = Defaults.DEFAULT_INDEX;
                            AppUtils.showToast(this.context, string2);
                            Pay2NewAEPSBeneficiaries beneficiaries = (Pay2NewAEPSBeneficiaries) this.owner;
                            int defaultIndex = Defaults.DEFAULT_INDEX;
                            beneficiaries.fetchBeneficiaries();
                        } else {
                            int index = Defaults.DEFAULT_INDEX;
                            AppUtils.showToast(this.context, string2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                // Every other type reads str as a bare code. "1" confirms the transaction was
                // marked paid and reloads; "2" and "3" report a failure or a missing transaction.
                // Any other code is ignored without a message.
                if (!z) {
                    if (str.equals("1")) {
                        // The duration argument 1 is Toast.LENGTH_LONG.
                        Toast.makeText(this.context, R.string.transaction_marked_paid_successfully, 1).show();
                        MemberCreditDebit memberCreditDebit = (MemberCreditDebit) this.owner;
                        Boolean bool = Boolean.TRUE;
                        int i3 = MemberCreditDebit.defaultIndex;
                        // reloadTransactions receives Boolean.TRUE. The owner must be
                        // MemberCreditDebit; otherwise the cast throws after the toast has already
                        // been shown.
                        memberCreditDebit.reloadTransactions(bool);
                    } else if (str.equals("2")) {
                        Toast.makeText(this.context, R.string.failed_to_mark_transaction_as_paid, 1).show();
                    } else if (str.equals("3")) {
                        Toast.makeText(this.context, R.string.transaction_not_found, 1).show();
                    }
                }
                return;
        }
    }

    /**
     * Type 19: one JSONObject per row describing an internal transfer. All fields are cleared
     * first, then filled inside one try block. A missing required key throws JSONException, the
     * trace is printed, and the row is returned with whatever was set so far. The counterparty
     * shown depends on which of transferer_id and downline_id equal AppUtils.authToken.
     */
    private View getInternalTransferView(int i) {
        View inflate18 = LayoutInflater.from(this.context).inflate(this.resource, null);
        TextView textView50 = (TextView) inflate18.findViewById(R.id.tvAmount);
        TextView textView51 = (TextView) inflate18.findViewById(R.id.tvTransactionNumber);
        TextView textView52 = (TextView) inflate18.findViewById(R.id.tvFromBank);
        TextView textView53 = (TextView) inflate18.findViewById(R.id.tvToBank);
        TextView textView54 = (TextView) inflate18.findViewById(R.id.tvStatus);
        TextView textView55 = (TextView) inflate18.findViewById(R.id.tvRequestDate);
        RelativeLayout relativeLayout = (RelativeLayout) inflate18.findViewById(R.id.toLayout);
        TextView textView56 = (TextView) inflate18.findViewById(R.id.tv1);
        // Clearing first means a row that fails partway shows blanks rather than the layout's
        // placeholder text.
        textView50.setText("");
        textView51.setText("");
        textView52.setText("");
        textView53.setText("");
        textView54.setText("");
        textView55.setText("");
        JSONObject jSONObject2 = (JSONObject) this.items.get(i);
        try {
            String string2 = jSONObject2.getString("transfer_date");
            String string3 = jSONObject2.getString("transferer_id");
            // txn_id is the only optional key. When it is absent it becomes empty, and the
            // transaction number view stays blank.
            String string4 = jSONObject2.has("txn_id") ? jSONObject2.getString("txn_id") : "";
            String string5 = jSONObject2.getString("amount");
            String string6 = jSONObject2.getString("status");
            String string7 = jSONObject2.getString("transferer");
            String string8 = jSONObject2.getString("downline_id");
            String string9 = jSONObject2.getString("receiver");
            BigDecimal bigDecimal5;
            try {
                bigDecimal5 = new BigDecimal(string5);
            } catch (Exception e) {
                bigDecimal5 = BigDecimal.ZERO;
            }
            // The amount loses trailing zeros after a rupee sign: "250.00" shows as ₹ 250 and
            // "12.50" as ₹ 12.5; a non-numeric amount shows ₹ 0.
            textView50.setText("₹ " + bigDecimal5.stripTrailingZeros().toPlainString());
            // Unlike the wallet ledger row, a date that fails to parse here leaves the date view
            // empty instead of showing the current time.
            String str2 = "";
            try {
                Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(string2);
                str2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(parse);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            textView55.setText(str2);
            if (!string4.equals("")) {
                textView51.setText("Tx. No. ".concat(string4));
            }
            // The destination layout is hidden on every row that gets this far.
            relativeLayout.setVisibility(View.GONE);
            // status "1" is shown as a green credit; any other value as a red debit.
            if (string6.equals("1")) {
                textView54.setTextColor(((InternalPaymentTransferReport) this.owner).getResources().getColor(R.color.green));
                textView54.setText(R.string.credit);
            } else {
                textView54.setTextColor(((InternalPaymentTransferReport) this.owner).getResources().getColor(android.R.color.holo_red_dark));
                textView54.setText(R.string.debit);
            }
            // The counterparty follows the ids. If transferer_id differs from authToken, the label
            // is "Credited by:" or "Debited by:" and the name is "ADMIN" when transferer_id is
            // "1", otherwise transferer. If only downline_id differs, the label is "Credited to:"
            // or "Debited from:" and the name is receiver. Example: status "1", transferer_id "1"
            // and a different authToken show "Credited by:" and ADMIN.
            if (!string3.equals(AppUtils.authToken)) {
                textView56.setText(string6.equals("1") ? "Credited by:" : "Debited by:");
                if (string3.equals("1")) {
                    string9 = "ADMIN";
                } else {
                    string9 = string7;
                }
            } else if (!string8.equals(AppUtils.authToken)) {
                textView56.setText(string6.equals("1") ? "Credited to:" : "Debited from:");
            } else {
                // When both ids equal authToken, the row returns without a counterparty: the
                // from-bank view stays empty and tv1 keeps its layout text.
                return inflate18;
            }
            textView52.setText(string9);
            return inflate18;
        } catch (Exception e5) {
            e5.printStackTrace();
            return inflate18;
        }
    }

    /**
     * Type 23: one JSONObject per wallet top-up entry. Fields are cleared, and the shown amount is
     * the credit when positive, otherwise the debit. transaction_type then picks a fund request
     * layout with banks and UTR number, a fund transfer layout with the counterparty, or amount
     * and date only. Any missing key listed below ends in the catch with the row partly filled.
     */
    private View getWalletTopupView(int i) {
        View inflate21 = LayoutInflater.from(this.context).inflate(this.resource, null);
        TextView textView65 = (TextView) inflate21.findViewById(R.id.tvAmount);
        TextView textView66 = (TextView) inflate21.findViewById(R.id.tvTransactionNumber);
        TextView textView67 = (TextView) inflate21.findViewById(R.id.tvFromBank);
        TextView textView68 = (TextView) inflate21.findViewById(R.id.tvToBank);
        TextView textView69 = (TextView) inflate21.findViewById(R.id.tvStatus);
        TextView textView70 = (TextView) inflate21.findViewById(R.id.tvRequestDate);
        RelativeLayout relativeLayout2 = (RelativeLayout) inflate21.findViewById(R.id.toLayout);
        TextView textView71 = (TextView) inflate21.findViewById(R.id.tv1);
        textView65.setText("");
        textView66.setText("");
        textView67.setText("");
        textView68.setText("");
        textView69.setText("");
        textView70.setText("");
        JSONObject jSONObject3 = (JSONObject) this.items.get(i);
        try {
            String string10 = jSONObject3.getString("credit_amount");
            String string11 = jSONObject3.getString("debit_amount");
            String string12 = jSONObject3.getString("transaction_type");
            // These getString results are discarded, but the calls still throw JSONException when
            // a key is absent, so each of these keys must be present for the row to be filled past
            // this point.
            jSONObject3.getString("remark");
            String string14 = jSONObject3.getString("created_at");
            jSONObject3.getString("fund_transfer_id");
            jSONObject3.getString("fund_request_id");
            jSONObject3.getString("downline_id");
            jSONObject3.getString("downline_customer");
            String string19 = jSONObject3.getString("transferer_id");
            String string20 = jSONObject3.getString("transferer");
            jSONObject3.getString("payment_mode");
            String string22 = jSONObject3.getString("utr_number");
            jSONObject3.getString("upi_txn_id");
            jSONObject3.getString("upi_app_name");
            jSONObject3.getString("from_bank_id");
            String string26 = jSONObject3.getString("from_bank");
            String string27 = jSONObject3.getString("to_bank");
            BigDecimal bigDecimal8;
            try {
                bigDecimal8 = new BigDecimal(string10);
            } catch (Exception e) {
                bigDecimal8 = BigDecimal.ZERO;
            }
            BigDecimal bigDecimal2;
            try {
                bigDecimal2 = new BigDecimal(string11);
            } catch (Exception e) {
                bigDecimal2 = BigDecimal.ZERO;
            }
            // credit_amount is shown only when strictly positive; otherwise debit_amount is shown.
            // Example: credit "0" and debit "250.50" show ₹ 250.5.
            textView65.setText("₹ " + (bigDecimal8.compareTo(BigDecimal.ZERO) == 1 ? bigDecimal8 : bigDecimal2)
                    .stripTrailingZeros().toPlainString());
            // A date that fails to parse leaves the date view empty.
            String str4 = "";
            try {
                Date parse2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(string14);
                str4 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(parse2);
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            textView70.setText(str4);
            // A fund request entry is always shown as approved in green, with the UTR number as
            // the transaction number and the from and to bank names.
            if (string12.equals(TransactionType.FUND_REQUEST.toString())) {
                textView66.setText("Tx. No. " + string22);
                textView67.setText(string26);
                textView68.setText(string27);
                textView69.setTextColor(((WalletTopup) this.owner).getResources().getColor(R.color.green));
                textView69.setText(R.string.approved);
                return inflate21;
            } else if (string12.equals(TransactionType.FUND_TRANSFER.toString())) {
                textView66.setText("FUND TRANSFER");
                relativeLayout2.setVisibility(View.GONE);
                if (bigDecimal8.compareTo(BigDecimal.ZERO) == 1) {
                    textView69.setTextColor(((WalletTopup) this.owner).getResources().getColor(R.color.green));
                    textView69.setText(R.string.credit);
                } else {
                    textView69.setTextColor(((WalletTopup) this.owner).getResources().getColor(android.R.color.holo_red_dark));
                    textView69.setText(R.string.debit);
                }
                textView71.setText(bigDecimal8.compareTo(BigDecimal.ZERO) == 1 ? "Credited by:" : "Debited by:");
                textView67.setText(string19.equals("1") ? "ADMIN" : string20);
            }
            // Other transaction types keep only amount and date. Status, number and banks stay
            // blank, and the destination layout stays visible.
            return inflate21;
        } catch (Exception e7) {
            e7.printStackTrace();
            return inflate21;
        }
    }
}
