// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate
{
    final CameraPosition mPosition;

    CameraUpdate(CameraPosition pPosition)
    {
        mPosition = pPosition;
    }
}
