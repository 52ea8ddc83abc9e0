/*
 * Implements many unrelated callback interfaces in one class: the int mode field picks which
 * branch handle, onFailure, apply and onOtpComplete take, and target holds the object that branch
 * casts and acts on. The constructor used decides what target is: a Picasso LruCache, a checked
 * copy of a two-dimensional public-key array, or any object paired with an explicit mode. The
 * ASN.1 helpers treat target as an OutputStream and write tags, lengths and contents to it. The
 * adapter, clip-path, Volley and gRPC callbacks cast target to their own types instead, so each
 * method works only when target has the type it casts to; otherwise a ClassCastException is
 * thrown.
 */
package app.listeners2;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1OutputStream;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.appcompat.widget.ServerRequest;

import app.listeners3.MultiViewArrayAdapter;

import com.asfinpe.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.InstallationIdResult;
import com.google.firebase.installations.InstallationTokenResult;
import com.fennotro.EnterPIN;
import com.fennotro.VerifyOTP;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.banking.aeps.pay2new.AEPSLogin;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.profile.Profile;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.VerifyEmailOTP;
import com.fennotro.ui.HomeFragment1;
import com.fennotro.ui.ProfileFragment;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import app.tasks.ApiCallTask;

import app.dialogs.ActionContext;
import app.dialogs.ActionHandler;

import app.misc.AppUtils;
import app.misc.Defaults;
import app.misc.StatusCodes2;
import app.misc.ApiUrls;

import io.grpc.Metadata;

public class Dispatcher implements io.github.florent37.shapeofview.manager.ClipPathManager.ClipPathCreator, ActionHandler, OnFailureListener, OnCompleteListener, verification.OtpListener, OnSuccessListener, com.android.volley.Response.Listener, io.reactivex.functions.Function, ib.GroupObserver {

    // Selects which behaviour this instance provides.
    public int mode = 17;
    /**
     * Set once by a constructor and shared by every method, each of which casts it to the one type
     * it needs.
     */
    public final Object target;

    /**
     * Wraps a Picasso LruCache limited to maxSize; mode keeps its default of 17.
     */
    public Dispatcher(int maxSize) {
        this.target = new com.squareup.picasso.LruCache(maxSize);
    }

    /**
     * Switches to mode 24 and checks the key shape before storing it: the array needs exactly
     * params.len rows, each exactly params.digestSize long. Null checks come first, so the row
     * loop below can read each row's length.
     */
    public Dispatcher(b9.OtsParameters params, byte[][] publicKey) {
        this.mode = 24;
        if (params == null) {
            throw new NullPointerException("params == null");
        }
        if (org.bouncycastle.pqc.crypto.xmss.XMSSUtil.hasNullPointer(publicKey)) {
            throw new NullPointerException("publicKey byte array == null");
        }
        if (publicKey.length != params.len) {
            throw new IllegalArgumentException("wrong publicKey size");
        }
        for (int i = 0; i < publicKey.length; i++) {
            if (publicKey[i].length != params.digestSize) {
                throw new IllegalArgumentException("wrong publicKey format");
            }
        }
        this.target = org.bouncycastle.pqc.crypto.xmss.XMSSUtil.cloneArray(publicKey);
    }

    /**
     * Stores any target with the given mode; the mode must match a branch of the callback that
     * will be called, or that callback falls to its default branch.
     */
    public Dispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    // Cache takes a seventh of the heap available to the app.
    public Dispatcher(Context context) {
        // When bit 1048576 of the application flags is set, the large memory class is used instead
        // of the normal one. The class is in megabytes, so it is multiplied by 1048576 as a long
        // before dividing by 7, which keeps large classes from overflowing an int. Example: a
        // class of 192 gives 201326592 / 7 = 28760941 bytes.
        this((int) ((((context.getApplicationInfo().flags & 1048576) != 0 ? 1 : 0) != 0 ? ((ActivityManager) context.getSystemService("activity")).getLargeMemoryClass() : ((ActivityManager) context.getSystemService("activity")).getMemoryClass()) * 1048576L / 7L));
    }

