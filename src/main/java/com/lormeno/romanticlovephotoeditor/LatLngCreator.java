/*
 * Converts a LatLng to and from a Parcel with the same tagged record layout as the bounds creator:
 * field 1 is the version code, field 2 the latitude and field 3 the longitude. createFromParcel
 * reads tags until the header's end and fails if reading ran past it.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngCreator implements Parcelable.Creator<LatLng> {
    public static final int CONTENT_DESCRIPTION = 0;

    static void writeLatLngToParcel(LatLng latLng, Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, latLng.getVersionCode());
        ParcelWriter.writeDouble(parcel, 2, latLng.latitude);
        ParcelWriter.writeDouble(parcel, 3, latLng.longitude);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @Override
    public LatLng createFromParcel(Parcel parcel) {
        // Fields absent from the record keep these defaults, so a record with no coordinates
        // yields 0.0, 0.0 and version 0.
        double longitude = 0.0D;
        int end = ParcelReader.readHeader(parcel);
        int versionCode = 0;
        double latitude = 0.0D;

        while (parcel.dataPosition() < end) {
            int tag = ParcelReader.readTag(parcel);
            switch (ParcelReader.getFieldId(tag)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, tag);
                    break;
                case 2:
                    latitude = ParcelReader.readDouble(parcel, tag);
                    break;
                case 3:
                    longitude = ParcelReader.readDouble(parcel, tag);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, tag);
            }
        }

        // Landing anywhere but exactly on end means a field read more bytes than the header
        // allowed.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + end, parcel);
        } else {
            return new LatLng(versionCode, latitude, longitude);
        }
    }

    @Override
    public LatLng[] newArray(int size) {
        return new LatLng[size];
    }
}
