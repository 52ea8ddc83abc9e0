/*
 * Runs a camera scanner limited to QR codes and returns the retailer details read from a code to
 * RTToRTTransfer. The camera runs only while the activity is resumed, with this activity as the
 * result handler. A decoded code must be JSON of the kind RetailerQRView writes. The session's own
 * code or unreadable text shows a message and resumes the preview; any other code ends the
 * activity with RESULT_OK and six extras.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.asfinpe.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.misc.AppUtils;
import app.misc.Defaults;

import app.recharge.ProgressPresenter;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class RetailerQRScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Scanner view added to content_frame and given only QR_CODE as a format, so other barcode
     * types are not reported.
     */
    public ProgressPresenter scannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_qrscanner);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        scannerView = new ProgressPresenter(RetailerQRScanner.this);

        ArrayList<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        if (scannerView != null)
            scannerView.setFormats(formats);

        contentFrame.addView(scannerView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The handler is set before startCamera so that results from the restarted camera reach
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public final void handleResult(Result result) {
        String scannedValue = result.getText();
        try {
            // The code must be JSON carrying all six keys written by RetailerQRView. Non-JSON text
            // or a missing key is logged and the preview resumed.
            JSONObject object = new JSONObject(scannedValue);
            String retailer_id = object.getString("retailer_id");
            String retailer_name = object.getString("retailer_name");
            String display_id = object.getString("display_id");
            String business_name = object.getString("business_name");
            String profile_image = object.getString("profile_image");
            String mobile_number = object.getString("mobile_number");

            // Comparing with the session number stops a retailer from picking their own code, the
            // same rule RTToRTTransfer.onProceedClick applies to typed numbers.
            if (mobile_number.equals(AppUtils.session.mobileNumber)) {
                int messageType = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(this, getResources().getString(R.string.please_scan_another_qr_code));
                // The preview is resumed so scanning continues on the same screen.
                scannerView.resumeCameraPreview(RetailerQRScanner.this);
            } else {
                Intent intent = new Intent(this, RTToRTTransfer.class);
                intent.putExtra("RetailerID", retailer_id);
                intent.putExtra("RetailerName", retailer_name);
                intent.putExtra("DisplayID", display_id);
                intent.putExtra("BusinessName", business_name);
                intent.putExtra("ProfileImage", profile_image);
                intent.putExtra("MobileNumber", mobile_number);
                // The keys match those RTToRTTransfer.openPayment uses, but the caller reads only
                // MobileNumber.
                setResult(RESULT_OK,intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToast(this, getResources().getString(R.string.please_scan_another_qr_code));
            scannerView.resumeCameraPreview(RetailerQRScanner.this);
        }
    }
}
