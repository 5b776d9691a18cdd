// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions
{
    private final ArrayList<LatLng> mPoints = new ArrayList<LatLng>();

    public PolylineOptions addAll(Iterable<LatLng> points)
    {
        for (LatLng lPoint : points)
        {
            mPoints.add(lPoint);
        }
        return this;
    }

    public PolylineOptions width(float width)
    {
        return this;
    }

    public PolylineOptions color(int color)
    {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic)
    {
        return this;
    }

    public List<LatLng> getPoints()
    {
        return mPoints;
    }
}
