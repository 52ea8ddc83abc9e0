/*
 * Turns a date picked in a DatePickerDialog into dd/MM/yyyy text in the EditText given at
 * construction. The picked parts are joined and parsed first, and FormUtils supplies a fallback
 * date if parsing fails.
 */
package app.recharge;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.listeners2.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateSelectListener implements DatePickerDialog.OnDateSetListener {
    public final EditText dateField;

    public DateSelectListener(EditText textField) {
        this.dateField = textField;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Date date;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(day);
            sb.append("/");
            // DatePicker months are zero-based, so one is added. March arrives as 2 and is written
            // as 3.
            sb.append(month + 1);
            sb.append("/");
            sb.append(year);
            date = new SimpleDateFormat("dd/MM/yyyy").parse(sb.toString());
        } catch (ParseException e) {
            date = FormUtils.fallbackDate(e);
        }
        this.dateField.setText(FormUtils.formatDate("dd/MM/yyyy", date));
    }
}
