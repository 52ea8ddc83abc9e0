package app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import androidx.appcompat.widget.ServerRequest;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.asfinpe.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import app.banking.models.PidData;
import app.misc.AppUtils;

/**
 * The Aadhaar fingerprint RD service, a device app reached by intents (UIDAI RD Service API):
 * "in.gov.uidai.rdservice.fp.INFO" answers with the extras RD_SERVICE_INFO (an RDService element
 * whose status is READY when a scanner is attached) and DEVICE_INFO (a DeviceInfo element);
 * "in.gov.uidai.rdservice.fp.CAPTURE", given PID_OPTIONS, answers with PID_DATA (a PidData
 * element). The AEPS and eKYC screens hand the replies here: getDeviceInfo reads the INFO reply,
 * parseCaptureResponse turns the CAPTURE reply into a PidData.
 *
 * The same class is also a ScratchView reveal listener for the cashback dialog
 * (AppUtils.showCashbackDialog, kind 15).
 */
public final class RdServiceClient implements ScratchView.IRevealListener {

    private static final String TAG = "RdServiceClient";

    /** Capture options the screens set before buildPidOptions(). */
    public static String fingerprintCount = "1";
    public static String fingerprintType = "0";
    public static String format = "0";
    public static String poshValue = "UNKNOWN";
    public static String timeout = "15000";
    public static String wadh = "";
    public static String env = "P";
    /** The last options built by buildPidOptions(). */
    public static String pidOptions = "";

    private final int kind;

