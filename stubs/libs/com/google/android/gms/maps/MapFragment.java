/* Stand-in for Google Maps Android API: a fragment showing a plain map-coloured view and holding
 * its GoogleMap. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private static final int MAP_BACKGROUND_COLOR = 0xffe5e3df;

    private GoogleMap mMap = null;

    public MapFragment() {
    }

    public synchronized GoogleMap getMap() {
        if (mMap == null) {
            mMap = new GoogleMap();
        }
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(MAP_BACKGROUND_COLOR);
        return view;
    }
}
