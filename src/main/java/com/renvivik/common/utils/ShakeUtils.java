/*
 * Turns accelerometer readings into shake callbacks. The caller pairs onResume and onPause with
 * the activity's own, so the sensor is read only while the activity is in front. On a device
 * without an accelerometer, onResume registers nothing and onShake never fires.
 */
package com.renvivik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度计读数（去掉重力）超过灵敏度 sensitivity（m/s²）时回调 onShake。
 * onResume 开始监听，onPause 停止，clear 去掉回调。
 */
public class ShakeUtils implements SensorEventListener {

    private final SensorManager sensorManager;
    private final int sensitivity;
    private OnShakeListener onShakeListener;

    public ShakeUtils(Activity activity, int sensitivity) {
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        this.sensitivity = sensitivity;
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    public void onResume() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onPause() {
        sensorManager.unregisterListener(this);
    }

    public void clear() {
        onShakeListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The length of the acceleration vector minus standard gravity; a phone at rest reads
        // about 9.8 m/s², giving near 0, so sensitivity 12 needs a total near 21.8 m/s². Every
        // reading above the threshold fires, so one shake can call onShake several times.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > sensitivity && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
