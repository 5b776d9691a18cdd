// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions
{
    private final ArrayList<LatLng> mPoints = new ArrayList<LatLng>();
    private float mWidth = 10.0f;
    private int mColor = Color.BLACK;
    private boolean mGeodesic = false;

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
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color)
    {
        mColor = color;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic)
    {
        mGeodesic = geodesic;
        return this;
    }

    public List<LatLng> getPoints()
    {
        return mPoints;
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
