/*
 * Turns a view click into a call to ApplicationDetails.handleClick, passing the stored details
 * object and the clicked view, so the click logic lives in that static method.
 */
package app.ui;

import android.view.View;

import com.talmetec.ixvezo.ui.ApplicationDetails;

public final class ApplicationDetailsClickListener implements View.OnClickListener {
    public final ApplicationDetails details;

    public ApplicationDetailsClickListener(ApplicationDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        ApplicationDetails.handleClick(details, view);
    }
}
