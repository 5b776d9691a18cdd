// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

public final class CameraPosition
{
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng pTarget, float pZoom)
    {
        target = pTarget;
        zoom = pZoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom)
    {
        return new CameraPosition(target, zoom);
    }

    @Override
    public String toString()
    {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
