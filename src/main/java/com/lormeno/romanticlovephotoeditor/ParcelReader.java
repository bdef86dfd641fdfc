package com.lormeno.romanticlovephotoeditor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the tagged fields written by ParcelWriter. Callers read a tag, dispatch on its field id
 * and pass the tag to the matching read method, which reads the field's size from it.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    /**
     * Reads an object header and returns the data position where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        // The size is read before the id is checked, so a 0xFFFF size consumes its extra int
        // either way.
        int tag = readTag(parcel);
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        if (getFieldId(tag) != ParcelWriter.OBJECT_HEADER_ID) {
            throw new ReadException("Expected object header. Got 0x" + Integer.toHexString(tag),
                    parcel);
        }
        // This is where the object ends, e.g. start 8 and size 40 give 48. It is returned so the
        // caller can tell when the object's fields run out.
        return start + size;
    }

    public static int readTag(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int tag) {
        // Takes the low 16 bits, so tag 0x00040003 gives field id 3.
        return tag & 0xFFFF;
    }

    /**
     * Reads the extra size int when the tag's size is 0xFFFF, so it must be called exactly once
     * per field, right after readTag.
     */
    static int readSize(Parcel parcel, int tag) {
        // The shift is unsigned, so a 0xFFFF size stays 65535 instead of turning into -1.
        int size = tag >>> 16;
        return size == 0xFFFF ? parcel.readInt() : size;
    }

    public static void skipUnknownField(Parcel parcel, int tag) {
        int size = readSize(parcel, tag);
        // Moves past the field without reading it. The tag must be the one just read, or the size
        // comes from the wrong place.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int tag) {
        checkSize(parcel, tag, 4);
        return parcel.readInt();
    }

    public static float readFloat(Parcel parcel, int tag) {
        checkSize(parcel, tag, 4);
        return parcel.readFloat();
    }

    public static double readDouble(Parcel parcel, int tag) {
        checkSize(parcel, tag, 8);
        return parcel.readDouble();
    }

    public static boolean readBoolean(Parcel parcel, int tag) {
        checkSize(parcel, tag, 4);
        // Any non-zero int reads as true.
        return parcel.readInt() != 0;
    }

    public static IBinder readIBinder(Parcel parcel, int tag) {
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        // A size of 0 is how ParcelWriter marks a null written with writeNull set.
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        // Jumping to start + size keeps the next tag aligned, however many bytes the value itself
        // read.
        parcel.setDataPosition(start + size);
        return binder;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int tag,
            Parcelable.Creator<T> creator) {
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        // The creator may read less than the field holds; this jump skips the rest.
        parcel.setDataPosition(start + size);
        return value;
    }

    private static void checkSize(Parcel parcel, int tag, int expected) {
        int size = readSize(parcel, tag);
        // A mismatch means the writer used another type or layout for this id.
        if (size != expected) {
            throw new ReadException("Expected size " + expected + " got " + size, parcel);
        }
    }

    /**
     * Thrown when the parcel does not hold the layout the reader expects.
     */
    public static class ReadException extends RuntimeException {
        public ReadException(String message, Parcel parcel) {
            super(message + " (Parcel: pos=" + parcel.dataPosition() + " size="
                    + parcel.dataSize() + ")");
        }
    }
}