    /**
     * Counts the octets a DER length takes: one for values under 128, else one prefix octet plus
     * one per significant byte. Example: 200 shifts to 0 after one pass and returns 2; 300 shifts
     * to 1 and then to 0 and returns 3. Negative inputs are under 128 and return 1.
     */
    public static int intSize(int value) {
        if (value < 128) {
            return 1;
        }
        int i = 2;
        while (true) {
            value >>>= 8;
            if (value != 0) {
                i++;
            } else {
                return i;
            }
        }
    }

    /**
     * Total encoded size for i content bytes: an optional tag octet, the length octets from
     * intSize, and the content itself. Example: i = 200 with z true gives 1 + 2 + 200 = 203.
     */
    public static int tagSize(int i, boolean z) {
        return (z ? 1 : 0) + intSize(i) + i;
    }

    /**
     * DER encoding is used here, while createCodedOutput below uses DL; both write to the same
     * stream.
     */
    public ASN1OutputStream createOutput() {
        return ASN1OutputStream.create((OutputStream) this.target, ASN1Encoding.DER);
    }

    public ASN1OutputStream createCodedOutput() {
        return ASN1OutputStream.create((OutputStream) this.target, ASN1Encoding.DL);
    }

    public final void writeByte(int i) throws IOException {
        ((OutputStream) this.target).write(i);
    }

    public final void writeBytes(byte[] bytes, int i, int i2) throws IOException {
        ((OutputStream) this.target).write(bytes, i, i2);
    }

    /**
     * Short form for lengths under 128; otherwise the value's bytes are filled in from the end of
     * a five-byte buffer, and one prefix byte of 0x80 or'd with the byte count is put in front.
     * Example: 300 fills buffer[4] = 0x2C and buffer[3] = 0x01, count is 2, buffer[2] = 0x82, and
     * the three bytes 82 01 2C are written.
     */
    public final void writeLength(int value) throws IOException {
        if (value < 128) {
            writeByte(value);
            return;
        }
        byte[] buffer = new byte[5];
        int pos = 5;
        do {
            pos--;
            buffer[pos] = (byte) value;
            value >>>= 8;
        } while (value != 0);
        int count = 5 - pos;
        pos--;
        buffer[pos] = (byte) (count | 128);
        writeBytes(buffer, pos, count + 1);
    }

    /**
     * Each element is converted to its primitive form and encoded in array order straight onto the
     * stream, with no length prefix of its own.
     */
    public void writeElements(org.bouncycastle.asn1.ASN1Encodable[] elements) throws IOException {
        for (org.bouncycastle.asn1.ASN1Encodable element : elements) {
            element.toASN1Primitive().encodeTo((OutputStream) this.target);
        }
    }

    public void writeObject(org.bouncycastle.asn1.ASN1Primitive primitive) throws IOException {
        primitive.encodeTo((OutputStream) this.target);
    }

    public void writeObjects(org.bouncycastle.asn1.ASN1Primitive[] primitives) throws IOException {
        for (org.bouncycastle.asn1.ASN1Primitive primitive : primitives) {
            primitive.encodeTo((OutputStream) this.target);
        }
    }

    /**
     * Writes the tag only when isExplicit is true (see writeOptionalTag), then a definite length
     * and the raw bytes.
     */
    public final void writeTagged(int tag, boolean isExplicit, byte[] bytes) throws IOException {
        writeOptionalTag(tag, isExplicit);
        writeLength(bytes.length);
        writeBytes(bytes, 0, bytes.length);
    }

    /**
     * Indefinite-length form: the optional tag, a 0x80 length octet, the encoded elements, then
     * two zero octets that end the contents.
     */
    public final void writeIndefinite(int i, boolean z, org.bouncycastle.asn1.ASN1Encodable[] elements) throws IOException {
        writeOptionalTag(i, z);
        writeByte(128);
        writeElements(elements);
        writeByte(0);
        writeByte(0);
    }

    /**
     * Tag numbers under 31 fit in the low bits of one octet. Larger ones are written as base-128
     * digits, every digit but the last carrying 0x80, after a leading octet of flags or'd with 31.
     * Example: 200 stores 72 in bytes[5] and 0x81 in bytes[4], then the leading octet goes in
     * bytes[3], and 3 bytes are written. Six slots hold the leading octet plus five digits, enough
     * for any 32-bit int.
     */
    public final void writeTag(int flags, int value) throws IOException {
        if (value < 31) {
            writeByte(flags | value);
            return;
        }
        byte[] bytes = new byte[6];
        bytes[5] = (byte) (value & 127);
        int tmp = 5;
        while (value > 127) {
            value >>>= 7;
            tmp--;
            bytes[tmp] = (byte) (value & 127 | 128);
        }
        int tmp2 = tmp - 1;
        bytes[tmp2] = (byte) (flags | 31);
        writeBytes(bytes, tmp2, bytes.length - tmp2);
    }

