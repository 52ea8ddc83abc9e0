/*
 * Handles three click actions on the member registration form, chosen by mode. Mode 0 opens the
 * account-type dropdown. Mode 1 shows a dialog listing the registration's packages and copies the
 * chosen one into the form. Any other mode opens a date picker seeded from the birth date already
 * typed. All reads and writes go through fields of the MemberRegistration activity passed in.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.asfinpe.R;
import com.fennotro.settings.MemberRegistration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.listeners2.DatePickerCallback;
import app.misc.PackageEntry;
import app.listeners2.FormUtils;

public final class MemberRegistrationClickListener implements View.OnClickListener {
    public final int mode;
    public final MemberRegistration registration;
    public MemberRegistrationClickListener(MemberRegistration registration, int mode) {
        this.mode=mode;
        this.registration = registration;
    }

    @Override
    public void onClick(View v)
    {
        switch (this.mode)
        {
            case 0:
                // Only opens the suggestion list; the selection itself is handled by the input's
                // own adapter.
                registration. accountTypeInput. showDropDown();
             break;
            default:
                final int requestNone = MemberRegistration.REQUEST_NONE;
                Calendar newCalendar = Calendar.getInstance();
                // An empty field leaves the calendar at today, so the picker opens on the current
                // date.
                if (!FormUtils.textEquals(registration. birthDateInput, ""))
                {
                    Date birthDate;
                    try {
                        // Expects day/month/year with four-digit years, for example "05/03/1990".
                        // Text in another layout throws ParseException.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
                        birthDate = dateFormatter.parse(registration.birthDateInput.getText().toString().trim());
                    } catch (ParseException e) {
                        // FormUtils.fallbackDate supplies the date to use when parsing fails.
                        birthDate = FormUtils.fallbackDate(e);
                    }
                    newCalendar.setTime(birthDate);
                }
                final int year = newCalendar.get(Calendar.YEAR);
                // Calendar months run from 0, which is also what DatePickerDialog expects. For
                // "05/03/1990" this gives year 1990, month 2 and day 5, passed on unchanged.
                final int month = newCalendar.get(Calendar.MONTH);
                final int day = newCalendar.get(Calendar.DAY_OF_MONTH);
                // DatePickerCallback gets the registration and selector 4; it receives the date
                // the user sets.
                DatePickerDialog startDatePickerDialog = new DatePickerDialog(registration, new DatePickerCallback(registration, 4), year,month, day);  // date picker dialog
                FormUtils.showDatePicker(startDatePickerDialog.getDatePicker(), startDatePickerDialog);
                break;
            case 1:
                final int req = MemberRegistration.REQUEST_NONE;
                AlertDialog.Builder builder = new AlertDialog.Builder(registration);
                builder.setTitle(R.string.select_package);
                final ListView list = new ListView(registration);
                // ArrayAdapter shows each PackageEntry through its toString.
                ArrayAdapter<PackageEntry> adapter = new ArrayAdapter<>(registration, android.R.layout.simple_list_item_1,registration.packageList);
                list.setAdapter(adapter);
                builder.setView(list);
                final Dialog dialog = builder.create();

                try {
                // If showing the dialog throws, the error is only logged and the listener below is
                // still attached.
                dialog.show();
                } catch (Exception e) {
                e.printStackTrace();
                }

                // The listener is attached after the dialog is shown; a tap fills both the visible
                // package name and the package id field before closing the dialog.
                list.setOnItemClickListener((parent, view, position, id) -> {
                registration.packageInput.setText(((PackageEntry) list.getItemAtPosition(position)).toString());
                registration.packageIdText.setText(((PackageEntry) list.getItemAtPosition(position)).getID());
                dialog.dismiss();
                });
                break;
        }
    }
}
