/*
 * Base for the account tests: each test gets a fresh MockWebServer whose dispatcher looks up
 * canned responses by request path, and OpenApi is pointed at it before the test body runs.
 * Helpers store answers as the API's code/msg/data envelope, a raw body or a bare HTTP status.
 * request takes recorded requests in arrival order until one matches. signIn saves a session
 * locally and answers /api/user/info with the same user so a refresh agrees with it.
 */
package com.elvitro.userlibrary;

import com.elvitro.miaoyin.AppHarness;
import com.elvitro.userlibrary.http.OpenApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tests of the account screens: the app's API points at a mock server that answers each path as
 * the test sets it (an unset path answers HTTP 404).
 */
public abstract class AccountServerHarness extends AppHarness {

    protected final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the server dispatches on its own threads while the test adds answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches the encoded path only, so "/sns/oauth2/access_token?code=…" still finds
                // the answer stored for "/sns/oauth2/access_token".
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // A static field, so it stays pointed at this server until the next test's setup
        // overwrites it.
        OpenApi.baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The API answers path with {code: 0, data}.
     */
    protected void answer(String path, String data) {
        // data goes in as raw JSON, so callers pass "{}" or an object literal rather than a quoted
        // string.
        answerBody(path, "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    protected void answerBody(String path, String body) {
        // A later call for the same path replaces the earlier answer.
        answers.put(path, new MockResponse().setBody(body));
    }

    protected void answerError(String path, int code, String msg) {
        // msg goes in unescaped, so it must not contain quotes.
        answerBody(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null}");
    }

    protected void answerHttp(String path, int status) {
        answers.put(path, new MockResponse().setResponseCode(status));
    }

    protected RecordedRequest request(String path) throws InterruptedException {
        RecordedRequest request;
        // Unmatched requests are taken and dropped, so a later call can't find them; each take
        // waits up to 5 s, and a timeout ends the search with an AssertionError.
        while ((request = server.takeRequest(5, TimeUnit.SECONDS)) != null) {
            if (request.getPath().startsWith(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    protected static String user(String phone, boolean vip, String expires) {
        // vip sets both playSuccess and hasNoAd; expires is copied verbatim into memberExpireTime.
        return "{\"mobilePhoneNumber\":\"" + phone + "\",\"username\":\"" + phone + "\",\"memberExpireTime\":\"" + expires
                + "\",\"playSuccess\":" + vip + ",\"hasNoAd\":" + vip + "}";
    }

    /**
     * Signs in as the server would have it, and has the server know that user.
     */
    protected void signIn(String user) throws Exception {
        answer("/api/user/info", user);
        // Saved as a login whose token is tok-1, which later requests carry as Authorization.
        UserManager.getInstance().saveLogin(app, new JSONObject("{\"token\":\"tok-1\",\"user\":" + user + "}"));
    }
}
