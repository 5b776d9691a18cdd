/*
 * Robolectric tests for finding a service location, its contacts and a contact's details, and for
 * the map screens. Find Location is reached from Home's tile or through a find-location action
 * sent to Home. Its spinners are set by item text, and a search leads to the location list and
 * from there to contacts. The map tests get the GoogleMap through getMapAsync plus an idle of the
 * main looper, then check markers, info windows and polylines. The route tests open the drawing
 * screen with a MapInfo extra and click on its map.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import gov.torrono.android.activity.cGDID_ContactDetailActivity;
import gov.torrono.android.activity.cGDID_DrawingActivity;
import gov.torrono.android.activity.cGDID_FindLocationActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_ListContactActivity;
import gov.torrono.android.activity.cGDID_ListFindLocationActivity;
import gov.torrono.android.activity.cGDID_ServiceLocationActivity;
import gov.torrono.android.model.cGDID_MapInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Places and contacts: find a service location, its contacts and a contact; service locations on the map; a route. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest
{
    /**
     * JUnit creates a new instance for each test, so each test has its own host.
     */
    private final AppHost mHost = new AppHost();

    private cGDID_FindLocationActivity findLocation()
    {
        // Starts from Home's find-location tile and waits up to 5 s for the screen.
        AppHost.tap(mHost.home(), R.id.id_linearFindLocation);
        return mHost.runUntil(cGDID_FindLocationActivity.class, 5000);
    }

    /** The map that a SupportMapFragment shows (the stand-in hands the same one to every caller). */
    private GoogleMap map(Fragment fragment)
    {
        // A one-element array lets the lambda store the map, since a lambda cannot assign a local
        // variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment).getMapAsync(m -> map[0] = m);
        // Idling runs the posted map callback, so map[0] is set before it is returned instead of
        // still being null.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void findsAServiceLocationItsContactsAndAContactsDetail()
    {
        cGDID_FindLocationActivity find = findLocation();
        // The spinners are set from service down to commune, each by the text of its item.
        mHost.choose(find.mServiceSpinner, "PP");
        mHost.choose(find.mProvinceSpinner, "Highland Province");
        mHost.choose(find.mDistrictSpinner, "Pine Ridge District");
        mHost.choose(find.mCommuneSpinner, "Lakeside Commune");
        AppHost.tap(find, R.id.id_btnSearchLocation);

        Activity list = mHost.runUntil(cGDID_ListFindLocationActivity.class, 5000);
        // Taps the list row showing this address, then the contact row showing this name.
        AppHost.tap(list, "7 Lake Avenue, Lakeside Commune");
        AppHost.tap(mHost.runUntil(cGDID_ListContactActivity.class, 5000), "David Roe");
        Activity detail = mHost.runUntil(cGDID_ContactDetailActivity.class, 5000);
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("David Roe", "Male", "Passport officer", "017555104", "pp.highland@torrono.example")));
    }

    @Test
    public void locationAllowedAfterItsReasonIsShownIsReadAndOpensNoGallery()
    {
        // With the rationale flag on, the screen shows its reason dialog before asking for
        // location.
        shadowOf(AppHost.app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        cGDID_FindLocationActivity find = findLocation();
        // The last AlertDialog shown is the reason dialog.
        Dialog reason = ShadowDialog.getShownDialogs().stream().filter(AlertDialog.class::isInstance).reduce((first, last) -> last).orElseThrow();
        AppHost.tap(reason.getWindow().getDecorView(), "OK");
        // Idling lets the permission request triggered by OK be recorded, so it can be read back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(find).getLastRequestedPermission();
        // The device location is set before the grant arrives, so the screen's read sees it.
        AppHost.location(true, 11.56, 104.92);
        // The result is delivered by hand, with the request's own code and permissions, as
        // granted.
        find.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // The screen stays current after the grant, with no other screen opened.
        assertEquals(find, mHost.run(500));
        assertEquals(11.56, find.mCurrentLatitude, 1e-6);
    }

    @Test
    public void aSearchWithoutADepartmentIsRefused()
    {
        mHost.home();
        // The custom action is sent to Home by class name; Home answers it by opening Find
        // Location.
        Intent shortcut = new Intent("action_find_location").setClassName(AppHost.app(), cGDID_HomeActivity.class.getName());
        mHost.open(shortcut);
        cGDID_FindLocationActivity find = mHost.runUntil(cGDID_FindLocationActivity.class, 5000);
        AppHost.tap(find, R.id.id_btnSearchLocation);
        assertEquals(find, mHost.run(1000));
        // With no department chosen, the search only shows a toast and stays put.
        assertEquals(find.getString(R.string.please_choose_service_type), AppHost.lastToast());
    }

    @Test
    public void aSearchThatFindsNothingSaysSoAndStays()
    {
        cGDID_FindLocationActivity find = findLocation();
        // Passport offices exist in Highland Province, but CRVS has none there.
        mHost.choose(find.mServiceSpinner, "CRVS");
        mHost.choose(find.mProvinceSpinner, "Highland Province");
        AppHost.tap(find, R.id.id_btnSearchLocation);
        assertEquals(find, mHost.run(1000));
        assertEquals(find.getString(R.string.no_data_to_display), AppHost.lastToast());
    }

    @Test
    public void serviceLocationsOnTheMapOpenTheirDetail()
    {
        cGDID_FindLocationActivity find = findLocation();
        // CRVS with no province set gives the list with its map.
        mHost.choose(find.mServiceSpinner, "CRVS");
        AppHost.tap(find, R.id.id_btnSearchLocation);
        FragmentActivity list = mHost.runUntil(cGDID_ListFindLocationActivity.class, 5000);
        mHost.run(1000);
        // The map is nested: the fragment with id id_mapFindLocation holds a child fragment with
        // id map.
        GoogleMap map = map(list.getSupportFragmentManager().findFragmentById(R.id.id_mapFindLocation).getChildFragmentManager().findFragmentById(R.id.map));

        List<Marker> markers = map.getMarkers();
        // Four service locations are served, one marker each.
        assertEquals(4, markers.size());
        // Positions are compared with LatLng.equals, so LAKE must match the served coordinates
        // exactly.
        Marker lake = markers.stream().filter(m -> m.getPosition().equals(LAKE)).findFirst().get();
        // The info window shows the department name and then the address.
        assertEquals(List.of("Passport Department", "7 Lake Avenue, Lakeside Commune"), AppHost.texts(map.getInfoWindowView(lake)));
        map.clickInfoWindow(lake);
        Activity detail = mHost.runUntil(cGDID_ServiceLocationActivity.class, 5000);
        // The marker's tag is the object handed to the detail screen.
        assertEquals(lake.getTag(), detail.getIntent().getSerializableExtra("service_location_info"));
    }

    /**
     * Route ends, used both for the MapInfo and for checking marker positions.
     */
    private static final LatLng MARKET = new LatLng(11.5621, 104.916);
    private static final LatLng LAKE = new LatLng(12.248, 105.112);

    /** The map of a route from the market office to the lake office. DrawingActivity is started by nothing in the app: it opens by its explicit intent, as the manifest declares it. */
    private GoogleMap route()
    {
        // Home is started first so the app is running before the drawing screen opens.
        mHost.home();
        cGDID_MapInfo info = new cGDID_MapInfo();
        info.mSourceLatitude = MARKET.latitude;
        info.mSourceLongitude = MARKET.longitude;
        info.mDestLatitude = LAKE.latitude;
        info.mDestLongitude = LAKE.longitude;
        mHost.open(new Intent(AppHost.app(), cGDID_DrawingActivity.class).putExtra("key_map_info", info));
        cGDID_DrawingActivity drawing = mHost.runUntil(cGDID_DrawingActivity.class, 5000);
        // 2 s lets the route load and the map draw it.
        mHost.run(2000);
        return map(drawing.getSupportFragmentManager().findFragmentById(R.id.map));
    }

    private static void assertLine(Polyline line, LatLng from, LatLng to)
    {
        List<LatLng> points = line.getPoints();
        // More than two points means a routed path was drawn, not a straight line from end to end.
        assertTrue(points.toString(), points.size() > 2);
        // Both ends are checked within 1e-5 degrees of the expected points.
        assertEquals(from.latitude, points.get(0).latitude, 1e-5);
        assertEquals(from.longitude, points.get(0).longitude, 1e-5);
        assertEquals(to.latitude, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(to.longitude, points.get(points.size() - 1).longitude, 1e-5);
    }

    @Test
    public void aRouteIsDrawnFromOriginToDestination()
    {
        GoogleMap map = route();
        // The markers are the origin and then the destination, in that order.
        assertEquals(List.of(MARKET, LAKE), map.getMarkers().stream().map(Marker::getPosition).toList());
        assertEquals(1, map.getPolylines().size());
        assertLine(map.getPolylines().get(0), MARKET, LAKE);
    }

    @Test
    public void twoTapsOnTheMapDrawARouteBetweenThem()
    {
        GoogleMap map = route();
        // Two clicks on the map give the ends of a new route.
        map.clickMap(new LatLng(11.55, 104.92));
        map.clickMap(new LatLng(11.59, 104.93));
        mHost.run(2000);
        // The newest polyline is the last one, and it runs from the first click to the second.
        assertLine(map.getPolylines().get(map.getPolylines().size() - 1), new LatLng(11.55, 104.92), new LatLng(11.59, 104.93));
        // A third click starts over, leaving one marker and no polylines.
        map.clickMap(new LatLng(11.6, 104.95));
        assertEquals(1, map.getMarkers().size());
        assertEquals(0, map.getPolylines().size());
    }
}
