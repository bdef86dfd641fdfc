/*
 * Holds a coordinate pair as public final fields that never change; parcelling and
 * describeContents are both handed to LatLngCreator, which defines the parcel layout.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.Parcel;

/**
 * A latitude and longitude pair in degrees, parcelled by LatLngCreator.
 */
public class LatLng implements SafeParcelable {
    public static final LatLngCreator CREATOR = new LatLngCreator();

    private final int versionCode;
    public final double latitude;
    public final double longitude;

    /**
     * Degrees are stored as given, with no clamping or wrapping of latitude or longitude.
     */
    public LatLng(int versionCode, double latitude, double longitude) {
        this.versionCode = versionCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int describeContents() {
        return LatLngCreator.CONTENT_DESCRIPTION;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        LatLngCreator.writeLatLngToParcel(this, out, flags);
    }
}
