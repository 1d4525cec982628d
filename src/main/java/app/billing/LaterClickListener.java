/*
 * Listener that goes through RatingPrompt.dispatchLaterClick to turn off the stored show flag, so
 * maybeShowRatingDialog stops offering the dialog. RatingPrompt passes it as the decline follow-up
 * of its automatic prompt.
 */
package app.billing;

import android.content.DialogInterface;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final RatingPrompt prompt;

    public LaterClickListener(RatingPrompt ratingPrompt) {
        this.prompt = ratingPrompt;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RatingPrompt.dispatchLaterClick(this.prompt, dialogInterface, i);
    }
}
