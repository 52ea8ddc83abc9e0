/*
 * Bundles many unrelated callbacks into one object: each instance holds a target object and an
 * integer kind fixed at construction. Callback methods cast target to the type they expect, and
 * where a method has several branches, kind picks the branch. The callbacks cover Firebase OTP
 * sign-in results, Volley error responses, location-settings failures, dynamic-link referral
 * codes, camera file output, OTP completion, list sorting and circular clip paths. Other kinds
 * make it hold an okhttp ConnectionPool (28), a flattened header array (25), an Endpoint for port
 * lookup (24) or a byte buffer (29) that writeInt, writeKey and writeBytes append to and toBytes
 * reads. Methods that do not switch on kind cast target without a check, so the constructor used
 * must match the callback the object is registered for.
 */
package app.handlers2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.ServerRequest;

import com.otaliastudios.cameraview.FileCallback;
import org.bouncycastle.util.Encodable;
import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.endpoints.Endpoint;
import app.formatting.DateFormatter;
import io.reactivex.functions.Function;
import okhttp3.Headers;
import app.listeners2.ApiConfig;
import app.misc.ApiUrls;
import app.misc.AppUtils;
import app.misc.BooleanCallback;
import okhttp3.ConnectionPool;
import app.ports.PortProvider;
import app.profile.DialogOption;
import verification.OtpListener;
import com.android.volley.Response.ErrorListener;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import app.schemes.SchemeNames;
import io.github.florent37.shapeofview.manager.ClipPathManager;
import app.tasks.ApiCallTask;
import app.listeners.LocationSuccessListener;
import app.tasks.LoginSuccessLauncher;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.fennotro.CustomerMobileVerification;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.LoginActivity;
import com.fennotro.MainActivity;
import com.fennotro.MobileNumberVerified;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.UserRegistration;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSActivity;
import com.fennotro.banking.onboarding.fingpay.FingpayVerifyOTP;
import com.fennotro.home.fingpay_cms.FingpayCMS;
import com.fennotro.profile.PhotoCameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.settings.EmailVerification;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ActionCallback implements OnSuccessListener, OnCompleteListener, ActionHandler, OnFailureListener,
        PortProvider, ErrorListener, OtpListener, Function, FileCallback, ClipPathManager.ClipPathCreator {

    /**
     * Object the callbacks act on; its runtime type depends on kind and is checked only by the
     * casts in each method, so a mismatch surfaces as a ClassCastException when the callback
     * fires.
     */
    public final Object target;
    /**
     * Selects the branch in handle, onComplete, onErrorResponse, onFailure and toString; it is
     * public and not final, so changing it after construction redirects those branches without
     * changing target.
     */
    public int kind;

    /**
     * General constructor with target first, then kind; nothing checks that the two agree.
     */
    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind 29 wraps a byte buffer; any other kind becomes a pool with a minute time unit
    public ActionCallback(int kind) {
        this.kind = kind;
        // Only exactly 29 keeps its value; for example kind 0 and kind 28 both end up as kind 28
        // with a fresh pool.
        if (kind != 29) {
            this.kind = 28;
            // okhttp's defaults: up to 5 idle connections, each kept for 5 minutes
            this.target = new ConnectionPool(5, 5, TimeUnit.MINUTES);
            return;
        }
        // The buffer starts empty, so toBytes right after writeInt(1) gives 00 00 00 01.
        this.target = new ByteArrayOutputStream();
    }

    /**
     * Same pool sizing as the int constructor but in the caller's unit, so passing SECONDS keeps
     * idle connections for 5 seconds instead of 5 minutes.
     */
    public ActionCallback(TimeUnit unit) {
        this.kind = 28;
        this.target = new ConnectionPool(5, 5, unit);
    }

    /**
     * Stores the given pool reference itself rather than building a new one.
     */
    public ActionCallback(ConnectionPool target) {
        this.kind = 28;
        this.target = target;
    }

    /**
     * Kind 24 is the Endpoint holder used by defaultPort.
     */
    public ActionCallback(Endpoint endpoint) {
        this(endpoint, 24);
    }

    /**
     * Shortcut for the byte-buffer kind that the write methods append to.
     */
    public static ActionCallback createBuffer() {
        return new ActionCallback(29);
    }

    public ActionCallback(Headers.Builder builder) {
        this.kind = 25;
        Headers headers = builder.build();
        ArrayList<String> namesAndValues = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            namesAndValues.add(headers.name(i));
            namesAndValues.add(headers.value(i));
        }
        this.target = namesAndValues.toArray(new String[namesAndValues.size()]);
    }

    /**
     * The kind argument is not used; the result is kind 25, the same as the one-argument
     * constructor.
     */
    public ActionCallback(Headers.Builder builder, int kind) {
        this(builder);
    }

    // default port for the endpoint's scheme
    @Override
    public int defaultPort() {
        Endpoint endpoint = ((Endpoint) this.target);
        int scheme = endpoint.scheme;
        int c = scheme;
        // Scheme 0 (https) gives 443 and 1 (http) gives 80. Any other scheme throws AssertionError
        // instead of falling back to a port.
        if (c != 0) {
            if (c != 1) {
                // The message carries the scheme's name from SchemeNames.nameOf, so an unexpected
                // value fails at the first port lookup.
                throw new AssertionError(SchemeNames.nameOf(scheme).concat(" not handled"));
            } else {
                return 80;
            }
        } else {
            return 443;
        }
    }

    @Override
    public void handle(ActionContext actionContext) {
        // Only kind 3 has its own behaviour; kinds 6, 10, 13 and 18 share the default and just
        // close the dialog.
        switch (this.kind) {
            case 3:
                // Android 10+ shows the connectivity panel, older versions open the settings screen
                int sdkInt = Build.VERSION.SDK_INT;
                // On API 29 and up the dialog is not dismissed while the panel shows; only the
                // older path dismisses it before leaving the screen.
                if (sdkInt >= 29) {
                    Intent intent = new Intent("android.settings.panel.action.INTERNET_CONNECTIVITY");
                    ((MainActivity) this.target).startActivity(intent);
                    return;
                } else {
                    actionContext.dismiss();
                    // API 26 to 28 opens wireless settings and anything below 26 opens the
                    // top-level settings; the result returns to MainActivity with request code
                    // 101.
                    Intent intent2 = new Intent(sdkInt >= 26 ? "android.settings.WIRELESS_SETTINGS" : "android.settings.SETTINGS");
                    ((MainActivity) this.target).startActivityForResult(intent2, 101);
                    return;
                }
            case 6:
            case 10:
            case 13:
            case 18:
            default:
                actionContext.dismiss();
        }
    }

    @Override
    public void onComplete(Task task) {
        // Kinds 2, 4 and 5 and the default share one shape: on success move on, on an
        // invalid-credential failure show the invalid_code toast, and on any other failure do
        // nothing.
        switch (this.kind) {
            case 2:
                if (task.isSuccessful()) {
                    CustomerVerifyMobileOTP customerVerifyMobileOTP = (CustomerVerifyMobileOTP) this.target;
                    Intent intent = new Intent(customerVerifyMobileOTP, MobileNumberVerified.class);
                    intent.putExtra("MobileNumber", customerVerifyMobileOTP.mobileNumber);
                    intent.putExtra("ReferCode", customerVerifyMobileOTP.referCode);
                    customerVerifyMobileOTP.startActivity(intent);
                    // Finishing after starting MobileNumberVerified takes the OTP screen off the
                    // back stack, so Back does not return to it.
                    customerVerifyMobileOTP.finish();
                    return;
                }
                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    AppUtils.showToast((CustomerVerifyMobileOTP) this.target, ((CustomerVerifyMobileOTP) this.target).getResources().getString(R.string.invalid_code));
                    return;
                }
                return;
            case 4:
                if (task.isSuccessful()) {
                    UserRegVerifyOTP userRegVerifyOTP = (UserRegVerifyOTP) this.target;
                    // Returns RESULT_OK to the activity that started this screen for a result; the
                    // intent names UserRegistration but carries no extras.
                    userRegVerifyOTP.setResult(Activity.RESULT_OK, new Intent(userRegVerifyOTP, UserRegistration.class));
                    userRegVerifyOTP.finish();
                    return;
                }
                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    AppUtils.showToast((UserRegVerifyOTP) this.target, ((UserRegVerifyOTP) this.target).getResources().getString(R.string.invalid_code));
                    return;
                }
                return;
            case 5:
                if (task.isSuccessful()) {
                    VerifyLoginOTP verifyLoginOTP = (VerifyLoginOTP) this.target;
                    // The mobile number and password are saved only after the OTP check succeeds,
                    // and then LoginSuccessLauncher runs with the activity passed for both of its
                    // parameters.
                    AppUtils.saveLoginCredentials(verifyLoginOTP, verifyLoginOTP.mobileNumber, verifyLoginOTP.password);
                    new LoginSuccessLauncher(Boolean.TRUE, Boolean.FALSE).launch(verifyLoginOTP, verifyLoginOTP);
                    return;
                }
                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    AppUtils.showToast((VerifyLoginOTP) this.target, ((VerifyLoginOTP) this.target).getResources().getString(R.string.invalid_code));
                    return;
                }
                return;
            // Kinds 7 and 9 ignore the result entirely.
            case 7:
            case 9:
                return;
            default:
                // Any kind not listed above lands here and expects a VerifyFirebaseMobileOTP
                // target.
                if (task.isSuccessful()) {
                    VerifyFirebaseMobileOTP verifyFirebaseMobileOTP = (VerifyFirebaseMobileOTP) this.target;
                    Intent intent2 = new Intent(verifyFirebaseMobileOTP, EmailVerification.class);
                    intent2.putExtra("MobileNumber", verifyFirebaseMobileOTP.mobileNumber);
                    verifyFirebaseMobileOTP.startActivity(intent2);
                    verifyFirebaseMobileOTP.finish();
                    return;
                }
                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    AppUtils.showToast((VerifyFirebaseMobileOTP) this.target, ((VerifyFirebaseMobileOTP) this.target).getResources().getString(R.string.invalid_code));
                    return;
                }
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 12:
                ApiCallTask apiCallTask = (ApiCallTask) this.target;
                Activity activity = (Activity) apiCallTask.activity;
                // connection errors on the main and login screens are handled by the task itself
                if ((activity instanceof MainActivity) || (activity instanceof LoginActivity)) {
                    // A network failure on those screens goes to handleNetworkError instead of the
                    // toast; other error types, or any other screen, fall through to the
                    // IP-address toast and Crashlytics logging.
                    if (error instanceof NetworkError) {
                        apiCallTask.handleNetworkError();
                        return;
                    }
                }
                AppUtils.showToast((Context) apiCallTask.context, "Error fetching IP Address.");
                // The lookup URL and a fixed label are logged as breadcrumbs before the exception
                // is recorded, so they are attached to that report.
                FirebaseCrashlytics.getInstance().log(ApiConfig.IP_LOOKUP_URL);
                FirebaseCrashlytics.getInstance().log("IP Address Error");
                FirebaseCrashlytics.getInstance().recordException(error);
                return;
            case 14:
                ServerRequest request = (ServerRequest) this.target;
                // ServerRequest.a runs first; then the error is shown with request.b as the
                // context and request.d as the third argument, and the BooleanCallback in
                // request.f gets an empty string and true.
                ServerRequest.a(request);
                DateFormatter.showError((Context) request.b, error, (String) request.d);
                ((BooleanCallback) request.f).onResult("", true);
                return;
            default:
                LocationSuccessListener locationSuccessListener = (LocationSuccessListener) this.target;
                // Only a showing dialog is dismissed; any exception from dismiss is printed and
                // swallowed so the error below is still shown.
                if (((Dialog) locationSuccessListener.progressDialog) != null && ((Dialog) locationSuccessListener.progressDialog).isShowing()) {
                    try {
                        ((Dialog) locationSuccessListener.progressDialog).dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DateFormatter.showError((Profile) locationSuccessListener.activity, error, ApiUrls.PROFILE_URL);
        }
    }

    /**
     * Empty, so a cancel has no effect whatever the kind.
     */
    public void onCancel() {
    }

    @Override
    public void onFailure(Exception e) {
        // For kind 8 and the default, e must be an ApiException, since the status code is read
        // through that cast.
        switch (this.kind) {
            case 8:
                switch (((ApiException) e).getStatusCode()) {
                    // Status 6 is handled as resolvable: resolution starts on the activity with
                    // request code 100, and if its intent cannot be sent the
                    // unable_to_execute_request toast is shown instead.
                    case 6:
                        try {
                            ((ResolvableApiException) e).startResolutionForResult((Pay2NewAEPSActivity) this.target, 100);
                            return;
                        } catch (IntentSender.SendIntentException ex) {
                            AppUtils.showToast((Pay2NewAEPSActivity) this.target, ((Pay2NewAEPSActivity) this.target).getResources().getString(R.string.unable_to_execute_request));
                            return;
                        }
                    // Status 8502 shows gps_not_enabled; every other status code is ignored.
                    case 8502:
                        AppUtils.showToast((Pay2NewAEPSActivity) this.target, ((Pay2NewAEPSActivity) this.target).getResources().getString(R.string.gps_not_enabled));
                        return;
                    default:
                        return;
                }
            case 15:
                e.printStackTrace();
                return;
            default:
                // Same handling as kind 8, with FingpayCMS as the activity.
                switch (((ApiException) e).getStatusCode()) {
                    case 6:
                        try {
                            ((ResolvableApiException) e).startResolutionForResult((FingpayCMS) this.target, 100);
                            return;
                        } catch (IntentSender.SendIntentException ex) {
                            AppUtils.showToast((FingpayCMS) this.target, ((FingpayCMS) this.target).getResources().getString(R.string.unable_to_execute_request));
                            return;
                        }
                    case 8502:
                        AppUtils.showToast((FingpayCMS) this.target, ((FingpayCMS) this.target).getResources().getString(R.string.gps_not_enabled));
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public void onFileReady(File file) {
        // The saved file is returned by absolute path under file_path; setting RESULT_OK before
        // finish is what delivers the intent to the activity that started PhotoCameraActivity for
        // a result.
        DialogOption dialogOption = (DialogOption) this.target;
        Intent intent = new Intent(((PhotoCameraActivity) dialogOption.dialog), Profile.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        ((PhotoCameraActivity) ((DialogOption) this.target).dialog).setResult(Activity.RESULT_OK, intent);
        ((PhotoCameraActivity) ((DialogOption) this.target).dialog).finish();
    }

    @Override
    public void onSuccess(Object obj) {
        // A null result leaves link null, so nothing below runs.
        PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) obj;
        Uri link = null;
        if (pendingDynamicLinkData != null) {
            link = pendingDynamicLinkData.getLink();
        }
        // getBooleanQueryParameter is false when referrer is missing or equals false or 0, so
        // ?referrer=AB12 passes while ?referrer=0 is skipped; the value is then read again as
        // text.
        if (link != null && link.getBooleanQueryParameter("referrer", false)) {
            String queryParameter = link.getQueryParameter("referrer");
            // For AB12, referCode becomes AB12, refer_code_applied is formatted with it and the
            // referral layout is made visible.
            if (queryParameter != null) {
                ((CustomerMobileVerification) this.target).referCode = queryParameter;
                ((CustomerMobileVerification) this.target).referMessage.setText(String.format(((CustomerMobileVerification) this.target).getResources().getString(R.string.refer_code_applied), ((CustomerMobileVerification) this.target).referCode));
                ((CustomerMobileVerification) this.target).referLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards completion straight to submitOtp with no kind check, so target must be a
     * FingpayVerifyOTP.
     */
    @Override
    public void onOtpComplete() {
        ((FingpayVerifyOTP) this.target).submitOtp();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 25:
                // one "name: value" line per pair
                StringBuilder stringBuilder = new StringBuilder();
                int length = ((String[]) this.target).length / 2;
                for (int i = 0; i < length; i++) {
                    int nameIndex = i * 2;
                    stringBuilder.append(((nameIndex < 0 || nameIndex >= ((String[]) this.target).length) ? null : ((String[]) this.target)[nameIndex]) + ": " + ((nameIndex + 1 < 0 || nameIndex + 1 >= ((String[]) this.target).length) ? null : ((String[]) this.target)[nameIndex + 1]) + "\n");
                }
                return stringBuilder.toString();
            default:
                // Other kinds use Object's identity string, since the class extends nothing else.
                return super.toString();
        }
    }

    /**
     * Returns a copy of everything written so far; only valid for the buffer kind.
     */
    public byte[] toBytes() {
        return ((ByteArrayOutputStream) this.target).toByteArray();
    }

    // big-endian
    public void writeInt(int n) {
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.target;
        // For 0x01020304 this appends 01 02 03 04, and for -1 it appends FF FF FF FF, since write
        // keeps only the low 8 bits of each shifted value.
        byteArrayOutputStream.write((byte) (n >>> 24));
        byteArrayOutputStream.write((byte) (n >>> 16));
        byteArrayOutputStream.write((byte) (n >>> 8));
        byteArrayOutputStream.write((byte) n);
    }

    public void writeKey(Encodable key) {
        // getEncoded is declared to throw IOException, so that checked exception is rethrown
        // unchecked with its message kept; the encoding is appended with no length prefix.
        try {
            ((ByteArrayOutputStream) this.target).write(key.getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public void writeBytes(byte[] bytes) {
        // write(byte[]) is declared on OutputStream with a checked IOException; any failure,
        // including a null array, is rethrown as a RuntimeException.
        try {
            ((ByteArrayOutputStream) this.target).write(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public Path createClipPath(int width, int height) {
        Path path = new Path();
        // Circle centred in the view with the shorter half-side as radius, so 200x100 gives centre
        // (100, 50) and radius 50, and an odd width like 101 centres at 50.5.
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        path.addCircle(centerX, centerY, Math.min(centerX, centerY), Path.Direction.CW);
        return path;
    }

    @Override
    public boolean requiresBitmap() {
        // The shape is described fully by the path, so no bitmap is asked for.
        return false;
    }

    @Override
    public Object apply(Object obj) {
        // Sorts the list in place with target as the Comparator and returns the same list object,
        // so the list must be mutable; a null target sorts by natural order.
        List list = (List) obj;
        Collections.sort(list, (Comparator) this.target);
        return list;
    }
}
