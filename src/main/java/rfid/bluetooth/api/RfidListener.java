/*
 * Callbacks that RfidApi makes for tag reads, auth challenge results, trigger press and release,
 * and battery and temperature alerts.
 */
package rfid.bluetooth.api;

public interface RfidListener {
    void onAuthChallenge(String epcString, String tamString);
    void onBatteryLow(int[] args);
    void onTemperatureAlert(int[] args);
    void onTriggerPress();
    void onTriggerRelease();
    void onEpcRead(String epcString);
    void onTidRead(String epcString, String tidRead);
    void onUserRead(String epcString, String userRead);
   
}
