package app.misc;

import android.view.View;
import android.widget.TextView;

import com.asfinpe.R;

import recycler.BaseViewHolder;

/**
 * Holds the views of one QR collection row (qr_collection_view): amount, payer, payment date and
 * UPI reference.
 */
public final class CollectionViewHolder extends BaseViewHolder {
    public final TextView amountView;
    public final TextView customerNameView;
    public final TextView dateView;
    public final TextView referenceView;

    public CollectionViewHolder(View view) {
        super(view);
        this.amountView = (TextView) view.findViewById(R.id.tvAmount);
        this.customerNameView = (TextView) view.findViewById(R.id.tvCustomerName);
        this.dateView = (TextView) view.findViewById(R.id.tvTransactionDate);
        this.referenceView = (TextView) view.findViewById(R.id.tvReferenceNo);
    }
}
