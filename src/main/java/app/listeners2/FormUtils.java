package app.listeners2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.DatePicker;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.misc.AppUtils;

/**
 * Static helpers for form fields: the trimmed text of a field compared, measured, put into a
 * request map or an intent; the date-picker fallbacks; amount and date formatting for list rows;
 * small StringBuilder helpers.
 */
public abstract class FormUtils {

    /**
     * Whether the field's trimmed text equals {@code value}; {@code textEquals(field, "")} is the
     * emptiness check used before a form is sent.
     */
    public static boolean textEquals(TextView field, String value) {
        return field.getText().toString().trim().equals(value);
    }

    public static boolean isEmpty(TextView field, String value) { return textEquals(field, value); }

    public static boolean fieldEquals(TextView field, String value) { return textEquals(field, value); }

    /**
     * The length of the field's trimmed text.
     */
    public static int textLength(TextView field) {
        return field.getText().toString().trim().length();
    }

    public static int getLength(TextView field) { return textLength(field); }

    /**
     * The field's trimmed text.
     */
    public static String getText(TextView field) {
        return field.getText().toString().trim();
    }

    /**
     * Puts the field's trimmed text, encrypted, under {@code key}. Every value of a request map is
     * decrypted again by the request before it builds the JSON, so plain values must not go in.
     */
    public static void putText(TextView field, HashMap map, String key) {
        map.put(key, AppUtils.encrypt(field.getText().toString().trim()));
    }

    public static void putField(TextView field, HashMap map, String key) { putText(field, map, key); }

    public static void putFieldText(TextView field, HashMap map, String key) { putText(field, map, key); }

    /**
     * Puts the field's trimmed text, as it is, into the intent under {@code key}.
     */
    public static void putTextExtra(TextView field, Intent intent, String key) {
        intent.putExtra(key, field.getText().toString().trim());
    }

    /**
     * The date a picker opens on when the field's text does not parse: today.
     */
    public static Date fallbackDate(ParseException e) {
        e.printStackTrace();
        return new Date();
    }

    /**
     * Shows a date picker that offers no date after today (report ranges and birth dates are
     * never in the future).
     */
    public static void showDatePicker(DatePicker picker, DatePickerDialog dialog) {
        picker.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateText(String pattern, Date date) { return formatDate(pattern, date); }

    /**
     * Rewrites a dd/MM/yyyy date (as the date fields hold it) into {@code targetFormat}. Text that
     * is not such a date, or a format that is not a valid pattern, leaves the value unchanged.
     */
    public static String formatDate(String targetFormat, String value) {
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(value);
            return new SimpleDateFormat(targetFormat).format(date);
        } catch (ParseException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Shows the amount rounded to {@code scale} places, without exponent.
     */
    public static void setAmountText(BigDecimal amount, int scale, RoundingMode mode, TextView view) {
        view.setText(amount.setScale(scale, mode).toPlainString());
    }

    /**
     * The rounded amount between {@code prefix} (such as "+") and {@code suffix} (such as " CR").
     */
    public static String formatAmount(BigDecimal amount, int scale, RoundingMode mode, StringBuilder prefix, String suffix) {
        prefix.append(amount.setScale(scale, mode).toPlainString());
        prefix.append(suffix);
        return prefix.toString();
    }

    /**
     * Sets the label's text and colour from resources.
     */
    public static void setStatusLabel(Context context, int colorRes, TextView label, int stringRes) {
        label.setTextColor(context.getResources().getColor(colorRes));
        label.setText(stringRes);
    }

    /**
     * Colours {@code label} with {@code labelColorRes} and returns the colour of
     * {@code colorRes} for the caller's own view.
     */
    public static int getColorFrom(Resources resources, int labelColorRes, TextView label, Context context, int colorRes) {
        label.setTextColor(resources.getColor(labelColorRes));
        return context.getResources().getColor(colorRes);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder joinToBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }

    public static StringBuilder append(StringBuilder builder, String text) {
        builder.append(text);
        return builder;
    }

    public static StringBuilder appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return appendAll(builder, first, second).toString();
    }

    /**
     * A file-name prefix such as "IMG_20240131_093000_".
     */
    public static String timestampedName(String prefix, String timestamp) {
        return prefix + timestamp + "_";
    }
}
