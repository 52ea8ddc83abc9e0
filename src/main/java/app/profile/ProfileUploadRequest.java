/*
 * Sends the profile form as a Volley POST with a hand-built multipart/form-data body. getBody
 * calls getParams, which packs the trimmed form fields, tokens from ApiConfig and AppUtils, and a
 * stored password into one JSON object. That object is sent as an encrypted data field plus a hash
 * field. getBody then adds one JPEG part for each unlocked image view that holds a drawable, and
 * ends with the closing boundary. The raw NetworkResponse goes to the MultiCallback and errors go
 * to the ActionCallback. All form state is read from holder.host, which is cast to Profile.
 */
package app.profile;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import crypto.HashGenerator;
import app.handlers2.ActionCallback;
import app.listeners.LocationSuccessListener;
import app.listeners2.ApiConfig;
import app.listeners2.MultiCallback;
import app.misc.AppUtils;
import app.misc.EncryptedPayload;

import com.fennotro.profile.Profile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

public final class ProfileUploadRequest extends Request {

    public final String boundary;
    public final Response.Listener callback;
    public final Response.ErrorListener listener;
    /**
     * holder.host is cast to Profile in both getParams and buildImageParts, so it must be a
     * Profile or building the body throws ClassCastException.
     */
    public final LocationSuccessListener holder;

    public ProfileUploadRequest(LocationSuccessListener locationSuccessListener, String newUserUrl, MultiCallback multiCallback, ActionCallback actionCallback) {
        // Method 1 is Volley's POST. The ActionCallback is also given to the base class as its
        // error listener.
        super(1, newUserUrl, actionCallback);
        // The boundary comes from the creation time and is shared by getBodyContentType() and
        // getBody(). Both must use this one field, or the body cannot be split into parts.
        this.boundary = "apiclient-" + System.currentTimeMillis();
        this.holder = locationSuccessListener;
        this.callback = multiCallback;
        this.listener = actionCallback;
    }

    @Override
    public final void deliverResponse(Object obj) {
        // Forwards the response to callback; obj must be a NetworkResponse or the cast throws.
        NetworkResponse networkResponse = (NetworkResponse) obj;
        callback.onResponse(networkResponse);
    }

    @Override
    public final void deliverError(VolleyError volleyError) {
        // Errors go to the same ActionCallback that was passed to the base constructor.
        listener.onErrorResponse(volleyError);
    }

