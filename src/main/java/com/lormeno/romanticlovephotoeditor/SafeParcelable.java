/*
 * Parcelable marker type that carries a sentinel string constant named NULL.
 */
package com.lormeno.romanticlovephotoeditor;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
