/*
 * Runs NetworkManager against a local HTTP server and records both ends of each exchange. The
 * server handler logs each request's method, path, Token and Content-Type headers and body into
 * seen. The listener logs its callbacks into calls. request() points a RequestManager at the
 * server and adds the Token header. While they wait for the listener, the tests idle Robolectric's
 * main looper so that callbacks queued on it can run.
 */
package com.zalmevio.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalmevio.base.AppComponent;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.request.RequestBodies;
import com.zalmevio.network.request.RequestManager;
import com.zalmevio.network.response.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class NetworkManagerTest {

    private HttpServer server;
    /**
     * The body the handler returns for every request; a test reassigns it before executing.
     */
    private String answer = "{\"status\":0,\"message\":\"ok\",\"data\":{\"id\":7}}";
    /**
     * The HTTP status the handler sends; 500 drives the error path.
     */
    private int answerCode = 200;
    /**
     * One line per request the server received, in the format built in startServer.
     */
    private final List<String> seen = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private NetworkManager manager;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which request() reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read in full before answering, so the log line holds what the client
            // sent.
            in.transferTo(body);
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " token="
                    + exchange.getRequestHeaders().getFirst("Token") + " type="
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " body=" + body.toString("UTF-8"));
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // Passing the exact length makes the server send a Content-Length instead of a chunked
            // body.
            exchange.sendResponseHeaders(answerCode, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        // Taken from the AppComponent application named in @Config, which Robolectric creates for
        // each test.
        manager = AppComponent.getInstance().getNetworkManager();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private RequestManager request(String path) {
        // Every request is a POST to the test server. The header added here shows up as token=t-1
        // in seen.
        return new RequestManager("http://127.0.0.1:" + server.getAddress().getPort() + path, "POST") {
            @Override
            public void addHeaders() {
                addHeader("Token", "t-1");
            }
        };
    }

    private final RequestListener<BaseRequest, BaseResponse> listener = new RequestListener<BaseRequest, BaseResponse>() {
        @Override
        public void onRequestStart(BaseRequest request) {
            calls.add("start");
        }

        @Override
        public void onRequestProgress(BaseRequest request, int total, int finished) {
        }

        @Override
        public void handleResponse(BaseRequest request, BaseResponse response) {
            // Logs the error value, the envelope status and its data, so a success reads as
            // "response 200 0 {"id":7}".
            calls.add("response " + response.getError() + " " + response.getResult().status + " " + response.getResult().data);
        }

        @Override
        public void handleError(BaseRequest request, BaseResponse response) {
            calls.add("error " + response.getError());
        }
    };

    /**
     * Polls at most 500 times, about 5 seconds, idling the main looper each time. It stops once
     * calls has count entries, or silently on timeout, which leaves the asserts that follow to
     * fail.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void formAndJsonBodiesAndHeadersReachTheServerAndTheEnvelopeIsParsed() throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("username", "li lei");
        form.put("password", "a&b");
        RequestManager formRequest = request("/user/login");
        // FormBody sends application/x-www-form-urlencoded: the space becomes + and & becomes %26,
        // as the expected body shows. LinkedHashMap keeps the field order.
        formRequest.setBody(new RequestBodies.FormBody(form));
        manager.execute(formRequest, listener);
        waitFor(2);
        assertEquals("POST /user/login token=t-1 type=application/x-www-form-urlencoded; charset=UTF-8 body=username=li+lei&password=a%26b", seen.get(0));
        // On success getError() reads 200, the HTTP status, and data prints as its JSON text.
        assertEquals("[start, response 200 0 {\"id\":7}]", calls.toString());

        Map<String, Object> json = new LinkedHashMap<>();
        json.put("startLevel", 2);
        RequestManager jsonRequest = request("/city/list");
        jsonRequest.setBody(new RequestBodies.JsonBody(json));
        manager.execute(jsonRequest, listener);
        // Four, because the two callbacks of the first request are still in calls.
        waitFor(4);
        assertEquals("POST /city/list token=t-1 type=application/json; charset=UTF-8 body={\"startLevel\":2}", seen.get(1));
    }

    @Test
    public void errorsReachTheErrorCallbackWithTheirStatus() throws Exception {
        // A 500 answer reaches handleError, with 500 as the error value.
        answerCode = 500;
        manager.execute(request("/x"), listener);
        waitFor(2);
        assertEquals("error 500", calls.get(1));

        // With the server stopped the connection fails. The error value becomes
        // BaseResponse.NETWORK_ERROR instead of an HTTP status; it is at index 3 after the first
        // request's two entries.
        server.stop(0);
        manager.execute(request("/x"), listener);
        waitFor(4);
        assertEquals("error " + BaseResponse.NETWORK_ERROR, calls.get(3));
    }

    @Test
    public void anInterceptorSeesTheExpiredSessionAnswerAndCanConsumeIt() throws Exception {
        answer = "{\"status\":206,\"message\":\"expired\"}";
        final List<String> intercepted = new ArrayList<>();
        // beforeRequest returns false, so the request goes ahead. afterResponse returns true,
        // which consumes the response, so the listener's handleResponse never runs.
        manager.addInterceptor(new NetworkManager.Interceptor() {
            @Override
            public boolean beforeRequest(BaseRequest request, RequestListener<BaseRequest, BaseResponse> l) {
                return false;
            }

            @Override
            public boolean afterResponse(BaseRequest request, BaseResponse response, RequestListener<BaseRequest, BaseResponse> l) {
                intercepted.add(response.getResult().status + " " + response.getResult().message);
                return true;
            }
        });
        manager.execute(request("/x"), listener);
        // Waits on intercepted rather than on calls, since a consumed response adds nothing to
        // calls.
        for (int i = 0; i < 500 && intercepted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[206 expired]", intercepted.toString());
        assertEquals("[start]", calls.toString());
    }

    @Test
    public void aCancelledRequestCallsBackNobody() throws Exception {
        RequestManager cancelled = request("/x");
        manager.execute(cancelled, listener);
        // Cancelled right after execute: the server may still receive the request, but no callback
        // may reach the listener.
        manager.cancel(cancelled, listener, false);
        manager.execute(request("/y"), listener);
        manager.cancelAll();
        // Waits without idling the looper until the server has seen both requests. It then sleeps
        // and idles once, so any callback posted meanwhile would run before the asserts. calls
        // must stay empty, so not even onRequestStart may get through.
        for (int i = 0; i < 300 && seen.size() < 2; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertTrue(calls.toString(), calls.isEmpty());
    }
}
