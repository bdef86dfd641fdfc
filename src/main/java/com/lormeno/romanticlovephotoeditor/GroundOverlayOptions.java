/*
 * Holds one ground overlay's settings without ever changing them: the constructor takes every
 * value at once and the getters return them as given. Parcelling is left to
 * GroundOverlayOptionsCreator: writeToParcel passes this object to its writeGroundOverlayOptions,
 * and describeContents returns its CONTENT_DESCRIPTION, so the parcel layout is defined there and
 * not here.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.IBinder;
import android.os.Parcel;

/**
 * The settings of a ground overlay, parcelled by GroundOverlayOptionsCreator. The image is kept
 * as the binder of a remote object.
 */
public class GroundOverlayOptions implements SafeParcelable {
    /**
     * Android's Parcelable machinery looks up the static CREATOR field by name when it rebuilds
     * instances from a parcel.
     */
    public static final GroundOverlayOptionsCreator CREATOR = new GroundOverlayOptionsCreator();

    /**
     * The version code is stored and returned as passed; nothing here checks it.
     */
    private final int versionCode;
    /**
     * The image travels only as a binder reference; RemoteObjectWrapper.Stub.asInterface can wrap
     * such a binder on the receiving side.
     */
    private final IBinder wrappedImage;
    private final LatLng location;
    private final float width;
    private final float height;
    /**
     * Both a location with width and height and a bounds rectangle are kept, and the constructor
     * accepts either being null without any check.
     */
    private final LatLngBounds bounds;
    private final float bearing;
    private final float zIndex;
    private final boolean visible;
    private final float transparency;
    private final float anchorU;
    private final float anchorV;

    /**
     * No value is validated, so out-of-range transparency, anchors or bearing are stored exactly
     * as passed.
     */
    public GroundOverlayOptions(int versionCode, IBinder wrappedImage, LatLng location, float width,
            float height, LatLngBounds bounds, float bearing, float zIndex, boolean visible,
            float transparency, float anchorU, float anchorV) {
        this.versionCode = versionCode;
        this.wrappedImage = wrappedImage;
        this.location = location;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.bearing = bearing;
        this.zIndex = zIndex;
        this.visible = visible;
        this.transparency = transparency;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public IBinder getWrappedImage() {
        return wrappedImage;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getBearing() {
        return bearing;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getTransparency() {
        return transparency;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    @Override
    public int describeContents() {
        return GroundOverlayOptionsCreator.CONTENT_DESCRIPTION;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The flags are passed through unchanged to the creator's writer.
        GroundOverlayOptionsCreator.writeGroundOverlayOptions(this, out, flags);
    }
}
