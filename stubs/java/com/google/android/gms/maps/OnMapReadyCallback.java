// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
    void onMapReady(GoogleMap googleMap);
}
