/*
 * Collects another retailer's mobile number, typed in or read from a scanned QR code, checks it
 * and asks the server for that retailer's details. The lookup is built with this activity passed
 * as its DetailsConsumer, and onDetailsReady forwards the details and the typed number to
 * RTToRTTransferPayment. A scan result only fills the number field and reruns the same checks and
 * lookup. A successful payment result closes this screen too. Request code 6874 links the camera
 * permission reply to the scanner launch, 6666 marks the scanner result and 9874 the payment
 * result.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.y_2;

import com.asfinpe.R;
import com.google.android.material.textfield.TextInputEditText;

import app.misc.AppUtils;
import app.misc.DetailsConsumer;
import app.misc.Defaults;
import app.misc.ApiUrls;
import app.listeners2.FormUtils;


import app.ui.ViewHelper;

import java.util.HashMap;

import app.compat.ColorCompat;

import app.permissions.PermissionHelper;

public class RTToRTTransfer extends AppCompatActivity implements DetailsConsumer {

    public TextInputEditText txtMobileNumber;
    public Button btnProceed;
    public ImageView ivScanQR;

    /**
     * Checks run in order and stop at the first failure, which marks the field and focuses it:
     * empty; not exactly 10 characters or rejected by AppUtils.isValidMobile; equal to the
     * logged-in retailer's own number. For example, "98765" fails on length before the format
     * check runs.
     */
    public void onProceedClick(View view) {
        Boolean isValid = false;
        if (FormUtils.textEquals(txtMobileNumber, "")) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
        } else if (FormUtils.textLength(txtMobileNumber) != 10 || !AppUtils.isValidMobile(txtMobileNumber.getText().toString().trim())) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
        } else if (AppUtils.session.mobileNumber.equals(txtMobileNumber.getText().toString().trim())) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_another_mobile_number));
            txtMobileNumber.requestFocus();
        } else
            isValid = true;

        if (isValid) {
            HashMap<String, String> map = new HashMap<>();
            // Only the trimmed number is sent, passed through AppUtils.encrypt, under the key
            // retailer_mobile_number. RetailerQRView builds the same request for the session's own
            // number.
            map.put("retailer_mobile_number", AppUtils.encrypt(txtMobileNumber.getText().toString().trim()));
            new y_2(this, this, ApiUrls.GET_RETAILER_DETAILS, map, this, true, 7).e();
        }
    }

    /**
     * Without camera permission it requests it under 6874, and the scanner then starts from
     * onRequestPermissionsResult. The result of the rationale check is not used.
     */
    public void onScanQRClick(View view) {
        if (ColorCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA);
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6874);
        } else
            startActivityForResult(new Intent(this, RetailerQRScanner.class), 6666);
    }

    /**
     * The number passed on is read again from the field rather than taken from the details, so the
     * field must still hold the number that was looked up.
     */
    @Override
    public final void onDetailsReady(String retailer_id, String retailer_name, String display_id, String business_name, String profile_image) {
        openPayment(retailer_id, retailer_name, display_id, business_name, profile_image, txtMobileNumber.getText().toString().trim());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6874) {
            // An empty grantResults, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startActivityForResult(new Intent(this, RetailerQRScanner.class), 6666);
            else {
                int messageType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment screen returns RESULT_OK under 9874 only after a transfer whose reply had
        // status 1, so this screen closes as well.
        if (requestCode == 9874 && resultCode == RESULT_OK)
            finish();
        else if (requestCode == 6666 && resultCode == RESULT_OK && data != null) {
            // Only the MobileNumber extra is used. The other retailer fields the scanner returns
            // are fetched again by the lookup that onProceedClick starts, after the same
            // validation.
            String scannedMobile = data.getStringExtra("MobileNumber");
            if (scannedMobile != null) {
                txtMobileNumber.setText(scannedMobile.trim());
                onProceedClick(btnProceed);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtto_rttransfer);
        txtMobileNumber = (TextInputEditText) findViewById(R.id.txtMobileNumber);
        btnProceed = (Button) findViewById(R.id.btnProceed);
        ivScanQR = (ImageView) findViewById(R.id.ivScanQR);
        LinearLayout qrLayout = (LinearLayout) findViewById(R.id.myQRLayout);
        // Gives the proceed button, the scan icon and the My QR row their click effect.
        ViewHelper.applyClickEffect(btnProceed, ivScanQR,qrLayout);

    }

    /**
     * Passes the six values under the extra keys that RTToRTTransferPayment.onCreate requires. If
     * any key is missing there, none of the payment screen's fields is filled.
     */
    public final void openPayment(String retailer_id, String retailer_name, String display_id, String business_name, String profile_image, String mobile_number) {
        Intent transfer = new Intent(this, RTToRTTransferPayment.class);
        transfer.putExtra("RetailerID", retailer_id);
        transfer.putExtra("RetailerName", retailer_name);
        transfer.putExtra("DisplayID", display_id);
        transfer.putExtra("BusinessName", business_name);
        transfer.putExtra("ProfileImage", profile_image);
        transfer.putExtra("MobileNumber", mobile_number);
        startActivityForResult(transfer, 9874);
    }

    /**
     * Opens the retailer's own QR screen without waiting for a result.
     */
    public void onMyQRClick(View view) {
        Intent retailerQR = new Intent(this, RetailerQRView.class);
        startActivity(retailerQR);
    }
}
