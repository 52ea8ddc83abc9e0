/*
 * Click handler for a transaction row. Kind 0 opens the transaction details screen with the whole
 * transaction and the adapter's report flag. Any other kind opens the dispute screen with only the
 * transaction id.
 */
package app.misc;

import android.content.Intent;
import android.view.View;

import app.listeners2.MultiTypeListAdapter;

import com.fennotro.reports.TransactionHistoryDetails;
import com.fennotro.settings.Dispute1;

public final class ReportClickListener implements View.OnClickListener {

    /**
     * Supplies the context that starts each screen and, for kind 0, the report flag held in owner.
     */
    public final MultiTypeListAdapter host;
    public final TransactionItem2 transaction;
    public final int kind;

    public ReportClickListener(MultiTypeListAdapter host, TransactionItem2 transaction, int kind) {
        this.kind = kind;
        this.host = host;
        this.transaction = transaction;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            Intent intent = new Intent(host.context, TransactionHistoryDetails.class);
            intent.putExtra("Transaction", transaction);
            // host.owner must hold a Boolean or this cast throws.
            intent.putExtra("isReportView", (Boolean) host.owner);
            host.context.startActivity(intent);
            return;
        }

        Intent intent = new Intent(host.context, Dispute1.class);
        intent.putExtra("TransactionID", transaction.transactionId);
        host.context.startActivity(intent);
    }
}
