/*
 * Reads device identifiers: the Android ID from secure settings, the secret that DeviceInitializer
 * stores in AppPrefs, and a MAC address taken from the network interfaces, with eth0 tried first
 * and wlan0 used as the fallback.
 */
package com.zenvaria.fairy.util;

import android.content.Context;
import android.provider.Settings;

import com.zenvaria.prefs.AppPrefs;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class DeviceUtils {

    /**
     * AppPrefs key of the secret DeviceInitializer makes on the first start.
     */
    public static final String KEY_SECRET = "deviceSecret";

    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSecret(Context context) {
        // Returns "" until DeviceInitializer.init has stored a secret.
        return AppPrefs.getInstance().getString(KEY_SECRET, "");
    }

    /**
     * MAC of the wired interface, else of the Wi-Fi one, as "AA:BB:CC:DD:EE:FF"; "" if neither.
     */
    public static String getMac(Context context) {
        String mac = getMac("eth0");
        return mac.isEmpty() ? getMac("wlan0") : mac;
    }

    private static String getMac(String name) {
        try {
            // Every interface is walked and matched by name; the first one with that name and a
            // hardware address gives the result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // getHardwareAddress returns null for interfaces without one, such as loopback,
                // and such interfaces are passed over.
                byte[] address = ni.getHardwareAddress();
                if (ni.getName().equals(name) && address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1
                        // prints as FF and every byte takes two digits.
                        sb.append(String.format("%02X", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing interfaces is only printed, and the name is then
            // treated as missing, giving "".
            e.printStackTrace();
        }
        return "";
    }
}
