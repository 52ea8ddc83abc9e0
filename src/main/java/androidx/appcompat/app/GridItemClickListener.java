package androidx.appcompat.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.asfinpe.R;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.MemberReport;
import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.reports.MyEarning;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.reports.RechargeReport;
import com.fennotro.reports.TodaysSalesReport;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;
import com.fennotro.reports.WalletSummary;
import com.fennotro.settings.MyCommission;
import com.fennotro.ui.ReportsFragment;

import java.util.List;

/**
 * Item-click listener of the app's grids: index says which grid this is, owner is the screen
 * that set it and items what the grid shows, in the grid's order.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {

    public final int index;
    public final Object owner;
    public final Object items;

    public GridItemClickListener(int index, Object owner, Object items) {
        this.index = index;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (index) {
            case 2:
                // Reports grid: items are the labels shown, so the tapped label picks the report.
                openReport((ReportsFragment) owner, (String) ((List<?>) items).get(position));
                return;
            default:
                throw new IllegalStateException("No item-click action for index " + index);
        }
    }

    /**
     * Starts the report screen named by a reports-grid label. As with the settings rows, the
     * label is compared with the string resources; a label that matches none starts nothing.
     */
    private static void openReport(ReportsFragment fragment, String label) {
        Resources res = fragment.getResources();
        Context context = fragment.requireContext();
        Intent intent;
        if (label.equals(res.getString(R.string.transaction_history))) {
            intent = new Intent(context, TransactionHistory.class);
        } else if (label.equals(res.getString(R.string.wallet_summary))) {
            intent = new Intent(context, WalletSummary.class);
        } else if (label.equals(res.getString(R.string.my_earning))) {
            intent = new Intent(context, MyEarning.class);
        } else if (label.equals(res.getString(R.string.commission_report))) {
            // The commission and surcharge the user gets per operator.
            intent = new Intent(context, MyCommission.class);
        } else if (label.equals(res.getString(R.string.payment_history))) {
            // The user's fund (payment) requests; that screen is titled payment_history.
            intent = new Intent(context, FundRequestSummary.class);
        } else if (label.equals(res.getString(R.string.todays_sales_report))) {
            intent = new Intent(context, TodaysSalesReport.class);
        } else if (label.equals(res.getString(R.string.recharge_report))) {
            intent = new Intent(context, RechargeReport.class);
        } else if (label.equals(res.getString(R.string.transaction_report))) {
            intent = new Intent(context, TransactionReport.class);
        } else if (label.equals(res.getString(R.string.credit_debit_report))) {
            // Every user's own credit/debit list: the same screen, shown only, with no row actions.
            intent = new Intent(context, MemberCreditDebit.class);
            intent.putExtra("AllowActions", true);
        } else if (label.equals(res.getString(R.string.qr_collection_report))) {
            // The payments that customers made to the retailer's UPI QR code.
            intent = new Intent(context, QRCollectionReport.class);
        } else if (label.equals(res.getString(R.string.internal_payment_transfer))) {
            // The wallet transfers the user sent to or received from other retailers.
            intent = new Intent(context, InternalPaymentTransferReport.class);
        } else if (label.equals(res.getString(R.string.member_credit_debit_report))) {
            intent = new Intent(context, MemberCreditDebit.class);
        } else if (label.equals(res.getString(R.string.member_report))) {
            intent = new Intent(context, MemberReport.class);
        } else if (label.equals(res.getString(R.string.member_transaction_history))) {
            // No extra: the member list opens each member's transaction history.
            intent = new Intent(context, MemberTransactionHistory.class);
        } else if (label.equals(res.getString(R.string.member_profit_report))) {
            intent = new Intent(context, MemberTransactionHistory.class);
            intent.putExtra("isProfitReport", true);
        } else if (label.equals(res.getString(R.string.member_wallet_topup))) {
            intent = new Intent(context, MemberTransactionHistory.class);
            intent.putExtra("isWalletTopupReport", true);
        } else if (label.equals(res.getString(R.string.cms_report))) {
            intent = new Intent(context, TransactionHistory.class);
            intent.putExtra("isCMS", true);
        } else {
            return;
        }
        fragment.startActivity(intent);
    }
}
