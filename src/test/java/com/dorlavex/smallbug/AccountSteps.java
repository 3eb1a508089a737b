package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlavex.smallbug.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Steps of the account screen tests: the screens a test opens (closed again afterwards), typing, tapping, toasts. */
final class AccountSteps {
    /**
     * Every screen opened through start is kept here so that closeAll can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen the given one started last, as the system would. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the screen, failing if it was not for type.
        return start(type, started(from, type));
    }

    /** The intent the given screen started last, which must be for type. */
    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing against null when nothing started gives an assertion failure instead of a
        // NullPointerException.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    MainActivity home() {
        // The home screen needs a location fix; this one is in 杭州.
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
        return start(MainActivity.class, null);
    }

    void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        // Runs work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast, then forgets it so that the next one can be told apart. */
    static void expectToast(String text) {
        AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Without the reset, an earlier toast with the same text would satisfy a later wait.
        ShadowToast.reset();
    }

    /** The code the server sent to the account, once the screen has its reply. */
    static String sentCode(Activity activity, String account) {
        // Reads the screen's private codeSent field by name, so renaming that field breaks this
        // wait.
        AppTestSupport.waitFor(() -> ReflectionHelpers.getField(activity, "codeSent"));
        return AppTestSupport.sentCode(account);
    }

    /** Buttons throttled with throttleFirst(1 s) take the next tap only after a second. */
    static void pause() {
        try {
            // 1100 ms leaves 100 ms past the one-second throttle window.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
