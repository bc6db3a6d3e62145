/*
 * NetworkManager calls onRequestStart first and may then deliver a cached handleResponse.
 * onRequestProgress follows once the body is read, and the final handleResponse or handleError
 * comes last unless the request was cancelled.
 */
package com.zalmevio.network.core;

/**
 * Receives a request's progress and outcome, always on the main thread.
 */
public interface RequestListener<Q extends Request, S extends Response> {

    void onRequestStart(Q request);

    void onRequestProgress(Q request, int total, int finished);

    /** The server answered with a 2xx status; the envelope is in the response's result. */
    void handleResponse(Q request, S response);

    /** The request could not be sent, or the server answered with an error status. */
    void handleError(Q request, S response);
}
