/*
 * Adapts lifecycle events to the static LifecycleDelegate.handleEvent, passing the delegate given
 * at construction along with each source and event.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleForwarder implements LifecycleEventObserver {
    public final LifecycleDelegate owner;

    public LifecycleForwarder(LifecycleDelegate owner) {
        this.owner = owner;
    }

    @Override public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        LifecycleDelegate.handleEvent(owner, source, event);
    }
}
