/*
 * Adapts ApplicationDetails.matches to a Predicate: each tested object is cast to AddonEntry, so
 * any other type throws ClassCastException, and the match result is returned as is.
 */
package app.ui;

import com.talmetec.ixvezo.ui.ApplicationDetails;

import app.scan.AddonEntry;

public final class ApplicationPredicate implements java.util.function.Predicate {
    public final ApplicationDetails details;

    public ApplicationPredicate(ApplicationDetails details) {
        this.details = details;
    }

    @Override
    public final boolean test(Object entry) {
        return ApplicationDetails.matches(this.details, (AddonEntry) entry);
    }
}