    /**
     * When z is false nothing is written, so the caller's encoding carries no tag octet.
     */
    public final void writeOptionalTag(int i, boolean z) throws IOException {
        if (z) {
            writeByte(i);
        }
    }

    /**
     * Positions are recalculated before notifying so the adapter maps positions using the group's
     * new layout; only the single item at changed is reported, with no payload.
     */
    @Override
    public final void onItemRangeChanged(hb.ItemGroup composite, int changed) {
        hb.CompositeAdapter compositeAdapter = (hb.CompositeAdapter) this.target;
        compositeAdapter.recalculatePositions();
        compositeAdapter.notifyItemRangeChanged(changed, 1, null);
    }

    /**
     * Same order as above: recalculate, then report count inserted items starting at changed.
     */
    @Override
    public final void onItemRangeInserted(hb.ItemGroup composite, int changed, int count) {
        hb.CompositeAdapter compositeAdapter = (hb.CompositeAdapter) this.target;
        compositeAdapter.recalculatePositions();
        compositeAdapter.notifyItemRangeInserted(changed, count);
    }

    /**
     * Same order: recalculate, then report removed items starting at changed.
     */
    @Override
    public final void onItemRangeRemoved(hb.ItemGroup composite, int changed, int removed) {
        hb.CompositeAdapter compositeAdapter = (hb.CompositeAdapter) this.target;
        compositeAdapter.recalculatePositions();
        compositeAdapter.notifyItemRangeRemoved(changed, removed);
    }

    /**
     * Each corner radius is capped at the shorter side of the view. Example: width 100, height 40
     * and a top-left radius of 60 give 40 for that corner.
     */
    @Override
    public final Path createClipPath(int width, int height) {
        RoundRectView roundRectView = (RoundRectView) this.target;
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        float firstRadius = roundRectView.getTopLeftRadius();
        roundRectView.getClass();
        float min = Math.min(firstRadius, Math.min(width, height));
        float secondRadius = roundRectView.getTopRightRadius();
        roundRectView.getClass();
        float min2 = Math.min(secondRadius, Math.min(width, height));
        float thirdRadius = roundRectView.getBottomRightRadius();
        roundRectView.getClass();
        float min3 = Math.min(thirdRadius, Math.min(width, height));
        float fourthRadius = roundRectView.getBottomLeftRadius();
        roundRectView.getClass();
        float min4 = Math.min(fourthRadius, Math.min(width, height));
        roundRectView.getClass();
        // Corners in the order top-left, top-right, bottom-right, bottom-left, each as an x and y
        // radius.
        Path path = new Path();
        path.addRoundRect(rectF, new float[]{min, min, min2, min2, min3, min3, min4, min4}, Path.Direction.CW);
        return path;
    }

    /**
     * Returns false, so the shape is drawn from the path built in createClipPath alone.
     */
    @Override
    public final boolean requiresBitmap() {
        return false;
    }

