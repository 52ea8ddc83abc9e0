/*
 * Static helpers shared across the SDK: date and price formatting, Gson-based JSON parsing into
 * typed objects, device identifiers, keyboard, toast, alert and progress-dialog display, and a
 * simple audio player. Static state ties several methods together: one Gson instance serves every
 * parse, one ProgressDialog is replaced by getProgressDialog and closed by dismissProgressDialog,
 * and mPlayer, lastPlayAudio and audioList are shared by playAudio, playAudioList, releasePlayer
 * and nextAudio. The once-a-day checks rely on updateTimeStamp writing today's date as yyyy-MM-dd
 * under a preference key, which checkIfCalledToday later compares against. Parse failures store
 * the exception text in Globals.lastErrMsg before throwing an exception with display messages. The
 * log helpers have empty bodies, so logged text goes nowhere.
 */
package com.selbetix.ubercms_bc_sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selbetix.ubercms_bc_sdk.R;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialog;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.apache.commons.io.IOUtils;

import com.google.gson.Gson;

import app.compat.ColorCompat;

public class Utils {

    /**
     * Queue of audio resource ids; playAudioList appends to it and nextAudio walks it relative to
     * lastPlayAudio.
     */
    public static ArrayList<Integer> audioList = new ArrayList<>();
    /**
     * The single active player; null means nothing is playing, which playAudioList uses to decide
     * whether to start playback.
     */
    private static MediaPlayer mPlayer;
    /**
     * Resource id most recently passed to playAudio; it is 0 until the first call.
     */
    private static int lastPlayAudio = 0;
    private static Gson gson = new Gson();
    /**
     * The one progress dialog held across calls, replaced by getProgressDialog and closed by
     * dismissProgressDialog.
     */
    private static ProgressDialog dialog;

    /**
     * Builds a new SimpleDateFormat per call in the default locale, so an invalid pattern throws
     * IllegalArgumentException from here.
     */
    public static String getDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static String getFormattedPrice(double price) {
        String str;
        // DecimalFormat uses only the last grouping interval, here three digits, and always shows
        // two decimals with half-even rounding, so 1234567.5 formats as "1,234,567.50".
        DecimalFormat decimalFormat = new DecimalFormat("#,##,##,##0.00");
        str = decimalFormat.format(price);
        return (str);
    }

    /**
     * Returns the fixed string "3" whatever the context.
     */
    public static String getVersion(Context context) {
        String version;
        version = String.valueOf(3);
        logD("Version Code : " + version);
        return version;
    }

    public static String getVersionHttp(Context context) {
        String version;

        version = String.valueOf(3);
        logD("Version Code : " + version);
        return version;

    }

    /**
     * Empty body: the exception is discarded.
     */
    public static void logE(Exception e) {
    }

    /**
     * Reads JSON from the stream with the shared Gson instance. Any failure, such as malformed
     * JSON or a type mismatch, is recorded in Globals.lastErrMsg and rethrown as a
     * BankSahayakException carrying constant messages.
     */
    public static <T> T parseResponse(InputStream inputStream, Class<T> aClass) throws BankSahayakException {
        T o;

        try {
            o = gson.fromJson(new InputStreamReader(inputStream), aClass);

        } catch (Exception e) {
            Globals.lastErrMsg = e.toString();
            throw new BankSahayakException(Constants.PARSEDISPMSG, Constants.PARSEDETMSG);
        }
        return o;
    }

    /**
     * Show simple alert message
     *
     * @param _context passes current context as argument.
     * @param _message message to be shown in dialog.
     */
    public static void showSimpleAlert(Activity _context, String _message) {
        Dialog builder;
        // The two false flags go straight to CustomDialogRnfi; the title comes from the
        // alert_dialog_title string resource.
        builder = new CustomDialogRnfi(_context, _message, false, false);
        builder.setTitle(_context.getResources().getString(R.string.alert_dialog_title));
        builder.show();
    }


    /**
     * Same as the single-argument form, but the caller supplies the DecimalFormat pattern; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getFormattedPrice(double price, String format) {
        String str;
        DecimalFormat decimalFormat = new DecimalFormat(format);
        str = decimalFormat.format(price);
        return (str);
    }

    public static void logE(String e) {
    }

    /**
     * Works like the two-argument parseResponse, but the thrown FingPayException takes its
     * messages from string resources, which is why a Context is required.
     */
    public static <T> T parseResponse(InputStream inputStream, Class<T> aClass, Context _context) throws FingPayException {
        T o;

        try {
            logD("Parsing Method");
            o = gson.fromJson(new InputStreamReader(inputStream), aClass);

        } catch (Exception e) {
            logD(e.toString());
            Globals.lastErrMsg = e.toString();
            throw new FingPayException(_context.getString(R.string.parse_display_msg), _context.getString(R.string.parse_detailed_msg));
        }
        return o;
    }

