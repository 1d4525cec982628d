/*
 * Sets a ProgressBar's progress with optional animation through the two-argument setProgress,
 * which exists only from API 24 (N); callers must check the version first.
 */
package app.progress;

import android.widget.ProgressBar;

public abstract class ProgressBarCompat {

    public static void setProgressCompat(ProgressBar view, int progress, boolean animate) {
        view.setProgress(progress, animate);
    }

}
