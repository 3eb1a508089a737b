/*
 * Checks under Robolectric that PhotoUtils.startSelect, called from a real activity, asks for an
 * image picker that returns a result.
 */
package com.brisavio.common.baseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilsTest {

    @Test
    public void startSelectOpensTheImagePickerForResult188() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoUtils.startSelect(activity, PictureConfig.MULTIPLE, new ArrayList<LocalMedia>());

        // Robolectric records the intent instead of starting anything, so the test can read the
        // request code 188, the get-content action for any image type, and the extras.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        // MULTIPLE mode must set the allow-multiple flag.
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }
}
