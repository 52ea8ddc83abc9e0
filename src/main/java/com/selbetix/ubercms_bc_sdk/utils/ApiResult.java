package com.selbetix.ubercms_bc_sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The CMS backend's answer envelope as the screens written after the first release read it:
 * status, message, statusCode and a data element that each screen reads as its own model.
 */
public class ApiResult {

    private static final Gson GSON = new Gson();

    private boolean status;
    private String message;
    private long statusCode;
    private JsonElement data;
    /** The whole answer as received, for reading it as one of the SDK's response classes. */
    private transient String body;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public long getStatusCode() {
        return statusCode;
    }

    /** True for the status codes the server uses when the BC's session has ended. */
    public boolean isSessionEnded() {
        return statusCode == 10006L || statusCode == 10018L;
    }

    public boolean hasData() {
        return data != null && !data.isJsonNull();
    }

    static ApiResult parse(String body) {
        ApiResult result = GSON.fromJson(body, ApiResult.class);
        if (result != null) {
            result.body = body;
        }
        return result;
    }

    /** The whole answer read as one of the SDK's response classes, e.g. PaymentResponse. */
    public <T> T as(Class<T> type) {
        return GSON.fromJson(body, type);
    }

    public <T> T getData(Class<T> type) {
        return hasData() ? GSON.fromJson(data, type) : null;
    }

    /** For list answers: pass e.g. new TypeToken&lt;ArrayList&lt;X&gt;&gt;() {}.getType(). */
    public <T> T getData(Type type) {
        return hasData() ? GSON.<T>fromJson(data, type) : null;
    }

    @Override
    public String toString() {
        return "ApiResult{status=" + status + ", message='" + message + "', statusCode=" + statusCode
                + ", data=" + data + "}";
    }
}
