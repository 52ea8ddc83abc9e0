/*
 * Displays a single earning entry whose fields all arrive as string extras on the launching
 * Intent. Each value is copied into one or two TextViews, currency values get a rupee prefix, and
 * the operator icon is loaded from ApiUrls.imageBaseUrl plus the image name. Nothing is fetched or
 * recalculated here.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import app.misc.ApiUrls;
import app.misc.AppUtils;

public class MyEarningDetails extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning_details);

        getSupportActionBar().setTitle(R.string.my_earning);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView img = findViewById(R.id.ivOperator);
        TextView tvNumber = findViewById(R.id.tvNumber);
        TextView tvOperatorName = findViewById(R.id.tvOperator);
        TextView tvCommission1 = findViewById(R.id.tvCommission);
        TextView tvAmount = findViewById(R.id.tvAmount);
        TextView tvTransactionID = findViewById(R.id.tvTransactionID);
        TextView tvDateTime = findViewById(R.id.tvDateTime);
        TextView tvCommission = findViewById(R.id.tvCommissionLabel);
        TextView tvOperatorName1 = findViewById(R.id.tvOperatorName);
        TextView tvServiceType = findViewById(R.id.tvServiceType);
        TextView txtTransactionID = findViewById(R.id.txtTransactionID);
        TextView txtAmount = findViewById(R.id.txtAmount);
        TextView txtCommission = findViewById(R.id.txtCommission);
        TextView tvCustomerName = findViewById(R.id.tvCustomerName);
        TextView tvCommissionLabel1 = findViewById(R.id.tvCommissionLabel1);

        // The two commission labels are set before the extras check, so they appear even when no
        // data arrived.
        tvCommission.setText(getResources().getString(R.string.commission) + ": ");
        tvCommissionLabel1.setText(getResources().getString(R.string.commission));

        Intent intent = getIntent();
        // All ten extras must be present; if any one is missing, every value view keeps its layout
        // default.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("RechargeAmount") && intent.hasExtra("OperatorID") && intent.hasExtra("TransactionID") && intent.hasExtra("Commission") && intent.hasExtra("OperatorName") && intent.hasExtra("ServiceType") && intent.hasExtra("TransactionDate") && intent.hasExtra("CustomerName") && intent.hasExtra("OperatorImage")) {

            // The icon address is ApiUrls.imageBaseUrl with the OperatorImage extra appended.
            AppUtils.loadImage(MyEarningDetails.this, img, ApiUrls.imageBaseUrl + intent.getStringExtra("OperatorImage"));

            tvNumber.setText(intent.getStringExtra("MobileNumber"));
            tvOperatorName.setText(intent.getStringExtra("OperatorName"));
            // Amounts are shown exactly as the caller formatted them; only the rupee sign is added
            // here.
            tvAmount.setText("\u20B9 " + intent.getStringExtra("RechargeAmount"));
            tvTransactionID.setText("Tx. ID. " + intent.getStringExtra("TransactionID"));
            tvDateTime.setText(intent.getStringExtra("TransactionDate"));
            tvOperatorName1.setText(intent.getStringExtra("OperatorName"));
            tvServiceType.setText(intent.getStringExtra("ServiceType"));
            txtTransactionID.setText(intent.getStringExtra("TransactionID"));
            txtAmount.setText("\u20B9 " + intent.getStringExtra("RechargeAmount"));
            txtCommission.setText("\u20B9 " + intent.getStringExtra("Commission"));
            tvCustomerName.setText(intent.getStringExtra("CustomerName"));
            tvCommission1.setText("\u20B9 " + intent.getStringExtra("Commission"));

            // The operator name is hidden when an image name is given and shown when it is "", so
            // the text appears in place of a missing icon.
            tvOperatorName.setVisibility(!intent.getStringExtra("OperatorImage").equals("") ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
