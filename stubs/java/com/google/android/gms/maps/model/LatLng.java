// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

/**
 * A point in degrees: latitude clamped to [-90, 90], longitude wrapped into [-180, 180).
 */
public final class LatLng
{
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude)
    {
        if (-180.0 <= longitude && longitude < 180.0)
        {
            this.longitude = longitude;
        }
        else
        {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof LatLng))
        {
            return false;
        }
        LatLng lOther = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(lOther.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(lOther.longitude);
    }

    @Override
    public int hashCode()
    {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString()
    {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