    @Override
    public final Map getParams() {
        LocationSuccessListener locationSuccessListener = holder;
        // getClass() throws a NullPointerException right here if holder is null, before any field
        // is read.
        locationSuccessListener.getClass();
        // password stays empty when neither preference file holds a saved value.
        String password = "";
        HashMap params = new HashMap();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("first_name", ((Profile) locationSuccessListener.host).firstNameField.getText().toString().trim());
            jsonObject.put("last_name", ((Profile) locationSuccessListener.host).lastNameField.getText().toString().trim());
            String date2;
            try {
                // The birth date is converted from dd/MM/yyyy to yyyy-MM-dd, so 05/03/1990 becomes
                // 1990-03-05. Text that cannot be parsed is sent as an empty string.
                Date date = (new SimpleDateFormat("dd/MM/yyyy")).parse(((Profile) locationSuccessListener.host).birthDateField.getText().toString().trim());
                date2 = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                date2 = "";
            }
            jsonObject.put("date_of_birth", date2);
            jsonObject.put("address", ((Profile) locationSuccessListener.host).addressField.getText().toString().trim());
            jsonObject.put("village", ((Profile) locationSuccessListener.host).cityField.getText().toString().trim());
            jsonObject.put("pincode", ((Profile) locationSuccessListener.host).pinCodeField.getText().toString().trim());
            jsonObject.put("taluka", ((Profile) locationSuccessListener.host).talukaField.getText().toString().trim());
            jsonObject.put("district", ((Profile) locationSuccessListener.host).districtField.getText().toString().trim());
            jsonObject.put("state", ((Profile) locationSuccessListener.host).stateField.getText().toString().trim());
            jsonObject.put("aadhaar_number", ((Profile) locationSuccessListener.host).aadharNumberField.getText().toString().trim());
            jsonObject.put("pan_number", ((Profile) locationSuccessListener.host).panNumberField.getText().toString().trim());
            jsonObject.put("business_name", ((Profile) locationSuccessListener.host).businessNameField.getText().toString().trim());
            jsonObject.put("gst_number", ((Profile) locationSuccessListener.host).gstNumberField.getText().toString().trim());
            // email is sent only when it is non-blank after trimming; every other field is always
            // sent, even if empty.
            if (!((Profile) locationSuccessListener.host).emailField.getText().toString().trim().equals("")) {
                jsonObject.put("email", ((Profile) locationSuccessListener.host).emailField.getText().toString().trim());
            }

            jsonObject.put("securityToken", ApiConfig.securityToken);

            // These three values come from static fields in AppUtils and are read at the moment
            // the body is built.
            jsonObject.put("comman_token", AppUtils.userId);
            jsonObject.put("customer_id", AppUtils.authToken);
            jsonObject.put("firebase_token", AppUtils.deviceId);

            // the stored password comes from the Google login prefs first, else from the regular login prefs
            SharedPreferences sharedPreferences = ((Profile) locationSuccessListener.host).getSharedPreferences("google_login_pref", 0);
            String string;
            if (sharedPreferences.contains("pass")) {
                string = sharedPreferences.getString("pass", "");
                // Stored passwords are decrypted with AppUtils.decrypt before they are put into
                // the JSON.
                password = AppUtils.decrypt(string);
            } else {
                SharedPreferences sharedPreferences2 = ((Profile) locationSuccessListener.host).getSharedPreferences("login_pref", 0);
                if (sharedPreferences2.contains("password")) {
                    string = sharedPreferences2.getString("password", "");
                    password = AppUtils.decrypt(string);
                }
            }
            jsonObject.put("password", password);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // data holds the encrypted JSON and hash is computed over the plaintext. Both come from
        // toString() on the same object, so they describe the same text.
        String data = AppUtils.encrypt(jsonObject.toString());
        String str = HashGenerator.computeHash(jsonObject.toString());
        params.put("data", data);
        params.put("hash", str);
        return params;
    }

    @Override
    public final String getBodyContentType() {
        return "multipart/form-data;boundary=" + this.boundary;
    }

    @Override
    public final Map getHeaders() {
        // No custom headers are added here; the Content-Type comes from getBodyContentType.
        return Collections.emptyMap();
    }

