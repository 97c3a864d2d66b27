/*
 * Runs HttpManager against a small HTTP server on a loopback socket. It checks JSON, Base64 and
 * form request bodies, parsed replies, a timeout, redirects and cookies. serve answers each
 * connection with the reply an Answer builds and records every request body in order. Results come
 * back through a callback that EventBus posts to the main looper, which await runs.
 */
package com.n2.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    /** Answers a request, given its path and body, with a whole raw HTTP reply. */
    interface Answer {
        String reply(String path, String body) throws Exception;
    }

    private ServerSocket server;
    /**
     * Synchronized because the server thread adds to it while the test thread reads it.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());

    private String serve(final Answer answer) throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            // Once stop closes the socket, accept throws, the catch takes it, and isClosed then
            // ends the loop.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    // The request line is method, path and version, so index 1 is the path, such
                    // as /json.
                    String path = in.readLine().split(" ")[1];
                    int length = 0;
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of "content-length:", so what remains is the
                            // number.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    // read may return fewer chars than asked for, so this loops until the whole
                    // body is in.
                    for (int read = 0; read < length; ) {
                        read += in.read(body, read, length - read);
                    }
                    bodies.add(new String(body));
                    socket.getOutputStream().write(answer.reply(path, new String(body)).getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // The next request gets a fresh socket.
                }
            }
        });
        // As a daemon, the thread doesn't keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    private static String ok(String headers, String body) {
        // Each header passed in must end in \r\n, because the blank line after the headers is
        // added here. Connection: close matches the server taking one request per socket.
        return "HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\nConnection: close\r\n" + headers + "\r\n" + body;
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    private final List<Object[]> results = new ArrayList<Object[]>();
    // HttpManager holds its callback weakly, so the test keeps it.
    private final HttpCallback callback = (tag, status, params) -> results.add(new Object[] {tag, status, params});

    /** Waits for the callback, running the main looper, where EventBus delivers it. */
    private Object[] await() throws InterruptedException {
        // Waits up to 500 rounds of 20 ms, about 10 s, before the size check.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback per request is expected.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    private RequestParams exchange(String tag, String url, RequestParams params) throws Exception {
        new HttpManager(tag, url, callback).execute(params);
        Object[] result = await();
        assertEquals(tag, result[0]);
        assertEquals(HttpManager.STATUS_SUCCESS, result[1]);
        return (RequestParams) result[2];
    }

    @Test
    public void postsJsonBase64AndQueryStringsAndReadsTheReplies() throws Exception {
        String json = "{\"ok\":\"yes\",\"n\":5,\"d\":1.5}";
        // /b64 gets the JSON back in Base64 with flag 0, which is Base64.DEFAULT; every other path
        // gets it as plain text.
        String url = serve((path, body) -> ok("", path.equals("/b64") ? Base64.encodeToString(json.getBytes(), 0) : json));

        RequestParams request = new RequestParams(RequestParams.TYPE_JSON);
        request.putInt("level", 3);
        RequestParams reply = exchange("json", url + "/json", request);
        assertEquals("{\"level\":3}", bodies.get(0));
        assertEquals("yes", reply.getString("ok"));
        assertEquals(5, reply.getInt("n"));
        assertEquals(1.5, reply.getDouble("d"), 0);

        request = new RequestParams(RequestParams.TYPE_BASE64);
        request.putString("name", "tile");
        reply = exchange("b64", url + "/b64", request);
        assertEquals("{\"name\":\"tile\"}", new String(Base64.decode(bodies.get(1), 0)));
        assertEquals(5, reply.getInt("n"));

        request = new RequestParams(RequestParams.TYPE_URL_ENCODED);
        request.putString("q", "a b&c");
        new HttpManager("form", url + "/form", callback).executeWithValueType(request, RequestParams.TYPE_URL_ENCODED);
        reply = (RequestParams) await()[2];
        // Form encoding turns the space into + and the & into %26.
        assertEquals("q=a+b%26c", bodies.get(2));
        assertEquals(json, reply.getData());
        // A reply read as form-encoded keeps its text whole in getData and parses no keys.
        assertEquals(0, reply.size2("ok"));
    }

    @Test
    public void slowServerTimesOut() throws Exception {
        String url = serve((path, body) -> {
            Thread.sleep(3000);
            return ok("", "{}");
        });
        // The server's 3 s delay outlasts the timeouts passed, so the result is STATUS_TIMEOUT
        // instead of a reply.
        new HttpManager("slow", url, callback).executeWithTimeoutsAndType(new RequestParams(RequestParams.TYPE_JSON), 1, 1, RequestParams.TYPE_JSON);
        assertEquals(HttpManager.STATUS_TIMEOUT, await()[1]);
    }

    @Test
    public void followsLocationRedirectsButNotLoopsTenHopsOrRelativeOnes() throws Exception {
        final String[] base = new String[1];
        base[0] = serve((path, body) -> {
            if (path.equals("/end")) {
                return ok("", "{\"at\":\"end\"}");
            }
            if (path.equals("/rel")) {
                return ok("location: /end\r\n", "");
            }
            if (path.startsWith("/hop")) {
                // Each /hopN points on to /hopN+1, so the chain never ends and only the redirect
                // limit stops it, after ten requests.
                return ok("location: " + base[0] + "/hop" + (Integer.parseInt(path.substring(4)) + 1) + "\r\n", "");
            }
            // /start points to /end, and any other path points to /loop, so /loop redirects to
            // itself and fails after one request.
            return ok("location: " + base[0] + (path.equals("/start") ? "/end" : "/loop") + "\r\n", "");
        });
        RequestParams reply = exchange("r", base[0] + "/start", new RequestParams(RequestParams.TYPE_JSON));
        assertEquals("end", reply.getString("at"));

        // A relative location can't be opened, so it fails too.
        for (String path : new String[] {"/loop", "/hop0", "/rel"}) {
            new HttpManager("r", base[0] + path, callback).execute(new RequestParams(RequestParams.TYPE_JSON));
            assertEquals(HttpManager.STATUS_FAILURE, await()[1]);
        }
        // Two for the followed redirect, one for the loop, ten for the hops, one for the relative one.
        assertEquals(2 + 1 + 10 + 1, bodies.size());
    }

    @Test
    public void readsCookies() throws Exception {
        String url = serve((path, body) -> ok("Set-Cookie: sid=abc; Path=/\r\nSet-Cookie: token=x; secure\r\n", "{}"));
        RequestParams reply = exchange("c", url, new RequestParams(RequestParams.TYPE_JSON));
        // Cookie order isn't fixed, so both sides are compared as sets; only the name=value part
        // of each cookie is kept.
        assertEquals(Set.of("sid=abc", "token=x"), Set.of(reply.getCookies(false).split(";")));
        // With true, token=x, the cookie marked secure, is left out.
        assertEquals("sid=abc", reply.getCookies(true));
    }
}
