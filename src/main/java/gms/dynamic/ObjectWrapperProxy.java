/*
 * Client-side proxy that sends calls to a remote IObjectWrapper binder under the same interface
 * descriptor.
 */
package gms.dynamic;

import android.os.IBinder;

public final class ObjectWrapperProxy extends ipc.BaseProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
