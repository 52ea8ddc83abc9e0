package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.fennotro.add_money.FundRequest;

import app.misc.NamedEntry;

/**
 * Picks in the Fund Request drop-downs, keeping the chosen id in the screen's hidden id fields.
 * 0: payment mode, whose id the server and the form checks use (cash 1, cheque 2, NEFT 3, RTGS 4,
 * IMPS 5, UPI 6, payment gateway 7, third-party app 8). 1: from bank, 2: to bank, whose id is the
 * entry's key.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

    // Payment mode ids in the order of FundRequest.paymentModes: cash, UPI, cheque, NEFT, RTGS,
    // IMPS, third-party app, payment gateway.
    static final int[] PAYMENT_MODE_IDS = {1, 6, 2, 3, 4, 5, 8, 7};

    public final FundRequest activity;
    public final int kind;

    public ItemClickListener(FundRequest activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                // The drop-down lists the mode names, so the position of the name is looked up in
                // the full list (a filtered drop-down shows fewer rows).
                int index = activity.paymentModes.indexOf(parent.getItemAtPosition(position));
                String modeId = index >= 0 && index < PAYMENT_MODE_IDS.length ? String.valueOf(PAYMENT_MODE_IDS[index]) : "0";
                activity.tvPaymentMode.setText(modeId);
                activity.txtTransactionNumber.setError(null);
                return;
            }
            case 1:
                activity.tvFromBankId.setText(((NamedEntry) parent.getItemAtPosition(position)).key);
                return;
            default:
                activity.tvToBankId.setText(((NamedEntry) parent.getItemAtPosition(position)).key);
        }
    }
}
