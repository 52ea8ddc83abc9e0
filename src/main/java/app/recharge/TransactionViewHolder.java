/*
 * Holds one transaction row for a record list. It finds the operator image and seven text views in
 * the row layout once, at construction, so binding code can fill them without searching the layout
 * again.
 */
package app.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.asfinpe.R;

import recycler.BaseViewHolder;

public final class TransactionViewHolder extends BaseViewHolder {
    public final ImageView operatorImage;
    public final TextView referenceNumber;
    public final TextView status;
    public final TextView wrongNumber;
    public final TextView rightNumber;
    public final TextView description;
    public final TextView remark;
    public final TextView date;

    public TransactionViewHolder(View view) {
        // The row layout must contain every id looked up here; findViewById returns null for a
        // missing id, leaving that field null.
        super(view);
        this.operatorImage = (ImageView) view.findViewById(R.id.ivOperator);
        this.referenceNumber = (TextView) view.findViewById(R.id.tvReferenceNumber);
        this.status = (TextView) view.findViewById(R.id.tvStatus);
        this.wrongNumber = (TextView) view.findViewById(R.id.tvWrongNumber);
        this.rightNumber = (TextView) view.findViewById(R.id.tvRightNumber);
        this.description = (TextView) view.findViewById(R.id.tvDescription);
        this.remark = (TextView) view.findViewById(R.id.tvRemark);
        this.date = (TextView) view.findViewById(R.id.tvDate);
    }
}
