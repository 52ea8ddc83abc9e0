/*
 * Builds the settings screen from two parts: a services grid and a list of seven help and settings
 * rows with subheadings. The grid's items depend on the session member code and on four access
 * flags. For member codes starting with DT or MD, onCreateView starts a ServiceCallback with this
 * fragment as its AccessCodesCallback. onAccessCodes then stores the flags and rebuilds the grid.
 * Other codes never show the flag-dependent items, so their grid is built at once. The context
 * field is set in onAttach and cleared in onDetach, and onAccessCodes checks it, so a result that
 * arrives after detach changes nothing.
 */
package com.fennotro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.misc.AccessCodesCallback;
import app.misc.AppUtils;
import app.misc.IntStringPair;
import app.misc.ServiceCallback;

import com.asfinpe.R;

import app.ui.ViewHelper;

import java.util.ArrayList;

import ui.clicks.SettingsClickListener;

/**
 * Settings screen: an "Other Services" grid, which depends on member code and access flags, and a
 * fixed list of seven settings rows.
 */
public class SettingsFragment extends Fragment implements AccessCodesCallback {
    /**
     * This is non-null only between onAttach and onDetach, and onAccessCodes uses it as the
     * attached check.
     */
    public Context context;
    public LinearLayout settingsLayout;
    public GridLayout servicesGrid;
    /**
     * These flags start false, so no debit fund or package item appears before onAccessCodes
     * delivers them. They must stay non-null because buildServiceGrid unboxes them in its
     * conditions.
     */
    public Boolean debitFundEnabled = false, debitFundAllowed = false, packageEnabled = false, packageAllowed = false;