    /**
     * An instance left at the default mode of 17, or any mode not listed, reaches the default
     * branch, which logs the user out. Every branch dismisses the dialog first.
     */
    @Override
    public final void handle(ActionContext actionContext) {
        switch (this.mode) {
            case 1:
                actionContext.dismiss();
                SettlementTransfer settlementTransfer = (SettlementTransfer) this.target;
                Intent intent = new Intent(settlementTransfer, EnterPIN.class);
                intent.putExtra("isWalletSettlement", true);
                // Request code 9874 is how the settlement screen picks out this PIN result in its
                // own result handling; mode 5 below uses the same code.
                settlementTransfer.startActivityForResult(intent, 9874);
                return;
            case 4:
                actionContext.dismiss();
                return;
            case 5:
                actionContext.dismiss();
                Pay2NewAEPSSettlement pay2NewAEPSSettlement = (Pay2NewAEPSSettlement) this.target;
                Intent intent2 = new Intent(pay2NewAEPSSettlement, EnterPIN.class);
                intent2.putExtra("isPay2NewAEPSSettlement", true);
                pay2NewAEPSSettlement.startActivityForResult(intent2, 9874);
                return;
            case 6:
                actionContext.dismiss();
                androidx.appcompat.widget.c_2 source = (androidx.appcompat.widget.c_2) this.target;
                // The beneficiary id is read from the view in field b and cached on the adapter,
                // then read back from that cache when the request parameters are built.
                String beneficiaryId = FormUtils.getText((TextView) source.b);
                MultiViewArrayAdapter adapter = (MultiViewArrayAdapter) source.c;
                adapter.cachedFilter = beneficiaryId;
                Pay2NewDMTBeneficiaries pay2NewDMTBeneficiaries = (Pay2NewDMTBeneficiaries) adapter.activity;
                String url = ApiUrls.PAY2NEW_DMT_BENEFICIARY_URL;
                HashMap params = new HashMap();
                params.put("beneficiaryId", AppUtils.encrypt((String) ((MultiViewArrayAdapter) source.c).cachedFilter));
                params.put("remitterMobile", AppUtils.encrypt(pay2NewDMTBeneficiaries.mobileView.getText().toString().trim()));
                // Both parameters are encrypted with AppUtils.encrypt before sending; the trailing
                // Boolean.TRUE is passed to ServerRequest as given, and b() starts the request.
                new ServerRequest(pay2NewDMTBeneficiaries, (Pay2NewDMTBeneficiaries) adapter.activity, url, params, (MultiViewArrayAdapter) source.c, Boolean.TRUE).b();
                return;
            case 8:
                actionContext.dismiss();
                return;
            case 12:
                actionContext.dismiss();
                return;
            case 13:
                actionContext.dismiss();
                ((EditPackage) this.target).finish();
                return;
            case 15:
                actionContext.dismiss();
                HomeFragment1 homeFragment1 = (HomeFragment1) this.target;
                Intent intent3 = new Intent(homeFragment1.requireContext(), Profile.class);
                intent3.putExtra("is_qr_view", true);
                homeFragment1.startActivity(intent3);
                return;
            default:
                actionContext.dismiss();
                HashMap logoutParams = new HashMap();
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                // Sends the logout request with no parameters, then logs out locally right away
                // without waiting for the reply.
                new ServerRequest(profileFragment.requireContext(), profileFragment.requireActivity(), ApiUrls.LOGOUT_URL, logoutParams, (ProfileFragment) this.target, Boolean.TRUE).b();
                AppUtils.logout(((ProfileFragment) this.target).requireContext());
                return;
        }
    }

    /**
     * Decrypts the response body and maps known status codes: invalid or bad request and plain
     * failure only show a toast; PIN required opens the PIN screen; invalid password and
     * deactivated account show a toast and then fall through to the logout below, as force logout
     * does. Any other status, or a null decrypt result, is ignored.
     */
    @Override
    public final void onResponse(Object obj) {
        String status = AppUtils.decrypt((String) obj);
        if (status != null) {
            if (status.equals(StatusCodes2.INVALID_REQUEST.toString()) || status.equals(StatusCodes2.BAD_REQUEST.toString())) {
                Context context = ((ApiCallTask) this.target).context;
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(context, context.getResources().getString(R.string.invalid_request));
                return;
            }
            if (status.equals(StatusCodes2.FAILURE.toString())) {
                Context context = ((ApiCallTask) this.target).context;
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(context, context.getResources().getString(R.string.something_went_wrong));
                return;
            }
            if (status.equals(StatusCodes2.PIN_REQUIRED.toString())) {
                ApiCallTask apiCallTask = (ApiCallTask) this.target;
                apiCallTask.context.startActivity(new Intent(apiCallTask.context, EnterPIN.class));
                return;
            }
            if (status.equals(StatusCodes2.INVALID_PASSWORD.toString())) {
                Context context = ((ApiCallTask) this.target).context;
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(context, context.getResources().getString(R.string.invalid_password));
            } else if (status.equals(StatusCodes2.ACCOUNT_DEACTIVATED.toString())) {
                Context context = ((ApiCallTask) this.target).context;
                int defaultIndex = Defaults.DEFAULT_INDEX;
                AppUtils.showToast(context, context.getResources().getString(R.string.your_account_has_been_deactivated));
            } else {
                if (!status.equals(StatusCodes2.FORCE_LOGOUT.toString())) {
                    return;
                }
            }
            AppUtils.logout(((ApiCallTask) this.target).context);
        }
    }

