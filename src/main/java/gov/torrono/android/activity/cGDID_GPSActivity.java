/*
 * Keeps the two public coordinate fields updated for subclasses. onCreate gets the
 * LocationManager, warns on GPS screens when GPS is off, then calls the base's
 * checkPermissionLocationService. showServiceLocation, which overrides the base hook and is also
 * called here after a grant, seeds the fields from each enabled provider's last fix and subscribes
 * to updates. onDestroy removes those subscriptions.
 */
package gov.torrono.android.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import gov.torrono.android.model.cGDID_Constant;

/**
 * Base of the screens that send the user's position: keeps mCurrentLatitude/mCurrentLongitude up to
 * date from the enabled location providers once the location permission is granted.
 */
public class cGDID_GPSActivity extends cGDID_Activity implements LocationListener
{
    /**
     * Permission results carrying this code are handled here, and any other code falls through to
     * the base.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION = 111;
    /**
     * Both stay 0.0 until a first fix arrives, so a reader cannot tell "no fix yet" apart from a
     * real position at 0,0.
     */
    public double mCurrentLatitude = 0.0;
    public double mCurrentLongitude = 0.0;
    /**
     * This is read inside onCreate, so a subclass must set GPS_SCREEN before calling
     * super.onCreate for the GPS warning to appear.
     */
    public cGDID_Constant.enumGPSType mGPSType = cGDID_Constant.enumGPSType.NONE_GPS_SCREEN;
    private LocationManager mLocationManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (cGDID_Constant.enumGPSType.GPS_SCREEN == mGPSType && false == checkGPSStatus())
        {
            showFailMessage("Please enable your location(GPS)");
        }
        checkPermissionLocationService(this);
    }

    @Override
    public void showServiceLocation()
    {
        // getProviders(true) lists only enabled providers. Each one seeds the fields from its last
        // fix and is then subscribed.
        for (String kProvider : mLocationManager.getProviders(true))
        {
            Location kLocation = mLocationManager.getLastKnownLocation(kProvider);
            if (null != kLocation)
            {
                onLocationChanged(kLocation);
            }
            // Each provider reports at most every 10000 ms and only after 10 m of movement. With
            // several providers, whichever calls back last sets the fields.
            mLocationManager.requestLocationUpdates(kProvider, 10000, 10, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first grant result is checked. A denial subscribes nothing and leaves the
        // coordinates as they were.
        if (PERMISSIONS_REQUEST_LOCATION == requestCode)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                showServiceLocation();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLocationChanged(Location location)
    {
        mCurrentLatitude = location.getLatitude();
        mCurrentLongitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops every subscription made for this listener, so the manager stops calling into the
        // destroyed activity.
        mLocationManager.removeUpdates(this);
    }
}
