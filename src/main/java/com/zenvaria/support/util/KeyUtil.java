/*
 * Derives an app key by hashing a string with MD5 and hex-encoding the digest.
 */
package com.zenvaria.support.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyUtil {

    private KeyUtil() {
    }

    /**
     * The app key is the lower-case hex MD5 of the device secret.
     */
    public static String toAppKey(String secret) {
        try {
            // Fixing UTF-8 keeps the key the same whatever the device's default charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(secret.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte such as -1 into 255, printed as "ff"; the 16
                // digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // NoSuchAlgorithmException is rethrown unchecked, so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