    public SettingsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Rebuilds the services grid from the session member code and current flags; safe to call more
     * than once because the grid is emptied first. Requires servicesGrid from onCreateView.
     */
    public void buildServiceGrid() {
        ArrayList<IntStringPair> serviceNames = new ArrayList<>();
        // Debit fund needs a DT or MD code and either flag. For example, enabled false with
        // allowed true still adds it.
        if (AppUtils.session.userCode.startsWith("DT") || AppUtils.session.userCode.startsWith("MD")) {
            if (debitFundEnabled || debitFundAllowed) {
                serviceNames.add(new IntStringPair(R.drawable.ic_debit_fund, getResources().getString(R.string.add_debit_fund)));
            }
        }
        // Seven items are added for every code. DT or MD codes add member registration plus up to
        // two flag items, giving 8 to 10 cells.
        serviceNames.add(new IntStringPair(R.drawable.ic_my_commission, getResources().getString(R.string.my_commission)));
        serviceNames.add(new IntStringPair(R.drawable.ic_bank_details, getResources().getString(R.string.bank_details)));
        if (AppUtils.session.userCode.startsWith("DT") || AppUtils.session.userCode.startsWith("MD")) {
            serviceNames.add(new IntStringPair(R.drawable.ic_register, getResources().getString(R.string.member_registration)));
        }
        serviceNames.add(new IntStringPair(R.drawable.ic_complaint, getResources().getString(R.string.dispute_settlement)));
        serviceNames.add(new IntStringPair(R.drawable.ic_customer_care, getResources().getString(R.string.customer_care)));
        serviceNames.add(new IntStringPair(R.drawable.ic_add_bank, getResources().getString(R.string.add_bank)));
        if (AppUtils.session.userCode.startsWith("DT") || AppUtils.session.userCode.startsWith("MD")) {
            if (packageEnabled || packageAllowed) {
                serviceNames.add(new IntStringPair(R.drawable.ic_create_package, getResources().getString(R.string.create_package)));
            }
        }
        serviceNames.add(new IntStringPair(R.drawable.ic_gift, getResources().getString(R.string.rewards)));
        serviceNames.add(new IntStringPair(R.drawable.ic_internal_payment_transfer, getResources().getString(R.string.internal_payment_transfer)));

        servicesGrid.removeAllViews();

        for (int i = 0; i < serviceNames.size(); i++) {
            // The root is null because each cell gets explicit GridLayout params when it is added
            // below.
            View v = LayoutInflater.from(requireContext()).inflate(R.layout.gridview_item_1, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            TextView textView = (TextView) v.findViewById(R.id.textView);

            IntStringPair model = serviceNames.get(i);
            imageView.setImageResource(model.code);
            textView.setText(model.text);
            // Grid cells pass 1 to SettingsClickListener, and the settings rows below pass 0.
            v.setOnClickListener(new SettingsClickListener(this, model, 1));
            ViewHelper.applyFeedback(v);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Weight 1 with width 0 splits each row's width equally among the grid's columns.
            // UNDEFINED lets GridLayout place cells one after another.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;
            servicesGrid.addView(v, params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        servicesGrid = (GridLayout) view.findViewById(R.id.glOtherServices);
        settingsLayout = (LinearLayout) view.findViewById(R.id.llSettings);

        // Load the "Other Services" items
        if (AppUtils.session.userCode.startsWith("DT") || AppUtils.session.userCode.startsWith("MD")) {
            // For these codes buildServiceGrid is not called here; it runs from onAccessCodes once
            // the flags arrive.
            ServiceCallback serviceCallback = new ServiceCallback(requireContext(), requireActivity(), this, 1);
            serviceCallback.execute();
        } else {
            // Other codes show no flag-dependent items, so the grid is built now with the default
            // flags.
            buildServiceGrid();
        }

        ArrayList<IntStringPair> settingsNames = new ArrayList<>();
        settingsNames.add(new IntStringPair(R.drawable.ic_outline_live_help_24, getResources().getString(R.string.help)));
        settingsNames.add(new IntStringPair(R.drawable.ic_outline_call_24, getResources().getString(R.string.support)));
        settingsNames.add(new IntStringPair(R.drawable.ic_baseline_help_outline_24, getResources().getString(R.string.faq)));
        settingsNames.add(new IntStringPair(R.drawable.ic_baseline_security_24, getResources().getString(R.string.privacy_policy)));
        settingsNames.add(new IntStringPair(R.drawable.ic_outline_book_24, getResources().getString(R.string.terms_and_conditions)));
        settingsNames.add(new IntStringPair(R.drawable.ic_outline_rate_review_24, getResources().getString(R.string.rate_app)));
        settingsNames.add(new IntStringPair(R.drawable.ic_outline_settings_24, getResources().getString(R.string.app_settings)));

        // The container is cleared first so it holds only the rows built below.
        settingsLayout.removeAllViews();

        for (int i = 0; i < settingsNames.size(); i++) {
            View v = LayoutInflater.from(requireContext()).inflate(R.layout.settings_view, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            TextView tv = (TextView) v.findViewById(R.id.tvHelp);
            // The subheading is chosen by index, so it must follow the order of settingsNames. A
            // row added without a branch here keeps whatever text the layout gives tvHelp.
            if (i == 0) {
                tv.setText(R.string.help_subheading);
            } else if (i == 1) {
                tv.setText(R.string.support_subheading);
            } else if (i == 2) {
                tv.setText(R.string.faq_subheading);
            } else if (i == 3) {
                tv.setText(R.string.privacy_policy_subheading);
            } else if (i == 4) {
                tv.setText(R.string.terms_and_conditions_subheading);
            } else if (i == 5) {
                tv.setText(R.string.rate_app_subheading);
            } else if (i == 6) {
                tv.setText(R.string.app_settings_subheading);
            }

            IntStringPair model = settingsNames.get(i);
            imageView.setImageResource(model.code);
            textView.setText(model.text);
            // Rows pass 0, unlike the grid cells, which pass 1.
            v.setOnClickListener(new SettingsClickListener(this, model, 0));
            ViewHelper.applyFeedback(v);

            settingsLayout.addView(v);
        }
        return view;
    }

    @Override
    public void onAccessCodes(Boolean debitFundEnabled, Boolean debitFundAllowed, Boolean packageEnabled, Boolean packageAllowed, Boolean sendMoneyNowEnabled, Boolean requestMoneyFromBankEnabled) {
        // After detach, getResources and requireContext in buildServiceGrid would throw
        // IllegalStateException, so a late callback is dropped without storing the flags.
        if (context != null) {
            this.debitFundEnabled = debitFundEnabled;
            this.debitFundAllowed = debitFundAllowed;
            this.packageEnabled = packageEnabled;
            this.packageAllowed = packageAllowed;
            buildServiceGrid();
        }
    }
}
