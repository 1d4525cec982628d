/*
 * Shows the counts of definitions and add-ons and the definitions version, read from an
 * AddonsRepository taken from the ServiceLocator. show and reset both switch to the content view
 * and refill the three texts from the repository's current values.
 */
package app.progress;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.addons.AddonsRepository;
import app.addons.DimenIds;
import app.di.ServiceLocator;

public class StatsViewHolder extends ScanStatusView {

    public AddonsRepository stats;
    public TextView summaryText;
    public TextView detailText;
    public TextView timeText;

    public StatsViewHolder(Context context, View rootView) {
        super(context.getApplicationContext(), rootView);
        stats = ServiceLocator.get(AddonsRepository.class);
        summaryText = rootView.findViewById(DimenIds.summaryText);
        detailText = rootView.findViewById(DimenIds.detailText);
        timeText = rootView.findViewById(DimenIds.timeText);
    }

    /**
     * Shows the definitions' counts and version.
     */
    public void show() {
        reset();
    }

    @Override
    public void reset() {
        showContent();
        // With 12 definitions this reads "12 " followed by the definitionsLabel string; the add-on
        // line below works the same way.
        summaryText.setText(stats.getDefinitions().size() + " " + context.getString(DimenIds.definitionsLabel));
        detailText.setText(stats.getAddons().size() + " " + context.getString(DimenIds.addonsLabel));
        // A version of zero or less counts as none and shows the noDefinitionsVersion text
        // instead.
        if(stats.getDefinitionsVersion() <= 0) {
            timeText.setText(DimenIds.noDefinitionsVersion);
        } else {
            // Version 5 gives the prefix string, then " v5 ", then the suffix string.
            timeText.setText(context.getString(DimenIds.versionPrefix) + " v" + stats.getDefinitionsVersion() + " " + context.getString(DimenIds.versionSuffix));
        }
    }

}
