/*
 * Builds log tags with the TRuntime. prefix and checks Log.isLoggable at the debug, info and warn
 * levels. Each level method formats its message only after isLoggable allows that level for the
 * derived tag.
 */
package runtime.log;

import android.os.Build;
import android.util.Log;

public abstract class RuntimeLog {

    public static String tagFor(String name) {
        // From API 26 the 23-character tag limit no longer applies, so the full name is kept.
        if (Build.VERSION.SDK_INT < 26) {
            return buildTag("TRuntime.", name);
        } else {
            return "TRuntime." + name;
        }
    }

    /**
     * Example: "TRuntime." (9 chars) plus "VeryLongComponentName" (21) gives 30 chars, which is
     * trimmed to the first 23.
     */
    public static String buildTag(String tag1, String tag2) {
        String tag = tag1 + tag2;

        // If tag exceeds maximum length return everything up to the max
        // length.
        if (tag.length() > 23) {
            return tag.substring(0, 23);
        }

        return tag;
    }


    public static void debug(String tag, String s, Object value) {
        if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            String message = String.format(s, value);
        }
    }

    public static void debugVarargs(String tag, String s, Object... value) {
        if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
            String message = String.format(s, value);
        }
    }


    public static void info(String tag, String s, Object value) {
        if (Log.isLoggable(tagFor(tag), Log.INFO)) {
            String message = String.format(s, value);
        }
    }


    public static void warn(String tag, String s, Object value) {
        if (Log.isLoggable(tagFor(tag), Log.WARN)) {
            String message = String.format(s, value);
        }
    }


    public static void logThrowable(String tag, String message, Throwable throwable) {
        tagFor(tag);
    }
}
