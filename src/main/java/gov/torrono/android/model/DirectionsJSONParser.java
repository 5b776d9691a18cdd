/*
 * Turns a directions JSON response into lists of points. parse walks routes, their legs and each
 * step's polyline points string, and decodePoly expands that encoded string into LatLng values.
 * Each point is stored as a map with string values under lat and lng, and the maps are gathered
 * into a path list built for each route. Any JSON or decoding error stops the walk and returns
 * what was collected so far, which is an empty list if the routes array is missing.
 */
package gov.torrono.android.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this class is for parsing direction data returned from google map api
public class DirectionsJSONParser {
    public DirectionsJSONParser() {

    }

    /** Receives a JSONObject and returns a list of lists containing latitude and longitude */
    public List<List<HashMap<String,String>>> parse(JSONObject jObject){

        List<List<HashMap<String, String>>> routes = new ArrayList<>() ;
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;

        try {

            jRoutes = jObject.getJSONArray("routes");

            /** Traversing all routes */
            for(int i=0;i<jRoutes.length();i++){
                jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                /** Traversing all legs */
                for(int j=0;j<jLegs.length();j++){
                    jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for(int k=0;k<jSteps.length();k++){
                        String polyline = "";
                        // A missing polyline or points key throws JSONException here and ends
                        // parsing for all remaining routes.
                        polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);

                        /** Traversing all points */
                        for(int l=0;l<list.size();l++){
                            // Coordinates are kept as Double.toString text, so readers must parse
                            // them back into numbers.
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((list.get(l)).latitude) );
                            hm.put("lng", Double.toString((list.get(l)).longitude) );
                            path.add(hm);
                        }
                    }
                    routes.add(path);
                }
            }

        } catch (JSONException e) {
            // Both catch blocks log or swallow the error and never rethrow, so callers cannot tell
            // a partial result from a complete one.
            e.printStackTrace();
        }catch (Exception e){
        }

        return routes;
    }

    /**
     * Method to decode polyline points
     * */
    private List decodePoly( final String encoded) {
        List<LatLng> poly = new ArrayList<>();
        // Reads pairs of values until the string ends; each pair is a latitude and longitude delta
        // added to the running totals lat and lng, so every point depends on all points before it.
        int index = 0; int len = encoded.length();
        int lat = 0; int lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 gives a chunk whose low five bits are placed at the next
                // 5-bit position, and bit 0x20 means another chunk follows: chunks 0x21 then 0x01
                // give 1 + (1 << 5) = 33.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit marks the sign: 33 is odd, so dlat = ~(33 >> 1) = ~16 = -17, while an
            // even 4 gives 4 >> 1 = 2.
            int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lat += dlat;

            shift = 0;
            result = 0;
            // A string that ends mid-value makes charAt run past the end and throw
            // StringIndexOutOfBoundsException, which parse's generic catch swallows.
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lng += dlng;

            // Totals are in units of 1e-5 degrees: a running lat of 4350000 becomes 43.5.
            LatLng p = new LatLng( (((double) lat / 1E5)),
                    (((double) lng / 1E5)) );
            poly.add(p);
        }

        return poly;
    }
}
