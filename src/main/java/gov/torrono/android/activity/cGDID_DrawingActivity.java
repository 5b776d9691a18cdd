package gov.torrono.android.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import gov.torrono.android.R;
import gov.torrono.android.model.DirectionsJSONParser;
import gov.torrono.android.model.cGDID_MapInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows the source and destination from the "key_map_info" extra with a driving route between
 * them. That route is fetched from the Google Directions web service and drawn as a polyline.
 * Tapping two points on the map draws a route between those points instead.
 */
public class cGDID_DrawingActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Holds the tapped points, never more than two. A third tap clears them and starts a new pair.
     */
    private ArrayList markerPoints = new ArrayList();
    private cGDID_MapInfo mMapInfo = null;
    // Progress dialog.
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawing_map_activity_layout);

        // Init progress dialog.
        createProgressDialog("");
        // The dialog is shown before the map is ready. It is dismissed when a ParserTask
        // finishes, when there is no map info, or when the activity is destroyed.
        showProgressDialog();

        // mMapInfo stays null when the extra is missing or has another type. onMapReady then draws
        // nothing and starts no download.
        if(true == getIntent().hasExtra("key_map_info")) {
            if (true == (getIntent().getSerializableExtra("key_map_info") instanceof cGDID_MapInfo)) {
                mMapInfo = (cGDID_MapInfo) getIntent().getSerializableExtra("key_map_info");
            }
        }
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * create Progress Dialog instance.
     * @param pMessage String. Message will be display on progress dialog.
     */
    public void createProgressDialog(String pMessage) {
        mProgressDialog = new ProgressDialog(this);

        // A null or empty message falls back to the please_wait text.
        if (null == pMessage || pMessage.isEmpty()) {
            pMessage = getString(R.string.please_wait);
        }
        mProgressDialog.setMessage(pMessage);
        // The dialog cannot be dismissed with the back key. It closes only through
        // hideProgressDialog.
        mProgressDialog.setCancelable(false);
    }

    /**
     * Hide progress dialog.
     */
    public void hideProgressDialog() {
        if (true == mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Show progress dialog with message.
     */
    public void showProgressDialog() {
        if (false == mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if(null == mMapInfo){
            hideProgressDialog();
            return;
        }
        mMap = googleMap;

        double lSourceLatitude = mMapInfo.mSourceLatitude;
        double lSourceLongitude = mMapInfo.mSourceLongitude;
        String lActiveAddress = getAddress(lSourceLatitude, lSourceLongitude);

        // Add a marker at the source location
        // and move the map's camera to the same location.
        LatLng lating = new LatLng(lSourceLatitude, lSourceLongitude);
        MarkerOptions options = new MarkerOptions();
        // Here the source is red and the destination green. This is the reverse of the
        // tap-selected markers below, where the start is green and the end is red.
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        mMap.addMarker(options.position(lating).title(lActiveAddress));

        // Zoom level 16 is centred on the source point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lating, 16.0f));

        //DEST
        double lDestLatitude = mMapInfo.mDestLatitude;
        double lDestLongitude = mMapInfo.mDestLongitude;
        lActiveAddress = getAddress(lDestLatitude, lDestLongitude);

        // Add a marker at the destination location.
        LatLng lating2 = new LatLng(lDestLatitude, lDestLongitude);
        MarkerOptions options2 = new MarkerOptions();
        options2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        mMap.addMarker(options2.position(lating2).title(lActiveAddress));

        // The route request goes from source to destination. Its result is drawn later by
        // ParserTask on the UI thread.
        String url = getDirectionsUrl(lating, lating2);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute(url);


        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {

                // Already two locations
                if (markerPoints.size() > 1) {
                    // mMap.clear() also removes the source and destination markers and any drawn
                    // route. From then on, only tapped points are shown.
                    markerPoints.clear();
                    mMap.clear();
                }

                // Adding new item to the ArrayList
                markerPoints.add(point);

                // Creating MarkerOptions
                MarkerOptions options = new MarkerOptions();

                // Setting the position of the marker
                options.position(point);

                /**
                 * For the start location, the color of marker is GREEN and
                 * for the end location, the color of marker is RED.
                 */
                if (markerPoints.size() == 1) {
                    options.icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                } else if (markerPoints.size() == 2) {
                    options.icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_RED));
                }

                // Add new marker to the Google Map
                mMap.addMarker(options);

                // Checks, whether start and end locations are captured
                if (markerPoints.size() >= 2) {
                    // Because the list is cleared once it holds more than one point, this runs
                    // with exactly two: the first tap is the origin and the second the
                    // destination.
                    LatLng origin = (LatLng) markerPoints.get(0);
                    LatLng dest = (LatLng) markerPoints.get(1);

                    // Getting URL to the Google Directions API
                    String url = getDirectionsUrl(origin, dest);

                    DownloadTask downloadTask = new DownloadTask();

                    // Start downloading json data from Google Directions API
                    downloadTask.execute(url);

                }
            }
        });

    }

    private void drawMap(GoogleMap googleMap) {
        if(null == mMapInfo){
            return;
        }
        mMap = googleMap;

        double lSourceLatitude = mMapInfo.mSourceLatitude;
        double lSourceLongitude = mMapInfo.mSourceLongitude;
        String lActiveAddress = getAddress(lSourceLatitude, lSourceLongitude);

        // Add a marker at the source location
        // and move the map's camera to the same location.
        LatLng lating = new LatLng(lSourceLatitude, lSourceLongitude);
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        mMap.addMarker(options.position(lating).title(lActiveAddress));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lating, 16.0f));

        //DEST
        double lDestLatitude = mMapInfo.mDestLatitude;
        double lDestLongitude = mMapInfo.mDestLongitude;
        lActiveAddress = getAddress(lDestLatitude, lDestLongitude);

        // Add a marker at the destination location.
        LatLng lating2 = new LatLng(lDestLatitude, lDestLongitude);
        MarkerOptions options2 = new MarkerOptions();
        options2.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        mMap.addMarker(options2.position(lating2).title(lActiveAddress));

        String url = getDirectionsUrl(lating, lating2);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute(url);
    }


    /**
     * Builds the Directions request from the two points. For example, (10.5, 20.25) to (11.0,
     * 21.0) gives
     * ".../directions/json?origin=10.5,20.25&destination=11.0,21.0&sensor=false&mode=driving". The
     * numbers use Double.toString formatting.
     */
    private String getDirectionsUrl(LatLng origin,LatLng dest){

        // Origin of route
        String str_origin = "origin="+origin.latitude+","+origin.longitude;

        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;

        // Sensor enabled
        String sensor = "sensor=false";

        String mode = "mode=driving";

        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor+"&"+mode;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = getString(R.string.directions_api_url)+"?"+parameters;


        return url;
    }


    /** A method to download json data from url */
    private String downloadUrl(String strUrl) throws IOException{
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try{
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb  = new StringBuffer();

            String line = "";
            // Lines are appended without separators. The JSON still parses, because line breaks
            // between tokens are only whitespace.
            while( ( line = br.readLine())  != null){
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        }catch(Exception e){
            // A failure inside the try is logged and not rethrown from here. data then stays
            // empty.
            Log.d("Exception", e.toString());
        }finally{
            if (null != iStream) iStream.close();
            if (null != urlConnection) urlConnection.disconnect();
        }
        return data;
    }


    /**
     * Runs downloadUrl off the UI thread and passes its text, possibly empty, to a new ParserTask.
     */
    private class DownloadTask extends AsyncTask<String, Void, String>{

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try{
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            }catch(Exception e){
                Log.d("Background Task",e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);

        }
    }

    /** A class to parse the Google Directions in JSON format */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String,String>>> >{

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try{
                // An empty or non-JSON response throws here and is caught. routes stays null, so
                // nothing is drawn.
                jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                // Starts parsing data
                routes = parser.parse(jObject);
            }catch(Exception e){
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList points = null;
            // Each route replaces lineOptions, so only the last route in the result is drawn.
            PolylineOptions lineOptions = null;
            MarkerOptions markerOptions = new MarkerOptions();

            // Traversing through all the routes
            for(int i=0;null != result && i<result.size();i++){
                points = new ArrayList();
                lineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for(int j=0;j<path.size();j++){
                    HashMap<String,String> point = path.get(j);

                    // Every point map must hold "lat" and "lng" as decimal strings. A missing key
                    // or a non-numeric value throws here on the UI thread.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);

                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                // The line is 12 pixels wide, red, and drawn geodesic, so long segments follow the
                // earth's curve.
                lineOptions.width(12);
                lineOptions.color(Color.RED);
                lineOptions.geodesic(true);

            }

// Drawing polyline in the Google Map for the i-th route
            if (null != lineOptions) {

                // Hide progress dialog.
                hideProgressDialog();
                // The dialog is hidden whether or not a route was found.
                mMap.addPolyline(lineOptions);
            }else{
                hideProgressDialog();
            }

        }
    }


    /**
     * Returns the first geocoder match as up to eight fields joined by newlines. It returns ""
     * when there is no match or the lookup throws IOException; in that case the error message is
     * also shown as a toast.
     */
    public String getAddress(double latitude, double longitude) {

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());

        String address = "";
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results

            if(null != addresses && addresses.size() > 0){
                Address lAddress = addresses.get(0);
                address = lAddress.getAddressLine(0);
                // Concatenation turns a null field into the text "null".
                address += "\n"+lAddress.getCountryName();
                address += "\n"+lAddress.getCountryCode();
                address += "\n"+lAddress.getAdminArea();
                address += "\n"+lAddress.getPostalCode();
                address += "\n"+lAddress.getSubAdminArea();
                address += "\n"+lAddress.getLocality();
                address += "\n"+lAddress.getSubThoroughfare();

                Log.v("IGA", "Address" + address);

            }else{
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return address;
    }


}
