package com.selbetix.ubercms_bc_sdk;

import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;

/**
 * Corporates whose collections come through their agents (CorporateMasterModel.agentFlag, e.g.
 * Satya): the agent's demand is fetched by batch id through the services agent request
 * (api/services/agent/request/v3), then the notes are counted on CmsTataDenominationsScreen.
 */
public class CmsSatyaScreen extends CmsDemandFetchScreen {

    @Override
    protected String demandUrl() {
        return FingPayUtils.getSamastaCustUrl();
    }
}
