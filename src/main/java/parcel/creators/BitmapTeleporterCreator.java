/*
 * Rebuilds a BitmapTeleporter from a SafeParcel-encoded Parcel. The object header gives the
 * position where the object ends, and field headers are read until that position. Fields 1 to 3
 * fill the version code, the file descriptor and the contents-type flag, in whatever order they
 * arrive. The position is then checked against the end before the object is built.
 */
package parcel.creators;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        // The returned value is an absolute data position, so the loop compares it with
        // dataPosition() rather than with a count of fields.
        int end = SafeParcelReader.validateObjectHeader(parcelIn);

        ParcelFileDescriptor fileDescriptor = null;

        // Fields the parcel never sends keep these defaults: 0 for both ints and null for the
        // descriptor. If a field id repeats, the last value read wins.
        int bitmapTeleporterVersionCode = 0;
        int contentsTypeFlag = 0;
        while (parcelIn.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcelIn);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bitmapTeleporterVersionCode = SafeParcelReader.readInt(parcelIn, header);
                    break;
                case 2:
                    fileDescriptor = SafeParcelReader.createParcelable(parcelIn, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    contentsTypeFlag = SafeParcelReader.readInt(parcelIn, header);
                    break;
                // Ids other than 1 to 3 are skipped rather than ending the loop.
                default:
                    SafeParcelReader.skipUnknownField(parcelIn, header);
                    break;
            }
        }
        // Fails unless the reads stopped exactly at end, so a field that read past the object's
        // end is reported instead of being passed into the constructor.
        SafeParcelReader.ensureAtEnd(parcelIn, end);
        return new BitmapTeleporter(bitmapTeleporterVersionCode, fileDescriptor, contentsTypeFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned array's elements all start as null.
        return new BitmapTeleporter[size];
    }

}
