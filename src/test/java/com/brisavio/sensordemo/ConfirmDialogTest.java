/*
 * Tests ConfirmDialog under BaseApp. Each of the three options calls its listener method and
 * closes the dialog. Cancel closes it with no callback and puts the shake listener back on the
 * accelerometer. A shared StringBuilder records the callbacks in order, so the whole sequence is
 * checked as one string.
 */
package com.brisavio.sensordemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.brisavio.common.R;
import com.brisavio.common.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ConfirmDialogTest {

    /**
     * Field initializers run for each test instance, so every test gets a fresh activity and an
     * empty record.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder chosen = new StringBuilder();

    private ConfirmDialog show() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onFeedbackReportError() {
                chosen.append("error,");
            }

            @Override
            public void onFeedbackSuggest() {
                chosen.append("suggest,");
            }

            @Override
            public void onCloseShake() {
                chosen.append("close,");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void eachOptionCallsTheListenerAndDismisses() {
        // A new dialog is shown for each option, because every click dismisses the dialog.
        int[] ids = {R.id.layout_feedback_report_error, R.id.layout_feedback_suggestion, R.id.layout_close_shake};
        for (int id : ids) {
            ConfirmDialog dialog = show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("error,suggest,close,", chosen.toString());
    }

    @Test
    public void cancelResumesShakeDetectionAndDismisses() {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager needs an accelerometer, so that registering the shake listener
        // can be observed.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ConfirmDialog dialog = show();
        // While the dialog is showing, the shake listener is not registered.
        assertFalse(shadowOf(sensorManager).hasListener(BaseApp.shakeUtils));

        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(shadowOf(sensorManager).hasListener(BaseApp.shakeUtils));
        assertFalse(dialog.isShowing());
        // Cancel reports no option.
        assertEquals("", chosen.toString());
    }
}
