/*
 * Shows service locations as markers with a custom icon on a Google map, and opens a detail screen
 * when a marker's info window is tapped. When the layout is built, the nested map fragment is
 * asked for its map asynchronously. Once the map is ready, the fragment checks connectivity, shows
 * a progress dialog and requests the location list through the general helper class. On a
 * successful reply with entries, addMarkerOnMap places one marker per entry and tags it with that
 * entry. The info-window adapter and the click listener both read that tag back.
 */
package gov.torrono.android.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_ServiceLocationActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BaseServiceLocationInfo;
import gov.torrono.android.model.cGDID_ServiceLocationInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_MapFindLocationFragment extends cGDID_Fragement 
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Created inside onMapReady, so it stays null until the map has loaded.
     */
    private cGDIDGeneralClass mGeneralClass = null;

    public cGDID_MapFindLocationFragment()
    {
        // Required empty public constructor
    }

    /**
     * The two strings go into the arguments bundle so they survive recreation of the fragment by
     * the framework; onCreate reads them back.
     */
    public static cGDID_MapFindLocationFragment newInstance(String param1, String param2) 
    {
        cGDID_MapFindLocationFragment fragment = new cGDID_MapFindLocationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View lView = inflater.inflate(R.layout.map_find_location_fragment_layout, container, false);
        // The layout must hold a SupportMapFragment with id map as a child of this fragment;
        // otherwise the lookup yields null and the next call fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback()
        {
            @Override
            public void onMapReady(final GoogleMap mMap)
            {
                // Runs later on the main thread, possibly after the fragment has left its
                // activity, which is why the activity is checked before any context is used.
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Removes markers from an earlier load so that recreating the view does not stack
                // duplicates.
                mMap.clear();

                if (getActivity() == null)
                {
                    return;
                }

                // Decoded once here and shared by every marker added below.
                final Bitmap lBitmap = BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.marker);

                mGeneralClass = new cGDIDGeneralClass(getActivity());
                if(null == mGeneralClass)
                {
                    return;
                }

                // When offline, the message is shown and no request is made; the progress dialog
                // has not been shown yet, so there is nothing to hide.
                if(!mGeneralClass.checkInternetConnection())
                {
                    String lMessage = getString(R.string.please_check_internet_connection);

                    showFailMessage(lMessage);

                    return;
                }

                showProgressDialog();

                mGeneralClass.getServiceLocationInfo(new Callback<cGDID_BaseServiceLocationInfo>() 
                {
                    @Override
                    public void onResponse(Call<cGDID_BaseServiceLocationInfo> call, Response<cGDID_BaseServiceLocationInfo> response) 
                    {
                        if(response.isSuccessful())
                        {
                            cGDID_BaseServiceLocationInfo lBaseServiceLocationInfo = response.body();

                            // The entries are copied into a list that the marker code owns.
                            ArrayList<cGDID_ServiceLocationInfo> lListServiceLocationInfo =
                                    new ArrayList<cGDID_ServiceLocationInfo>(lBaseServiceLocationInfo.mArrayListInfo);
                            
                            // An empty list leaves the map blank; the dialog is then closed by the
                            // call after this branch.
                            if(lListServiceLocationInfo.size() > 0)
                            {
                                addMarkerOnMap(mMap, lBitmap, lListServiceLocationInfo);

                                hideProgressDialog();
                            }
                        }
                        else
                        {
                            String lMessage = "";

                            showFailMessage(lMessage);
                        }

                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<cGDID_BaseServiceLocationInfo> call, Throwable t) 
                    {
                        hideProgressDialog();

                        String lMessage = "";

                        showFailMessage(lMessage);

                        return;
                    }
                });

                return;
            }
        });

        return lView;
    }

    @Override
    public void onButtonPressed(Uri uri) 
    {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Adds one marker per entry in list order and tags each marker with its entry. Each pass
     * resets the adapter, the click listener and the camera, so the map keeps the ones from the
     * last pass. For example, three entries give three markers, with the camera centred on the
     * third at zoom 10.
     */
    private void addMarkerOnMap(GoogleMap pMap, Bitmap pBitmap, ArrayList<cGDID_ServiceLocationInfo> pListServiceLocationInfo)
    {
        for(int i = 0; i < pListServiceLocationInfo.size(); i++)
        {
            cGDID_ServiceLocationInfo lServiceLocationInfo = pListServiceLocationInfo.get(i);

            LatLng lLatLng = new LatLng(lServiceLocationInfo.mLatitude, lServiceLocationInfo.mLongitude);
            Marker lMaker = pMap.addMarker(new MarkerOptions().position(lLatLng).icon(BitmapDescriptorFactory.fromBitmap(pBitmap)));

            lMaker.setTag(lServiceLocationInfo);

            pMap.setInfoWindowAdapter(new cGDID_TitleAdapter());

            pMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lLatLng, 10));

            pMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
            {
                @Override
                public void onInfoWindowClick(final Marker pMarker)
                {
                    // The entry stored by setTag is read back and handed to the detail screen
                    // under the key service_location_info.
                    cGDID_ServiceLocationInfo lLocationInfo = (cGDID_ServiceLocationInfo) pMarker.getTag();

                    Intent lMapIntent = new Intent(getActivity(), cGDID_ServiceLocationActivity.class);

                    lMapIntent.putExtra("service_location_info", lLocationInfo);

                    startActivity(lMapIntent);

                    return;
                }
            });
        }

        return;
    }


    /**
     * Because getInfoWindow returns null, the map draws its default frame and asks getInfoContents
     * for the body. A single view is inflated once and reused for every marker, with its texts
     * overwritten on each call.
     */
    private class cGDID_TitleAdapter implements GoogleMap.InfoWindowAdapter
    {
        private final View mView;

        public cGDID_TitleAdapter()
        {
            mView = getLayoutInflater().inflate(R.layout.custom_map_title, null);
        }

        @Override
        public View getInfoContents(final Marker pMarker)
        {
            // The tag is set in addMarkerOnMap, so each marker shows the department name and
            // address of its own entry.
            cGDID_ServiceLocationInfo lLocationInfo = (cGDID_ServiceLocationInfo) pMarker.getTag();

            TextView lTxtName = mView.findViewById(R.id.id_name);

            lTxtName.setText(lLocationInfo.mDepartmentName);

            TextView lTxtAddress = mView.findViewById(R.id.id_code);

            lTxtAddress.setText(lLocationInfo.mAddress);

            return mView;
        }

        @Override
        public View getInfoWindow(final Marker pMarker)
        {
            return null;
        }
    }
}
