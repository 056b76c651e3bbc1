/*
 * Exercises HttpClient.post against a local HttpServer, and feeds bodies to the two response
 * parsers directly. The server records each request's first body line with its Cookie header and
 * answers a fixed success body plus a numbered sid cookie. post waits, draining the main looper,
 * until the listener answers; the parser tests call setResponse and compare all answers in order.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import http.result.CodeDataResult;
import http.result.DataResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    /**
     * Lines the server saw, in arrival order; added from the server's thread.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * What listeners were told, one string each; post watches its size to learn that an answer
     * came.
     */
    private final List<String> answers = new ArrayList<>();

    /** Records what a listener is told, and on which looper. */
    private class Recorder extends DataResult {
        /**
         * Looper of the thread that onSuccess ran on, checked against the main looper.
         */
        Looper looper;

        @Override
        public void onSuccess(String data) {
            looper = Looper.myLooper();
            answers.add("success " + data);
        }

        @Override
        public void onError(int code, String message, Exception exception) {
            answers.add(code + " " + message);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port on the loopback address; post reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new Scanner(exchange.getRequestBody()).nextLine() + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            // The cookie value is the request count, so a second request carrying sid=1 shows that
            // the first reply's cookie was kept.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + requests.size());
            byte[] body = "{\"status\":\"success\",\"message\":\"\",\"data\":{}}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The client is set up with the application context before any post.
        HttpClient.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void post(HttpResultListener listener) throws InterruptedException {
        HttpRequest request = new HttpRequest();
        request.put("name", "a b");
        int before = answers.size();
        HttpClient.getInstance().post("http://127.0.0.1:" + server.getAddress().getPort() + "/api.php",
                request.getParams(), listener);
        // Up to 250 rounds of 20 ms real sleep, about 5 s; each round drains the main looper so a
        // posted answer is delivered.
        for (int i = 0; i < 250 && answers.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsTheFormAndAnswersOnTheMainThreadKeepingCookies() throws Exception {
        Recorder recorder = new Recorder();
        post(recorder);
        // HttpRequest stores "a b" encoded as "a+b"; the form encodes that once more.
        assertEquals("name=a%2Bb cookie=null", requests.get(0));
        assertEquals("success {\"status\":\"success\",\"message\":\"\",\"data\":{}}", answers.get(0));
        // The answer was delivered on the main looper, not on the network thread.
        assertSame(Looper.getMainLooper(), recorder.looper);

        post(recorder);
        assertEquals("name=a%2Bb cookie=sid=1", requests.get(1));
    }

    @Test
    public void networkFailureReportsATimeout() throws Exception {
        // With the server stopped the connection fails, and the client is expected to report it as
        // the net-timeout status.
        server.stop(0);
        post(new Recorder());
        assertEquals(HttpStausCode.STATUS_NET_TIME_OUT + " 网络超时", answers.get(0));
    }

    @Test
    public void codeDataResultPassesDataOnlyOnSuccess() {
        CodeDataResult result = new CodeDataResult() {
            @Override
            public void onSuccess(String data) {
                answers.add("success " + data);
            }

            @Override
            public void onError(int code, String message, Exception exception) {
                answers.add(code + " " + message);
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        // Only a success status passes on the data object; other statuses give code 1001 with the
        // server's message, and a missing status or an empty body gives 1001 with the default
        // message.
        result.setResponse(context, "{\"status\":\"success\",\"message\":\"\",\"data\":{\"a\":1}}");
        result.setResponse(context, "{\"status\":\"error\",\"message\":\"no such app\"}");
        result.setResponse(context, "{\"status\":\"\",\"message\":\"empty status\"}");
        result.setResponse(context, "{\"message\":\"no status\"}");
        result.setResponse(context, "");
        assertEquals(List.of("success {\"a\":1}", "1001 no such app", "1001 empty status", "1001 请求失败", "1001 请求失败"), answers);
    }

    @Test
    public void dataResultPassesTheWholeBodyForAnyStatus() {
        Recorder recorder = new Recorder();
        Context context = RuntimeEnvironment.getApplication();
        // DataResult hands over the whole body for any non-empty status, even error; an empty
        // status becomes an error with its message, and a missing status or a null body gets the
        // default message.
        recorder.setResponse(context, "{\"status\":\"error\",\"message\":\"m\"}");
        recorder.setResponse(context, "{\"status\":\"\",\"message\":\"empty status\"}");
        recorder.setResponse(context, "{\"message\":\"no status\"}");
        recorder.setResponse(context, null);
        assertEquals(List.of("success {\"status\":\"error\",\"message\":\"m\"}", "1001 empty status", "1001 请求失败", "1001 请求失败"), answers);
    }
}
