/*
 * Holds the data for one OTP resend request and can travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The nullable dropAmount is written behind a marker
 * byte. Plain constructors and setters build instances directly.
 */
package com.selbetix.ubercms_bc_sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ReSendOtpModel implements Parcelable {

    /**
     * The platform reads this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<ReSendOtpModel> CREATOR = new Creator<ReSendOtpModel>() {
        @Override
        public ReSendOtpModel createFromParcel(Parcel in) {
            return new ReSendOtpModel(in);
        }

        @Override
        public ReSendOtpModel[] newArray(int size) {
            return new ReSendOtpModel[size];
        }
    };

    private String fingPayTransactionId;

    /**
     * Boxed Double, so it may be null. That is why writeToParcel and the Parcel constructor put a
     * presence byte in front of it.
     */
    private Double dropAmount;

    private String mobileNumber;

    private String agentCode;

    private String date;

    private String bcLoginId;
    /**
     * Reads the values in exactly the order writeToParcel writes them: one string, a marker byte
     * with an optional double, then four strings. Reordering, adding or removing a field on only
     * one side shifts every later read onto the wrong value.
     */
    public ReSendOtpModel(Parcel in) {
        fingPayTransactionId = in.readString();
        // A marker of 0 means no double follows. Reading one anyway would consume the bytes of
        // mobileNumber.
        if (in.readByte() == 0) {
            dropAmount = null;
        } else {
            dropAmount = in.readDouble();
        }
        mobileNumber = in.readString();
        agentCode = in.readString();
        date = in.readString();
        bcLoginId = in.readString();
    }

    @Override
    public String toString() {
        return "ReSendOtpModel{" +
                "fingPayTransactionId='" + fingPayTransactionId + '\'' +
                ", dropAmount=" + dropAmount +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", date='" + date + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                '}';
    }

    public ReSendOtpModel(String fingPayTransactionId, Double dropAmount, String mobileNumber, String agentCode, String date, String bcLoginId) {
        this.fingPayTransactionId = fingPayTransactionId;
        this.dropAmount = dropAmount;
        this.mobileNumber = mobileNumber;
        this.agentCode = agentCode;
        this.date = date;
        this.bcLoginId = bcLoginId;
    }

    public ReSendOtpModel() {
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public String getDate() {
        return date;
    }

    public Double getDropAmount() {
        return dropAmount;
    }

    public String getFingPayTransactionId() {
        return fingPayTransactionId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDropAmount(Double dropAmount) {
        this.dropAmount = dropAmount;
    }

    public void setFingPayTransactionId(String fingPayTransactionId) {
        this.fingPayTransactionId = fingPayTransactionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Returns 0 because the parcel carries only strings, a byte and a double, with no special
     * objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fingPayTransactionId);
        // Worked case: a dropAmount of 250.0 writes byte 1 followed by 250.0, while null writes
        // only byte 0. Without the marker, unboxing a null value here would throw a
        // NullPointerException.
        if (dropAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(dropAmount);
        }
        dest.writeString(mobileNumber);
        dest.writeString(agentCode);
        dest.writeString(date);
        dest.writeString(bcLoginId);
    }
}
