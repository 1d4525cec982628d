/*
 * Exposes an enabled flag and an untyped value for implementers.
 */
package app.model;

public interface ValueHolder {

    boolean isEnabled();

    Object getValue();
}
