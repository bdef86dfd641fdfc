/*
 * Serializes a LatLngBounds into a Parcel as a tagged record with a length header, and rebuilds it
 * when reading back. The writer stores the version code and the two corner LatLng objects under
 * field ids 1, 2 and 3. The reader walks tags until the header's end position and dispatches on
 * the same ids, so both sides must keep those ids in step.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeBoundsToParcel(LatLngBounds bounds, Parcel parcel, int flags) {
        // The header position is kept so that finishObjectHeader can fill in the record's length
        // once all fields are written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, bounds.getVersionCode());
        ParcelWriter.writeParcelable(parcel, 2, bounds.southwest, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, bounds.northeast, flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @Override
    public LatLngBounds createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int versionCode = 0;
        LatLng southwest = null;
        LatLng northeast = null;

        while (parcel.dataPosition() < end) {
            int tag = ParcelReader.readTag(parcel);
            switch (ParcelReader.getFieldId(tag)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, tag);
                    break;
                case 2:
                    southwest = ParcelReader.readParcelable(parcel, tag, LatLng.CREATOR);
                    break;
                case 3:
                    northeast = ParcelReader.readParcelable(parcel, tag, LatLng.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so a record with extra fields still reads, and any
                    // corner that is missing stays null.
                    ParcelReader.skipUnknownField(parcel, tag);
                    break;
            }
        }

        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + end, parcel);
        } else {
            return new LatLngBounds(versionCode, southwest, northeast);
        }
    }

    @Override
    public LatLngBounds[] newArray(int size) {
        return new LatLngBounds[size];
    }
}
