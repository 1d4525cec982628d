/*
 * Extends the loading holder with a title and a progress bar, which callers drive through setMax,
 * setProgress and setTitle. The secondary bar is hidden at construction, and reset returns the
 * title and bar to a blank, determinate state.
 */
package app.progress;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.addons.StringIds;

public class ProgressViewHolder extends LoadingViewHolder {

    public TextView titleView;
    public ProgressBar detailCircleView;
    public ProgressBar secondaryView;

    public ProgressViewHolder(Context context, View rootView) {
        super(context, rootView);
        titleView = rootView.findViewById(StringIds.progressTitle);
        detailCircleView = rootView.findViewById(StringIds.progressBar);
        secondaryView = rootView.findViewById(StringIds.secondaryProgressBar);
        secondaryView.setVisibility(View.GONE);
        // Must come after the lookups above, since reset writes to titleView and detailCircleView.
        reset();
    }

    public void showLoadingState() {
        showLoading();
    }

    public void reset() {
        detailCircleView.setProgress(0);
        titleView.setText("");
        setIndeterminate(false);
    }

    public void release() { }

    public void setIndeterminate(boolean indeterminate) {
        // Either mode also makes the bar visible again.
        detailCircleView.setVisibility(View.VISIBLE);
        detailCircleView.setIndeterminate(indeterminate);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(int progress) {
        // The animated overload exists only from API 24 (N), so older versions set progress
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            ProgressBarCompat.setProgressCompat(detailCircleView, progress, true);
        else
            detailCircleView.setProgress(progress);
    }

    public void setMax(int max) {
        detailCircleView.setMax(max);
    }

}
