/*
 * Writes and reads GroundOverlayOptions as one bounded block in a Parcel, where each value carries
 * a numeric field id from 1 to 12. writeGroundOverlayOptions opens a header, writes every field
 * with its id and closes the header using the saved position. createFromParcel reads the header to
 * learn where the block ends, then reads tags up to that point and matches each value by its id.
 * Because of this, the order in the parcel does not matter, missing ids keep their defaults and
 * unknown ids are skipped. The ids on both sides must stay in step.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class GroundOverlayOptionsCreator implements Parcelable.Creator<GroundOverlayOptions> {
    public static final int CONTENT_DESCRIPTION = 0;

    /**
     * headerPosition must be passed back to finishObjectHeader after all fields are written; the
     * ids here must match the case labels in createFromParcel.
     */
    static void writeGroundOverlayOptions(GroundOverlayOptions target, Parcel dest, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, target.getVersionCode());
        ParcelWriter.writeIBinder(dest, 2, target.getWrappedImage(), false);
        ParcelWriter.writeParcelable(dest, 3, target.getLocation(), flags, false);
        ParcelWriter.writeFloat(dest, 4, target.getWidth());
        ParcelWriter.writeFloat(dest, 5, target.getHeight());
        ParcelWriter.writeParcelable(dest, 6, target.getBounds(), flags, false);
        ParcelWriter.writeFloat(dest, 7, target.getBearing());
        ParcelWriter.writeFloat(dest, 8, target.getZIndex());
        ParcelWriter.writeBoolean(dest, 9, target.isVisible());
        ParcelWriter.writeFloat(dest, 10, target.getTransparency());
        ParcelWriter.writeFloat(dest, 11, target.getAnchorU());
        ParcelWriter.writeFloat(dest, 12, target.getAnchorV());
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }

    @Override
    public GroundOverlayOptions createFromParcel(Parcel source) {
        // end is the parcel position where this object's block ends.
        int end = ParcelReader.readHeader(source);
        // Defaults for any field id missing from the block: 0, null or false.
        int versionCode = 0;
        IBinder wrappedImage = null;
        LatLng location = null;
        float width = 0.0f;
        float height = 0.0f;
        LatLngBounds bounds = null;
        float bearing = 0.0f;
        float zIndex = 0.0f;
        boolean visible = false;
        float transparency = 0.0f;
        float anchorU = 0.0f;
        float anchorV = 0.0f;
        // Each pass reads one tag and consumes that field's data, so the position moves forward; a
        // repeated id overwrites the earlier value.
        while (source.dataPosition() < end) {
            int tag = ParcelReader.readTag(source);
            switch (ParcelReader.getFieldId(tag)) {
                case 1:
                    versionCode = ParcelReader.readInt(source, tag);
                    break;
                case 2:
                    wrappedImage = ParcelReader.readIBinder(source, tag);
                    break;
                case 3:
                    location = ParcelReader.readParcelable(source, tag, LatLng.CREATOR);
                    break;
                case 4:
                    width = ParcelReader.readFloat(source, tag);
                    break;
                case 5:
                    height = ParcelReader.readFloat(source, tag);
                    break;
                case 6:
                    bounds = ParcelReader.readParcelable(source, tag, LatLngBounds.CREATOR);
                    break;
                case 7:
                    bearing = ParcelReader.readFloat(source, tag);
                    break;
                case 8:
                    zIndex = ParcelReader.readFloat(source, tag);
                    break;
                case 9:
                    visible = ParcelReader.readBoolean(source, tag);
                    break;
                case 10:
                    transparency = ParcelReader.readFloat(source, tag);
                    break;
                case 11:
                    anchorU = ParcelReader.readFloat(source, tag);
                    break;
                case 12:
                    anchorV = ParcelReader.readFloat(source, tag);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a block with extra fields
                    // still reads.
                    ParcelReader.skipUnknownField(source, tag);
                    break;
            }
        }
        // The loop stops at or past end; only landing exactly on end counts as a good read. For
        // example, with end = 120, a last field ending at 124 throws.
        if (source.dataPosition() == end) {
            return new GroundOverlayOptions(versionCode, wrappedImage, location, width, height, bounds, bearing, zIndex, visible, transparency, anchorU, anchorV);
        }
        throw new ParcelReader.ReadException("Overread allowed size end=" + end, source);
    }

    @Override
    public GroundOverlayOptions[] newArray(int size) {
        return new GroundOverlayOptions[size];
    }
}
