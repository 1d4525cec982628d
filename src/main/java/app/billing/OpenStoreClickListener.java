/*
 * Neutral-button listener for the rating dialog that keeps the prompt and the dialog's Context. On
 * click it has RatingPrompt open the store chooser with that Context, and the stored rated and
 * show flags stay unchanged.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;

public final class OpenStoreClickListener implements DialogInterface.OnClickListener {
    public final RatingPrompt prompt;
    public final Context context;

    public OpenStoreClickListener(RatingPrompt ratingPrompt, Context context) {
        this.prompt = ratingPrompt;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RatingPrompt.dispatchOpenStoreClick(this.prompt, this.context, dialogInterface, i);
    }
}
