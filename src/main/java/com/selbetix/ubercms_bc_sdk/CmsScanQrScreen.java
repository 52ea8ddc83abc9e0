package com.selbetix.ubercms_bc_sdk;

/**
 * QR cash drop for a corporate without a flow of its own (CmsScreen's default): the deposit QR is
 * scanned and posted to the common QR endpoint (api/cms/collectCash/qrscan) exactly as
 * CmsTataCapitalScanScreen does, under the corporate's own name.
 */
public class CmsScanQrScreen extends CmsTataCapitalScanScreen {
}
