/*
 * Shows a recharge summary: commission earned, plus an amount and a total for each of today,
 * yesterday, this month and last month. onCreate binds nine text views and starts
 * LoginSuccessLauncher. setReportValues writes the figures into those views when called. Tapping a
 * period opens TodaysSale with a ReportType from 1 to 4, which that screen uses to set its title
 * and to build its request.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.tasks.LoginSuccessLauncher;
import app.misc.ReportCallback;

import com.asfinpe.R;

public class RechargeReport extends AppCompatActivity implements ReportCallback {

    /**
     * These views are filled by setReportValues. Until it runs, they show the layout's own text.
     */
    public TextView tvCommissionEarned, tvTodaysRechargeAmount, tvTodaysTotalRecharge, tvYesterdaysRechargeAmount, tvYesterdaysTotalRecharge,
            tvThisMonthRechargeAmount, tvThisMonthTotalRecharge, tvLastMonthRechargeAmount, tvLastMonthTotalRecharge;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);

        getSupportActionBar().setTitle(R.string.recharge_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tvCommissionEarned = findViewById(R.id.tvCommissionEarned);
        tvTodaysRechargeAmount = findViewById(R.id.tvTodaysRechargeAmount);
        tvTodaysTotalRecharge = findViewById(R.id.tvTodaysTotalRecharge);
        tvYesterdaysRechargeAmount = findViewById(R.id.tvYesterdaysRechargeAmount);
        tvYesterdaysTotalRecharge = findViewById(R.id.tvYesterdaysTotalRecharge);
        tvThisMonthRechargeAmount = findViewById(R.id.tvThisMonthRechargeAmount);
        tvThisMonthTotalRecharge = findViewById(R.id.tvThisMonthTotalRecharge);
        tvLastMonthRechargeAmount = findViewById(R.id.tvLastMonthRechargeAmount);
        tvLastMonthTotalRecharge = findViewById(R.id.tvLastMonthTotalRecharge);

        CardView cvCommission = findViewById(R.id.cvCommission);
        TextView tvCommissionEarnedLabel = findViewById(R.id.tvCommissionEarnedLabel);

        new LoginSuccessLauncher(this, this, this, true, 6).launch();
    }

    /**
     * Each period handler takes a View, the signature an XML onClick attribute needs. The handlers
     * differ only in the ReportType they send: 1 today, 2 yesterday, 3 this month, 4 last month.
     */
    public void onTodaysRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 1);
        startActivity(intent);
    }

    /**
     * ReportType 2 gives TodaysSale the yesterday's recharges title.
     */
    public void onYesterdaysRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 2);
        startActivity(intent);
    }

    /**
     * ReportType 3 gives TodaysSale the this month's recharges title.
     */
    public void onThisMonthRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 3);
        startActivity(intent);
    }

    /**
     * ReportType 4 gives TodaysSale the last month's recharges title.
     */
    public void onLastMonthRechargeClick(View view) {
        Intent intent = new Intent(this, TodaysSale.class);
        intent.putExtra("ReportType", 4);
        startActivity(intent);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up closes the summary the same way Back does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Takes nine strings by position in field order, so swapping two arguments mislabels the
     * figures. The parameter names match the fields, which is why the this. prefix is needed to
     * reach the views. Values are shown as given, with no number formatting.
     */
    public final void setReportValues(String tvCommissionEarned, String tvTodaysRechargeAmount, String tvTodaysTotalRecharge, String tvYesterdaysRechargeAmount,
                                String tvYesterdaysTotalRecharge, String tvThisMonthRechargeAmount, String tvThisMonthTotalRecharge, String tvLastMonthRechargeAmount,
                                String tvLastMonthTotalRecharge) {
        this.tvCommissionEarned.setText(tvCommissionEarned);
        this.tvTodaysRechargeAmount.setText(tvTodaysRechargeAmount);
        this.tvTodaysTotalRecharge.setText(tvTodaysTotalRecharge);
        this.tvYesterdaysRechargeAmount.setText(tvYesterdaysRechargeAmount);
        this.tvYesterdaysTotalRecharge.setText(tvYesterdaysTotalRecharge);
        this.tvThisMonthRechargeAmount.setText(tvThisMonthRechargeAmount);
        this.tvThisMonthTotalRecharge.setText(tvThisMonthTotalRecharge);
        this.tvLastMonthRechargeAmount.setText(tvLastMonthRechargeAmount);
        this.tvLastMonthTotalRecharge.setText(tvLastMonthTotalRecharge);
    }
}
