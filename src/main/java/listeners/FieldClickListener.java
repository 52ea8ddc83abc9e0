package listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.fennotro.add_money.FundRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.listeners2.DatePickerCallback;
import app.listeners2.FormUtils;

/**
 * Taps on the Fund Request fields: 0, 1 and 2 open the drop-down of the from-bank, to-bank and
 * payment-mode fields; 3 opens a date picker for the payment date, at the date already entered
 * (dd/MM/yyyy) or today, and the picked date is written back into the field.
 */
public final class FieldClickListener implements View.OnClickListener {
    public final FundRequest activity;
    public final int kind;

    public FieldClickListener(FundRequest activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.txtFromBank.showDropDown();
                return;
            case 1:
                activity.txtToBank.showDropDown();
                return;
            case 2:
                activity.txtPaymentMode.showDropDown();
                return;
            default: {
                Calendar calendar = Calendar.getInstance();
                String text = activity.txtPaymentDate.getText().toString().trim();
                if (!text.equals("")) {
                    try {
                        calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(text));
                    } catch (ParseException e) {
                        calendar.setTime(FormUtils.fallbackDate(e));
                    }
                }
                // DatePickerCallback kind 2 writes the date into FundRequest.txtPaymentDate.
                DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerCallback(activity, 2),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                FormUtils.showDatePicker(dialog.getDatePicker(), dialog);
            }
        }
    }
}
