package parcel.creators;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

import safeparcel.SafeParcelReader;

/**
 * Rebuilds a BitmapTeleporter from field ids 1 to 3. The ids must match the numbering the parcel
 * was written with.
 */
public final class BitmapTeleporterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        // The loop reads until dataPosition reaches end. Any field not present keeps its default:
        // 0 for both ints and null for the descriptor.
        int end = SafeParcelReader.G(parcelIn);

        var fileDescriptor = (ParcelFileDescriptor) null;

        int bitmapTeleporterVersionCode = 0;
        int contentsTypeFlag = 0;
        while (parcelIn.dataPosition() < end) {
            int header = SafeParcelReader.y(parcelIn);
            switch (SafeParcelReader.u(header)) {
                case 1:
                    bitmapTeleporterVersionCode = SafeParcelReader.A(parcelIn, header);
                    break;
                case 2:
                    fileDescriptor = (ParcelFileDescriptor) SafeParcelReader.n(parcelIn, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    contentsTypeFlag = SafeParcelReader.A(parcelIn, header);
                    break;
                // Ids other than 1 to 3 are passed to F rather than ending the loop.
                default:
                    SafeParcelReader.F(parcelIn, header);
                    break;
            }
        }
        SafeParcelReader.t(parcelIn, end);
        return new BitmapTeleporter(bitmapTeleporterVersionCode, fileDescriptor, contentsTypeFlag);
    }

    /**
     * The entries of the returned array start as null.
     */
    @Override
    public final Object[] newArray(int infoSize) {
        return new BitmapTeleporter[infoSize];
    }

}
