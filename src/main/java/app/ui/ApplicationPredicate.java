package app.ui;

import com.talmetec.ixvezo.ui.ApplicationDetails;

import j$.util.function.Predicate$_CC;

import app.scan.AddonEntry;

/**
 * Keeps the AddonEntry items that ApplicationDetails.matches accepts for the details given here.
 */
public final class ApplicationPredicate implements java.util.function.Predicate {
    public final ApplicationDetails details;

    @Override
    public java.util.function.Predicate and(java.util.function.Predicate other) { return Predicate$_CC.$default$and(this, other); }
    @Override
    public java.util.function.Predicate negate() { return Predicate$_CC.$default$negate(this); }
    @Override
    public java.util.function.Predicate or(java.util.function.Predicate other) { return Predicate$_CC.$default$or(this, other); }

    public ApplicationPredicate(ApplicationDetails details) {
        this.details = details;
    }

    @Override
    public final boolean test(Object entry) {
        // An argument that is not an AddonEntry throws ClassCastException.
        return ApplicationDetails.matches(this.details, (AddonEntry) entry);
    }
}
