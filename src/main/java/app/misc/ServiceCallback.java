/*
 * Requests either the list of circles or the user's access codes from the server, depending on
 * type, and reports the parsed result to the listener. execute sends the request with an empty
 * parameter map and passes this object, whose onResult handles the reply. For type 0, onResult
 * turns a JSON array of circle objects into Circle entries. For any other type it sets six Boolean
 * flags from the access codes it finds. The listener must implement the interface that matches
 * type.
 */
package app.misc;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.widget.ServerRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceCallback implements BooleanCallback {

    public final Context context;
    /**
     * Must be a CircleCallback when type is 0 and an AccessCodesCallback otherwise; onResult casts
     * it with no check.
     */
    public final Object listener;
    public final Activity activity;
    /**
     * 0 selects circles; any other value selects access codes, in both execute and onResult.
     */
    public final int type;


    public ServiceCallback(Context context, Activity activity, Object listener, int type) {
        this.type = type;
        this.context = context;
        this.listener = listener;
        this.activity = activity;
    }


    /**
     * Both requests send an empty HashMap; only the URL differs between the circles and
     * access-code endpoints.
     */
    public final void execute() {
        switch (type) {
            case 0:
                HashMap<String, String> params;
                params = new HashMap<>();

                new ServerRequest(context, activity, ApiUrls.url_all_circles, params, this, true).b();

                break;
            default:
                params = new HashMap<>();

                new ServerRequest(context, activity, ApiUrls.url_access_codes, params, this, true).b();
        }
    }


    @Override
    public final void onResult(String success_r, boolean success) {
        switch (type) {
            case 0:
                CircleCallback circleCallback = (CircleCallback)this.listener;

                if (!success) {
                    ArrayList circles = new ArrayList();

                    try {
                        JSONArray jsonArray = new JSONArray(success_r);

                        // Each object needs circle_id and circle_name. An error stops the loop,
                        // but circles parsed so far are kept: with three objects where the second
                        // lacks circle_name, only the first is delivered.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject values = jsonArray.getJSONObject(i);

                            String circleId = values.getString("circle_id");
                            String circleName = values.getString("circle_name");

                            circles.add(new Circle(circleId, circleName));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The listener is called even after a parse error, possibly with an empty
                    // list.
                    circleCallback.onCirclesLoaded(circles);
                }

                break;
            default:
                AccessCodesCallback accessCodesCallback = (AccessCodesCallback)this.listener;

                if (!success) {
                    Boolean requestPrimary = false;
                    Boolean requestSecondary = false;
                    Boolean requestTertiary = false;
                    Boolean requestQuaternary = false;
                    Boolean requestQuinary = false;
                    Boolean requestSenary = false;

                    // A reply of exactly "1" reports all six flags as false without parsing.
                    if(success_r.equals("1")) {
                        accessCodesCallback.onAccessCodes(requestPrimary, requestSecondary, requestQuaternary, requestTertiary, requestSenary, requestQuinary);
                        return;
                    }

                    try {
                        JSONArray jsonArray = new JSONArray(success_r);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject values = jsonArray.getJSONObject(i);

                            String role = values.getString("access_code");

                            // Each access_code is matched against the RequestCodes names; repeated
                            // codes just set the same flag again, and codes outside the six flags
                            // set nothing.
                            if(role.equals(RequestCodes.requestPrimary.toString())) {
                                requestPrimary = true;
                            } else if(role.equals(RequestCodes.requestSecondary.toString())) {
                                requestSecondary = true;
                            } else if(role.equals(RequestCodes.requestQuaternary.toString())) {
                                requestQuaternary = true;
                            } else if(role.equals(RequestCodes.requestTertiary.toString())) {
                                requestTertiary = true;
                            } else if(role.equals(RequestCodes.requestSenary.toString())) {
                                requestSenary = true;
                            } else if(role.equals(RequestCodes.requestQuinary.toString())) {
                                requestQuinary = true;
                            } else if(role.equals(RequestCodes.requestSeptenary.toString())) {

                            } else if(role.equals(RequestCodes.requestOctonary.toString())) {

                            } else if(role.equals(RequestCodes.requestNonary.toString())) {

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Arguments follow the interface order, with quaternary before tertiary and
                    // senary before quinary; swapping them would misreport permissions.
                    accessCodesCallback.onAccessCodes(requestPrimary, requestSecondary, requestQuaternary, requestTertiary, requestSenary, requestQuinary);
                }
        }
    }
}
