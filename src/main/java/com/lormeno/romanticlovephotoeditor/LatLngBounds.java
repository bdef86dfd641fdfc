/*
 * Holds two corner LatLng values as public final fields that never change, and hands parcelling to
 * LatLngBoundsCreator in the same way that LatLng hands its own to LatLngCreator.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.Parcel;

/**
 * A rectangle given by its southwest and northeast corners, parcelled by LatLngBoundsCreator.
 */
public class LatLngBounds implements SafeParcelable {
    public static final LatLngBoundsCreator CREATOR = new LatLngBoundsCreator();

    private final int versionCode;
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * The corners are stored as given; nothing checks that either is non-null or that southwest
     * lies south and west of northeast.
     */
    public LatLngBounds(int versionCode, LatLng southwest, LatLng northeast) {
        this.versionCode = versionCode;
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int describeContents() {
        return LatLngBoundsCreator.CONTENT_DESCRIPTION;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        LatLngBoundsCreator.writeBoundsToParcel(this, out, flags);
    }
}
