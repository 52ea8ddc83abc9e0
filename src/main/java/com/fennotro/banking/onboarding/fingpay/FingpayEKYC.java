/*
 * Runs a fingerprint eKYC step through an external RD service app chosen from a chip group. A tap
 * on the capture button checks that the chosen app is installed, or else opens its store listing.
 * If it is installed, the app is asked for device info (request 0). That reply starts a capture
 * (request 1), and the capture reply is sent, encrypted, to the FINGPAY_EKYC endpoint together
 * with the two ids taken from the launching intent. The server reply arrives in onResult; status
 * "1" returns RESULT_OK to the caller and closes the screen.
 */
package com.fennotro.banking.onboarding.fingpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import app.chips.ChipCheckedListener;
import app.tasks.AepsStatusTask;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import app.misc.FlagConsumer;
import app.banking.models.PidData;
import app.ui.RdServiceClient;

import com.asfinpe.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.banking.MoneyTransferInstructions1;
import com.fennotro.home.fingpay_cms.FingpayCMS;

import java.util.HashMap;

import org.json.JSONObject;

public class FingpayEKYC extends AppCompatActivity implements FlagConsumer, BooleanCallback {

    /**
     * Filled from the session Aadhaar value in onFlagResult, so it must be bound in onCreate
     * before AepsStatusTask runs.
     */
    public TextInputEditText aadharNumberInput;
    /**
     * The checked chip picks the RD service package; it is read on the button tap and read again
     * when the capture is launched.
     */
    public ChipGroup chipGroup;

    /**
     * Device info from the request-0 reply; it stays null if parsing fails, and then no capture is
     * started. The request-1 parse needs it, so the INFO step must come first.
     */
    public ServerRequest captureInfo;
    public PidData deviceResponse;
    /**
     * Both start empty and are replaced only when both intent extras are present; otherwise empty
     * strings are encrypted and sent.
     */
    public String primaryKeyId = "", encodedTxnId = "";

    /**
     * Picks which class the result intent names; it is read only when both id extras were
     * supplied.
     */
    public boolean isCmsView = false;

