/*
 * Stand-in for Play Services maps' UiSettings: the map stand-in has no controls to show or hide.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
