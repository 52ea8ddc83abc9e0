/*
 * Gathers many framework callbacks into one class: Volley responses, Play services task results
 * and failures, camera file output, dialog button actions, OTP entry completion and an equality
 * predicate. An integer kind picks the branch, and an untyped target is cast to whatever that
 * branch needs. Server replies are decrypted with AppUtils.decrypt and mapped from status codes to
 * toasts, logout, PIN entry or a callback. A reply that cannot be decrypted is logged to
 * Crashlytics and shown in an error dialog. The caller must pair each kind with the matching
 * target type, since no branch checks the type before casting.
 */
package app.listeners2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ServerRequest;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.EnterPIN;
import com.fennotro.ForgotPassword;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.VerifyOTP;
import com.fennotro.banking.aeps.fingpay.FingpayAEPSActivity;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSAddBeneficiary;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTVerificationCode;
import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.Profile;
import com.fennotro.settings.CreatePackage;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.listeners.BeneficiaryClickListener2;
import app.handlers2.ActionCallback;
import app.misc.AppUtils;
import app.misc.ApiUrls;
import app.misc.BooleanCallback;
import app.misc.Defaults;
import app.misc.StatusCodes2;
import app.misc.StringCallback2;
import app.profile.DialogOption;
import bindings.TaskBinding;
import callbacks.TaskListener;
import app.buttons.DialogButton;
import app.tasks.ApiCallTask;
import app.dialog.ConfirmationData;
import app.dialog.DialogMessage;
import app.listeners.LocationSuccessListener;
import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;
import app.dialogs.ConfirmDialog;
import events.TextListener;
import com.otaliastudios.cameraview.FileCallback;
import graphics.GlTexture;
import io.reactivex.functions.Predicate;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import app.alignment.AlignmentType;
import verification.OtpListener;

/**
 * Each callback method reads kind differently. onDecrypted separates 11 from everything else,
 * onResponse 11 and 13, handle 8, 17 and 18, onComplete only 4, onFailure 0, 5 and 7, and
 * onOtpComplete 1, 2, 3 and 10. onFileReady and test ignore kind, and other kinds fall into each
 * method's default branch.
 */
