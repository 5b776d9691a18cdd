// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

/**
 * A marker on the map: the position and title its MarkerOptions held when it was added, plus the
 * tag.
 */
public final class Marker
{
    private final LatLng mPosition;
    private final String mTitle;
    private Object mTag = null;

    public Marker(MarkerOptions pOptions)
    {
        mPosition = pOptions.getPosition();
        mTitle = pOptions.getTitle();
    }

    public LatLng getPosition()
    {
        return mPosition;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setTag(Object tag)
    {
        mTag = tag;
    }

    public Object getTag()
    {
        return mTag;
    }
}
