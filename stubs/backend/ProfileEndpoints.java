/*
 * Part of the backend stand-in (see BackendServer): the profile area's endpoints (password and PIN
 * change, the pincode lookup, the profile and KYC update with its document images), each computing its answer from
 * the request and the caller's account. Uploaded images are kept in BackendState.images under the
 * name the account's profile then carries, and served back from the app's image URL. The URLs are
 * the app's own (app.misc.ApiUrls) and the status codes the app's own (app.misc.StatusCodes2).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import app.misc.ApiUrls;
import app.misc.ResultCodes;
import app.misc.StatusCodes2;

final class ProfileEndpoints {

    /** The multipart file parts of UPDATE_PROFILE and the profile field (UserSession name) each fills. */
    private static final String[][] DOCUMENTS = {{"aadhar_file", "aadharImage"},
            {"aadhaar_back_file", "aadharBackImage"}, {"pan_file", "panImage"}, {"photo_file", "photoImage"}};

    private ProfileEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.state;
        // The pincode lookup of the profile form is the sign-up's (SignUpEndpoints).

        // The signed-in caller's password: the old one must match, the new one have 8 characters or more.
        server.on(ApiUrls.CHANGE_PASSWORD, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.CUSTOMER_NOT_FOUND);
            }
            if (!account.password.equals(request.get("old_password"))) {
                return String.valueOf(StatusCodes2.INVALID_OLD_PASSWORD);
            }
            if (request.get("new_password").length() < 8) {
                return String.valueOf(StatusCodes2.PASSWORD_CHANGE_FAILED);
            }
            account.password = request.get("new_password");
            return String.valueOf(StatusCodes2.PASSWORD_CHANGED);
        });

        // The signed-in caller's PIN: the old one must match, the new one be 4 digits.
        server.on(ApiUrls.CHANGE_PIN, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            if (!account.pin.equals(request.get("old_pin"))) {
                return String.valueOf(StatusCodes2.INVALID_OLD_PIN);
            }
            if (!request.get("new_pin").matches("[0-9]{4}")) {
                return String.valueOf(StatusCodes2.PIN_CHANGE_FAILED);
            }
            account.pin = request.get("new_pin");
            return String.valueOf(StatusCodes2.PIN_CHANGED);
        });

        // Profile and KYC update (multipart): the form's fields go to the account's profile under
        // the sign-up's names; each uploaded document image is stored and named
        // there. With Aadhaar and PAN numbers and all four documents on file, the KYC is complete.
        // Wrong fields are answered {status, error: [{field: message}]} and change nothing.
        server.on(ApiUrls.UPDATE_PROFILE, request -> {
            BackendState.Account account = request.account;
            if (account == null) {
                return String.valueOf(StatusCodes2.INVALID_REQUEST);
            }
            JSONArray errors = new JSONArray();
            check(errors, "first_name", !request.get("first_name").isEmpty(), "First name is required");
            check(errors, "last_name", !request.get("last_name").isEmpty(), "Last name is required");
            check(errors, "date_of_birth", request.get("date_of_birth").matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"), "Birth date is invalid");
            check(errors, "pincode", request.get("pincode").matches("[1-9][0-9]{5}"), "Pincode is invalid");
            check(errors, "aadhaar_number", request.get("aadhaar_number").matches("[0-9]{12}"), "Aadhaar number is invalid");
            check(errors, "pan_number", request.get("pan_number").matches("[A-Z]{5}[0-9]{4}[A-Z]"), "PAN number is invalid");
            if (errors.length() > 0) {
                return new JSONObject().put("status", String.valueOf(StatusCodes2.FAILED)).put("error", errors).toString();
            }
            account.firstName = request.get("first_name");
            account.lastName = request.get("last_name");
            if (!request.get("email").isEmpty()) {
                account.email = request.get("email");
            }
            JSONObject profile = account.profile;
            profile.put("date_of_birth", request.get("date_of_birth")).put("address", request.get("address"))
                    .put("village", request.get("village")).put("pincode", request.get("pincode"))
                    .put("taluka", request.get("taluka")).put("district", request.get("district"))
                    .put("state", request.get("state")).put("aadhaar", request.get("aadhaar_number"))
                    .put("pan", request.get("pan_number")).put("business_name", request.get("business_name"))
                    .put("gst_number", request.get("gst_number"));
            boolean complete = true;
            for (String[] document : DOCUMENTS) {
                byte[] image = request.files.get(document[0]);
                if (image != null && image.length > 0) {
                    String name = account.customerId + "_" + document[1] + "_" + (state.images.size() + 1) + ".jpg";
                    state.images.put(name, image);
                    profile.put(document[1], name);
                }
                complete &= !profile.optString(document[1]).isEmpty();
            }
            if (complete) {
                profile.put("kycStatus", String.valueOf(ResultCodes.OK));
            }
            return new JSONObject().put("status", String.valueOf(StatusCodes2.SUCCESS)).put("error", new JSONArray()).toString();
        });
    }

    private static void check(JSONArray errors, String field, boolean ok, String message) throws Exception {
        if (!ok) {
            errors.put(new JSONObject().put(field, message));
        }
    }
}