public final class MultiCallback implements OnFailureListener, FileCallback, OnCompleteListener,
        ActionHandler, Response.Listener, Response.ErrorListener, OtpListener, Predicate, TextListener {
    /**
     * Fixed at construction; it selects the branch in every kind-aware callback method.
     */
    public final int kind;
    /**
     * The object a branch acts on; its runtime type must match what the kind's branch casts it to.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11 hands the trimmed reply to the string callback of an ApiCallTask target. Every other
     * kind treats the target as a ServerRequest, decrypts the reply and routes on the decrypted
     * status string.
     */
    public final void onDecrypted(String value) {
        int kindCode = this.kind;
        Object target = this.target;
        switch (kindCode) {
            case 11:
                ((StringCallback2)((ApiCallTask)target).callback).onResult(value.trim());
                break;
            default: {
                ServerRequest apiRequest = (ServerRequest)target;
                // ServerRequest.a is called on the request before the reply is decrypted, on every
                // path of this branch.
                ServerRequest.a(apiRequest);
                String status = AppUtils.decrypt(value);
                // A null result means decryption failed; that case goes to the Crashlytics log and
                // error dialog in the else branch.
                if (status != null) {
                    Context context;
                    Resources resources;
                    int messageId;
                    // Routing: an invalid or rejected request, or a server error, shows a toast
                    // and then reaches the final callback with ("", true). PIN required calls that
                    // callback itself and opens PIN entry. Invalid password and a deactivated
                    // account show a toast and log out, ledger errors show a toast only, and
                    // logout required logs out silently.
                    if (!status.equals(StatusCodes2.INVALID_REQUEST.toString()) && !status.equals(StatusCodes2.REQUEST_REJECTED.toString())) {
                        if (!status.equals(StatusCodes2.SERVER_ERROR.toString())) {
                            // The callback is notified before EnterPIN starts, and the early
                            // return keeps it from firing a second time at the end.
                            if (status.equals(StatusCodes2.PIN_REQUIRED.toString())) {
                                ((BooleanCallback)apiRequest.f).onResult("", true);
                                Intent intent = new Intent((Context)apiRequest.b, EnterPIN.class);
                                ((Context)apiRequest.b).startActivity(intent);
                                return;
                            }

                            Context innerContext;
                            Resources innerResources;
                            int innerMessageId;
                            if (status.equals(StatusCodes2.INVALID_PASSWORD.toString())) {
                                innerContext = (Context)apiRequest.b;
                                int defaultIndex = Defaults.DEFAULT_INDEX;
                                innerResources = innerContext.getResources();
                                innerMessageId = R.string.invalid_password;
                                AppUtils.showToast(innerContext, innerResources.getString(innerMessageId));
                            } else if (!status.equals(StatusCodes2.ACCOUNT_DEACTIVATED.toString())) {
                                // The three ledger statuses share one toast and return without
                                // calling the request's callback.
                                if (status.equals(StatusCodes2.LEDGER_ERROR.toString()) || status.equals(StatusCodes2.LEDGER_BALANCE_ERROR.toString()) || status.equals(StatusCodes2.LEDGER_ENTRY_ERROR.toString())) {
                                    Context errorContext = (Context)apiRequest.b;
                                    int defaultIndex = Defaults.DEFAULT_INDEX;
                                    AppUtils.showToast(errorContext, errorContext.getResources().getString(R.string.ledger_error_msg));
                                    return;
                                }

                                // Any status not matched above is handed back unchanged to the
                                // callback with false, and no toast is shown.
                                if (!status.equals(StatusCodes2.LOGOUT_REQUIRED.toString())) {
                                    ((BooleanCallback)apiRequest.f).onResult(status, false);
                                    return;
                                }
                            } else {
                                innerContext = (Context)apiRequest.b;
                                int defaultIndex = Defaults.DEFAULT_INDEX;
                                innerResources = innerContext.getResources();
                                innerMessageId = R.string.your_account_has_been_deactivated;
                                AppUtils.showToast(innerContext, innerResources.getString(innerMessageId));
                            }

                            // Reached for invalid password, a deactivated account and logout
                            // required; the return skips the final callback.
                            AppUtils.logout((Context)apiRequest.b);
                            return;
                        }

                        context = (Context)apiRequest.b;
                        int defaultIndex = Defaults.DEFAULT_INDEX;
                        resources = context.getResources();
                        messageId = R.string.something_went_wrong;
                    } else {
                        context = (Context)apiRequest.b;
                        int defaultIndex = Defaults.DEFAULT_INDEX;
                        resources = context.getResources();
                        messageId = R.string.invalid_request;
                    }

                    AppUtils.showToast(context, resources.getString(messageId));
                } else {
                    // The request's d value and the raw reply are logged before the exception is
                    // recorded, so the Crashlytics report carries both.
                    FirebaseCrashlytics.getInstance().log((String)apiRequest.d);
                    FirebaseCrashlytics.getInstance().log(value);
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Decryption Error"));
                    Activity activity = (Activity)apiRequest.c;
                    String title = ((Context)apiRequest.b).getResources().getString(R.string.error);
                    AlignmentType alignment = AlignmentType.CENTER;
                    ConfirmationData confirmation = new ConfirmationData(25, title, alignment);
                    String messageText = ((Context)apiRequest.b).getResources().getString(R.string.error_msg);
                    DialogMessage dialogMessage = new DialogMessage(messageText);
                    String okLabel = ((Context)apiRequest.b).getResources().getString(R.string.ok);
                    // The OK and cancel actions are built around this object with kinds 8 and 13.
                    // The final ("", true) callback still runs after the dialog is shown.
                    Dispatcher okDispatcher = new Dispatcher(this, 8);
                    DialogButton okButton = new DialogButton(okLabel, R.drawable.ic_baseline_check_30, okDispatcher, 2);
                    String cancelLabel = ((Context)apiRequest.b).getResources().getString(R.string.cancel);
                    ActionCallback cancelCallback = new ActionCallback(this, 13);
                    DialogButton cancelButton = new DialogButton(cancelLabel, R.drawable.ic_baseline_close_24, cancelCallback, 2);
                    new ConfirmDialog(activity, confirmation, dialogMessage, false, okButton, cancelButton, -111).show();
                }

                ((BooleanCallback)apiRequest.f).onResult("", true);
            }
        }

    }

    /**
     * Fixes kind at 21 and wraps the listener and task in a TaskBinding that becomes the target.
     */
    public MultiCallback(TaskListener listener, ApiCallTask task) {
        this.kind = 21;
        this.target = new TaskBinding(listener, task);
    }

    @Override
    public final void onFileReady(File file) {
        Object option;
        // The target is a DialogOption whose dialog field holds the CameraActivity. The saved
        // file's absolute path goes into the "file_path" extra of the result intent. Result code
        // -1 is Activity.RESULT_OK, and finishing the activity delivers that result to its caller.
        Intent intent = new Intent((CameraActivity)((DialogOption)(option = this.target)).dialog, Profile.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        ((CameraActivity)((DialogOption)option).dialog).setResult(-1, intent);
        ((CameraActivity)((DialogOption)option).dialog).finish();
    }

    @Override
    public final boolean test(Object o) {
        Object target = this.target;
        return o == target || o != null && o.equals(target);
    }

    @Override
    public final void handle(ActionContext actionContext) {
        int kindCode = this.kind;
        Object target = this.target;
        switch (kindCode) {
          case 8:
              actionContext.dismiss();
              HashMap params = new HashMap<>();
              BeneficiaryClickListener2 listener = (BeneficiaryClickListener2)target;
              // The clicked beneficiary's id is encrypted before it goes into the request
              // parameters under "id".
              params.put("id", AppUtils.encrypt(listener.beneficiary.id));
              MultiTypeListAdapter adapter;
              // The adapter supplies the context and the owner, and is also passed to the request
              // itself; its owner must be a Pay2NewAEPSBeneficiaries.
              new ServerRequest((adapter = listener.adapter).context, (Pay2NewAEPSBeneficiaries)adapter.owner, ApiUrls.DELETE_AEPS_BENEFICIARY, params, adapter, Boolean.TRUE).b();
              break;
        case 17:
            actionContext.dismiss();
            CreatePackage cp = (CreatePackage)target;
            int defaultCustomerType = CreatePackage.DEFAULT_CUSTOMER_TYPE;
            cp.savePackage();
            break;
        case 18:
              actionContext.dismiss();
              break;
        default:
            actionContext.dismiss();
        }

    }

    @Override
    public final void onResponse(Object response) {
        switch (this.kind) {
          // Kinds 11 and 13 expect a String reply and go through onDecrypted. Every other kind
          // expects the NetworkResponse of the profile update.
          case 11:
              this.onDecrypted((String)response);
              break;
        case 13:
              this.onDecrypted((String)response);
              break;
        default: {
            // Default branch: the target is a LocationSuccessListener whose activity is a Profile
            // screen. The reply body is decrypted and routed much as in onDecrypted, but the
            // outcomes act on that Profile rather than on a request callback.
            NetworkResponse result = (NetworkResponse)response;
            Object target = this.target;
            LocationSuccessListener listener = (LocationSuccessListener)target;
            // The progress dialog is dismissed only if it exists and is showing. A failure while
            // dismissing is printed and ignored, so the reply is still processed.
            if (((LocationSuccessListener)target).progressDialog != null && ((Dialog)((LocationSuccessListener)target).progressDialog).isShowing()) {
                try {
                    ((Dialog)((LocationSuccessListener)target).progressDialog).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The body bytes are decoded with the platform default charset before decryption.
            String raw = new String(result.data);
            String status = AppUtils.decrypt(raw);
            AlignmentType alignment = AlignmentType.CENTER;
            if (status != null) {
                AppCompatActivity activity;
                Resources resources;
                int messageId;
                if (!status.equals(StatusCodes2.INVALID_REQUEST.toString()) && !status.equals(StatusCodes2.REQUEST_REJECTED.toString())) {
                    if (!status.equals(StatusCodes2.SERVER_ERROR.toString())) {
                        // PIN required opens EnterPIN on the Profile and returns; unlike
                        // onDecrypted, there is no callback to notify.
                        if (status.equals(StatusCodes2.PIN_REQUIRED.toString())) {
                            Intent intent = new Intent((Profile)((LocationSuccessListener)target).activity, EnterPIN.class);
                            ((Profile)((LocationSuccessListener)target).activity).startActivity(intent);
                            return;
                        }

                        AppCompatActivity currentProfile;
                        Resources innerResources;
                        int innerMessageId;
                        // Invalid password and a deactivated account each show their toast and
                        // then log out; logout required logs out without a toast.
                        if (status.equals(StatusCodes2.INVALID_PASSWORD.toString())) {
                            currentProfile = (Profile)((LocationSuccessListener)target).activity;
                            int defaultIndex = Defaults.DEFAULT_INDEX;
                            innerResources = currentProfile.getResources();
                            innerMessageId = R.string.invalid_password;
                            AppUtils.showToast(currentProfile, innerResources.getString(innerMessageId));
                            AppUtils.logout((Profile)((LocationSuccessListener)target).activity);
                            return;
                        }

                        if (status.equals(StatusCodes2.ACCOUNT_DEACTIVATED.toString())) {
                            currentProfile = (Profile)((LocationSuccessListener)target).activity;
                            int defaultIndex = Defaults.DEFAULT_INDEX;
                            innerResources = currentProfile.getResources();
                            innerMessageId = R.string.your_account_has_been_deactivated;
                            AppUtils.showToast(currentProfile, innerResources.getString(innerMessageId));
                            AppUtils.logout((Profile)((LocationSuccessListener)target).activity);
                            return;
                        }

                        if (status.equals(StatusCodes2.LOGOUT_REQUIRED.toString())) {
                            AppUtils.logout((Profile)((LocationSuccessListener)target).activity);
                            return;
                        }

                        try {
                            // Any other status must be a JSON object with a "status" string and an
                            // "error" array. A missing key, or an array element that is not an
                            // object, throws, and the catch below turns that into the no_response
                            // toast.
                            JSONObject object = new JSONObject(status);
                            String statusName = object.getString("status");
                            JSONArray jsonArray = object.getJSONArray("error");
                            // A non-empty error array takes precedence over status. Each element
                            // is shown as its raw JSON text, and elements are separated by
                            // newlines, in one error dialog.
                            if (jsonArray.length() > 0) {
                                StringBuilder builder = new StringBuilder();

                                for(int index = 0; index < jsonArray.length(); ++index) {
                                    if (index > 0) {
                                        builder.append("\n");
                                    }

                                    builder.append(jsonArray.getJSONObject(index).toString());
                                }
                                Profile profile = (Profile)((LocationSuccessListener)target).activity;
                                String errorTitle = ((Profile)((LocationSuccessListener)target).activity).getResources().getString(R.string.error);
                                ConfirmationData confirmation = new ConfirmationData(25, errorTitle, alignment);
                                String messageText = builder.toString();
                                DialogMessage dialogMessage = new DialogMessage(messageText);
                                String okLabel = ((Profile)((LocationSuccessListener)target).activity).getResources().getString(R.string.ok);
                                // Kind 15 falls to the default branch of handle, so pressing OK
                                // only dismisses the dialog.
                                MultiCallback okAction = new MultiCallback(this, 15);
                                DialogButton okButton = new DialogButton(okLabel, R.drawable.ic_baseline_check_30, okAction, 2);
                                String cancelLabel = ((Profile)((LocationSuccessListener)target).activity).getResources().getString(R.string.cancel);
                                GlTexture cancelAction = new GlTexture(0);
                                DialogButton cancelButton = new DialogButton(cancelLabel, R.drawable.ic_baseline_close_24, cancelAction, 2);
                                new ConfirmDialog(profile, confirmation, dialogMessage, false, okButton, cancelButton, -111).show();
                            } else if (statusName.equals(StatusCodes2.SUCCESS.toString())) {
                                if (((Profile)((LocationSuccessListener)target).activity).isKycView) {
                                    Profile profile = (Profile)((LocationSuccessListener)target).activity;
                                    int defaultIndex = Defaults.DEFAULT_INDEX;
                                    AppUtils.showToast(profile, ((Profile)((LocationSuccessListener)target).activity).getResources().getString(R.string.kyc_view_message));
                                } else {
                                    Profile profile = (Profile)((LocationSuccessListener)target).activity;
                                    int defaultIndex = Defaults.DEFAULT_INDEX;
                                    AppUtils.showToast(profile, ((Profile)((LocationSuccessListener)target).activity).getResources().getString(R.string.profile_updated_successfully));
                                }

                                ((Profile)((LocationSuccessListener)target).activity).finish();
                            } else {
                                Profile profile = (Profile)((LocationSuccessListener)target).activity;
                                int defaultIndex = Defaults.DEFAULT_INDEX;
                                AppUtils.showToast(profile, ((Profile)((LocationSuccessListener)target).activity).getResources().getString(R.string.profile_update_failed));
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity = (Profile)listener.activity;
                            int defaultIndex = Defaults.DEFAULT_INDEX;
                            resources = activity.getResources();
                            messageId = R.string.no_response;
                        }
                    } else {
                        activity = (Profile)listener.activity;
                        int defaultIndex = Defaults.DEFAULT_INDEX;
                        resources = activity.getResources();
                        messageId = R.string.something_went_wrong;
                    }
                } else {
                    activity = (Profile)listener.activity;
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    resources = activity.getResources();
                    messageId = R.string.invalid_request;
                }

                // Shared toast for invalid or rejected requests, server errors and replies that
                // decrypt but cannot be parsed.
                AppUtils.showToast(activity, resources.getString(messageId));
            } else {
                // On a decryption failure, the update-profile URL and the raw body are logged
                // before the exception is recorded. An error dialog follows, with its cancel
                // action built as ActionCallback kind 18.
                FirebaseCrashlytics.getInstance().log(ApiUrls.UPDATE_PROFILE);
                FirebaseCrashlytics.getInstance().log(raw);
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Decryption Error"));
                AppCompatActivity activity = (Profile)listener.activity;
                String title = activity.getResources().getString(R.string.error);
                ConfirmationData confirmation = new ConfirmationData(25, title, alignment);
                String messageText = ((Profile)listener.activity).getResources().getString(R.string.error_msg);
                DialogMessage dialogMessage = new DialogMessage(messageText);
                String okLabel = ((Profile)listener.activity).getResources().getString(R.string.ok);
                GlTexture okAction = new GlTexture(1);
                DialogButton okButton = new DialogButton(okLabel, R.drawable.ic_baseline_check_30, okAction, 2);
                String cancelLabel = ((Profile)listener.activity).getResources().getString(R.string.cancel);
                ActionCallback cancelCallback = new ActionCallback(this, 18);
                DialogButton cancelButton = new DialogButton(cancelLabel, R.drawable.ic_baseline_close_24, cancelCallback, 2);
                new ConfirmDialog(activity, confirmation, dialogMessage, false, okButton, cancelButton, -111).show();
            }

        }
        }

    }

    @Override
    public final void onErrorResponse(VolleyError reason) {
    }

    @Override
    public final void onComplete(Task task) {
        // Only kind 4 acts. A successful task moves from VerifyOTP to ForgotPassword, carrying the
        // mobile number under "MobileNumber", and finishes the OTP screen. An invalid-credentials
        // failure shows invalid_code, and any other failure does nothing.
        switch (this.kind) {
            case 4:
                Object target = this.target;
                if (task.isSuccessful()) {
                    VerifyOTP otp;
                    Intent intent = new Intent(otp = (VerifyOTP)target, ForgotPassword.class);
                    intent.putExtra("MobileNumber", otp.mobileNumber);
                    otp.startActivity(intent);
                    otp.finish();
                } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    AppCompatActivity activity = (VerifyOTP)target;
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.invalid_code));
                }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Kind 0 only prints the stack trace. Kind 5, kind 7 and all other kinds share one
        // pattern, each on its own activity. The failure must be an ApiException, because its
        // status code is read after a cast with no type check.
        int kindCode = this.kind;
        Object target = this.target;
        switch (kindCode) {
            case 0:
                e.printStackTrace();
                break;
        case 5:
                int statusCode = ((ApiException)e).getStatusCode();
                AppCompatActivity activity;
                String message;
                // Status 6 starts the ResolvableApiException's resolution with request code 100,
                // which the activity's onActivityResult must match, and returns. If the intent
                // cannot be sent, unable_to_execute_request is shown. Status 8502 shows
                // gps_not_enabled, and any other status returns without a message.
                switch (statusCode) {
                  case 6:
                      try {
                          ((ResolvableApiException)e)
                                  .startResolutionForResult((FingpayAEPSActivity)target, 100);
                          return;
                      } catch (IntentSender.SendIntentException e1) {
                          activity = (FingpayAEPSActivity)target;
                          int defaultIndex = Defaults.DEFAULT_INDEX;
                          message = activity.getResources().getString(R.string.unable_to_execute_request);
                      }
                      break;
                  case 8502:
                      activity = (FingpayAEPSActivity)target;
                      message = activity.getResources().getString(R.string.gps_not_enabled);
                      int defaultIndex = Defaults.DEFAULT_INDEX;
                    break;
                  default:
                      return;
              }

                AppUtils.showToast(activity, message);
                break;
            case 7:
                // Same handling as kind 5, with Pay2NewAEPSAddBeneficiary as the activity.
                statusCode = ((ApiException)e).getStatusCode();
                switch (statusCode) {
                  case 6:
                      try {
                          ((ResolvableApiException)e)
                                  .startResolutionForResult((Pay2NewAEPSAddBeneficiary)target, 100);
                          return;
                      } catch (IntentSender.SendIntentException e1) {
                          activity = (Pay2NewAEPSAddBeneficiary)target;
                          int defaultIndex = Defaults.DEFAULT_INDEX;
                          message = activity.getResources().getString(R.string.unable_to_execute_request);
                      }
                      break;
                  case 8502:
                      activity = (Pay2NewAEPSAddBeneficiary)target;
                      message = activity.getResources().getString(R.string.gps_not_enabled);
                      int defaultIndex = Defaults.DEFAULT_INDEX;
                    break;
                  default:
                      return;
              }

                AppUtils.showToast(activity, message);
                break;
            default:
                // Same handling with Pay2NewAEPSSettlement as the activity; this default also
                // receives any kind not listed.
                statusCode = ((ApiException)e).getStatusCode();
                switch (statusCode) {
                  case 6:
                      try {
                          ((ResolvableApiException)e)
                                  .startResolutionForResult((Pay2NewAEPSSettlement)target, 100);
                          return;
                      } catch (IntentSender.SendIntentException e1) {
                          activity = (Pay2NewAEPSSettlement)target;
                          int defaultIndex = Defaults.DEFAULT_INDEX;
                          message = activity.getResources().getString(R.string.unable_to_execute_request);
                      }
                      break;
                  case 8502:
                      activity = (Pay2NewAEPSSettlement)target;
                      message = activity.getResources().getString(R.string.gps_not_enabled);
                      int defaultIndex = Defaults.DEFAULT_INDEX;
                    break;
                  default:
                      return;
                }

                AppUtils.showToast(activity, message);
        }

    }

    @Override
    public final void onOtpComplete() {
        int kindCode = this.kind;
        Object target = this.target;
        switch (kindCode) {
            case 1:
                CustomerVerifyMobileOTP otp = (CustomerVerifyMobileOTP)target;
                int defaultState = CustomerVerifyMobileOTP.DEFAULT_STATE;
                otp.verifyOtp();
                break;
            case 2:
                UserRegVerifyOTP otp1 = (UserRegVerifyOTP)target;
                int defaultIndex = UserRegVerifyOTP.DEFAULT_INDEX;
                otp1.verifyOtp();
                break;
            case 3:
                VerifyLoginOTP otp2 = (VerifyLoginOTP)target;
                int initialState = VerifyLoginOTP.DEFAULT_FLAG;
                otp2.verifyEnteredOtp();
                break;
            case 10:
                Pay2NewDMTVerificationCode code = (Pay2NewDMTVerificationCode)target;
                int requestCode = Pay2NewDMTVerificationCode.requestCode;
                code.verifyOtp();
                break;
            default:
                VerifyFirebaseMobileOTP otp3 = (VerifyFirebaseMobileOTP)target;
                int defaultFlag = VerifyFirebaseMobileOTP.DEFAULT_FLAG;
                otp3.verifyOtp();

        }

    }
}
