/*
 * Opens NowVersionActivity with no stub server, since the check reads only the version label, and
 * compares it with the installed version; tearDown destroys the controller the test built.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NowVersionActivityTest {
    private ActivityController<NowVersionActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void showsInstalledVersion() {
        controller = Robolectric.buildActivity(NowVersionActivity.class).setup();
        assertEquals("当前版本：1.0", AccountSteps.text(controller.get(), R.id.tv_version));
    }
}
