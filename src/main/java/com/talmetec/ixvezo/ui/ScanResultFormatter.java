/*
 * Joins the names of the add-ons to show into one line and appends how many detected add-ons that
 * line leaves out.
 */
package com.talmetec.ixvezo.ui;

import app.addons.AddonPackage;
import app.addons.UiUtils;

import java.util.List;

public abstract class ScanResultFormatter {

    /**
     * The add-ons' names, e.g. "AdNet, PushAds", and how many of the app's detected add-ons they
     * leave out, e.g. "AdNet (+2)".
     */
    public static String format(List<AddonPackage> addons, List<AddonPackage> detected) {
        String names = UiUtils.join(", ", addons);
        // With 2 shown of 4 detected, more is 2 and the result is "AdNet, PushAds (+2)"; when
        // nothing is left out, or more are shown than detected, there is no suffix.
        int more = detected.size() - addons.size();
        return more > 0 ? names + " (+" + more + ")" : names;
    }
}
