/*
 * Positive-button listener for RatingPrompt dialogs that holds the prompt and an optional
 * follow-up listener. Each click goes through RatingPrompt.dispatchConfirmClick, which marks the
 * app rated and then calls the follow-up if it is non-null.
 */
package app.billing;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final RatingPrompt prompt;
    public final DialogInterface.OnClickListener listener;

    public ConfirmClickListener(RatingPrompt ratingPrompt, DialogInterface.OnClickListener onClickListener) {
        this.prompt = ratingPrompt;
        this.listener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RatingPrompt.dispatchConfirmClick(this.prompt, this.listener, dialogInterface, i);
    }
}