    public RdServiceClient(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the INFO reply. Returns the device info (a Map of the DeviceInfo attributes plus the
     * "srno" / "sysid" params of its additional_info, and "status" from RD_SERVICE_INFO) held in
     * the field b of a one-value ServerRequest, or null when there is no reply, neither info extra, or the
     * service says the device is not ready (then the member is told so).
     */
    public static ServerRequest getDeviceInfo(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        String rdServiceInfo = data.getStringExtra("RD_SERVICE_INFO");
        String deviceInfo = data.getStringExtra("DEVICE_INFO");
        Map<String, String> info = new HashMap<>();
        try {
            boolean hasServiceInfo = rdServiceInfo != null && !rdServiceInfo.trim().isEmpty();
            boolean hasDeviceInfo = deviceInfo != null && !deviceInfo.trim().isEmpty();
            if (!hasServiceInfo && !hasDeviceInfo) {
                AppUtils.showToast(context, context.getString(R.string.rd_service_device_not_ready));
                return null;
            }
            if (hasServiceInfo) {
                readAttributes(rdServiceInfo, "RDService", info);
            }
            if (hasDeviceInfo) {
                readAttributes(deviceInfo, "DeviceInfo", info);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unreadable device info", e);
            AppUtils.showToast(context, context.getString(R.string.rd_service_device_not_ready));
            return null;
        }
        String status = info.get("status");
        if (status != null && !status.trim().isEmpty() && !"READY".equalsIgnoreCase(status.trim())) {
            AppUtils.showToast(context, context.getString(R.string.rd_service_device_not_ready));
            return null;
        }
        return new ServerRequest(info);
    }

    /**
     * Builds the PID_OPTIONS XML from the static option fields and keeps it in pidOptions.
     */
    public static String buildPidOptions() {
        StringBuilder builder = new StringBuilder();
        builder.append("<PidOptions ver=\"1.0\"><Opts env=\"").append(env)
                .append("\" fCount=\"").append(fingerprintCount)
                .append("\" fType=\"").append(fingerprintType)
                .append("\" iCount=\"0\" format=\"").append(format)
                .append("\" pidVer=\"2.0\" timeout=\"").append(timeout).append("\"");
        if (wadh != null && !wadh.isEmpty()) {
            builder.append(" wadh=\"").append(wadh).append("\"");
        }
        builder.append(" posh=\"").append(poshValue).append("\" /></PidOptions>");
        pidOptions = builder.toString();
        return pidOptions;
    }

    /**
     * Reads the CAPTURE reply (extra PID_DATA) into a PidData. Device fields the PID block leaves
     * out are taken from the device info of the INFO step. Returns null when there is no reply or
     * the capture failed (errCode other than 0): then the device's errInfo is shown.
     */
    public static PidData parseCaptureResponse(Context context, Intent data, ServerRequest deviceInfo) {
        if (data == null) {
            return null;
        }
        String pidXml = data.getStringExtra("PID_DATA");
        if (pidXml == null || pidXml.trim().isEmpty()) {
            AppUtils.showToast(context, context.getString(R.string.rd_service_capture_failed));
            return null;
        }
        PidData pid = new PidData();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(pidXml));
            String textTag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    textTag = null;
                    if ("Resp".equals(name)) {
                        pid.errCode = attr(parser, "errCode");
                        pid.errInfo = attr(parser, "errInfo");
                        pid.fCount = attr(parser, "fCount");
                        pid.fType = attr(parser, "fType");
                        pid.iCount = attr(parser, "iCount");
                        pid.iType = attr(parser, "iType");
                        pid.pCount = attr(parser, "pCount");
                        pid.pType = attr(parser, "pType");
                        pid.nmPoints = attr(parser, "nmPoints");
                        pid.qScore = attr(parser, "qScore");
                    } else if ("DeviceInfo".equals(name)) {
                        pid.dpId = attr(parser, "dpId");
                        pid.rdsId = attr(parser, "rdsId");
                        pid.rdsVer = attr(parser, "rdsVer");
                        pid.dc = attr(parser, "dc");
                        pid.mi = attr(parser, "mi");
                        pid.mc = attr(parser, "mc");
                    } else if ("Param".equals(name)) {
                        String paramName = attr(parser, "name");
                        if ("srno".equalsIgnoreCase(paramName)) {
                            pid.srno = attr(parser, "value");
                        }
                    } else if ("Skey".equals(name)) {
                        pid.ci = attr(parser, "ci");
                        textTag = name;
                    } else if ("Data".equals(name)) {
                        pid.pidDataType = attr(parser, "type");
                        textTag = name;
                    } else if ("Hmac".equals(name)) {
                        textTag = name;
                    }
                } else if (event == XmlPullParser.TEXT && textTag != null) {
                    String text = parser.getText().trim();
                    if ("Skey".equals(textTag)) {
                        pid.sessionKey = text;
                    } else if ("Data".equals(textTag)) {
                        pid.pidData = text;
                    } else if ("Hmac".equals(textTag)) {
                        pid.hmac = text;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    textTag = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Unreadable PID data", e);
            AppUtils.showToast(context, context.getString(R.string.rd_service_capture_failed));
            return null;
        }
        if (!"0".equals(pid.errCode.trim())) {
            String message = pid.errInfo.isEmpty()
                    ? context.getString(R.string.rd_service_capture_failed) : pid.errInfo;
            AppUtils.showToast(context, message);
            return null;
        }
        fillFromDeviceInfo(pid, deviceInfo);
        return pid;
    }

    @SuppressWarnings("unchecked")
    private static void fillFromDeviceInfo(PidData pid, ServerRequest deviceInfo) {
        if (deviceInfo == null || !(deviceInfo.b instanceof Map)) {
            return;
        }
        Map<String, String> info = (Map<String, String>) deviceInfo.b;
        if (pid.dpId.isEmpty()) pid.dpId = valueOf(info, "dpId");
        if (pid.rdsId.isEmpty()) pid.rdsId = valueOf(info, "rdsId");
        if (pid.rdsVer.isEmpty()) pid.rdsVer = valueOf(info, "rdsVer");
        if (pid.dc.isEmpty()) pid.dc = valueOf(info, "dc");
        if (pid.mi.isEmpty()) pid.mi = valueOf(info, "mi");
        if (pid.mc.isEmpty()) pid.mc = valueOf(info, "mc");
        if (pid.srno.isEmpty()) pid.srno = valueOf(info, "srno");
    }

    private static String valueOf(Map<String, String> info, String key) {
        String value = info.get(key);
        return value == null ? "" : value;
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    /** Puts the attributes of the first element named root (and its Param name/value pairs) into info. */
    private static void readAttributes(String xml, String root, Map<String, String> info) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        boolean inRoot = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (!inRoot && root.equals(parser.getName())) {
                    inRoot = true;
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        info.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (inRoot && "Param".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    if (name != null) {
                        info.put(name, attr(parser, "value"));
                    }
                }
            } else if (event == XmlPullParser.END_TAG && inRoot && root.equals(parser.getName())) {
                return;
            }
        }
        if (!inRoot) {
            throw new IllegalArgumentException("No " + root + " element");
        }
    }

    /** Kind 15: the cashback card is fully scratched; the code beneath it is now in view. */
    @Override
    public void onRevealed(ScratchView scratchView) {
        if (kind == 15) {
            scratchView.setContentDescription(scratchView.getContext().getString(R.string.cashback_revealed));
            Log.d(TAG, "Cashback revealed");
        }
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
        if (kind == 15) {
            Log.d(TAG, "Cashback scratched: " + percent);
        }
    }
}
