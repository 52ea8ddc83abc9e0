package com.selbetix.ubercms_bc_sdk;

/**
 * Second step of the Confidence Petroleum deposit-QR cash drop, opened by
 * CmsConfidencePetroleumScanScreen. The drop is registered and confirmed through the same ICICI
 * deposit endpoints as CmsIciciAgentScreen, so only the title differs.
 */
public class CmsConfidencePetroleumAgentScreen extends CmsIciciAgentScreen {

    @Override
    protected String screenTitle() {
        return getString(R.string.confidence_petroleum);
    }
}