    @Override
    public final byte[] getBody() {
        byte[] bArr = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // getParams() runs again on every call, so form values and the password are read fresh each
            // time.
            Map textParams = getParams();
            // Text parts are written before file parts. The closing delimiter is the boundary with
            // two trailing dashes, such as --apiclient-<millis>--.
            if (((HashMap) textParams).size() > 0) {
                writeTextParts(dataOutputStream, (HashMap) textParams);
            }
            HashMap imageParts = buildImageParts();
            if (imageParts.size() > 0) {
                writeFileParts(dataOutputStream, imageParts);
            }
            dataOutputStream.writeBytes("--" + this.boundary + "--\r\n");
            bArr = byteArrayOutputStream.toByteArray();
            return bArr;
        } catch (IOException e) {
            // On an IOException the stack trace is printed and null is returned instead of a
            // partial body.
            e.printStackTrace();
            return bArr;
        }
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        Response parsed;
        try {
            // The raw NetworkResponse itself becomes the parsed result, with cache metadata taken
            // from its headers. deliverResponse then passes it on unchanged.
            Cache.Entry converted = HttpHeaderParser.parseCacheHeaders(networkResponse);
            parsed = Response.success(networkResponse, converted);
        } catch (Exception e) {
            ParseError error = new ParseError(e);
            parsed = Response.error(error);
        }
        return parsed;
    }

    public final void writeTextParts(DataOutputStream dos, HashMap textParts) throws IOException {
        try {
            // Each map entry becomes one text part. HashMap iteration order, not insertion order,
            // decides the order of the parts.
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) textParts.entrySet()) {
                writeTextPart(dos, entry.getKey(), entry.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            // Any UnsupportedEncodingException becomes an unchecked RuntimeException rather than
            // an IOException.
            throw new RuntimeException("Encoding not supported: UTF-8", e);
        }
    }

    public final HashMap buildImageParts() {
        HashMap map = new HashMap();
        // One timestamp is shared by every file name in a request, so pan_<millis>.jpg and
        // photo_<millis>.jpg carry the same number.
        long currentTimeMillis = System.currentTimeMillis();
        LocationSuccessListener locationSuccessListener = holder;

        // An image is included only when its lock flag is false and its view holds a drawable.
        // That drawable must be a BitmapDrawable, or the cast throws.
        if (!((Profile) locationSuccessListener.host).aadhaarLocked && ((Profile) locationSuccessListener.host).aadhaarImage.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) ((Profile) locationSuccessListener.host).aadhaarImage.getDrawable()).getBitmap();
            String str = "aadhar_" + currentTimeMillis + ".jpg";
            ((Profile) locationSuccessListener.host).getClass();
            // EncryptedPayload is built from the file name and the compressed bytes, and
            // writeFileParts later reads them back as iv and data.
            map.put("aadhar_file", new EncryptedPayload(str, Profile.compressBitmap(bitmap)));
        }
        if (!((Profile) locationSuccessListener.host).aadhaarBackLocked && ((Profile) locationSuccessListener.host).aadhaarBackImage.getDrawable() != null) {
            Bitmap bitmap2 = ((BitmapDrawable) ((Profile) locationSuccessListener.host).aadhaarBackImage.getDrawable()).getBitmap();
            // This name has no underscore before the timestamp, giving aadhar_back<millis>.jpg.
            String str2 = "aadhar_back" + currentTimeMillis + ".jpg";
            ((Profile) locationSuccessListener.host).getClass();
            map.put("aadhaar_back_file", new EncryptedPayload(str2, Profile.compressBitmap(bitmap2)));
        }
        if (!((Profile) locationSuccessListener.host).panLocked && ((Profile) locationSuccessListener.host).panImage.getDrawable() != null) {
            Bitmap bitmap3 = ((BitmapDrawable) ((Profile) locationSuccessListener.host).panImage.getDrawable()).getBitmap();
            String str3 = "pan_" + currentTimeMillis + ".jpg";
            ((Profile) locationSuccessListener.host).getClass();
            map.put("pan_file", new EncryptedPayload(str3, Profile.compressBitmap(bitmap3)));
        }
        if (!((Profile) locationSuccessListener.host).photoLocked && ((Profile) locationSuccessListener.host).photoImage.getDrawable() != null) {
            Bitmap bitmap4 = ((BitmapDrawable) ((Profile) locationSuccessListener.host).photoImage.getDrawable()).getBitmap();
            String str4 = "photo_" + currentTimeMillis + ".jpg";
            ((Profile) locationSuccessListener.host).getClass();
            map.put("photo_file", new EncryptedPayload(str4, Profile.compressBitmap(bitmap4)));
        }
        return map;
    }

    /**
     * writeBytes keeps only the low eight bits of each char, so only single-byte characters in
     * names and values pass through unchanged.
     */
    public final void writeTextPart(DataOutputStream dos, String fieldName, String fieldValue) throws IOException {
        dos.writeBytes("--" + this.boundary + "\r\n");
        dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"\r\n");
        dos.writeBytes("\r\n");
        dos.writeBytes(fieldValue + "\r\n");
    }

    public final void writeFileParts (DataOutputStream dos, HashMap fileParts) throws IOException {
        for (Map.Entry<String, EncryptedPayload> entry : (Set<Map.Entry<String, EncryptedPayload>>) fileParts.entrySet()) {
            EncryptedPayload contentBody = entry.getValue();
            String fieldName = entry.getKey();
            dos.writeBytes("--" + this.boundary + "\r\n");
            // The file name stored in the payload's iv field becomes the part's filename
            // attribute.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + contentBody.iv + "\"\r\n");
            dos.writeBytes("Content-Type: image/jpeg\r\n");
            dos.writeBytes("\r\n");
            ByteArrayInputStream bais = new ByteArrayInputStream(contentBody.data);
            int bytesAvailable = bais.available();
            // Bytes are copied in chunks of at most 2097152 (2 MiB). For example, 5000000 bytes go
            // out as 2097152, 2097152, then 805696.
            int maxBufferSize = 2097152;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = bais.read(buffer, 0, bufferSize);
            // The loop ends when available() reaches 0, because a zero-length read returns 0. An
            // empty payload therefore writes no data bytes.
            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = bais.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = bais.read(buffer, 0, bufferSize);
            }
            // A CRLF ends each part so the next boundary starts on its own line.
            dos.writeBytes("\r\n");
        }
    }
}
