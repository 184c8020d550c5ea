/*
 * Stand-in for Play Services maps' CameraUpdate: where the camera is sent, a position or the
 * bounds to fit.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /**
     * The library's class exposes no fields.
     */
    public final CameraPosition position;
    public final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
