/*
 * Watches the accelerometer from a call to onResume until the first reading whose total
 * acceleration exceeds twice standard gravity, then unregisters so no readings arrive until
 * onResume is called again.
 */
package com.brisavio.sensordemo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：onResume开始监听加速度，检测到摇动后停止监听，由onResume重新开始
 */
public class ShakeUtils implements SensorEventListener {

    // 超过重力加速度这么多倍算一次摇动
    private static final float SHAKE_THRESHOLD = 2.0f;

    private SensorManager sensorManager;

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void onResume() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The length includes gravity, so a phone at rest reads about 9.8 m/s² and the bar is
        // about 19.6 m/s²; x=12, y=12, z=9 gives about 19.2, which is not a shake.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD * SensorManager.GRAVITY_EARTH) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
