/*
 * Binds one list of rows whose kind is fixed by the constructor: the (Context, Activity) one sets
 * mode 0 with qr_collection_view, and the DTHWrongRechargeList one sets mode 1 with
 * incorrect_recharge_view. matchesItem, createViewHolder and bindViewHolder all switch on that
 * mode, so the holder built for the layout is the one bindViewHolder casts to. Both row kinds turn
 * a 24-hour server timestamp into a 12-hour display string.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.asfinpe.R;
import com.fennotro.home.DTHWrongRechargeList;

import app.recharge.RechargeRecord;
import app.recharge.TransactionViewHolder;
import binder.AdapterListener;
import recycler.BaseViewHolder;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adapter with two fixed modes chosen by the constructor. Mode 0 shows QRCollectionItem rows, and
 * every other mode shows RechargeRecord rows.
 */
public final class RechargeListAdapter extends AdapterListener {

    /**
     * The two constructors store only 0 or 1, and each switch treats any value other than 0 as the
     * record mode.
     */
    public final int mode;
    public final int layoutId;
    public final Context context;
    public final Activity activity;

    @Override
    public boolean matchesItem(Object item) {
        // Returns true only for the item class the current mode binds, so a RechargeRecord is
        // rejected in mode 0.
        switch (mode) {
            default:
                return item instanceof RechargeRecord;
            case 0:
                return item instanceof QRCollectionItem;
        }
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item) {
        switch (mode) {
            default:
                TransactionViewHolder vh = (TransactionViewHolder) holder;
                RechargeRecord data = (RechargeRecord) item;

                // The record's image path is appended straight to IMAGE_BASE_URL, with no
                // separator added.
                String url = ApiUrls.IMAGE_BASE_URL + data.operatorImage;
                AppUtils.loadImage(context, vh.operatorImage, url);

                vh.referenceNumber.setText(data.referenceNumber);
                vh.wrongNumber.setText(data.wrongNumber);
                vh.rightNumber.setText(data.rightNumber);
                vh.description.setText(data.description);
                vh.remark.setText(data.remark);

                try {
                    // Turns yyyy-MM-dd HH:mm:ss into dd-MM-yyyy hh:mm:ss aa, so hour 14 shows as
                    // 02 with the default locale's PM marker. Any parse failure, null included,
                    // blanks the field so a reused holder does not keep the previous row's date.
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = input.parse(data.date);
                    SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    vh.date.setText(formatDate.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                    vh.date.setText("");
                }

                // The status string is compared with each FundRequestStatus constant's toString
                // and then with the literal "0", and the first match sets the colour and label. A
                // status that matches none leaves both as they were on this holder.
                if (data.status.equals(FundRequestStatus.APPROVED.toString())) {
                    // activity is a DTHWrongRechargeList here because the record mode's
                    // constructor only accepts that type.
                    vh.status.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(R.color.green));
                    vh.status.setText(R.string.approved);
                } else if (data.status.equals(FundRequestStatus.REJECTED.toString())) {
                    vh.status.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(android.R.color.holo_red_dark));
                    vh.status.setText(R.string.rejected);
                } else if (data.status.equals(FundRequestStatus.PROCESSING.toString())) {
                    vh.status.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(R.color.yellow));
                    vh.status.setText(R.string.processing);
                } else if (data.status.equals(FundRequestStatus.FAILED.toString())) {
                    vh.status.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(android.R.color.holo_red_dark));
                    vh.status.setText(R.string.failed);
                } else if (data.status.equals("0")) {
                    vh.status.setTextColor(((DTHWrongRechargeList) activity).getResources().getColor(R.color.gray));
                    vh.status.setText(R.string.request);
                }
                break;
            case 0:
                CollectionViewHolder holder2 = (CollectionViewHolder) holder;
                QRCollectionItem data2 = (QRCollectionItem) item;

                BigDecimal amount;
                try {
                    // A missing or non-numeric amount shows as 0 and does not fail the bind.
                    amount = new BigDecimal(data2.amount);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }

                // stripTrailingZeros with toPlainString turns 150.00 into 150 and 12.50 into 12.5,
                // and 100.00, which strips to 1E+2, still prints as 100.
                holder2.amountView.setText(amount.stripTrailingZeros().toPlainString());
                holder2.customerNameView.setText(data2.customerName);
                try {
                    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = input.parse(data2.paymentDate);
                    SimpleDateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                    holder2.dateView.setText(formatDate.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder2.dateView.setText("");
                }
                holder2.referenceView.setText(data2.upiReferenceNumber);

                // A new listener is set on each bind and carries this row's item, so a reused
                // holder never acts on an earlier item.
                holder2.itemView.setOnClickListener(new androidx.appcompat.widget.c_2(9, this, data2));
                break;
        }
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        int viewType = mode;
        int layout = layoutId;
        switch (viewType) {
            default:
                return new TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            case 0:
                return new CollectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
    }

    public RechargeListAdapter(Context context, Activity activity) {
        this.mode = 0;
        this.context = context;
        this.activity = activity;
        this.layoutId = R.layout.qr_collection_view;
    }

    public RechargeListAdapter(DTHWrongRechargeList activity, Context context) {
        this.mode = 1;
        this.context = context;
        this.activity = activity;
        this.layoutId = R.layout.incorrect_recharge_view;
    }
}
