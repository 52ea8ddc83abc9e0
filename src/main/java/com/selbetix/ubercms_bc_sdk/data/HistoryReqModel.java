/*
 * Carries the parameters of one history query: a from/to pair held as plain strings, a bcLoginId
 * and a boxed bcCorporateId. Values come in through the constructor or the setters and go out
 * through the getters. Nothing parses the dates or checks that fromDate comes before toDate.
 */
package com.selbetix.ubercms_bc_sdk.data;

public class HistoryReqModel {
    private String fromDate;

    private String toDate;

    private String bcLoginId;

    private Integer bcCorporateId;

    /**
     * Stores the four values exactly as given. A reversed range, such as a fromDate later than
     * toDate, or malformed date text is kept without error.
     */
    public HistoryReqModel(String fromDate, String toDate, String bcLoginId, Integer bcCorporateId) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.bcLoginId = bcLoginId;
        this.bcCorporateId = bcCorporateId;
    }

    @Override
    public String toString() {
        return "HistoryReqModel{" +
                "fromDate='" + fromDate + '\'' +
                ", toDate='" + toDate + '\'' +
                ", bcLoginId='" + bcLoginId + '\'' +
                ", bcCorporateId=" + bcCorporateId +
                '}';
    }

    /**
     * All four fields stay null here, including bcCorporateId, because it is a boxed Integer.
     */
    public HistoryReqModel() {
    }

    public Integer getBcCorporateId() {
        return bcCorporateId;
    }

    public String getBcLoginId() {
        return bcLoginId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setBcCorporateId(Integer bcCorporateId) {
        this.bcCorporateId = bcCorporateId;
    }

    public void setBcLoginId(String bcLoginId) {
        this.bcLoginId = bcLoginId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
