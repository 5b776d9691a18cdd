package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_MapInfo;

/**
 * Shows a single marker for the location passed under "key_map_info".
 */
public class cGDID_MapActivity extends FragmentActivity implements OnMapReadyCallback
{

    private GoogleMap mMap;
    private cGDID_MapInfo mMapInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        if ( true == getIntent().hasExtra("key_map_info") )
        {
            // A missing extra, or one of another type, leaves mMapInfo null. The map then opens
            // with no marker and the default camera.
            if ( getIntent().getSerializableExtra("key_map_info") instanceof cGDID_MapInfo)
            {
                mMapInfo = (cGDID_MapInfo) getIntent().getSerializableExtra("key_map_info");
            }
        }
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The layout must contain a SupportMapFragment with the id map, or this throws.
        mapFragment.getMapAsync(this);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker at the source location and moves the camera there.
     */
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;

        if ( null == mMapInfo )
        {
            return ;
        }

        // The point is the source coordinates from the passed map info.
        LatLng sydney = new LatLng(mMapInfo.mSourceLatitude, mMapInfo.mSourceLongitude);
        mMap.addMarker(new MarkerOptions().position(sydney).title(mMapInfo.mTitle));
        // Zoom 15 is street level on the Google Maps scale.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15));
    }
}
