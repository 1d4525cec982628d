/*
 * Holds a shared static set, and reads the descriptor number of a ParcelFileDescriptor, giving 0
 * when it is null.
 */
package app.io;

import android.os.ParcelFileDescriptor;

import java.util.HashSet;

public abstract class FileDescriptors {
    public static HashSet descriptorSet = new HashSet();

    public static int getFd(ParcelFileDescriptor pfd) {
        if (pfd != null) {
            return pfd.getFd();
        }
        return 0;
    }
}
