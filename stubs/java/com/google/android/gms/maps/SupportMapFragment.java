/*
 * Stand-in for Play Services maps' SupportMapFragment, which can't be had here: it shows a plain
 * area where the map would be drawn and hands out one GoogleMap stand-in that keeps what is drawn.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapArea = new View(getActivity());
        mapArea.setBackgroundColor(Color.parseColor("#A5D6A7"));
        return mapArea;
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Calls back at once; Play Services calls back when the map is ready.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
