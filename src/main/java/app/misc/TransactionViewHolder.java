package app.misc;

import android.view.View;
import android.widget.TextView;

import com.asfinpe.R;

import recycler.BaseViewHolder;

/**
 * {@link TransactionViewHolder} holds the views of a transaction row.
 */
public final class TransactionViewHolder extends BaseViewHolder {

    // Displays the transaction amount
    public final TextView amountView;

    // Displays the customer name
    public final TextView customerNameView;

    // Displays the transaction date
    public final TextView dateView;

    // Displays the transaction reference number
    public final TextView referenceView;

    public TransactionViewHolder(View itemView) {
        super(itemView);
        amountView = itemView.findViewById(R.id.tvAmount);
        customerNameView = itemView.findViewById(R.id.tvCustomerName);
        dateView = itemView.findViewById(R.id.tvTransactionDate);
        referenceView = itemView.findViewById(R.id.tvReferenceNo);
    }

}
