/*
 * Opens AboutUsActivity under Robolectric and checks that its WebView loads the about page with
 * network images allowed; the controller is destroyed after each test.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private ActivityController<AboutUsActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void opensAndLoadsItsPage() {
        // setup drives the activity through create, start and resume, so the page load has already
        // happened when the assertions run.
        controller = Robolectric.buildActivity(AboutUsActivity.class).setup();
        WebView page = controller.get().findViewById(R.id.webView);
        // The Robolectric shadow remembers the last URL given to the WebView.
        assertEquals("http://app.example/app_about.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.getSettings().getBlockNetworkImage());
    }
}
