package app.banking.models;

import java.io.Serializable;

/**
 * The fingerprint capture an RD service returns (its PidData XML): the capture result, the device
 * data and the encrypted PID block. All fields are text as they appear in the XML; a missing
 * attribute is "".
 */
public final class PidData implements Serializable {

    public String errCode;
    public String errInfo;
    public String fCount;
    public String fType;
    public String iCount;
    public String iType;
    public String pCount;
    public String pType;
    public String nmPoints;
    public String qScore;
    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    public String ci;
    public String srno;
    public String sessionKey;
    public String hmac;
    public String pidDataType;
    public String pidData;

    public PidData() {
        this.errCode = "";
        this.errInfo = "";
        this.fCount = "";
        this.fType = "";
        this.iCount = "";
        this.iType = "";
        this.pCount = "";
        this.pType = "";
        this.nmPoints = "";
        this.qScore = "";
        this.dpId = "";
        this.rdsId = "";
        this.rdsVer = "";
        this.dc = "";
        this.mi = "";
        this.mc = "";
        this.ci = "";
        this.srno = "";
        this.sessionKey = "";
        this.hmac = "";
        this.pidDataType = "";
        this.pidData = "";
    }
}
