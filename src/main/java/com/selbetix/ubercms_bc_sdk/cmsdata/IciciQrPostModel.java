/*
 * Holds one request's data (identifiers, a latitude and longitude, a nested qrInfo object, status
 * values and several text fields) as mutable state with a getter and setter per field. It
 * implements Parcelable so Android can move it between components. writeToParcel flattens the
 * twelve fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two lists must stay aligned field for field.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

import android.os.Parcel;
import android.os.Parcelable;

public class IciciQrPostModel implements Parcelable {

    private int bcId;
    private String bcLoginId;
    /**
     * These are primitive doubles, so an instance built with the no-arg constructor reports 0.0
     * for both coordinates and never null.
     */
    private double bcLatitude;
    private double bcLongitude;
    private String imei;
    /**
     * This field is written with writeParcelable, so its class must itself be Parcelable and have
     * a CREATOR for the read side to rebuild it.
     */
    private IciciQrInfoPostModel qrInfo;
    private int corporateId;
    private int statusId;
    private String mobileNumber;
    private String clientName;
    private String otp;
    private String fingPayTransactionId;

    /**
     * Leaves the numeric fields at zero and the reference fields null. The nulls still survive a
     * Parcel round trip, because writeString and writeParcelable both accept null.
     */
    public IciciQrPostModel() {
    }

    public IciciQrPostModel(int bcId, String bcLoginId, double bcLatitude, double bcLongitude, String imei, IciciQrInfoPostModel qrInfo, int corporateId, int statusId, String mobileNumber, String clientName, String otp, String fingPayTransactionId) {
        this.bcId = bcId;
        this.bcLoginId = bcLoginId;
        this.bcLatitude = bcLatitude;
        this.bcLongitude = bcLongitude;
        this.imei = imei;
        this.qrInfo = qrInfo;
        this.corporateId = corporateId;
        this.statusId = statusId;
        this.mobileNumber = mobileNumber;
        this.clientName = clientName;
        this.otp = otp;
        this.fingPayTransactionId = fingPayTransactionId;
    }

    @Override
    public String toString() {
        // Strings are single-quoted and numbers are not, so a null bcLoginId prints as
        // bcLoginId='null'. qrInfo is rendered through its own toString, or as null.
        return "IciciQrPostModel{" +
                "bcId=" + bcId +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcLatitude=" + bcLatitude +
                ", bcLongitude=" + bcLongitude +
                ", imei='" + imei + '\'' +
                ", qrInfo=" + qrInfo +
                ", corporateId=" + corporateId +
                ", statusId=" + statusId +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", clientName='" + clientName + '\'' +
                ", otp='" + otp + '\'' +
                ", fingPayTransactionId='" + fingPayTransactionId + '\'' +
                '}';
    }

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public double getBcLatitude() {
        return bcLatitude;
    }

    public void setBcLatitude(double bcLatitude) {
        this.bcLatitude = bcLatitude;
    }

    public double getBcLongitude() {
        return bcLongitude;
    }

    public void setBcLongitude(double bcLongitude) {
        this.bcLongitude = bcLongitude;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public IciciQrInfoPostModel getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(IciciQrInfoPostModel qrInfo) {
        this.qrInfo = qrInfo;
    }

    public int getCorporateId() {
        return corporateId;
    }

    public void setCorporateId(int corporateId) {
        this.corporateId = corporateId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getFingPayTransactionId() {
        return fingPayTransactionId;
    }

    public void setFingPayTransactionId(String fingPayTransactionId) {
        this.fingPayTransactionId = fingPayTransactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. Adding, removing or reordering a line needs the
        // same change in the Parcel constructor, or every later read shifts and lands on a value
        // of the wrong type.
        dest.writeInt(this.bcId);
        dest.writeString(this.bcLoginId);
        dest.writeDouble(this.bcLatitude);
        dest.writeDouble(this.bcLongitude);
        dest.writeString(this.imei);
        dest.writeParcelable(this.qrInfo, flags);
        dest.writeInt(this.corporateId);
        dest.writeInt(this.statusId);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.clientName);
        dest.writeString(this.otp);
        dest.writeString(this.fingPayTransactionId);
    }

    /**
     * Mirrors writeToParcel field for field.
     */
    public IciciQrPostModel(Parcel in) {
        this.bcId = in.readInt();
        this.bcLoginId = in.readString();
        this.bcLatitude = in.readDouble();
        this.bcLongitude = in.readDouble();
        this.imei = in.readString();
        // The class loader lets the Parcel resolve the nested class it recorded on write. A null
        // qrInfo written earlier reads back as null.
        this.qrInfo = in.readParcelable(IciciQrInfoPostModel.class.getClassLoader());
        this.corporateId = in.readInt();
        this.statusId = in.readInt();
        this.mobileNumber = in.readString();
        this.clientName = in.readString();
        this.otp = in.readString();
        this.fingPayTransactionId = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<IciciQrPostModel> CREATOR = new Parcelable.Creator<IciciQrPostModel>() {
        @Override
        public IciciQrPostModel createFromParcel(Parcel source) {
            return new IciciQrPostModel(source);
        }

        @Override
        public IciciQrPostModel[] newArray(int size) {
            // Returns an array of the given length holding only nulls.
            return new IciciQrPostModel[size];
        }
    };
}
