/*
 * Displays the outcome of a recharge from intent extras. It shows operator and service images, the
 * number, amount, transaction id, operator reference and message, and a status drawn with one of
 * four colour and icon sets. Nothing is filled unless all ten extras are present. The status
 * string is matched against the string forms of StatusCodes3 SUCCESS, FAILED and PENDING, and any
 * other value is shown as unknown.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import app.compat.ColorCompat;

import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.StatusCodes3;

public class RechargeResponse extends AppCompatActivity {

    /**
     * Plain view whose background takes the status colour.
     */
    public View view;
    public ImageView ivStatus, ivOperator, ivServiceImage;
    public TextView tvOperator, tvNumber, tvAmount, tvTransactionID, tvStatus, tvService, tvOperatorReference,
            tvMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_response);

        view = (View) findViewById(R.id.view);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        ivOperator = (ImageView) findViewById(R.id.ivOperator);
        tvOperator = (TextView) findViewById(R.id.tvOperator);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvTransactionID = (TextView) findViewById(R.id.tvTransactionID);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        ivServiceImage = (ImageView) findViewById(R.id.ivServiceImage);
        tvService = (TextView) findViewById(R.id.tvService);
        tvOperatorReference = (TextView) findViewById(R.id.tvOperatorReference);
        tvMessage = (TextView) findViewById(R.id.tvMessage);

        Intent intent = getIntent();
        if (intent.hasExtra("status") && intent.hasExtra("operator_image") && intent.hasExtra("operator") && intent.hasExtra("number") && intent.hasExtra("amount") && intent.hasExtra("txn_id") && intent.hasExtra("service_image") && intent.hasExtra("service") && intent.hasExtra("op_ref") && intent.hasExtra("message")) {
            // Each image URL is its base path from ApiUrls followed by the file name carried in
            // the extra.
            AppUtils.loadImage(this, ivOperator, ApiUrls.OPERATOR_IMAGE_PATH + intent.getStringExtra("operator_image"));
            AppUtils.loadImage(this, ivServiceImage, ApiUrls.SERVICE_IMAGE_PATH + intent.getStringExtra("service_image"));

            tvOperator.setText(intent.getStringExtra("operator"));
            tvNumber.setText(intent.getStringExtra("number"));
            tvAmount.setText(intent.getStringExtra("amount"));
            tvTransactionID.setText(intent.getStringExtra("txn_id"));
            tvService.setText(intent.getStringExtra("service"));
            tvOperatorReference.setText(intent.getStringExtra("op_ref"));
            tvMessage.setText(intent.getStringExtra("message"));

            // Each branch gives one colour to the status text, the view background and the status
            // icon tint, so the branches differ only in colour, label and icon.
            String status = intent.getStringExtra("status");
            // Matching is exact and case-sensitive against each constant's toString, so a status
            // spelled any other way falls through to the gray unknown branch.
            if (status.equals(StatusCodes3.SUCCESS.toString())) {
                int color_green = ColorCompat.getColor(this, R.color.green);
                tvStatus.setTextColor(color_green);
                tvStatus.setText(R.string.success);
                view.setBackgroundColor(color_green);
                ivStatus.setColorFilter(color_green);
                ivStatus.setImageResource(R.drawable.ic_check);
            } else if (status.equals(StatusCodes3.FAILED.toString())) {
                // Failure uses the platform colour holo_red_dark rather than an app colour.
                int color_red = ColorCompat.getColor(this, android.R.color.holo_red_dark);
                tvStatus.setTextColor(color_red);
                tvStatus.setText(R.string.failed);
                view.setBackgroundColor(color_red);
                ivStatus.setColorFilter(color_red);
                ivStatus.setImageResource(R.drawable.ic_baseline_cancel_24);
            } else if (status.equals(StatusCodes3.PENDING.toString())) {
                int color_yellow = ColorCompat.getColor(this, R.color.yellow);
                tvStatus.setTextColor(color_yellow);
                tvStatus.setText(R.string.pending);
                view.setBackgroundColor(color_yellow);
                ivStatus.setColorFilter(color_yellow);
                ivStatus.setImageResource(R.drawable.ic_baseline_access_time_24);
            } else {
                // Any unmatched status, an empty string included, ends here.
                int color_gray = ColorCompat.getColor(this, R.color.gray);
                tvStatus.setTextColor(color_gray);
                tvStatus.setText(R.string.unknown);
                view.setBackgroundColor(color_gray);
                ivStatus.setColorFilter(color_gray);
                ivStatus.setImageResource(R.drawable.ic_baseline_error_24);
            }
        }
    }
}