    /**
     * Mode 2 expects an ApiException. Status 6 asks the login activity to resolve the problem with
     * request code 100, and it must then be a ResolvableApiException. Status 8502 shows a GPS
     * message, and any other status does nothing. Other modes only print the stack trace.
     */
    @Override
    public final void onFailure(Exception e) {
        switch (this.mode) {
            case 2:
                int statusCode = ((ApiException) e).getStatusCode();
                if (statusCode != 6) {
                    if (statusCode != 8502) {
                        return;
                    }
                    AEPSLogin aepsLogin = (AEPSLogin) this.target;
                    String message = aepsLogin.getResources().getString(R.string.gps_not_enabled);
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(aepsLogin, message);
                    return;
                }
                try {
                    ((ResolvableApiException) e).startResolutionForResult((AEPSLogin) this.target, 100);
                    return;
                } catch (IntentSender.SendIntentException unused) {
                    Context context = (AEPSLogin) this.target;
                    int defaultIndex = Defaults.DEFAULT_INDEX;
                    AppUtils.showToast(context, context.getResources().getString(R.string.unable_to_execute_request));
                    return;
                }
            default:
                e.printStackTrace();
                return;
        }
    }

    /**
     * Deliberate no-op; a completed task needs nothing here.
     */
    @Override
    public final void onComplete(Task task) {
    }

    /**
     * Deliberate no-op for successful results.
     */
    @Override
    public final void onSuccess(Object obj) {
    }

    /**
     * Mode 20 joins a two-element array of an id string and an installation token into an
     * InstallationIdResult and rejects any other size. Other modes wrap the single input in a
     * one-element array for the target's zipper and reject a null result with a
     * NullPointerException.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        switch (this.mode) {
            case 20:
                Object[] values = (Object[]) obj;
                if (values.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + values.length);
                }
                return InstallationIdResult.create((String) values[0], (InstallationTokenResult) values[1]);
            default:
                Object result = ((io.reactivex.functions.Function) ((u9.ZipOperator) this.target).zipper).apply(new Object[]{obj});
                java.util.Objects.requireNonNull(result, "The zipper returned a null value");
                return result;
        }
    }

    /**
     * Builds the request path from the full method name. When a payload is present, the stream is
     * switched to GET and the payload travels as unwrapped Base64 after a question mark. Example:
     * method pkg.Svc/Call with bytes 01 02 03 gives /pkg.Svc/Call?AQID.
     */
    public final void writeRequest(Metadata metadata, byte[] payload) {
        android.os.Trace.beginSection("Dispatcher.writeRequest");
        String path = "/" + ((a9.ClientStream) this.target).method.getFullMethodName();
        if (payload != null) {
            a9.ClientStream stream = (a9.ClientStream) this.target;
            stream.useGet = true;
            path = FormUtils.joinToBuilder(path, "?").append(android.util.Base64.encodeToString(payload, android.util.Base64.NO_WRAP)).toString();
        }
        try {
            // Marks the stream ready while holding the state's lock, and the finally block ends
            // the trace section even if that call throws.
            synchronized (((a9.ClientStream) this.target).state.lock) {
                a9.StreamState.streamReady(((a9.ClientStream) this.target).state, metadata, path);
            }
        } finally {
            android.os.Trace.endSection();
        }
    }

    /**
     * Mode 0 verifies a phone OTP; every other mode verifies an email OTP.
     */
    @Override
    public final void onOtpComplete() {
        switch (this.mode) {
            case 0:
                VerifyOTP verifyOTP = (VerifyOTP) this.target;
                int i = VerifyOTP.NONE;
                verifyOTP.verifyOtp();
                return;
            default:
                VerifyEmailOTP verifyEmailOTP = (VerifyEmailOTP) this.target;
                int i2 = VerifyEmailOTP.initialCount;
                verifyEmailOTP.verifyOtp();
                return;
        }
    }

    /**
     * Deliberate no-op; cancelling OTP entry triggers nothing.
     */
    public final void onCancelled() {
    }
}
