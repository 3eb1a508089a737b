/*
 * Tests that NetReqModleNew.postHttp sends a form post and delivers its callback on the main
 * looper, using a local HTTP server bound to loopback. Each test posts the same map through one
 * helper. The helper keeps running the main looper until a callback has recorded which thread it
 * ran on. Both callbacks write into a shared three-slot array. One test echoes the received
 * request body back inside a JSON reply to check the form encoding. The other posts to a port that
 * was closed at once, to check that failure is reported.
 */
package com.brisavio.common.NetService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetReqModleNewTest {

    /**
     * Slot 0 holds the successful response, slot 1 the failure message, and slot 2 whether the
     * callback ran on the main looper. A null slot 2 means no callback has run yet; JUnit builds a
     * new instance, and so a new array, for each test.
     */
    private final Object[] result = new Object[3];

    private final OnHttpCallBack<BaseResponse> callBack = new OnHttpCallBack<BaseResponse>() {
        @Override
        public void onSuccessful(int taskId, BaseResponse data) {
            result[0] = data;
            result[2] = Looper.myLooper() == getMainLooper();
        }

        @Override
        public void onFaild(int taskId, BaseResponse data, String msg) {
            result[1] = msg;
            result[2] = Looper.myLooper() == getMainLooper();
        }
    };

    private void post(String url) throws InterruptedException {
        Map<String, Object> map = new HashMap<>();
        map.put("app", "list_index");
        map.put("pageno", 20);
        // The null value checks that a key without a value is left out of the form; the first test
        // asserts that "city" is absent.
        map.put("city", null);
        new NetReqModleNew<>(RuntimeEnvironment.getApplication()).postHttp(url, 100, RuntimeEnvironment.getApplication(), map, callBack);
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, running queued
        // main-looper tasks so that a callback posted to the main thread can run; it stops as soon
        // as slot 2 is set.
        for (int i = 0; i < 500 && result[2] == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void formPostAnswersOnMainThreadWithDataAsJsonText() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            // The raw request body is pasted into a JSON string, so the reply's "form" field
            // carries fields such as app=list_index exactly as they were sent.
            byte[] reply = ("{\"code\":0,\"message\":\"无数据\",\"data\":[{\"form\":\"" + body + "\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            post("http://127.0.0.1:" + server.getAddress().getPort() + "/app_list.php");
        } finally {
            // Stopping in finally frees the port even when the post fails; a delay of 0 does not
            // wait for open exchanges.
            server.stop(0);
        }
        assertEquals(true, result[2]);
        BaseResponse response = (BaseResponse) result[0];
        assertEquals(0, response.getCode());
        assertEquals("无数据", response.getMessage());
        // The data comes back as JSON text, so it is parsed as an array before the echoed form is
        // read.
        String form = JSONArray.parseArray(response.getData()).getJSONObject(0).getString("form");
        assertTrue(form, form.contains("app=list_index") && form.contains("pageno=20") && !form.contains("city"));
    }

    @Test
    public void refusedConnectionComesBackAsFailure() throws Exception {
        int port;
        // Binds a free port and closes the socket at once, leaving a port with no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        post("http://127.0.0.1:" + port + "/app_user.php");
        // Even the failure path must call back on the main looper, with no data and a non-null
        // message.
        assertEquals(true, result[2]);
        assertNull(result[0]);
        assertNotNull(result[1]);
    }
}
