package com.selmenix.crack.screen.prank.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Detects a shake from the accelerometer: at least SHAKE_SAMPLES readings stronger than
 * SHAKE_ACCELERATION within SHAKE_WINDOW_NS. Each shake is handed to the Listener given to the
 * constructor, then to hearShake, which subclasses may override.
 */
public class Shake implements SensorEventListener {
    public interface Listener {
        void hearShake();
    }

    /** m/s^2; gravity alone is about 9.8, so the phone must be moved hard. */
    private static final double SHAKE_ACCELERATION = 13;
    /**
     * Three readings above 13 m/s^2 within 0.5 s make one shake.
     */
    private static final int SHAKE_SAMPLES = 3;
    private static final long SHAKE_WINDOW_NS = 500_000_000L;

    private final Listener listener;
    private SensorManager sensorManager;
    private long windowStart;
    private int strongSamples;

    public Shake(Listener listener) {
        this.listener = listener;
    }

    public void start(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer no listener is registered and no shake is ever reported.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void hearShake() {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The length includes gravity, so a phone at rest reads about 9.8 and is ignored.
        if (Math.sqrt(x * x + y * y + z * z) <= SHAKE_ACCELERATION) {
            return;
        }
        // A new window opens on the first strong reading, or when the current window is more than
        // 500 ms old. Timestamps are in nanoseconds.
        if (strongSamples == 0 || event.timestamp - windowStart > SHAKE_WINDOW_NS) {
            windowStart = event.timestamp;
            strongSamples = 0;
        }
        if (++strongSamples >= SHAKE_SAMPLES) {
            // Reset first, so the next shake needs three new strong readings.
            strongSamples = 0;
            listener.hearShake();
            hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
