// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map: the points its PolylineOptions held when it was added.
 */
public final class Polyline
{
    private final ArrayList<LatLng> mPoints;

    public Polyline(PolylineOptions pOptions)
    {
        mPoints = new ArrayList<LatLng>(pOptions.getPoints());
    }

    public List<LatLng> getPoints()
    {
        return new ArrayList<LatLng>(mPoints);
    }
}
