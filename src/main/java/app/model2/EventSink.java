/*
 * Single-method callback that delivers a value to a given EventObserver.
 */
package app.model2;

public interface EventSink {
    void dispatch(EventObserver observer, Object value);
}
