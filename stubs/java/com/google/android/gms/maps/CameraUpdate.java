// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps;

/**
 * A camera move; nothing here draws, so the map only takes it.
 */
public final class CameraUpdate
{
    CameraUpdate()
    {
    }
}
