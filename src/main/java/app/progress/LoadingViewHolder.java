/*
 * Base holder that switches a root view between a loading view and a content view, both looked up
 * by id in the constructor.
 */
package app.progress;

import android.content.Context;
import android.view.View;

import app.addons.StringIds;

public abstract class LoadingViewHolder {

    public Context context;
    public boolean isLoading = false;
    public View rootView;
    public View contentView;
    public View loadingView;

    public LoadingViewHolder(Context context, View rootView) {
        // Keeps only the application context, so the holder does not hold on to an activity that
        // is passed in.
        this.context = context.getApplicationContext();
        this.rootView = rootView;
        this.contentView = rootView.findViewById(StringIds.statusContent);
        this.loadingView = rootView.findViewById(StringIds.statusLoading);
    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not shift
        // when switching.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

}
