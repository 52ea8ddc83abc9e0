/*
 * Handles clicks on the registration screen, with the kind set at construction choosing the
 * action: open the terms page in the web view activity, drop down the account type list, or show a
 * date picker for the birth date. The same Registration instance gives the context, the fields
 * that are read, and the owner of the listener that gets the picked date.
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.asfinpe.R;
import com.fennotro.Registration;
import com.fennotro.WebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;


public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for the terms page, 1 for the account type list, and any
     * other value, negative ones included, for the birth date picker.
     */
    public final int kind;
    public final Registration target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Registration target = this.target;
        switch (kind) {
            case 0:
                {
                    Intent intent = new Intent(target, WebViewActivity.class);
                    intent.putExtra("Title", target.getResources().getString(R.string.terms_and_conditions));
                    intent.putExtra("Url", ApiConfig.termsAndConditionsUrl);
                    target.startActivity(intent);
                    return;
                }
            case 1:
                target.accountTypeACT.showDropDown();
                return;
            default:
                {
                    int tab = Registration.FIRST_TAB;
                    Calendar instance = Calendar.getInstance();
                    // start the picker at the date already entered, if any
                    if (!FormUtils.textEquals(target.birthDateET, "")) {
                        Date date;
                        try {
                            // The text must be day, month and year separated by slashes. If
                            // parsing fails, FormUtils.fallbackDate supplies the date, and the
                            // calendar takes whatever it returns.
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(target.birthDateET.getText().toString().trim());
                        } catch (ParseException e) {
                            date = FormUtils.fallbackDate(e);
                        }
                        instance.setTime(date);
                    }
                    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero
                    // based, which is the form DatePickerDialog expects, so it needs no
                    // adjustment. With no birth date entered, these are today's values.
                    int year = instance.get(1);
                    int month = instance.get(2);
                    int day = instance.get(5);
                    DatePickerDialog dialog = new DatePickerDialog(target, new DatePickerCallback(target, 0), year, month, day);
                    FormUtils.showDatePicker(dialog.getDatePicker(), dialog);
                    return;
                }
        }
    }

    /**
     * Nothing checks the kind. Any value outside 0 and 1 gives the date picker.
     */
    public ClickHandler(Registration registration, int i) {
        this.kind = i;
        this.target = registration;
    }
}
