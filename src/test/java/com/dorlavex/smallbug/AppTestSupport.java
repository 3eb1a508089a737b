package com.dorlavex.smallbug;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brisavio.common.baseUtils.Constants;
import com.dorlavex.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.net.URI;
import java.util.concurrent.Callable;

/** Test helper: the server stand-in on the port of Constants.REQUEST_URL_HD, a device position, and waiting on the main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static StubServer startServer() {
        return StubServer.start(URI.create(Constants.REQUEST_URL_HD).getPort());
    }

    /** A fix in 杭州, a city of the server's data; null latitude means no fix. */
    public static void setLocation(String lat, String lng, String city) {
        setOrClear("location.latitude", lat);
        setOrClear("location.longitude", lng);
        setOrClear("location.city", city);
    }

    private static void setOrClear(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
