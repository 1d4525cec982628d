/*
 * Reads the screen density from the held Context and maps the standard density buckets to an icon
 * size in pixels.
 */
package app.billing;

import android.content.Context;

public class DensityHelper {
    public Context context;

    public DensityHelper(Context context) {
        this.context = context;
    }

    public int getDensityDpi() {
        return this.context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Each listed bucket gives dpi / 5, so 320 dpi gives 64 px. Any other value, such as 213 or
     * 420, falls through to the 24 px of the lowest bucket.
     */
    public int getIconSize() {
        switch (getDensityDpi()) {
            case 120:
                return 24;
            case 160:
                return 32;
            case 240:
                return 48;
            case 320:
                return 64;
            case 480:
                return 96;
            case 640:
                return 128;
            default:
                return 24;
        }
    }
}
