/*
 * Rebuilds a DataHolder from a SafeParcel-encoded Parcel. Field headers are read until the end
 * position given by the object header. Ids 1 to 4 fill the column strings, the cursor windows, the
 * status code and the bundle, id 1000 fills the version, and other ids are skipped. After the end
 * check, the holder is built and j() is called on it before it is returned.
 */
package parcel.creators;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        int end = SafeParcelReader.validateObjectHeader(parcelIn);
        // Any field absent from the parcel stays null or 0 and is passed on to the constructor
        // that way.
        String[] strings = null;
        CursorWindow[] windows = null;
        Bundle bundle = null;
        int dataHolderVersion = 0;
        int statusCode = 0;
        while (parcelIn.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcelIn);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    strings = SafeParcelReader.createStringArray(parcelIn, header);
                    break;
                case 2:
                    windows = SafeParcelReader.createTypedArray(parcelIn, header, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.readInt(parcelIn, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(parcelIn, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcelIn, header);
                    break;
                // This case comes after default in the source. Java matches cases by value, so id
                // 1000 is still read here and not skipped.
                case 1000:
                    // If id 1000 never arrives, the version stays 0.
                    dataHolderVersion = SafeParcelReader.readInt(parcelIn, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcelIn, end);
        // The constructor order differs from the field ids: the version (id 1000) comes first, and
        // the status code (id 3) comes after the windows (id 2).
        DataHolder dataHolder = new DataHolder(dataHolderVersion, strings, windows, statusCode, bundle);
        // Runs on every holder built here, after construction and before the holder reaches the
        // caller.
        dataHolder.j();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned array's elements all start as null.
        return new DataHolder[size];
    }

}
