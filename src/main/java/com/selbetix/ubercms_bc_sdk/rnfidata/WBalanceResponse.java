/*
 * Carries a wallet-balance result: status and session flags, two balances held as doubles
 * (walletbalance and cmsTradeBalance), and a message. Both balances are primitives, so they cannot
 * be null. When never set they read as 0.0, which looks the same as a real zero balance.
 */
package com.selbetix.ubercms_bc_sdk.rnfidata;

public class WBalanceResponse {
    private boolean status;
    private boolean session;
    private double walletbalance;
    private double cmsTradeBalance;
    private String message;

    /**
     * The two double parameters are next to each other and assigned by position, so a caller can
     * swap walletbalance and cmsTradeBalance without any compile error.
     */
    public WBalanceResponse(boolean status, boolean session, double walletbalance, double cmsTradeBalance, String message) {
        this.status = status;
        this.session = session;
        this.walletbalance = walletbalance;
        this.cmsTradeBalance = cmsTradeBalance;
        this.message = message;
    }

    @Override
    public String toString() {
        // Balances print unquoted through double conversion, so 250 appears as
        // walletbalance=250.0.
        return "WBalanceResponse{" +
                "status=" + status +
                ", session=" + session +
                ", walletbalance=" + walletbalance +
                ", cmsTradeBalance=" + cmsTradeBalance +
                ", message='" + message + '\'' +
                '}';
    }

    public WBalanceResponse(){}

    public double getCmsTradeBalance() {
        return cmsTradeBalance;
    }

    public String getMessage() {
        return message;
    }

    public double getWalletbalance() {
        return walletbalance;
    }

    public boolean isSession() {
        return session;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCmsTradeBalance(double cmsTradeBalance) {
        this.cmsTradeBalance = cmsTradeBalance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSession(boolean session) {
        this.session = session;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setWalletbalance(double walletbalance) {
        this.walletbalance = walletbalance;
    }
}
