/*
 * Renders list rows for four kinds of data, chosen once per adapter by viewType: notifications,
 * numbered questions with their answers, wallet transactions and earnings. getView inflates a
 * fresh row from layoutId, casts the item at that position to the model its kind expects and fills
 * the row's views. For notifications and transactions it also tints parts of the row with a random
 * opaque color. Notification images are loaded by a task posted to the main looper, and
 * transaction rows map a type-code string to a label and an icon through TransactionType.
 */
package app.misc;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.asfinpe.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Random;

import app.models.EarningItem;
import tasks.DispatchRunnable;

public final class ListRowAdapter extends ArrayAdapter {
    /**
     * Chooses the row kind for every position: 0 is a notification, 1 is a question with answers,
     * 2 is a transaction, and any other value is an earning, so one adapter shows only one kind.
     */
    public final int viewType;
    public final Context context;
    public final int layoutId;
    /**
     * The same list passed to the superclass; getView casts each element to the model that
     * viewType expects, so an element of another type throws ClassCastException.
     */
    public final ArrayList items;


    public ListRowAdapter(Context context, int layoutId, ArrayList items, int viewType) {
        super(context, layoutId, items);
        this.viewType = viewType;
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        switch (viewType) {
            case 0: {
                // With a null root, the layout's own root layout_ attributes are not applied, and
                // the list gives the row its default layout params.
                view = LayoutInflater.from(context).inflate(layoutId, null);

                RoundRectView notifLayout = view.findViewById(R.id.notif_layout);
                View background = view.findViewById(R.id.background);
                ImageView imageView = view.findViewById(R.id.imageView);
                View verticalDivider = view.findViewById(R.id.vertical_divider);

                TextView tvNotificationDate = view.findViewById(R.id.tvNotificationDate);
                TextView tvNotificationTitle = view.findViewById(R.id.tvNotificationTitle);
                TextView tvNotificationBody = view.findViewById(R.id.tvNotificationBody);
                LinearLayout imageLayout = view.findViewById(R.id.image_layout);
                View horizontalDivider = view.findViewById(R.id.horizontal_divider);
                ImageView ivNotificationImage = view.findViewById(R.id.ivNotificationImage);

                // Reading date, title, body and imagePath requires the item to be a
                // NotificationItem.
                NotificationItem notificationItem = (NotificationItem)items.get(position);

                tvNotificationDate.setText(notificationItem.date);
                tvNotificationTitle.setText(notificationItem.title);
                // The body goes through AppUtils.fromHtml, so it is treated as markup, not plain
                // text.
                tvNotificationBody.setText(AppUtils.fromHtml(notificationItem.body));

                String imagePath = notificationItem.imagePath;
                // An empty path hides the whole image area, divider and picture included; any
                // other path keeps the area shown and starts a load.
                if(!imagePath.equals("")) {
                    // Load the notification image off the current frame and hand it to the image view
                    BitmapTaskCallback callback = new BitmapTaskCallback(0, this, ivNotificationImage);

                    // Posting to the main looper defers the dispatch until after this getView call
                    // returns, even when getView already runs on the main thread.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, imagePath, callback, 12));
                } else {
                    imageLayout.setVisibility(View.GONE);
                }

                // Generate a new random color
                Random random = new Random();
                // nextInt(256) yields 0 to 255 for each channel, and alpha 255 makes the color
                // opaque; for example 12, 200, 90 gives 0xFF0CC85A. A new color is drawn each time
                // the row is rebuilt, so the same notification can change color after scrolling.
                int red = random.nextInt(256);
                int green = random.nextInt(256);
                int blue = random.nextInt(256);
                int color = Color.argb(255, red, green, blue);

                // Set the generated color to the desired views
                notifLayout.setBorderColor(color);
                // The one color is applied to the border, background, icon tint and both dividers,
                // so the whole card shares it.
                background.setBackgroundColor(color);
                imageView.setColorFilter(color);
                verticalDivider.setBackgroundColor(color);
                horizontalDivider.setBackgroundColor(color);

                break;
            }
            case 1: {
                view = LayoutInflater.from(context).inflate(layoutId, null);

                TextView question = view.findViewById(R.id.txtQ);
                TextView answer = view.findViewById(R.id.txtA);
                TextView position_ = view.findViewById(R.id.tvPosition);
                // The accumulator starts empty, and the loop below relies on that to decide when
                // to add a separator.
                String answer_ = "";

                // The number shown is 1-based: position 0 displays "1".
                position_.setText(Integer.toString(position + 1));

                CategoryList category = (CategoryList)items.get(position);

                question.setText(category.title);

                // Every element of category.items is cast to String, so a non-string answer throws
                // ClassCastException.
                ArrayList answers = category.items;
                for (final Object object : answers) {
                    String value = (String) object;
                    // A separator is added only when text has already been collected: answers "a",
                    // "b", "c" become "a<br>b<br>c". An empty first answer adds nothing, so "" and
                    // "b" become just "b".
                    if (!answer_.equals("")) {
                        answer_ += "<br>";
                    }
                    answer_ += value;
                }

                // Html.fromHtml(String) is deprecated from API 24, so newer versions pass
                // FROM_HTML_MODE_LEGACY.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    answer.setText(Html.fromHtml(answer_, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    answer.setText(Html.fromHtml(answer_));
                }

                break;
            }
            case 2: {
                view = LayoutInflater.from(context).inflate(layoutId, null);
                
                TextView tvTransactionType;
                TextView tvAmount;
                TextView tvDate;
                TextView tvBalance;
                TextView tvRechargeNumber;

                // This bar and the icon tint below share one random color.
                View view_ = view.findViewById(R.id.view);

                ImageView iconImageView = view.findViewById(R.id.imageView);

                tvTransactionType = view.findViewById(R.id.tvTransactionType);
                tvAmount = view.findViewById(R.id.tvAmount);
                tvDate = view.findViewById(R.id.tvDate);
                tvBalance = view.findViewById(R.id.tvBalance);
                tvRechargeNumber = view.findViewById(R.id.tvRechargeNumber);
                TextView tvRemark = view.findViewById(R.id.tvRemark);

                // Both views start hidden; the recharge number is shown again only when present,
                // and the remark is not shown anywhere in this method.
                tvRechargeNumber.setVisibility(View.GONE);
                tvRemark.setVisibility(View.GONE);

                int icon;
                // Date, credit, debit, balance, number and transactionType require the item to be
                // a TransactionItem.
                TransactionItem transactionItem = (TransactionItem)items.get(position);

                tvDate.setText(transactionItem.date);

                BigDecimal value = BigDecimal.ZERO;
                // BigDecimal.compareTo returns -1, 0 or 1, so comparing with 1 means strictly
                // greater than zero. Credit wins when positive; debit is shown only when credit is
                // not positive. For example, credit 0 and debit 50.00 gives "- ₹ 50.00" in red.
                if (transactionItem.credit.compareTo(value) == 1) {
                    tvAmount.setTextColor(context.getResources().getColor(R.color.green));
                    tvAmount.setText("+ ₹ " + transactionItem.credit.toPlainString());
                } else if (transactionItem.debit.compareTo(BigDecimal.ZERO) == 1) {
                    tvAmount.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvAmount.setText("- ₹ " + transactionItem.debit.toPlainString());
                } else {
                    // With neither side positive, the row falls back to green with the credit, so
                    // both amounts at zero display "+ ₹ 0".
                    tvAmount.setTextColor(context.getResources().getColor(R.color.green));
                    tvAmount.setText("+ ₹ " + transactionItem.credit.toPlainString());
                }
                // toPlainString keeps amounts out of exponent form; a balance of 1E+3 prints as
                // "1000".
                tvBalance.setText("₹ " + transactionItem.balance.toPlainString());

                // Set the recharge number if it exists
                String rechargeNumber = transactionItem.number;
                // Only null keeps the number hidden; an empty string still makes the view visible,
                // with no text.
                if (rechargeNumber != null) {
                    tvRechargeNumber.setText(rechargeNumber);
                    tvRechargeNumber.setVisibility(View.VISIBLE);
                }

                // Generate a new random color for the background
                Random random = new Random();
                // Same channel range and opacity as the notification color, drawn again for every
                // rebuilt row.
                int red = random.nextInt(256);
                int green = random.nextInt(256);
                int blue = random.nextInt(256);
                int backgroundColor = Color.argb(255, red, green, blue);

                view_.setBackgroundColor(backgroundColor); // Set the background color
                iconImageView.setColorFilter(backgroundColor); // Set the icon color
                
                // The key is compared with the decimal text of each TransactionType code, so "11"
                // selects DMT. The first match in the chain wins.
                String key = transactionItem.transactionType;

                // Several codes share a label or an icon; for example, RECHARGE and UTI_CHARGES
                // both use ic_rupee, but each keeps its own text.
                if(key.equals(TransactionType.RECHARGE.toString())) {
                    tvTransactionType.setText(R.string.recharge);
                    icon = R.drawable.ic_rupee;
                } else if(key.equals(TransactionType.COMMISSION_ALT.toString())) {
                    tvTransactionType.setText(R.string.commission);
                    icon = R.drawable.ic_discount;
                } else if(key.equals(TransactionType.FUND_REQUEST.toString())) {
                    tvTransactionType.setText(R.string.fund_request);
                    icon = R.drawable.ic_baseline_add_circle_24;
                } else if(key.equals(TransactionType.FUND_TRANSFER.toString())) {
                    tvTransactionType.setText(R.string.fund_transfer);
                    icon = R.drawable.ic_baseline_swap_horizontal_circle_24;
                } else if(key.equals(TransactionType.MANUAL.toString())) {
                    tvTransactionType.setText(R.string.manual);
                    icon = R.drawable.ic_baseline_supervised_user_circle_24;
                } else if(key.equals(TransactionType.SURCHARGE_ALT.toString())) {
                    tvTransactionType.setText(R.string.surcharge);
                    icon = R.drawable.ic_surcharge;
                } else if(key.equals(TransactionType.REFUND.toString())) {
                    tvTransactionType.setText(R.string.refund);
                    icon = R.drawable.ic_refund;
                } else if(key.equals(TransactionType.CASHBACK.toString())) {
                    tvTransactionType.setText(R.string.cashback);
                    icon = R.drawable.ic_gift;
                } else if(key.equals(TransactionType.REFUND_COMMISSION.toString())) {
                    tvTransactionType.setText(R.string.refund_commission);
                    icon = R.drawable.ic_baseline_assignment_return_24;
                } else if(key.equals(TransactionType.REFUND_SURCHARGE.toString())) {
                    tvTransactionType.setText(R.string.refund_surcharge);
                    icon = R.drawable.ic_baseline_assignment_returned_24;
                } else if(key.equals(TransactionType.DMT.toString())) {
                    tvTransactionType.setText(R.string.dmt);
                    icon = R.drawable.ic_baseline_swap_horizontal_circle_24;
                } else if(key.equals(TransactionType.DMT_COMMISSION.toString())) {
                    tvTransactionType.setText(R.string.dmt_commission);
                    icon = R.drawable.ic_discount;
                } else if(key.equals(TransactionType.DMT_ACTIVATION.toString())) {
                    tvTransactionType.setText(R.string.dmt_activation);
                    icon = R.drawable.ic_baseline_supervised_user_circle_24;
                } else if(key.equals(TransactionType.DMT_REFUND.toString())) {
                    tvTransactionType.setText(R.string.dmt_refund);
                    icon = R.drawable.ic_refund;
                } else if(key.equals(TransactionType.DMT_REFUND_COMMISSION.toString())) {
                    tvTransactionType.setText(R.string.dmt_refund_commission);
                    icon = R.drawable.ic_baseline_assignment_return_24;
                } else if(key.equals(TransactionType.ACCOUNT_ACTIVATION.toString())) {
                    tvTransactionType.setText(R.string.account_activation);
                    icon = R.drawable.ic_baseline_how_to_reg_24;
                } else if(
                        key.equals(TransactionType.AEPS.toString()) ||
                        key.equals(TransactionType.AEPS_ALT.toString()) ||
                        key.equals(TransactionType.AEPS_ALT2.toString())
                ) {
                    // Three codes, 20, 23 and 24, all render as the same AEPS label and icon.
                    tvTransactionType.setText(R.string.aeps);
                    icon = R.drawable.ic_rupee_1;
                } else if(key.equals(TransactionType.COMMISSION.toString())) {
                    tvTransactionType.setText(R.string.commission);
                    icon = R.drawable.ic_discount;
                } else if(key.equals(TransactionType.SURCHARGE.toString())) {
                    tvTransactionType.setText(R.string.surcharge);
                    icon = R.drawable.ic_surcharge;
                } else if(key.equals(TransactionType.SETTLEMENT.toString())) {
                    tvTransactionType.setText(R.string.settlement);
                    icon = R.drawable.ic_outline_swap_vertical_circle_24;
                } else if(key.equals(TransactionType.AEPS_CREDIT.toString())) {
                    tvTransactionType.setText(R.string.aeps_credit);
                    icon = R.drawable.ic_baseline_add_box_24;
                } else if(key.equals(TransactionType.ONLINE_PAYMENT.toString())) {
                    tvTransactionType.setText(R.string.online_payment);
                    icon = R.drawable.ic_baseline_credit_card_24;
                } else if(key.equals(TransactionType.SHOPPING_PAYMENT.toString())) {
                    tvTransactionType.setText(R.string.shopping_payment);
                    icon = R.drawable.ic_outline_shopping_cart_24;
                } else if(key.equals(TransactionType.INTERNAL_PAYMENT_TRANSFER.toString())) {
                    tvTransactionType.setText(R.string.internal_payment_transfer);
                    icon = R.drawable.ic_internal_payment_transfer;
                } else if(key.equals(TransactionType.INTERNAL_PAYMENT_TRANSFER_CHARGES.toString())) {
                    tvTransactionType.setText(R.string.internal_payment_transfer_charges);
                    icon = R.drawable.ic_charges;
                } else if(key.equals(TransactionType.DMT_SURCHARGE.toString())) {
                    tvTransactionType.setText(R.string.dmt_surcharge);
                    icon = R.drawable.ic_surcharge;
                } else if(key.equals(TransactionType.PAN_APPLICATION.toString())) {
                    tvTransactionType.setText(R.string.pan_application);
                    icon = R.drawable.ic_card;
                } else if(key.equals(TransactionType.REFUND_RECHARGE_PAYMENT.toString())) {
                    tvTransactionType.setText(R.string.refund_recharge_payment);
                    icon = R.drawable.ic_baseline_directions_24;
                } else if(key.equals(TransactionType.UTI_CHARGES.toString())) {
                    tvTransactionType.setText(R.string.uti_charges);
                    icon = R.drawable.ic_rupee;
                } else if(key.equals(TransactionType.UTI_CHARGES_REFUND.toString())) {
                    tvTransactionType.setText(R.string.uti_charges_refund);
                    icon = R.drawable.ic_rupees_charge_back;
                } else if(key.equals(TransactionType.PAYMENT_GATEWAY_CHARGES.toString())) {
                    tvTransactionType.setText(R.string.payment_gateway_charges);
                    icon = R.drawable.ic_charges;
                } else if(key.equals(TransactionType.MATM_TRANSACTION.toString())) {
                    tvTransactionType.setText(R.string.matm_transaction);
                    icon = R.drawable.ic_cash_withdrawal;
                } else if(key.equals(TransactionType.MATM_COMMISSION.toString())) {
                    tvTransactionType.setText(R.string.matm_commission);
                    icon = R.drawable.ic_discount;
                } else if(key.equals(TransactionType.MATM_SURCHARGE.toString())) {
                    tvTransactionType.setText(R.string.matm_surcharge);
                    icon = R.drawable.ic_surcharge;
                } else if(key.equals(TransactionType.CANCELLATION_CHARGES.toString())) {
                    tvTransactionType.setText(R.string.cancellation_charges);
                    icon = R.drawable.ic_charges;
                } else if(key.equals(TransactionType.REFER_INCOME.toString())) {
                    tvTransactionType.setText(R.string.refer_income);
                    icon = R.drawable.ic_refer;
                } else if(key.equals(TransactionType.DMT_SURCHARGE_REFUND.toString())) {
                    tvTransactionType.setText(R.string.dmt_surcharge_refund);
                    icon = R.drawable.ic_baseline_assignment_returned_24;
                } else if(key.equals(TransactionType.SHOPPING_PAYMENT_REFUND.toString())) {
                    tvTransactionType.setText(R.string.shopping_payment_refund);
                    icon = R.drawable.ic_refund;
                } else if(key.equals(TransactionType.AEPS_REFUND.toString())) {
                    tvTransactionType.setText(R.string.aeps_refund);
                    icon = R.drawable.ic_refund;
                } else if(key.equals(TransactionType.AEPS_COMMISSION_REFUND.toString())) {
                    tvTransactionType.setText(R.string.aeps_commission_refund);
                    icon = R.drawable.ic_baseline_assignment_return_24;
                } else if(key.equals(TransactionType.AEPS_SURCHARGE_REFUND.toString())) {
                    tvTransactionType.setText(R.string.aeps_surcharge_refund);
                    icon = R.drawable.ic_baseline_assignment_returned_24;
                } else if(key.equals(TransactionType.OFFER.toString())) {
                    tvTransactionType.setText(R.string.offer);
                    icon = R.drawable.ic_offers;
                } else {
                    // An unmatched key returns early, with date, amounts, balance and colors
                    // already set. The type text and the icon keep whatever the layout defines.
                    return view;
                }

                // icon is assigned only in matching branches; the early return above is what lets
                // this use compile as definitely assigned.
                iconImageView.setImageResource(icon);
                 break;
            }
            default: {
                view = LayoutInflater.from(context).inflate(layoutId, null);
                
                ImageView ivOperator = view.findViewById(R.id.ivOperator);
                TextView tvNumber = view.findViewById(R.id.tvNumber);
                TextView tvOperator = view.findViewById(R.id.tvOperator);
                TextView tvCommission = view.findViewById(R.id.tvCommission);
                TextView tvAmount2 = view.findViewById(R.id.tvAmount);
                TextView tvTransactionID = view.findViewById(R.id.tvTransactionID);
                TextView tvDateTime = view.findViewById(R.id.tvDateTime);
                TextView tvCommissionLabel =view.findViewById(R.id.tvCommissionLabel);
                TextView tvCustomerName = view.findViewById(R.id.tvCustomerName);

                // The label is the commission string resource followed by ": ", for example
                // "Commission: ".
                tvCommissionLabel.setText(context.getResources().getString(R.string.commission) + ": ");
                // Every field read below requires the item to be an EarningItem.
                EarningItem earning = (EarningItem)items.get(position);

                // The logo address is ApiUrls.url_operator_logo with operatorImage appended
                // directly, with no separator added.
                AppUtils.loadImage(context, ivOperator, ApiUrls.url_operator_logo + earning.operatorImage);
                tvNumber.setText(earning.mobileNumber);
                tvOperator.setText(earning.operatorName);
                // Amounts and commission are shown as given, only prefixed with "₹ "; the ID is
                // prefixed with "Tx. ID. ".
                tvAmount2.setText("₹ " + earning.rechargeAmount);
                tvTransactionID.setText("Tx. ID. " + earning.transactionId);
                tvDateTime.setText(earning.transactionDate);
                tvCommission.setText("₹ " + earning.commission);

                // The operator name is shown only when there is no logo path: an empty
                // operatorImage makes it visible, and any other value hides it.
                int visibility = earning.operatorImage.equals("") ? View.VISIBLE : View.GONE;
                tvOperator.setVisibility(visibility);

                tvCustomerName.setText(earning.customerName);
            }
        }


        return view;
    }
}
