/*
 * Keeps two flags in SharedPreferences, keyed by string resources, that gate a rating dialog: a
 * show flag and a rated flag. maybeShowRatingDialog shows the dialog only when the show flag is
 * set and rated is not, while showRatingDialog always tries. Both go through buildRatingDialog,
 * which skips the dialog and calls the confirm callback directly once rated is set. The three
 * buttons route back through the static dispatch methods: positive sets rated, negative clears it,
 * and neutral opens a store chooser. The first two then run their caller-supplied callbacks.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import app.addons.LayoutIds;
import app.addons.StringIds;
import app.addons.UiUtils;
import app.ids.ViewIds;

public class RatingPrompt {
    public Context context;

    public SharedPreferences preferences;

    public RatingPrompt(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Defaults to false, so the automatic prompt stays hidden until something stores true under
     * this key.
     */
    public boolean shouldShow() {
        return this.preferences.getBoolean(this.context.getString(StringIds.pref_show_rating), false);
    }

    public boolean isRated() {
        return this.preferences.getBoolean(this.context.getString(StringIds.pref_rated), false);
    }

    /**
     * apply makes the new value visible to this preferences object at once and writes it to disk
     * in the background.
     */
    public void setShouldShow(boolean showAgain) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean(this.context.getString(StringIds.pref_show_rating), showAgain);
        edit.apply();
    }

    public final void setRated(boolean rated) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean(this.context.getString(StringIds.pref_rated), rated);
        edit.apply();
    }

    public void maybeShowRatingDialog(final Context context) {
        if (shouldShow() && !isRated()) {
            // Passes a null confirm callback and a LaterClickListener as the decline callback.
            // Declining runs onDeclineClick, which clears rated and then calls LaterClickListener,
            // turning the show flag off so this prompt stops appearing. Confirming sets rated,
            // which stops it as well.
            buildRatingDialog(context, context.getString(StringIds.rating_title), context.getString(StringIds.rating_message_header) + context.getString(StringIds.rating_message_extra) + context.getString(StringIds.rating_message_body) + context.getString(StringIds.rating_message_footer), null, new LaterClickListener(this));
        }
    }

    /**
     * Unlike maybeShowRatingDialog, this ignores the show flag and leaves out
     * rating_message_extra. Either callback may be null.
     */
    public void showRatingDialog(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener decline) {
        buildRatingDialog(context, context.getString(StringIds.rating_title), context.getString(StringIds.rating_message_header) + context.getString(StringIds.rating_message_body) + context.getString(StringIds.rating_message_footer), onClickListener, decline);
    }

    public final void buildRatingDialog(final Context context, String title, String message, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener decline) {
        // When rated is already set, no dialog is built, and onClickListener, if any, is called at
        // once with a null dialog and 0. Callbacks must therefore handle a null dialog.
        if (!isRated()) {
            View contentView = LayoutInflater.from(context).inflate(LayoutIds.dialog_rating, null);
            ScrollView scrollView = contentView.findViewById(ViewIds.rating_scroll);
            // Height is capped at 400dp or half the screen, whichever is smaller; e.g. a 1920px
            // screen at 3x density gives min(1200, 960) = 960px. The width fills the parent.
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.min(UiUtils.dpToPx(400.0F), context.getResources().getDisplayMetrics().heightPixels / 2)));
            WebView basicWebView = contentView.findViewById(ViewIds.rating_web_view);
            // Transparent, so the dialog background shows behind the HTML.
            basicWebView.setBackgroundColor(Color.TRANSPARENT);
            basicWebView.loadData(message, "text/html", "UTF-8");
            // setCancelable(false) means back presses and outside taps do not close the dialog, so
            // it ends through one of its three buttons. The neutral button leaves both flags
            // unchanged.
            new AlertDialog.Builder(context).setTitle(title).setView(contentView).setPositiveButton(StringIds.dialog_positive, new ConfirmClickListener(this, onClickListener)).setNegativeButton(StringIds.dialog_negative, new DeclineClickListener(this, decline)).setNeutralButton(StringIds.rating_open_store, new OpenStoreClickListener(this, context)).setCancelable(false).show();
        } else if (onClickListener != null) {
            onClickListener.onClick(null, 0);
        }
    }

    // Entry points for the dialog button listeners.
    public static void dispatchOpenStoreClick(RatingPrompt ratingPrompt, Context context, DialogInterface dialog, int id) {
        ratingPrompt.onOpenStoreClick(context, dialog, id);
    }

    public static void dispatchConfirmClick(RatingPrompt ratingPrompt, DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int id) {
        ratingPrompt.onConfirmClick(onClickListener, dialog, id);
    }

    public static void dispatchLaterClick(RatingPrompt ratingPrompt, DialogInterface dialog, int id) {
        ratingPrompt.onLaterClick(dialog, id);
    }

    public static void dispatchDeclineClick(RatingPrompt ratingPrompt, DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int id) {
        ratingPrompt.onDeclineClick(onClickListener, dialog, id);
    }

    /**
     * Runs as the decline follow-up of the automatic prompt and changes only the show flag.
     */
    public final void onLaterClick(DialogInterface dialog, int id) {
        setShouldShow(false);
    }

    /**
     * The follow-up gets a null dialog and 0 rather than the real dialog and button id.
     */
    public final void onConfirmClick(DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int id) {
        setRated(true);
        if (onClickListener != null) {
            onClickListener.onClick(null, 0);
        }
    }

    /**
     * setRated(false) runs before the follow-up, so a follow-up that reads isRated sees false.
     */
    public final void onDeclineClick(DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int id) {
        setRated(false);
        if (onClickListener != null) {
            onClickListener.onClick(null, 0);
        }
    }

    public final void onOpenStoreClick(Context context, DialogInterface dialog, int id) {
        launchStoreIntent(context);
    }

    /**
     * The URL comes from the rating_store_url string resource, and the chooser lists the apps that
     * can view it. The chooser also needs NEW_TASK because it is the intent actually passed to
     * startActivity.
     */
    public final void launchStoreIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A new task is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(context.getString(StringIds.rating_store_url)));
        Intent chooser = Intent.createChooser(intent, context.getString(StringIds.rating_open_store));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
