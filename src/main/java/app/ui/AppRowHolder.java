/*
 * Caches the icon, label and subtitle views of one row, so findViewById runs once per layout
 * instead of on every use.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.addons.StringIds;

public class AppRowHolder {
    public ImageView icon;
    public TextView label;
    public TextView subtitle;

    /**
     * Any of these ids missing from the layout leaves its field null.
     */
    public AppRowHolder(ViewGroup layout) {
        this.icon = layout.findViewById(StringIds.icon);
        this.label = layout.findViewById(StringIds.label);
        this.subtitle = layout.findViewById(StringIds.subtitle);
    }

    public ImageView getIcon() { return this.icon; }
    public TextView getLabel() { return this.label; }
    public TextView getSubtitle() { return this.subtitle; }
}
