/*
 * Builds device identity strings for the app: a UUID derived from hashes of the Android ID and
 * telephony values, a Bluetooth or model name trimmed to 20 characters, and the OS release. Each
 * lookup that can throw is wrapped, so these methods return a fallback value instead of passing
 * the exception on.
 */
package com.quavorix.cma.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavorix.cma.constants.LFConstants;

import java.util.UUID;

public class LFDeviceDetails {
    private static final String TAG = "LFDeviceDetails";

    public String getUniqueID(Context context) {

        // If a lookup below throws, e.g. the phone-state permission is missing or refused, the
        // catch falls back on the Android ID alone, which needs no permission.
        UUID uniqueID = new UUID(0L, 0L);
        try {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Formatting with "%s" turns a null result into the text "null", so the hashCode calls
            // below cannot throw on null.
            String tmDevice = String.format("%s", tm.getDeviceId());
            String tmSerial = String.format("%s", tm.getSimSerialNumber());
            String androidId = String.format("%s", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));

            // The high 64 bits are the Android ID hash, sign-extended. The low 64 bits put the
            // device hash in the top half and the serial hash in the bottom half; the mask stops a
            // negative serial hash, such as -1, from filling the top half with ones.
            uniqueID = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xFFFFFFFFL));
        } catch (Exception e) {
            Log.d(TAG, "Error " + e.getMessage(), e);
            // The fallback keeps only the Android ID hash and sets the low 64 bits to zero.
            uniqueID = new UUID(String.format("%s", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)).hashCode(), 0L);
        }
        return uniqueID.toString();
    }

    public String getPhoneName() {
        // With a null context, the service lookup throws inside the try, so the result is
        // Build.MODEL after normalising.
        return getPhoneName(null);
    }

    public String getPhoneName(Context context) {
        String phoneName = LFConstants.DEVICE_DEFAULT_NAME;
        try {
            // The model is kept as the name if the Bluetooth adapter can't be read
            phoneName = Build.MODEL;
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            // If the adapter is missing or its name can't be read, the catch keeps Build.MODEL.
            phoneName = mBluetoothAdapter.getName();
        } catch (Exception e) {
            Log.e(TAG, "Error accessing Bluetooth adapter Message:::=> " + e.getMessage());
        }
        return normalizeDeviceName(phoneName);
    }

    protected String normalizeDeviceName(String deviceName) {
        // Concatenation with "" turns a null name into the text "null" instead of throwing.
        String normalizedDeviceName = "" + deviceName;

        try {
            if (normalizedDeviceName.toLowerCase().contains("emulator")) {
                normalizedDeviceName = "Android";
            }
            // Cuts the name to at most 20 characters: a 25-character name keeps its first 20, and
            // a shorter name is left whole.
            normalizedDeviceName = normalizedDeviceName
                    .substring(0, Math.min(normalizedDeviceName.length(), 20));

        } catch (Exception e) {
            Log.e(TAG, "Error normalizeDeviceName ::=> " + e.getMessage());
        }
        return normalizedDeviceName;
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
