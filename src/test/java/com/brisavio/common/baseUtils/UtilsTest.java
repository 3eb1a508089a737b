/*
 * Tests the Utils formatting helpers: distance labels measured from the user or from the city
 * centre, image URLs on the configured server, and place-type names.
 */
package com.brisavio.common.baseUtils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void distanceInMetresOrKilometresFromYouOrCityCentre() {
        assertEquals("距您850m", Utils.changeDis(true, "850"));
        // 1234.5 metres turns into kilometres with one decimal, giving 1.2km, while 850 stays in
        // metres. The flag picks the prefix, and 12000 gives 12.0km.
        assertEquals("距您1.2km", Utils.changeDis(true, "1234.5"));
        assertEquals("距市中心12.0km", Utils.changeDis(false, "12000"));
        assertEquals("", Utils.changeDis(true, ""));
    }

    @Test
    public void imageUrlIsOnTheConfiguredServer() {
        // The expected server prefix is read from the smallbug.server system property.
        assertEquals(System.getProperty("smallbug.server") + "upload/a.jpg", Utils.getImgUrl("upload/a.jpg"));
    }

    @Test
    public void styleNamesByType() {
        assertEquals("餐厅", Utils.getStyleName(1));
        assertEquals("景点", Utils.getStyleName(2));
        assertEquals("购物点", Utils.getStyleName(3));
        assertEquals("酒店", Utils.getStyleName(4));
        // Type 0 has no name and gives "".
        assertEquals("", Utils.getStyleName(0));
    }
}
