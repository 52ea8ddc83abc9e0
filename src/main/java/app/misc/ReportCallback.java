package app.misc;

/**
 * Receives the recharge summary (the report request of LoginSuccessLauncher kind 6): commission
 * earned, then amount and count of recharges for today, yesterday, this month and last month.
 */
public interface ReportCallback {

    void setReportValues(String commissionEarned, String todaysAmount, String todaysCount, String yesterdaysAmount,
                         String yesterdaysCount, String thisMonthAmount, String thisMonthCount, String lastMonthAmount,
                         String lastMonthCount);
}
