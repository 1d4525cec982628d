/*
 * Negative-button listener for RatingPrompt dialogs that holds the prompt and an optional
 * follow-up listener. Each click goes through RatingPrompt.dispatchDeclineClick, which clears the
 * rated flag and then calls the follow-up if it is non-null.
 */
package app.billing;

import android.content.DialogInterface;

public final class DeclineClickListener implements DialogInterface.OnClickListener {
    public final RatingPrompt prompt;
    public final DialogInterface.OnClickListener listener;

    public DeclineClickListener(RatingPrompt ratingPrompt, DialogInterface.OnClickListener onClickListener) {
        this.prompt = ratingPrompt;
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RatingPrompt.dispatchDeclineClick(this.prompt, this.listener, dialogInterface, i);
    }
}
