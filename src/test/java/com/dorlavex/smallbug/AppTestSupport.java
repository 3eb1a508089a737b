package com.dorlavex.smallbug;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisavio.bean.LoginBean;
import com.brisavio.common.baseUtils.Constants;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.dorlavex.stubserver.StubServer;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Test helper: the server stand-in on the port of Constants.REQUEST_URL_HD, a device position, and waiting on the main looper. */
public final class AppTestSupport {

    /**
     * One server serves all helpers. Each startServer call replaces it, and sentCode asks the
     * latest one.
     */
    private static StubServer server;

    private AppTestSupport() {
    }

    public static StubServer startServer() {
        // ButterKnife turns clicks back on through a main-looper post that an earlier test may have left unrun
        try {
            // enabled is a static field, so the reflective set uses a null target.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The stub listens on the port of Constants.REQUEST_URL_HD so that app requests reach it.
        // That URL must name a port explicitly, since URI.getPort gives -1 otherwise.
        server = StubServer.start(URI.create(Constants.REQUEST_URL_HD).getPort());
        return server;
    }

    /** Registers phone/username (password "123456") on the server and stores the user as logged in. */
    public static LoginBean loginNewUser(android.content.Context context, String phone, String username) {
        // Registration needs a code, so one is requested first.
        post("app=sms_code&phone=" + phone);
        String code = sentCode(phone);
        // Only the username is URL-encoded; phone and code go in as given, so they must hold no
        // characters that need encoding. data is JSON text holding an array whose first entry is
        // the new user.
        LoginBean bean = JSON.parseArray(post("app=reg_phone&phone=" + phone + "&code=" + code
                + "&username=" + enc(username) + "&password=123456").getString("data"), LoginBean.class).get(0);
        LoginDataUtil.setLoginData(context, bean);
        return bean;
    }

    /** The code the server sent to the phone or e-mail address, as the user reads it from the message. */
    public static String sentCode(String account) {
        // Polls until the server has recorded a code for the account, up to waitFor's ten seconds.
        waitFor(() -> server.sentCode(account) != null);
        return server.sentCode(account);
    }

    /** A form post to app_user.php, as the app sends it. */
    public static JSONObject post(String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.LOGIN).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // The "\\A" delimiter reads the whole reply as one token. An empty reply throws and
            // surfaces as an AssertionError.
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(in.next());
            }
        } catch (Exception e) {
            // Any failure, checked or not, becomes an AssertionError so callers need not declare
            // exceptions.
            throw new AssertionError(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A fix in 杭州, a city of the server's data; null latitude means no fix. */
    public static void setLocation(String lat, String lng, String city) {
        setOrClear("location.latitude", lat);
        setOrClear("location.longitude", lng);
        setOrClear("location.city", city);
    }

    private static void setOrClear(String key, String value) {
        // A null value removes the key, which reads as no location fix.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idles the main looper first so posted callbacks have run before the check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // The sleep gives background threads time to post their results.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes without the condition holding.
        fail("condition not reached in time");
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when the started class is not type; the started intent
        // must name a component.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