    /**
     * Show simple alert message
     *
     * @param _context passes current context as argument.
     * @param _message message to be shown in dialog.
     */
    public static void showSimpleAlert(Activity _context, String _message, boolean _closecntx,
                                       boolean _closefragment, boolean _opendashboard,
                                       boolean _showprevwindow, boolean _call) {
        Dialog builder;
        // The navigation flags are passed unchanged to CustomDialog with a trailing false; their
        // effect is decided there.
        builder = new CustomDialog(_context, _message, _closecntx, _closefragment,
                _opendashboard, _showprevwindow, _call, false);
        builder.setTitle(_context.getResources().getString(R.string.alert_dialog_title));
        builder.show();
    }

    /**
     * Prepares audio output before playback: it switches the ringer to normal when the
     * speakerphone is off and requests a music stream volume of 100 when the current volume
     * differs.
     */
    private static void audioManager(Context context) {
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (!audio.isSpeakerphoneOn())
            audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        if (currentVolume != 100)
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 100,
                    AudioManager.FLAG_ALLOW_RINGER_MODES);
    }

    /**
     * check for GPS service
     *
     * @param thisContext passes current context as argument.
     * @return true if GPS is on.
     */

    public static boolean checkForGPS(Context thisContext) {
        boolean retVal = false;
        final LocationManager manager = (LocationManager) thisContext
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location alone does not make this return
        // true.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            retVal = true;
        }
        return (retVal);
    }

    /**
     * Returns true if a some service called today
     *
     * @param context passes current context as argument
     * @param prefKey passes preference key as argument to get value from shared preferences.
     * @return true if the date stored under the key is today.
     */
    public static boolean checkIfCalledToday(Context context, String prefKey) {

        DataSource mDataSource = new DataSource(context);
        String preference = mDataSource.shardPreferences.getValue(prefKey);
        // A missing or blank stored value becomes "", which never equals a formatted date, so the
        // result is false.
        preference = isValidString(preference) ? preference : "";
        // Must match the pattern updateTimeStamp writes, or the comparison never succeeds.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return preference.equals(today);
    }

    /**
     * Returns true if a some service called today
     *
     * @param context passes current context as argument
     * @param prefKey passes preference key as argument to get value from shared preferences.
     * @return true if the date stored under the key is today.
     */
    public static boolean checkIfCalledTodayDate(Context context, String prefKey) {

        DataSource mDataSource = new DataSource(context);
        String preference = mDataSource.shardPreferences.getValue(prefKey);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return preference.equals(today);
    }

    /**
     * Convert dpi to normal pixel.
     *
     * @param dp      : dpi to be converted to pixel.
     * @param context : from where to get display metrics.
     * @return : pixel value of given dpi.
     */
    public static Float convertDpToPixel(final float dp, final Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor; on a 320 dpi screen, 10 dp becomes 10 * 2 = 20 px.
        final float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        // Collects all bytes until read returns -1 and decodes them once as UTF-8, so a multi-byte
        // character split across two 1024-byte reads stays intact. The stream is not closed here.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        return result.toString(StandardCharsets.UTF_8.name());
    }

    public static void dismissKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void dismissProgressDialog() {
        // The field is null before the first getProgressDialog call, and dismiss is skipped when
        // the dialog is already hidden.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same steps as dismissKeyboard.
     */
    public static void dissmissKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Get current time in Millis
     *
     * @return currentTime Millis Format
     */
    public static String getCurrentTime() {
        String currentTime;
        // Milliseconds since the epoch as a decimal string.
        currentTime = "" + System.currentTimeMillis();
        return currentTime;
    }

    public static String getFormattedPrice2(double price) {
        String str;
        // No integer digit is required and there is no grouping: 1234.5 gives "1234.50" and 0.25
        // gives ".25".
        DecimalFormat decimalFormat = new DecimalFormat("#####.00");
        str = decimalFormat.format(price);
        return (str);
    }

    /**
     * Tries the telephony device id first and falls back to the Settings ANDROID_ID when that is
     * blank. The same fallback runs in the catch block, because getDeviceId can throw
     * SecurityException without phone-state permission. Any non-blank result is saved under
     * IMEI_PREF.
     */
    public static String getImei(Context context) {
        String imei = "";
        DataSource dataSource = new DataSource(context);

        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
            if (!isValidString(imei))
                imei = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            logD("IMEI: " + imei);
            if (isValidString(imei)) {
                dataSource.shardPreferences.set("IMEI_PREF", imei);
            }
        } catch (Exception e) {
            logE(e.toString());
            if (!isValidString(imei))
                imei = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            logD("IMEI: " + imei);
            if (isValidString(imei)) {
                dataSource.shardPreferences.set("IMEI_PREF", imei);
            }
        }
        // Can be null when both sources return null.
        return imei;
    }

    /**
     * The subscriber id is read only when READ_PHONE_STATE is granted; otherwise, or if reading
     * throws, "" is returned. A non-blank value is also stored under the IMSI preference.
     */
    public static String getImsi(Context context) {
        String imsi = "";
        DataSource dataSource = new DataSource(context);
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (ColorCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String subscriberId = manager.getSubscriberId();
                logD("imsi :" + subscriberId);
                if (isValidString(subscriberId)) {
                    dataSource.shardPreferences.set("IMSI", subscriberId);
                }
                // Assigned even when null or blank, so the caller may receive null.
                imsi = subscriberId;
            }
        } catch (Exception e) {
            // IMSI not available; fall through with what was read so far
        }
        return imsi;
    }

    /**
     * Returns the MD5 of the password bytes, encoded in the platform default charset, as 32
     * uppercase hex characters, or null if MD5 is unavailable.
     */
    public static String getMDHash(String password) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset(); // reset to initialization state
            md.update(password.getBytes());
            byte[] digest = md.digest(); // digest() doc: Completes the hash
            // computation by performing final
            // operations such as padding

            // convert the hash to hex string
            BigInteger bi = new BigInteger(1, digest);
            String hex = bi.toString(16);
            // BigInteger drops leading zero digits, so a digest starting with byte 0x0F would
            // print as 31 characters; the padding restores the fixed 32-character width.
            while (hex.length() < 32) {
                hex = "0" + hex;
            }

            return hex.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reformats a dd/MM/yyyy string into day, short month name and two-digit year, with a literal
     * apostrophe from the '' in the pattern; unparseable input gives "".
     */
    public static String getMiniStatementDate(String txnDate) {
        String miniStatementDate = "";
        DateFormat formatter;
        Date date;

        formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as day 32 roll
            // over into the next month instead of failing.
            date = formatter.parse(txnDate);
            if (date != null)
                miniStatementDate = new SimpleDateFormat(
                        "d MMM ''yy").format(date);
        } catch (ParseException e) {
            logE(e.toString());
        }

        return miniStatementDate;
    }

    public static ProgressDialog getProgressDialog(Context context) {
        try {
            // Closes any dialog from an earlier call first, so at most one dialog tracked by this
            // class is on screen.
            dismissProgressDialog();
            dialog = new ProgressDialog(context, R.style.StyledDialog);
            SpannableString text = new SpannableString(
                    "Loading. Please wait...");
            // The span colors the whole message black whatever the dialog theme.
            text.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    text.length(), 0);
            dialog.setMessage(text);
            dialog.setCancelable(false);
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            logE(e.toString());
        }
        // If construction or show throws, the exception is swallowed and the field's current value
        // is returned, which may be the earlier dialog or one that was never shown.
        return dialog;
    }

    /**
     * Returns the device's Android ID.
     *
     * @param context passes current context as argument
     * @return the Android ID, or an empty string if none is available.
     */
    public static String getUniqueDeviceId(Context context) {
        // Returns the Settings ANDROID_ID, with null mapped to "".
        String uniqueDeviceId;
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo().getMacAddress();
        uniqueDeviceId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (uniqueDeviceId == null) {
            uniqueDeviceId = "";
        }
        return uniqueDeviceId;
    }

    public static String getVersionName(Context context) {
        // Fixed value; the context is not consulted.
        String version = "1.3";
        logD("Version Name : " + version);
        return version;
    }

    /**
     * Parses both strings as dd-MM-yyyy and returns true when the entered date is on or before the
     * check date; equal dates count as true, and a parse failure in either string gives false.
     */
    public static boolean isBefore(String enteredDate, String checkDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date edate = sdf.parse(enteredDate);
            Date cdate = sdf.parse(checkDate);
            return !edate.after(cdate) && (edate.before(cdate) || edate.equals(cdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches the whole sequence against Android's built-in email pattern.
     */
    public static boolean isEmailValid(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns true if GZIP is enabled.
     *
     * @param context passes current context as argument
     * @return true if GZIP communication is enabled.
     */

    public static boolean isGzipEnabled(Context context) {
        DataSource mDataSource = new DataSource(context);

        String preference = mDataSource.shardPreferences.getValue("GZIP_ENABLED");
        // Only a stored value of "true", in any letter case, enables GZIP; a missing or different
        // value means disabled.
        return isValidString(preference) && preference.equalsIgnoreCase("TRUE");
    }

    public static boolean isValidArrayList(ArrayList<?> transactions) {
        // Null and empty lists both count as invalid.
        return transactions != null && transactions.size() > 0;
    }

    public static boolean isValidString(String text) {
        // Whitespace-only strings count as invalid.
        return text != null && text.trim().length() > 0;
    }

    /**
     * Empty body: debug text is discarded.
     */
    public static void logD(String debugLog) {
    }

    public static void logI(String logD) {
    }

    /**
     * Returns the entry that follows lastPlayAudio in audioList, or -1 when there is none.
     */
    public static int nextAudio() {
        int nextId = -1;
        int i = 0;
        // i ends up one past the entry of the last played audio
        for (Integer audio : audioList) {
            // For audioList [A, B, C] with lastPlayAudio B, the loop stops with i = 2 and C is
            // returned. With C as the last played id, i = 3 is out of range, the exception is
            // caught and -1 is returned. If lastPlayAudio is absent, i equals the size and the
            // result is also -1.
            i++;
            // lastPlayAudio is an int, so the Integer is unboxed and values, not references, are
            // compared.
            if (lastPlayAudio == audio)
                break;
        }

        try {
            nextId = audioList.get(i);
            if (lastPlayAudio == nextId) {
                nextId = nextAudio();
            }
        } catch (Exception e) {
            logE(e.toString());

        }
        return nextId;
    }

    /**
     * Lombok's SneakyThrows lets the checked FingPayException escape without a throws clause.
     */
    @SneakyThrows
    public static <T> T parseResponseLogin(InputStream inputStream, Class<T> aClass, boolean isgzip, Context _context) {
        T o = null;

        try {
            if (isgzip) {
                BufferedInputStream in = new BufferedInputStream(new GZIPInputStream(inputStream));
                logD("Gzipped");

                String encoding = "UTF-8";

                // The whole decompressed body is read into memory as UTF-8 before parsing.
                String body = IOUtils.toString(in, encoding);
                // Removes C0 and C1 control characters, tabs and newlines included, before Gson
                // sees the text; the plain path does no such cleaning.
                body = body.replaceAll("[\\x00-\\x1F\\x7F-\\x9F]", "");

                // Closes the caller's stream once the body has been fully read; the plain path
                // leaves it open.
                inputStream.close();
                o = gson.fromJson(body, aClass);
            } else
                o = gson.fromJson(new InputStreamReader(inputStream), aClass);
        } catch (Exception e) {
            Globals.lastErrMsg = e.toString();
            throw new FingPayException(_context.getString(R.string.parse_display_msg), _context.getString(R.string.parse_detailed_msg));
        }
        return o;
    }

    public static void playAudio(Context context, int audioResId) {
        try {
            audioManager(context);
            // Stops and frees any current player first, so only one clip plays at a time.
            releasePlayer();
            lastPlayAudio = audioResId;
            // MediaPlayer.create returns null when the resource cannot be prepared; the
            // NullPointerException that follows is caught below and nothing plays.
            mPlayer = MediaPlayer.create(context, audioResId);
            mPlayer.setVolume(100, 100);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    // Releasing on completion sets mPlayer back to null, which lets the next
                    // playAudioList call start playback.
                    releasePlayer();
                }
            });
            mPlayer.start();
        } catch (Exception e) {
            logE(e.toString());
        }
    }

    public static void playAudioList(Context context, int audioResId) {
        if (audioList == null)
            audioList = new ArrayList<Integer>();
        // A repeated id starts a fresh queue that holds only that id, instead of adding a
        // duplicate.
        if (audioList.contains(audioResId))
            audioList = new ArrayList<Integer>();
        audioList.add(audioResId);
        // While a clip is playing, the id is only queued; playback starts here only when no player
        // exists.
        if (mPlayer == null) {
            audioManager(context);
            playAudio(context, audioResId);
        }
    }

    public static void releasePlayer() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                // Nulling the field tells playAudioList and later release calls that nothing is
                // playing.
                mPlayer = null;
            }
        } catch (Exception e) {
            logE(e.toString());
        }
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and 2.4 gives 2.
     */
    public static int round(double value) {
        if (value > 0.0) {
            return (int) (value + 0.5);
        } else {
            return (int) (value - 0.5);
        }
    }

    public static void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it onto the screen.
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Update time stamp in shared preferences
     *
     * @param context  passes current context as argument
     * @param stampKey passes key as argument.
     */
    public static void updateTimeStamp(Context context, String stampKey) {
        // Uses the same yyyy-MM-dd pattern that checkIfCalledToday compares against, so calling
        // this after a service runs makes that check return true for the rest of the day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DataSource mDataSource = new DataSource(context);

        mDataSource.shardPreferences.set(stampKey, today);
    }


}
