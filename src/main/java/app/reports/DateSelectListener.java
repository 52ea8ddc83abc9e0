package app.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Locale;

/**
 * Writes the date picked in a report's date picker into that report's from (field 0) or to
 * (field 1) date input, as dd/MM/yyyy, the form the report requests send. The report screens
 * (WalletSummary, WalletTopup, TransactionReport, MyEarning, MemberProfitReport, TodaysSalesReport,
 * MemberTransactionHistoryDetails) keep those inputs in public fields named txtFromDate /
 * txtToDate or fromDate / toDate; the listener looks the field up by that name, so it does not
 * depend on every report screen.
 */
public final class DateSelectListener implements DatePickerDialog.OnDateSetListener {

    public static final int FROM_DATE = 0;
    public static final int TO_DATE = 1;

    public final Activity host;
    public final int field;

    public DateSelectListener(Activity host, int field) {
        this.host = host;
        this.field = field;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months run from 0 to 11.
        String date = String.format(Locale.US, "%02d/%02d/%04d", dayOfMonth, month + 1, year);
        EditText target = field == FROM_DATE ? findInput("txtFromDate", "fromDate") : findInput("txtToDate", "toDate");
        if (target != null) {
            target.setText(date);
        }
    }

    private EditText findInput(String... names) {
        for (String name : names) {
            try {
                Object value = host.getClass().getField(name).get(host);
                if (value instanceof EditText) {
                    return (EditText) value;
                }
            } catch (NoSuchFieldException e) {
                // Try the other spelling.
            } catch (IllegalAccessException e) {
                Log.w("DateSelectListener", "Date field not accessible: " + name, e);
            }
        }
        Log.w("DateSelectListener", "No date input on " + host.getClass().getSimpleName());
        return null;
    }
}
