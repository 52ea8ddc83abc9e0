/*
 * Builds the reports menu as a grid of icon-and-label cells. Two parallel lists are filled in the
 * same order, one of label strings and one of drawable ids, and the cell at index i pairs
 * menuNames.get(i) with icons.get(i). Member codes starting with DT or MD add five member reports
 * in the middle of both lists. Both lists go to ImageTextAdapter, and the same label list goes to
 * the click listener.
 */
package com.fennotro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.GridItemClickListener;
import androidx.fragment.app.Fragment;

import app.misc.AppUtils;
import app.misc.ImageTextAdapter;

import com.asfinpe.R;

import java.util.ArrayList;

public class ReportsFragment extends Fragment {

    public GridView gridView;

    public ReportsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment returns it and the
        // framework adds it to the container.
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        gridView = (GridView) view.findViewById(R.id.gvMenu);

        // Label order sets the grid positions, so a label added or moved here needs a matching
        // icon at the same index below.
        ArrayList<String> menuNames = new ArrayList<>();
        menuNames.add(getResources().getString(R.string.transaction_history));
        menuNames.add(getResources().getString(R.string.wallet_summary));
        menuNames.add(getResources().getString(R.string.my_earning));
        menuNames.add(getResources().getString(R.string.commission_report));
        menuNames.add(getResources().getString(R.string.payment_history));
        menuNames.add(getResources().getString(R.string.todays_sales_report));
        menuNames.add(getResources().getString(R.string.recharge_report));
        menuNames.add(getResources().getString(R.string.transaction_report));
        menuNames.add(getResources().getString(R.string.credit_debit_report));
        menuNames.add(getResources().getString(R.string.qr_collection_report));
        menuNames.add(getResources().getString(R.string.internal_payment_transfer));
        // This check must stay identical to the one before the icons list, or every later icon
        // shifts against its label; userCode must be non-null here.
        if (AppUtils.session.userCode.startsWith("DT")
                || AppUtils.session.userCode.startsWith("MD")) {
            menuNames.add(getResources().getString(R.string.member_credit_debit_report));
            menuNames.add(getResources().getString(R.string.member_report));
            menuNames.add(getResources().getString(R.string.member_transaction_history));
            menuNames.add(getResources().getString(R.string.member_profit_report));
            menuNames.add(getResources().getString(R.string.member_wallet_topup));
        }
        // The CMS report always comes last, so its index is 11 for most users and 16 for DT or MD
        // codes.
        menuNames.add(getResources().getString(R.string.cms_report));

        // Each list ends with 12 entries, or 17 for DT or MD codes. The icon at each index belongs
        // to the label at the same index.
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.ic_transaction_history);
        icons.add(R.drawable.ic_wallet_summary);
        icons.add(R.drawable.ic_earning);
        icons.add(R.drawable.ic_commission);
        icons.add(R.drawable.ic_payment_history);
        icons.add(R.drawable.ic_sale);
        icons.add(R.drawable.ic_postpaid);
        icons.add(R.drawable.ic_transaction_report);
        icons.add(R.drawable.ic_debit_fund);
        // Index 9 pairs this icon with the QR collection report label.
        icons.add(R.drawable.ic_baseline_currency_rupee_24);
        icons.add(R.drawable.ic_internal_payment_transfer);
        if (AppUtils.session.userCode.startsWith("DT")
                || AppUtils.session.userCode.startsWith("MD")) {
            icons.add(R.drawable.ic_credit_debit);
            icons.add(R.drawable.ic_contact);
            icons.add(R.drawable.ic_records_search);
            icons.add(R.drawable.ic_member_profit);
            // The wallet summary icon is reused here for the member wallet top-up entry.
            icons.add(R.drawable.ic_wallet_summary);
        }
        // The transaction history icon is reused for the final CMS report entry.
        icons.add(R.drawable.ic_transaction_history);

        ImageTextAdapter imageTextAdapter = new ImageTextAdapter(requireContext(), menuNames, icons);
        gridView.setAdapter(imageTextAdapter);

        // The listener gets the same label list the adapter renders, so it sees the labels in
        // display order.
        gridView.setOnItemClickListener(new GridItemClickListener(2, this, menuNames));
        return view;
    }
}
