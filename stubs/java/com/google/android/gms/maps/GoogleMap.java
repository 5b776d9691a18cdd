// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the app puts on the map (markers, polylines, listeners); the camera and map type are
 * only taken. The click and info-window methods at the end let a test act as the user.
 */
public final class GoogleMap
{
    public static final int MAP_TYPE_NORMAL = 1;

    private final ArrayList<Marker> mMarkers = new ArrayList<Marker>();
    private final ArrayList<Polyline> mPolylines = new ArrayList<Polyline>();
    private OnMapClickListener mMapClickListener = null;
    private OnInfoWindowClickListener mInfoWindowClickListener = null;
    private InfoWindowAdapter mInfoWindowAdapter = null;

    GoogleMap()
    {
    }

    public interface OnMapClickListener
    {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener
    {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter
    {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public Marker addMarker(MarkerOptions options)
    {
        Marker lMarker = new Marker(options);
        mMarkers.add(lMarker);
        return lMarker;
    }

    public Polyline addPolyline(PolylineOptions options)
    {
        Polyline lPolyline = new Polyline(options);
        mPolylines.add(lPolyline);
        return lPolyline;
    }

    public void moveCamera(CameraUpdate update)
    {
    }

    public void clear()
    {
        mMarkers.clear();
        mPolylines.clear();
    }

    public void setMapType(int type)
    {
    }

    public void setOnMapClickListener(OnMapClickListener listener)
    {
        mMapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener)
    {
        mInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter)
    {
        mInfoWindowAdapter = adapter;
    }

    public List<Marker> getMarkers()
    {
        return new ArrayList<Marker>(mMarkers);
    }

    public List<Polyline> getPolylines()
    {
        return new ArrayList<Polyline>(mPolylines);
    }

    public void clickMap(LatLng pPoint)
    {
        if (null != mMapClickListener)
        {
            mMapClickListener.onMapClick(pPoint);
        }
    }

    public void clickInfoWindow(Marker pMarker)
    {
        if (null != mInfoWindowClickListener)
        {
            mInfoWindowClickListener.onInfoWindowClick(pMarker);
        }
    }

    /**
     * The view the adapter gives for the marker's info window: getInfoWindow, else
     * getInfoContents. Null without an adapter (the default window has no app view).
     */
    public View getInfoWindowView(Marker pMarker)
    {
        if (null == mInfoWindowAdapter)
        {
            return null;
        }
        View lView = mInfoWindowAdapter.getInfoWindow(pMarker);
        if (null == lView)
        {
            lView = mInfoWindowAdapter.getInfoContents(pMarker);
        }
        return lView;
    }
}
