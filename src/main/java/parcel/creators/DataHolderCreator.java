package parcel.creators;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import safeparcel.SafeParcelReader;

/**
 * Rebuilds a DataHolder from field ids 1 to 4 plus the version in id 1000. The ids must match the
 * writer's numbering.
 */
public final class DataHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        // A field missing before end keeps its default: null for strings, windows and bundle, and
        // 0 for version and status.
        int end = SafeParcelReader.G(parcelIn);
        var strings = (String[]) null;
        var arr = (CursorWindow[]) null;
        var bundle = (Bundle) null;
        int dataHolderVersion = 0;
        int statusCode = 0;
        while (parcelIn.dataPosition() < end) {
            int header = SafeParcelReader.y(parcelIn);
            switch (SafeParcelReader.u(header)) {
                case 1:
                    strings = SafeParcelReader.p(parcelIn, header);
                    break;
                case 2:
                    arr = (CursorWindow[]) SafeParcelReader.r(parcelIn, header, CursorWindow.CREATOR);
                    break;
                case 3:
                    statusCode = SafeParcelReader.A(parcelIn, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.f(parcelIn, header);
                    break;
                default:
                    int skipForwardOption = 2 | 4;
                    SafeParcelReader.F(parcelIn, header);
                    break;
                // This case comes after default in the source. Java matches cases by value, so id
                // 1000 is still read here and not passed to F.
                case 1000:
                    dataHolderVersion = SafeParcelReader.A(parcelIn, header);
                    break;
            }
        }
        SafeParcelReader.t(parcelIn, end);
        DataHolder dataHolder = new DataHolder(dataHolderVersion, strings, arr, statusCode, bundle);
        // j() runs on the finished holder before it is returned, so callers only ever get the
        // holder after that call.
        dataHolder.j();
        return dataHolder;
    }

    @Override
    public final Object[] newArray(int infoSize) {
        return new DataHolder[infoSize];
    }

}
