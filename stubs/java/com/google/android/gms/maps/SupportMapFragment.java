// Stand-in for the Google Maps SDK renderer so the app's code can run on the host.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Shows a plain View and hands its one GoogleMap to each getMapAsync callback on the main looper
 * once its view exists.
 */
public class SupportMapFragment extends Fragment
{
    private final GoogleMap mMap = new GoogleMap();
    private final ArrayList<OnMapReadyCallback> mPendingCallbacks = new ArrayList<OnMapReadyCallback>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SupportMapFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View lView = new View(inflater.getContext());
        for (OnMapReadyCallback lCallback : mPendingCallbacks)
        {
            deliverMap(lCallback);
        }
        mPendingCallbacks.clear();
        return lView;
    }

    public void getMapAsync(OnMapReadyCallback callback)
    {
        if (null == getView())
        {
            mPendingCallbacks.add(callback);
            return;
        }
        deliverMap(callback);
    }

    private void deliverMap(final OnMapReadyCallback pCallback)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                pCallback.onMapReady(mMap);
            }
        });
    }
}
