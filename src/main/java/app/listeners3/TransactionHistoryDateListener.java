/*
 * Writes the date chosen in a DatePickerDialog into the from or to field of the DMT transaction
 * history screen, with pickerIndex choosing the field. The picked values are joined into
 * day/month/year text, parsed with a dd/MM/yyyy SimpleDateFormat, and passed to
 * FormUtils.formatDate with the same pattern before being set. Both fields therefore receive text
 * produced the same way, and each field needs its own listener instance.
 */
package app.listeners3;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;

import app.listeners2.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TransactionHistoryDateListener implements DatePickerDialog.OnDateSetListener {

    // 0 sets the "from" date, anything else the "to" date
    public final int pickerIndex;
    public final Pay2NewDMTTransactionHistory screen;

    public TransactionHistoryDateListener(Pay2NewDMTTransactionHistory history, int pickerIndex) {
        this.pickerIndex = pickerIndex;
        this.screen = history;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        String formatted;
        int index = this.pickerIndex;
        Pay2NewDMTTransactionHistory screen = this.screen;
        switch (index) {
            default: {
                Date date;
                try {
                    String dateText = dayOfMonth + "/" + (month + 1) + "/" + year;
                    // A new formatter is built on every call, so no SimpleDateFormat instance is
                    // shared between calls.
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dateText);
                }
                catch (ParseException parseException) {
                    // The fallback date (today) comes from FormUtils and is formatted just like a
                    // parsed one.
                    date = FormUtils.fallbackDate(parseException);
                }
                formatted = FormUtils.formatDate("dd/MM/yyyy", date);
                screen.toDate.setText(formatted);
                return;
            }
            case 0: {
                Date date;
                try {
                    String dateText = dayOfMonth + "/" + (month + 1) + "/" + year;
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dateText);
                }
                catch (ParseException parseException) {
                    date = FormUtils.fallbackDate(parseException);
                }
                // Same steps as the default branch; only the target field differs.
                formatted = FormUtils.formatDate("dd/MM/yyyy", date);
                screen.fromDate.setText(formatted);
                return;
            }
        }

    }
}
