/*
 * Writes the date picked in a date picker dialog into a date field on one of several activities.
 * The kind given at construction picks both the activity class the host is cast to and which field
 * is filled. Kinds 0 to 3 map to fixed screens, and any other value falls to the default branch.
 * Each branch builds the date as text, parses it with a dd/MM/yyyy pattern and sets the field from
 * FormUtils.formatDate.
 */
package app.listeners2;

public final class DatePickerCallback implements android.app.DatePickerDialog.OnDateSetListener {
   /**
    * Set once at construction and read by the switch on every callback, so one listener instance
    * always targets the same screen.
    */
   public final int kind;
   /**
    * Must be an instance of the activity class that matches kind, because each branch casts it
    * unchecked and a mismatch throws ClassCastException.
    */
   public final androidx.appcompat.app.AppCompatActivity host;
   @Override
   public final void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
      // kind selects which screen receives the picked date
      switch (this.kind) {
         case 0: {
            java.lang.String dateString;
            java.util.Date dateObj;
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
            try {
               // DatePicker months are zero-based, so one is added. Day 5 with month index 0 gives
               // "5/1/" followed by the year, with no zero padding, which the dd and MM fields
               // still parse.
               dateString = day + "/" + (month + 1) + "/" + year;
               dateObj = formatter.parse(dateString);
            } catch (java.text.ParseException parseException) {
               // A parse failure takes the date from FormUtils.fallbackDate, so the field is still
               // written.
               dateObj = FormUtils.fallbackDate(parseException);
            }
            java.lang.String formatted = FormUtils.formatDate("dd/MM/yyyy", dateObj);
            android.widget.EditText target = ((com.fennotro.Registration) this.host).birthDateET;
            target.setText(formatted);
            break;
         }
         case 1: {
            java.lang.String dateString;
            java.util.Date dateObj;
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
            try {
               dateString = day + "/" + (month + 1) + "/" + year;
               dateObj = formatter.parse(dateString);
            } catch (java.text.ParseException parseException) {
               dateObj = FormUtils.fallbackDate(parseException);
            }
            java.lang.String formatted = FormUtils.formatDate("dd/MM/yyyy", dateObj);
            android.widget.TextView target = ((com.fennotro.UserRegistration) this.host).birthDateInput;
            target.setText(formatted);
            break;
         }
         case 2: {
            java.lang.String dateString;
            java.util.Date dateObj;
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
            try {
               dateString = day + "/" + (month + 1) + "/" + year;
               dateObj = formatter.parse(dateString);
            } catch (java.text.ParseException parseException) {
               dateObj = FormUtils.fallbackDate(parseException);
            }
            java.lang.String formatted = FormUtils.formatDate("dd/MM/yyyy", dateObj);
            android.widget.EditText target = ((com.fennotro.add_money.FundRequest) this.host).txtPaymentDate;
            target.setText(formatted);
            break;
         }
         case 3: {
            java.lang.String dateString;
            java.util.Date dateObj;
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
            try {
               dateString = day + "/" + (month + 1) + "/" + year;
               dateObj = formatter.parse(dateString);
            } catch (java.text.ParseException parseException) {
               dateObj = FormUtils.fallbackDate(parseException);
            }
            java.lang.String formatted = FormUtils.formatDate("dd/MM/yyyy", dateObj);
            android.widget.EditText target = ((com.fennotro.profile.Profile) this.host).birthDateField;
            target.setText(formatted);
            break;
         }
         // Every kind other than 0 to 3, including negative values, lands here.
         default: {
            java.lang.String dateString;
            java.util.Date dateObj;
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("dd/MM/yyyy");
            try {
               dateString = day + "/" + (month + 1) + "/" + year;
               dateObj = formatter.parse(dateString);
            } catch (java.text.ParseException parseException) {
               dateObj = FormUtils.fallbackDate(parseException);
            }
            java.lang.String formatted = FormUtils.formatDate("dd/MM/yyyy", dateObj);
            android.widget.EditText target = ((com.fennotro.settings.MemberRegistration) this.host).birthDateInput;
            target.setText(formatted);
         }
      }
   }
   /**
    * Only stores its arguments, and host is not touched until onDateSet runs.
    */
   public DatePickerCallback(androidx.appcompat.app.AppCompatActivity host, int kind) {
      
      this.kind = kind;
      this.host = host;
   }
}
