/*
 * A LifecycleOwner that also exposes its LifecycleDelegate.
 */
package app.lifecycle;

import androidx.lifecycle.LifecycleOwner;

public interface ViewModelOwner extends LifecycleOwner {
    LifecycleDelegate getDelegate();
}
