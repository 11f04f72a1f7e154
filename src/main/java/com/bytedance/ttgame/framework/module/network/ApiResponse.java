/*
 * Wraps one Retrofit reply, or a call that got no reply, into a code, body, error message and log
 * id. The Throwable constructor covers a failed call, and the Response constructor copies the HTTP
 * code and X-Log-Id header and keeps the body only on 2xx. NetworkOnlyBoundResource reads
 * isSuccessful to choose SUCCESS or ERROR.
 */
package com.bytedance.ttgame.framework.module.network;

import retrofit2.Response;

/**
 * One Retrofit reply: the body when the server answered 2xx, else an error message.
 */
public class ApiResponse<T> {

    public static final String LOG_ID_HEADER = "X-Log-Id";

    public final int code;
    public final T body;
    public final String errorMessage;
    public final String logId;

    public ApiResponse(Throwable error) {
        // A call that never got an HTTP reply is given 500, so isSuccessful is false and it ends
        // as an error.
        code = 500;
        body = null;
        errorMessage = error.getMessage();
        logId = null;
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        logId = response.headers().get(LOG_ID_HEADER);
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            body = null;
            // For example, a 404 with message Not Found gives "HTTP 404 Not Found".
            errorMessage = "HTTP " + code + " " + response.message();
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
