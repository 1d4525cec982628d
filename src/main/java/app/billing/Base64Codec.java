/*
 * Encoding uses NO_WRAP, which gives one line with no breaks; decoding uses DEFAULT, which also
 * accepts wrapped input.
 */
package app.billing;

import android.util.Base64;

/**
 * Base64 for the bytes that go to and come from the server.
 */
public abstract class Base64Codec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
