package app.misc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.asfinpe.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.listeners2.ApiConfig;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui.RdServiceClient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AppUtils} holds static data required by various components of
 * this application.
 */
public abstract class AppUtils {

    public static String authToken = "";

    public static String userId = "";

    public static UserSession session = new UserSession();

    public static ArrayList notifications = new ArrayList();

    public static String deviceId = "";

    public static String decrypt(final String data) {
        HexString mString;
        String secretKey = ApiConfig.encryptionKey;
        try {
            if (!HexString.isValidKeyLength(secretKey)) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            byte[] decodedData = Base64.decode(data, Base64.DEFAULT);
            IvParameterSpec iv = new IvParameterSpec(decodedData, 0, 16);
            byte[] keyBytes = secretKey.getBytes("UTF-8");
            SecretKeySpec mKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, mKey, iv);
            byte[] plainText = cipher.doFinal(decodedData, 16, decodedData.length - 16);
            mString = new HexString(new String(plainText));
            HexString.toHex(iv.getIV());
        } catch (final Throwable e) {
            e.printStackTrace();
            e.getMessage();
            mString = new HexString(null);
        }
        return mString.toString();
    }

    public static String encrypt(final String data) {
        HexString mString;
        String encryptionKey = ApiConfig.encryptionKey;
        try {
            if (!HexString.isValidKeyLength(encryptionKey)) {
                throw new Exception("Secret key's length must be 128, 192 or 256 bits");
            }
            SecureRandom mRandom = new SecureRandom();
            byte[] iv = new byte[8];
            mRandom.nextBytes(iv);
            byte[] ivBytes = HexString.toHex(iv).getBytes("UTF-8");
            IvParameterSpec mIv = new IvParameterSpec(ivBytes);
            byte[] keyBytes = encryptionKey.getBytes("UTF-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            mCipher.init(Cipher.ENCRYPT_MODE, key, mIv);
            byte[] buffer = mCipher.doFinal(data.getBytes("UTF-8"));
            ByteBuffer byteBuffer = ByteBuffer.allocate(ivBytes.length + buffer.length);
            byteBuffer.put(ivBytes);
            byteBuffer.put(buffer);
            mString = new HexString(Base64.encodeToString(byteBuffer.array(), Base64.DEFAULT));
        } catch (final Throwable e) {
            e.printStackTrace();
            e.getMessage();
            mString = new HexString(null);
        }
        return mString.toString();
    }

    /**
     * Returns the filter type matching the prefix of the session's user code,
     * or "all" when no known prefix matches.
     *
     * @param mSession A {@link UserSession} object holding the user code
     */
    public static String getFilterType(final UserSession mSession) {
        String filterType = "MA";
        if (!mSession.userCode.startsWith("MA")) {
            if (!mSession.userCode.startsWith("MD")) {
                if (!mSession.userCode.startsWith("DT")) {
                    if (!mSession.userCode.startsWith("RT")) {
                        if (!mSession.userCode.startsWith("CT")) {
                            if (!mSession.userCode.startsWith("WL")) {
                                if (!mSession.userCode.startsWith("AU")) {
                                    if (!mSession.userCode.startsWith("PT")) {
                                        filterType = "all";
                                    } else {
                                        filterType = "PT";
                                    }
                                } else {
                                    filterType = "AU";
                                }
                            } else {
                                filterType = "WL";
                            }
                        } else {
                            filterType = "CT";
                        }
                    } else {
                        filterType = "RT";
                    }
                } else {
                    filterType = "DT";
                }
            } else {
                filterType = "MD";
            }
        } else {
            filterType = "MA";
        }
        return filterType;
    }

    /**
     * Loads an image from a url into an image view, or shows the placeholder
     * when the url is empty
     *
     * @param context   A reference to the current context
     * @param imageView The view in which the image is loaded
     * @param imageUrl  The URL of the image to be loaded
     */
    public static void loadImage(final Context context, ImageView imageView, final String imageUrl) {
        try {
            if (!imageUrl.equals("")) {
                RequestOptions placeholderOptions =
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                RequestManager mManager = Glide.with(context);
                mManager.load(imageUrl)
                        .placeholder(R.drawable.gray_background).apply(placeholderOptions).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.gray_background); // Show placeholder image
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(final Context context) {
        AppUtils.authToken = "";
        AppUtils.userId = "";
        AppUtils.session = new UserSession();
        AppUtils.notifications = new ArrayList();
        AppUtils.deviceId = "";

        SharedPreferences loginPreferences = context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = loginPreferences.edit();
        prefEditor.clear(); // Remove all stored login fields
        prefEditor.commit();

        SharedPreferences notifPreferences = context.getSharedPreferences("notif_pref", 0);
        prefEditor = notifPreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        SharedPreferences imagePreferences = context.getSharedPreferences("image_pref", 0);
        prefEditor = imagePreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        SharedPreferences pinPreferences = context.getSharedPreferences("pin_pref", 0);
        prefEditor = pinPreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        SharedPreferences fingerprintPreferences = context.getSharedPreferences("fingerprint_pref", 0);
        prefEditor = fingerprintPreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        SharedPreferences googlePreferences = context.getSharedPreferences("google_login_pref", 0);
        prefEditor = googlePreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        SharedPreferences iftPinPreferences = context.getSharedPreferences("ift_pin_pref", 0);
        prefEditor = iftPinPreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        SharedPreferences loginPinPreferences = context.getSharedPreferences("login_pin_pref", 0);
        prefEditor = loginPinPreferences.edit();
        prefEditor.clear();
        prefEditor.commit();

        context.startActivity(Intent.makeRestartActivityTask(context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent())); // Restart app
        System.exit(0); // Terminate process
    }

    /**
     * Transforms a {@link Bitmap} object into a PNG-encoded array of bytes
     *
     * @param bitmap The field to be used to create the array of bytes
     * @return The encoded bytes, or {@code null} when {@code bitmap} is {@code null}
     */
    public static byte[] bitmapToBytes(final Bitmap bitmap) {
        byte[] byteArray = null;
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArray = byteArrayOutputStream.toByteArray();
        }
        return byteArray;
    }

    /**
     * Transforms an HTML {@link String} into styled spanned text.
     *
     * @param html The text used to create the spanned text.
     * @return The {@link Spanned} text
     */
    public static Spanned fromHtml(final String html) {
        Spanned mSpanned = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSpanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            mSpanned = Html.fromHtml(html);
        }
        return mSpanned;
    }

    /**
     * Searches through a list of bitmaps for a bitmap matching a particular title,
     * then retrieves this bitmap if it exists.
     *
     * @param title  The title of the bitmap object to find
     * @param images The list of images to search
     * @return The bitmap object matching the search criteria
     */
    public static Bitmap findBitmap(String title, ArrayList images) {
        Bitmap mBitmap = null;
        for (int position = 0; position < images.size(); position++) {
            if (((OperatorItem) images.get(position)).id.equals(title)) {
                mBitmap = ((OperatorItem) images.get(position)).bitmap;
                break;
            }
        }
        return mBitmap;
    }

    // Builds an android.resource URI to the resource id chosen for the status
    public static Uri getStatusImageUri(final Context context, String status) {
        String imagePath = "";
        if (status.equals("RECHARGE SUCCESS")) { // The recharge transaction was completed
            imagePath = "android.resource://" +
                    context.getPackageName() + "/2131951623";
        } else if (status.equals("RECHARGE PENDING")) { // The recharge transaction is pending
            imagePath = "android.resource://" +
                    context.getPackageName() + "/2131951622";
        } else if (!status.equals("RECHARGE FAILED")) { // Any other status
            imagePath = "android.resource://" +
                    context.getPackageName() + "/2131951623";
        } else { // The recharge transaction failed
            imagePath = "android.resource://" +
                    context.getPackageName() + "/2131951618";
        }
        return Uri.parse(imagePath);
    }

    public static Boolean isPackageInstalled(Context context, final String packageName) {
        PackageManager mPackageManager = context.getPackageManager();
        try {
            mPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.FALSE;
    }

    /**
     * Whether the device has a connected network. The launch screen, the update check and the
     * store-page version lookup are all skipped or held back without one.
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    public static boolean isAppInForeground(final Context context) {
        Boolean isInForeground = Boolean.FALSE;
        try {
            ActivityManager mActivityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            isInForeground = mActivityManager.getRunningTasks(1).get(0).topActivity
                    .getPackageName().equals("com.asfinpe");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInForeground;
    }

    /**
     * Sets clickable spans in a text view. Each pair holds the text to link
     * and the click listener to run.
     *
     * @param view          The view in which the spans are set
     * @param arrayOfPairs  A list of {@link Pair} of link text and click listener
     */
    public static void setClickableSpans(TextView view, Pair[] arrayOfPairs) {
        try {
            SpannableString mSpannableString = new SpannableString(view.getText());
            for (Pair linkPair : arrayOfPairs) {
                LinkSpan linkSpan = new LinkSpan(linkPair);
                int index = view.getText().toString().indexOf((String) linkPair.first);
                mSpannableString.setSpan(linkSpan, index, index + ((String) linkPair.first).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            new LinkMovementMethod();
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(mSpannableString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void appendRequiredMark(TextView textView) {
        final String html = textView.getText().toString().trim() +
                "<font color='#cc0000'>&#42;</font>";
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html));
    }

    public static void saveLoginCredentials(Context context, final String username, final String password) {
        AppUtils.showToast(context, context.getResources().getString(R.string.login_successful));
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("username", encrypt(username));
        mEditor.putString("password", encrypt(password));
        mEditor.putBoolean("encrypted", true);
        mEditor.putBoolean("is_new", true);
        mEditor.commit();
    }

    /**
     * Change the locale in which text is being displayed for components.
     *
     * @param activity The reference to the current activity.
     * @param selectedLocale The language to set for text labels.
     */
    public static void setLocale(AppCompatActivity activity, String selectedLocale) {
        try {
            Resources mResources = activity.getResources();
            DisplayMetrics dm = mResources.getDisplayMetrics();
            Configuration conf = mResources.getConfiguration();
            conf.setLocale(new Locale(selectedLocale.toLowerCase()));
            mResources.updateConfiguration(conf, dm);
            conf.locale = new Locale(selectedLocale.toLowerCase());
            mResources.updateConfiguration(conf, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displays cashback information in a dialog alert.
     *
     * @param notifId The id of the notification where the cashback details have come from
     */
    public static void showCashbackDialog(final Context context, Activity activity,
                                          String cashbackCode, String cashbackDetails, int notifId) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.cashback_view, null);
        TextView titleView = layout.findViewById(R.id.tvTitle);
        TextView detailsView = layout.findViewById(R.id.tvMessage);
        ScratchView scratchView = layout.findViewById(R.id.scratch_view);
        scratchView.setRevealListener(new RdServiceClient(15));
        titleView.setText(cashbackCode);
        detailsView.setText(fromHtml(cashbackDetails));
        alertBuilder.setView(layout);
        AlertDialog mDialog = alertBuilder.create();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();

        // Mark the cashback code as already shown to the user to avoid multiple
        // shows of the same code
        SharedPreferences mSharedPreferences =
                context.getSharedPreferences("notif_pref", 0);
        if (mSharedPreferences.contains("notif")) { // Notification exists to be accessed
            String notifications = mSharedPreferences.getString("notif", "");
            try {
                JSONArray mNotifsArray = new JSONArray(notifications);
                JSONArray newNotifsArray = new JSONArray();
                for (int i = 0; i < mNotifsArray.length(); i++) {
                    JSONObject notif = (JSONObject) mNotifsArray.getJSONObject(i);
                    if (notif.getInt("id") == notifId) { // Notification found
                        notif.put("is_cashback_shown", true);
                    }
                    newNotifsArray.put(notif);
                    notifications = newNotifsArray.toString();
                    SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                    mEditor.putString("notif", notifications);
                    mEditor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showToast(Context context, final String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static Boolean isValidPan(String pan) {
        return Pattern.compile("([0][1-9]|[1-2][0-9]|[3][0-7])" +
                "([A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}[zZ]{1}[0-9A-Z]{1})")
                .matcher(pan).find();
    }

    public static Boolean isValidMobile(String mobile) {
        return Pattern.compile("[6-9][0-9]{9}").matcher(mobile).matches();
    }

}
