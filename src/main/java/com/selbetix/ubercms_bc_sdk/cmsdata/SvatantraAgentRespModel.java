/*
 * Carries an amount with a user id and user name in a mutable bean, filled by the three-argument
 * constructor or by setters.
 */
package com.selbetix.ubercms_bc_sdk.cmsdata;

public class SvatantraAgentRespModel {
    /**
     * Primitive double, so an object made with the no-argument constructor reports 0.0 here rather
     * than null. An unset amount therefore cannot be told apart from a real zero.
     */
    private double amount;
    private String userId;
    private String userName;

    public SvatantraAgentRespModel(double amount, String userId, String userName) {
        this.amount = amount;
        this.userId = userId;
        this.userName = userName;
    }

    public SvatantraAgentRespModel() {
    }

    public double getAmount() {
        return amount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "SvatantraAgentRespModel{" +
                "amount=" + amount +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
