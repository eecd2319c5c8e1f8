/*
 * Reduces SensorEventListener to a single abstract method: readings are forwarded to
 * handleSensorEvent, and accuracy changes are ignored.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorEventAdapter implements SensorEventListener {
    public abstract void handleSensorEvent(SensorEvent sensorEvent);

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        handleSensorEvent(sensorEvent);
    }
}
