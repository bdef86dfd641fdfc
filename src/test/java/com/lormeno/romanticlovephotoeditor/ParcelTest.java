/*
 * Checks parceling of GroundOverlayOptions, LatLngBounds and LatLng: each value is written, the
 * parcel rewound and read back through its CREATOR, and the fields compared. Two tests hand-build
 * parcels with ParcelWriter's object header and tagged fields, to show that the reader skips field
 * ids it doesn't know and throws ParcelReader.ReadException when a header's length is shorter than
 * what its fields need.
 */
package com.lormeno.romanticlovephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /**
     * Rewinds to position 0 so createFromParcel reads from the start; otherwise reading would
     * begin past the written data.
     */
    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Compared with a delta of 0, so the doubles must come back exactly equal.
     */
    private static void assertLatLng(LatLng expected, LatLng actual) {
        assertEquals(expected.getVersionCode(), actual.getVersionCode());
        assertEquals(expected.latitude, actual.latitude, 0.0);
        assertEquals(expected.longitude, actual.longitude, 0.0);
    }

    @Test
    public void groundOverlayOptionsRoundTrip() {
        // A local Binder, compared by identity after the round trip.
        IBinder image = new Binder();
        LatLng location = new LatLng(1, 48.85, 2.35);
        LatLngBounds bounds =
                new LatLngBounds(2, new LatLng(3, -1.5, -2.5), new LatLng(4, 3.25, 4.75));
        GroundOverlayOptions in = new GroundOverlayOptions(
                5, image, location, 10f, 20f, bounds, 30f, 4f, true, 0.5f, 0.25f, 0.75f);

        Parcel parcel = written(in);
        GroundOverlayOptions out = GroundOverlayOptions.CREATOR.createFromParcel(parcel);

        // Position equal to size means the reader consumed every byte written, no more and no
        // less.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        assertEquals(5, out.getVersionCode());
        assertSame(image, out.getWrappedImage());
        assertLatLng(location, out.getLocation());
        // The bounds keep their own version code, 2, apart from the outer 5.
        assertEquals(2, out.getBounds().getVersionCode());
        assertLatLng(bounds.southwest, out.getBounds().southwest);
        assertLatLng(bounds.northeast, out.getBounds().northeast);
        assertEquals(10f, out.getWidth(), 0f);
        assertEquals(20f, out.getHeight(), 0f);
        assertEquals(30f, out.getBearing(), 0f);
        assertEquals(4f, out.getZIndex(), 0f);
        assertTrue(out.isVisible());
        assertEquals(0.5f, out.getTransparency(), 0f);
        assertEquals(0.25f, out.getAnchorU(), 0f);
        assertEquals(0.75f, out.getAnchorV(), 0f);
    }

    @Test
    public void nullFieldsComeBackNull() {
        // Null image, location and bounds must each come back null rather than as empty objects.
        GroundOverlayOptions in =
                new GroundOverlayOptions(1, null, null, 0f, 0f, null, 0f, 0f, false, 0f, 0f, 0f);
        GroundOverlayOptions out = GroundOverlayOptions.CREATOR.createFromParcel(written(in));
        assertNull(out.getWrappedImage());
        assertNull(out.getLocation());
        assertNull(out.getBounds());

        // One null corner inside bounds that are otherwise present.
        LatLngBounds bounds = LatLngBounds.CREATOR
                .createFromParcel(written(new LatLngBounds(1, null, new LatLng(1, 2, 3))));
        assertNull(bounds.southwest);
        assertLatLng(new LatLng(1, 2, 3), bounds.northeast);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // The returned value is the header's position, used to finish it and, in the next test, to
        // overwrite it.
        int header = ParcelWriter.beginObjectHeader(parcel);
        // Field 2 is read as the latitude and field 3 as the longitude, as the expected LatLng(0,
        // 12.5, -4.5) shows; the version code is never written, so it reads as 0.
        ParcelWriter.writeDouble(parcel, 2, 12.5);
        // One unknown field with its size in the tag, one with the size in a following int.
        ParcelWriter.writeInt(parcel, 99, 7);
        ParcelWriter.writeParcelable(parcel, 99, new LatLng(1, 8, 9), 0, false);
        ParcelWriter.writeDouble(parcel, 3, -4.5);
        ParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);

        // Both field 99 entries are skipped, whichever size form they use.
        assertLatLng(new LatLng(0, 12.5, -4.5), LatLng.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void overreadingTheBlockThrows() {
        Parcel parcel = Parcel.obtain();
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeDouble(parcel, 2, 12.5);
        ParcelWriter.finishObjectHeader(parcel, header);
        // The header now claims 4 bytes though the field takes 12.
        parcel.setDataPosition(header);
        parcel.writeInt(4);
        parcel.setDataPosition(0);

        // The reader throws rather than reading past the block into later data.
        assertThrows(ParcelReader.ReadException.class,
                () -> LatLng.CREATOR.createFromParcel(parcel));
    }
}
