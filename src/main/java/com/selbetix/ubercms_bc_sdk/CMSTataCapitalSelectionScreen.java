/*
 * Reuses the parent's batch-id demand flow, pointed at the Tata Capital demand endpoint, and adds
 * a scan-QR path. The scan path passes on the location, IMEI and super merchant id that the parent
 * read from its extras. FLAG_ACTIVITY_FORWARD_RESULT plus finish() sends the scan screen's result
 * straight to whoever started this screen.
 */
package com.selbetix.ubercms_bc_sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;

/**
 * Tata Capital (corporate 1099): the BC either fetches an agent's demand by batch id and counts the
 * notes (api/cms/tatacapitals/demand/fetch, then CmsTataDenominationsScreen), or scans a deposit QR
 * (CmsTataCapitalScanScreen).
 */
public class CMSTataCapitalSelectionScreen extends CmsDemandFetchScreen {

    @Override
    protected String demandUrl() {
        return FingPayUtils.getTatacapitalDemandFetchURL();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first: it inflates the layout holding btn_scan_qr and
        // fills latitude, longitude, imei and superMerchantId.
        super.onCreate(savedInstanceState);
        View scanBtn = findViewById(R.id.btn_scan_qr);
        // The scan button is made visible only here.
        scanBtn.setVisibility(View.VISIBLE);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMSTataCapitalSelectionScreen.this, CmsTataCapitalScanScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("LATITUDE", latitude);
                intent.putExtra("LONGITUDE", longitude);
                intent.putExtra("IMEI", imei);
                intent.putExtra("SUPER_MERCHANTID", superMerchantId);
                startActivity(intent);
                finish();
            }
        });
    }
}