    /**
     * The flag is not checked; the Aadhaar field is always set from the session.
     */
    @Override
    public final void onFlagResult(Boolean isEkycDone) {
        aadharNumberInput.setText(AppUtils.session.aadhaar);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 0) {
                captureInfo = RdServiceClient.getDeviceInfo(this, data);
                if (captureInfo != null) {
                    Intent intent = new Intent();
                    intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                    // The options ask the device for one finger (fCount 1) and no iris (iCount 0),
                    // with a 15000 ms timeout.
                    intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" /></PidOptions>");
                    // The package is looked up again from the chip checked at this moment, not
                    // reused from the INFO step.
                    intent.setPackage(getRdServicePackage(chipGroup.getCheckedChipId()));
                    startActivityForResult(intent, 1);
                }
            } else if (requestCode == 1) {
                // Parsing uses the captureInfo from step 0; a null result means nothing is sent.
                deviceResponse = RdServiceClient.parseCaptureResponse(this, data, captureInfo);
                if (deviceResponse != null) {
                    HashMap<String, String> params = new HashMap<>();
                    // Each id is encrypted on its own, while the biometric fields below are
                    // encrypted together as one JSON string.
                    params.put("primaryKeyId", AppUtils.encrypt(primaryKeyId));
                    params.put("encodeFPTxnId", AppUtils.encrypt(encodedTxnId));

                    JSONObject biometricData = new JSONObject();
                    biometricData.put("errCode", deviceResponse.errCode);
                    biometricData.put("errInfo", deviceResponse.errInfo);
                    biometricData.put("fCount", deviceResponse.fCount);
                    biometricData.put("fType", deviceResponse.fType);
                    biometricData.put("iCount", deviceResponse.iCount);
                    biometricData.put("iType", deviceResponse.iType);
                    biometricData.put("pCount", deviceResponse.pCount);
                    biometricData.put("pType", deviceResponse.pType);
                    biometricData.put("nmPoints", deviceResponse.nmPoints);
                    biometricData.put("qScore", deviceResponse.qScore);
                    biometricData.put("dpID", deviceResponse.dpId);
                    biometricData.put("rdsID", deviceResponse.rdsId);
                    biometricData.put("rdsVer", deviceResponse.rdsVer);
                    biometricData.put("dc", deviceResponse.dc);
                    biometricData.put("mi", deviceResponse.mi);
                    biometricData.put("mc", deviceResponse.mc);
                    biometricData.put("ci", deviceResponse.ci);
                    biometricData.put("sessionKey", deviceResponse.sessionKey);
                    biometricData.put("hmac", deviceResponse.hmac);
                    biometricData.put("PidDatatype", deviceResponse.pidDataType);
                    biometricData.put("Piddata", deviceResponse.pidData);
                    // The whole JSON object is serialised first and then encrypted into a single
                    // parameter.
                    params.put("biometricData", AppUtils.encrypt(biometricData.toString()));

                    // This activity is passed as the BooleanCallback, so the server reply is
                    // handled in onResult below.
                    new ServerRequest(FingpayEKYC.this, this, ApiUrls.FINGPAY_EKYC, params, FingpayEKYC.this, true).b();
                }
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showToast(FingpayEKYC.this, getResources().getString(R.string.no_application_found_to_perform_this_action));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(FingpayEKYC.this, e.toString());
        }
    }

    @Override
    public final void onResult(String response, boolean isSuccessful) {
        if (!isSuccessful) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                if (status.equals("1")) {
                    AppUtils.showToast(this, message);
                    Intent intent;
                    if (isCmsView) {
                        intent = new Intent(FingpayEKYC.this, FingpayCMS.class);
                    } else {
                        intent = new Intent(FingpayEKYC.this, MoneyTransferInstructions1.class);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    AppUtils.showToast(this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the capture chain from the button. If the package for the checked chip is installed,
     * an INFO intent goes to it with request code 0; otherwise its store page is opened.
     */
    public void onCaptureFingerprintClick(View view) {
        final String rdServicePackage = getRdServicePackage(chipGroup.getCheckedChipId());
        if (AppUtils.isPackageInstalled(this, rdServicePackage)) {
            try {
                Intent intent = new Intent();
                intent.setAction("in.gov.uidai.rdservice.fp.INFO");
                intent.setPackage(rdServicePackage);
                startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                AppUtils.showToast(FingpayEKYC.this, getResources().getString(R.string.no_application_found_to_perform_this_action));
            }
        } else {
            openPackageInPlayStore(rdServicePackage);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingpay_ekyc);

        getSupportActionBar().setTitle(R.string.ekyc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        aadharNumberInput = findViewById(R.id.txtAadharNumber);
        chipGroup = findViewById(R.id.chip_group);

        Intent intent = getIntent();
        // Both id extras are needed; if either one is missing, the ids stay empty and isCMSView is
        // ignored.
        if (intent.hasExtra("primaryKeyId") && intent.hasExtra("encodeFPTxnId")) {
            primaryKeyId = intent.getStringExtra("primaryKeyId");
            encodedTxnId = intent.getStringExtra("encodeFPTxnId");

            if (intent.hasExtra("isCMSView"))
                isCmsView = intent.getBooleanExtra("isCMSView", false);
        }

        new AepsStatusTask(this, this, this, true, 7).execute();

        chipGroup.setOnCheckedChangeListener(new ChipCheckedListener(this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Maps a chip id to a fixed RD service package name. An unknown id, including the -1 that
     * ChipGroup returns when no chip is checked, gives an empty string.
     */
    public final String getRdServicePackage(int chipId) {
        String rdServicePackage = "";
        if (chipId == R.id.chipMantra) {
            rdServicePackage = "com.mantra.rdservice";
        } else if (chipId == R.id.chipMorpho) {
            rdServicePackage = "com.scl.rdservice";
        } else if (chipId == R.id.chipStartek) {
            rdServicePackage = "com.acpl.registersdk";
        } else if (chipId == R.id.chipTatvik) {
            rdServicePackage = "com.tatvik.bio.tmf20";
        } else if (chipId == R.id.chipEvolute) {
            rdServicePackage = "com.evolute.rdservice";
        } else if (chipId == R.id.chipSecuGen) {
            rdServicePackage = "com.secugen.rdservice";
        } else if (chipId == R.id.chipAratek) {
            rdServicePackage = "co.aratek.asix_gms.rdservice";
        } else if (chipId == R.id.chipPrecision) {
            rdServicePackage = "com.precision.pb510.rdservice";
        } else if (chipId == R.id.chipNext) {
            rdServicePackage = "com.nextbiometrics.onetouchrdservice";
        }
        return rdServicePackage;
    }

    public final void openPackageInPlayStore(String rdServicePackage) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + rdServicePackage));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
