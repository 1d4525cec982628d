/*
 * Binder interface for the IObjectWrapper descriptor. Its stub's asInterface returns the
 * in-process implementation when the binder has one, and otherwise wraps the remote binder in
 * ObjectWrapperProxy.
 */
package gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {

    static abstract class ObjectWrapperStub extends ipc.BaseStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            final IInterface queryLocalInterface = binder.queryLocalInterface(
                    "com.google.android.gms.dynamic.IObjectWrapper"
            );

            // queryLocalInterface returns a non-null object only for a binder living in this
            // process, so such calls skip IPC.
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            } else {

                return new ObjectWrapperProxy(binder);
            }
        }
    }
}
