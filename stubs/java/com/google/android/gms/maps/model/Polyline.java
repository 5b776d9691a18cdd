// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map: what its PolylineOptions held when it was added.
 */
public final class Polyline
{
    private final ArrayList<LatLng> mPoints;
    private final float mWidth;
    private final int mColor;
    private final boolean mGeodesic;

    public Polyline(PolylineOptions pOptions)
    {
        mPoints = new ArrayList<LatLng>(pOptions.getPoints());
        mWidth = pOptions.getWidth();
        mColor = pOptions.getColor();
        mGeodesic = pOptions.isGeodesic();
    }

    public List<LatLng> getPoints()
    {
        return new ArrayList<LatLng>(mPoints);
    }

    public float getWidth()
    {
        return mWidth;
    }

    public int getColor()
    {
        return mColor;
    }

    public boolean isGeodesic()
    {
        return mGeodesic;
    }
}
