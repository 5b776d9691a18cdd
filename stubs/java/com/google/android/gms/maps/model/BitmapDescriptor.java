// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps.model;

/**
 * A marker icon; nothing here draws, so it holds nothing.
 */
public final class BitmapDescriptor
{
    BitmapDescriptor()
    {
    }
}
