package com.lormeno.romanticlovephotoeditor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes objects as tagged fields for ParcelReader. Each field starts with a tag int holding the
 * field id in its low 16 bits and the field's byte size in its high 16 bits; a size of 0xFFFF
 * means the real size follows as an int. An object is a field with the id OBJECT_HEADER_ID whose
 * size covers all of the object's fields.
 */
public final class ParcelWriter {
    /**
     * readHeader accepts only a tag with this field id.
     */
    static final int OBJECT_HEADER_ID = 20293;

    private ParcelWriter() {
    }

    /**
     * Returns the position of the size slot to pass to finishObjectHeader.
     */
    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER_ID);
    }

    public static void finishObjectHeader(Parcel parcel, int pos) {
        finishField(parcel, pos);
    }

    /**
     * Fixed-size fields put their size straight into the tag: id 3 with size 4 gives tag
     * 0x00040003.
     */
    public static void writeInt(Parcel parcel, int id, int value) {
        writeTag(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeTag(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeTag(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeTag(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null value is written as a field of size 0 when writeNull is set, otherwise not at all.
     */
    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        // With writeNull unset, a null leaves no tag at all, so the reader never sees this id.
        if (value == null) {
            if (writeNull) {
                writeTag(parcel, id, 0);
            }
            return;
        }
        int pos = beginField(parcel, id);
        parcel.writeStrongBinder(value);
        finishField(parcel, pos);
    }

    /**
     * Null is handled as in writeIBinder. The size is patched in after the value is written, so
     * the value may itself be a tagged object.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags,
            boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeTag(parcel, id, 0);
            }
            return;
        }
        int pos = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishField(parcel, pos);
    }

    private static void writeTag(Parcel parcel, int id, int size) {
        // The id must fit in 16 bits and the size must stay below 0xFFFF. A larger id spills into
        // the size bits.
        parcel.writeInt(size << 16 | id);
    }

    /**
     * Writes a tag with a placeholder size and returns the position of the size slot.
     */
    private static int beginField(Parcel parcel, int id) {
        // Size 0xFFFF in the tag says the real size follows in the next int, which is written as 0
        // until finishField patches it.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // The size slot is the int just written.
        return parcel.dataPosition() - 4;
    }

    private static void finishField(Parcel parcel, int pos) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(pos);
        // The size counts only the bytes after the slot: a slot at 8 and an end at 28 give 20.
        parcel.writeInt(end - (pos + 4));
        // Moves back to the end so later writes append instead of overwriting the value.
        parcel.setDataPosition(end);
    }
}
