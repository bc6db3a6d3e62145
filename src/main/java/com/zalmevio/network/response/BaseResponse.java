/*
 * Immutable result of one request, built by NetworkManager for real answers, cache hits and
 * failures. A null envelope is replaced by an empty ResultModel, so getResult never returns null
 * and getErrorMessage can fall back to the envelope's message.
 */
package com.zalmevio.network.response;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;

/**
 * An answer: the parsed {status, message, data} envelope, the HTTP status (1025 when nothing came
 * back) and whether it was read from the cache.
 */
public class BaseResponse implements Response {

    /** The status given when the server could not be reached. */
    public static final int NETWORK_ERROR = 1025;

    private final BaseRequest request;
    private final ResultModel result;
    /**
     * Holds the HTTP status when the server answered, or NETWORK_ERROR when sending or parsing
     * threw.
     */
    private final int error;
    private final String errorMessage;
    private final boolean fromCache;

    public BaseResponse(BaseRequest request, ResultModel result, int error, String errorMessage, boolean fromCache) {
        this.request = request;
        this.result = result == null ? new ResultModel() : result;
        this.error = error;
        this.errorMessage = errorMessage;
        this.fromCache = fromCache;
    }

    public ResultModel getResult() {
        return result;
    }

    /** The HTTP status, or {@link #NETWORK_ERROR}. */
    public int getError() {
        return error;
    }

    /** Why the request failed, or the envelope's message. */
    public String getErrorMessage() {
        // The explicit message wins. For a 404 it is the HTTP reason phrase; for a 200 it is null,
        // so the envelope's message is used.
        return errorMessage != null ? errorMessage : result.message;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /** The tag of the request this answers. */
    public Object getTag() {
        // Reads the tag from the request at call time, so the request must not be null.
        return request.getTag();
    }
}
