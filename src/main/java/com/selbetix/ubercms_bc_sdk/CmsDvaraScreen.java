package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;

/**
 * Dvara (corporate 720): agent cash drop like the agent-flag corporates, the demand fetched by
 * batch id through the services agent request (api/services/agent/request/v3), then the notes
 * counted on CmsTataDenominationsScreen.
 */
public class CmsDvaraScreen extends CmsDemandFetchScreen {

    @Override
    protected String demandUrl() {
        return FingPayUtils.getSamastaCustUrl();
    }
}
