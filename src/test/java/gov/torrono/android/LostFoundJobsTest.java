package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gov.torrono.android.activity.cGDID_CreateDocumentLostFoundActivity;
import gov.torrono.android.activity.cGDID_CustomGalleryActivity;
import gov.torrono.android.activity.cGDID_DocumentLostFoundDetailActivity;
import gov.torrono.android.activity.cGDID_FullScreenImageActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.activity.cGDID_LostFoundDocumentActivity;
import gov.torrono.android.activity.cGDID_LostFoundPenndingActivity;
import gov.torrono.android.activity.cGDID_MapActivity;
import gov.torrono.android.activity.cGDID_ProfileActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Lost and found: browse, the map, report a document, my reports (edit, delete), from Home against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LostFoundJobsTest
{
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";
    private final AppHost mHost = new AppHost();

    /** Spinners tell their selection once, from layout, as on a device (Robolectric's own also tells it at once). */
    @Before
    public void realSpinners()
    {
        System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void robolectricSpinners()
    {
        System.clearProperty(REAL_SPINNERS);
    }

    // ---- Jobs ----

    @Test
    public void browseListsTheReportsAndOpensOneWithItsImage() throws Exception
    {
        Activity list = openList();
        assertEquals(List.of("Found: Passport", "P0045123", "Lost: National ID card", "110200300"), rowTexts(list(list, 0)));
        Activity detail = openReport(list, 0);
        List<String> shown = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Tom Vale", "P0045123", "Passport", "Lakeside bus station", "012345678")));
        RecyclerView images = detail.findViewById(R.id.id_recycleView);
        assertEquals(1, images.getAdapter().getItemCount());
        images.getChildAt(0).findViewById(R.id.img_thumbnail).performClick();
        mHost.runUntil(cGDID_FullScreenImageActivity.class, 3000);
    }

    @Test
    public void theMapShowsTheReportWhereItWasMade() throws Exception
    {
        location(true);
        Activity detail = openReport(openList(), 0);
        AppHost.tap(detail, R.id.id_btnShowMap);
        cGDID_MapActivity map = mHost.runUntil(cGDID_MapActivity.class, 3000);
        List<Marker> markers = new ArrayList<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> markers.addAll(m.getMarkers()));
        mHost.run(300);
        assertEquals(1, markers.size());
        assertEquals(12.2475, markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(105.1110, markers.get(0).getPosition().longitude, 1e-4);
        assertEquals("Lakeside bus station", markers.get(0).getTitle());
    }

    @Test
    public void reportADocumentWithTwoPhotosAndFindItInMyReports() throws Exception
    {
        location(true);
        Activity create = startReport();
        fill(create);
        assertEquals("the add cell and both photos", 3, ((RecyclerView) create.findViewById(R.id.id_recyclerView)).getAdapter().getItemCount());
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(2500);
        assertTrue(create.isFinishing());
        assertTrue(mHost.shownDialogTexts().contains(AppHost.app().getString(R.string.document_is_verify)));
        JsonObject sent = newestReport();
        assertEquals("110200399", sent.get("docNumber").getAsString());
        assertEquals("LOST", sent.get("type").getAsString());
        assertEquals("120401", sent.get("placeId").getAsString());
        assertEquals("2024-05-02T00:00:00", sent.get("date").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
        assertEquals(11.5702, sent.get("latitude").getAsDouble(), 1e-4);

        mHost.current().finish();
        AppHost.tap(mHost.runUntil(cGDID_HomeActivity.class, 3000), R.id.id_linearMyWallet);
        Activity profile = mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        RecyclerView mine = list(profile, 1);
        mHost.run(1000);
        assertEquals("110200399", rowTexts(mine).get(1));
    }

    @Test
    public void editMyReportSavesTheChange() throws Exception
    {
        location(true);
        Activity edit = editMyReport();
        type(edit, R.id.id_edtNameOnDocument, "Tom Vale Jr");
        AppHost.tap(edit, R.id.id_btnUpdate);
        Activity profile = mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        mHost.run(1000);
        JsonObject saved = newestReport();
        assertEquals("Tom Vale Jr", saved.get("name").getAsString());
        assertEquals("P0045123", saved.get("docNumber").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());
        assertEquals(List.of("Found: Passport", "P0045123", "Lost: National ID card", "110200300"), rowTexts(list(profile, 1)));
    }

    @Test
    public void deleteMyReport() throws Exception
    {
        Activity profile = myReports();
        RecyclerView mine = list(profile, 1);
        tooltipOn(mine, 0, R.id.id_linearDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        mHost.run(1500);
        assertEquals(List.of("Lost: National ID card", "110200300"), rowTexts(mine));
        assertEquals(1, stub("GET", "api/v1/lfdocument?count=all", null, null).getAsJsonObject("data").get("total").getAsInt());
    }

    // ---- Rules and error paths ----

    @Test
    public void departmentTabsListTheirOwnReportsAndAllIsPagedBy50WithACount() throws Exception
    {
        Activity home = home();
        String token = stub("POST", "api/v1/login", null, "{\"phone\":\"012345678\",\"password\":\"torrono1\"}").getAsJsonObject("data").get("token").getAsString();
        for (int i = 0; i < 51; i++)
        {
            stub("POST", "api/v3/lfdocument", token, "{\"docTypeId\":\"7\",\"placeId\":\"120102\",\"type\":\"found\",\"name\":\"Sam Pell\",\"docNumber\":\"FB" + i + "\"}");
        }
        AppHost.tap(home, R.id.id_linearLAndF);
        Activity list = mHost.runUntil(cGDID_LostFoundDocumentActivity.class, 5000);
        assertEquals(List.of("Found: Passport", "P0045123"), rowTexts(list(list, 4)));
        assertEquals(List.of("Lost: National ID card", "110200300"), rowTexts(list(list, 2)));
        RecyclerView all = list(list, 0);
        assertEquals(50, all.getAdapter().getItemCount());
        all.scrollToPosition(45);
        for (int i = 0; i < 40 && all.getAdapter().getItemCount() != 53; i++)
        {
            all.scrollBy(0, 100);
            mHost.run(50);
        }
        assertEquals(53, all.getAdapter().getItemCount());
    }

    @Test
    public void theReportScreenRefusesAMissingFieldAndAsksForLocationWhenItIsOff() throws Exception
    {
        location(false);
        Activity create = startReport();
        assertTrue(ShadowToast.showedCustomToast("Please enable your location(GPS)", R.id.id_txtMessage));
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(500);
        assertTrue(told(R.string.please_input_name_on_document));
        fill(create);
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(1500);
        assertFalse(create.isFinishing());
        assertEquals(2, stub("GET", "api/v1/lfdocument?count=all", null, null).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void anExpiredTokenWhileReportingLogsInAgainAndThePostGoesThroughAfter() throws Exception
    {
        location(true);
        Activity create = startReport();
        fill(create);
        StubServer.expireToken(pref("token"));
        AppHost.tap(create, R.id.id_btnPost);
        mHost.runUntil(cGDID_LoginActivity.class, 3000);
        mHost.run(1500);
        assertFalse("not reported as sent", create.isFinishing());
        login();
        mHost.runUntil(cGDID_CreateDocumentLostFoundActivity.class, 5000);
        assertTrue(create.findViewById(R.id.id_btnPost).isEnabled());
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(2500);
        assertTrue(create.isFinishing());
        assertEquals(3, stub("GET", "api/v1/lfdocument?count=all", null, null).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void anExpiredTokenWhileEditingLogsInAgainAndTheUpdateGoesThroughAfter() throws Exception
    {
        location(true);
        Activity edit = editMyReport();
        type(edit, R.id.id_edtNameOnDocument, "Tom Vale Jr");
        StubServer.expireToken(pref("token"));
        AppHost.tap(edit, R.id.id_btnUpdate);
        mHost.runUntil(cGDID_LoginActivity.class, 5000);
        mHost.run(1500);
        assertFalse("not reported as saved", edit.isFinishing());
        login();
        mHost.runUntil(cGDID_LostFoundPenndingActivity.class, 5000);
        AppHost.tap(edit, R.id.id_btnUpdate);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        assertEquals("Tom Vale Jr", newestReport().get("name").getAsString());
    }

    @Test
    public void editingWithTwoNewPhotosShowsAndSendsBoth() throws Exception
    {
        location(true);
        Activity edit = editMyReport();
        pickPhotos(edit);
        assertEquals("the add cell and both photos", 3, ((RecyclerView) edit.findViewById(R.id.id_recyclerView)).getAdapter().getItemCount());
        AppHost.tap(edit, R.id.id_btnUpdate);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        assertEquals(2, newestReport().getAsJsonArray("images").size());
    }

    // ---- Helpers ----

    private Activity home() throws Exception
    {
        AppHost.app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("policy_privacy", "agree_policy_privacy").commit();
        mHost.launch();
        return mHost.runUntil(cGDID_HomeActivity.class, 5000);
    }

    private Activity openList() throws Exception
    {
        AppHost.tap(home(), R.id.id_linearLAndF);
        Activity list = mHost.runUntil(cGDID_LostFoundDocumentActivity.class, 5000);
        mHost.run(1500);
        return list;
    }

    private Activity openReport(Activity list, int row)
    {
        list(list, 0).getChildAt(row).performClick();
        Activity detail = mHost.runUntil(cGDID_DocumentLostFoundDetailActivity.class, 3000);
        mHost.run(500);
        return detail;
    }

    /** The list on a tab of a screen, shown. */
    private RecyclerView list(Activity activity, int tab)
    {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        mHost.run(1000);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.id_recycleView);
    }

    /** Type and number of each row. */
    private static List<String> rowTexts(RecyclerView rows)
    {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.id_txtDocumentTitle)).getText().toString());
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.id_txtDocumentDescription)).getText().toString());
        }
        return out;
    }

    private void login()
    {
        Activity login = mHost.runUntil(cGDID_LoginActivity.class, 5000);
        type(login, R.id.id_edtUsername, "012345678");
        type(login, R.id.id_edtPassword, "torrono1");
        AppHost.tap(login, R.id.id_btnLogin);
    }

    private Activity startReport() throws Exception
    {
        Activity list = openList();
        ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView().findViewById(R.id.fab).performClick();
        login();
        Activity create = mHost.runUntil(cGDID_CreateDocumentLostFoundActivity.class, 5000);
        mHost.run(1000);
        return create;
    }

    /** A lost national ID card from Mill Commune, with two photos. */
    private void fill(Activity create) throws Exception
    {
        choose(create, R.id.id_spinnerDocument, 4);
        choose(create, R.id.id_spinnerDocStatus, 1);
        choose(create, R.id.id_spinnerProvince, 1);
        choose(create, R.id.id_spinnerDistrict, 2);
        choose(create, R.id.id_spinnerCommune, 1);
        type(create, R.id.id_edtNameOnDocument, "Mira Sand");
        type(create, R.id.id_edtDocumentNumber, "110200399");
        type(create, R.id.id_edtDocumentDate, "02-05-2024");
        type(create, R.id.id_edtAddressContact, "Mill Road");
        pickPhotos(create);
    }

    /** Two photos of the device picked in the gallery from the strip's add cell. */
    private void pickPhotos(Activity screen) throws Exception
    {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Photos.sPaths.clear();
        for (int i = 0; i < 2; i++)
        {
            File file = new File(dir, "photo" + i + ".jpg");
            ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            Photos.sPaths.add(file.getPath());
        }
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((RecyclerView) screen.findViewById(R.id.id_recyclerView)).getChildAt(0).findViewById(R.id.img_thumbnail).performClick();
        Activity gallery = mHost.runUntil(cGDID_CustomGalleryActivity.class, 3000);
        GridView grid = gallery.findViewById(R.id.id_gridGallery);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // background work in line: each saved photo reaches the screen before the next is read, as a device's UI thread takes it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.tap(gallery, R.id.id_btnDone);
        mHost.run(1000);
    }

    /** The device's photos as MediaStore lists them (its DATA column). */
    public static class Photos extends ContentProvider
    {
        static final List<String> sPaths = new ArrayList<>();

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            sPaths.forEach(path -> cursor.addRow(new Object[] {path}));
            return cursor;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    /** Location on or off, the device standing near Mill Commune. */
    private static void location(boolean on)
    {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.5702);
        here.setLongitude(104.9210);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private Activity myReports() throws Exception
    {
        AppHost.tap(home(), R.id.id_linearMyWallet);
        login();
        return mHost.runUntil(cGDID_ProfileActivity.class, 5000);
    }

    /** The first of my reports (the found passport) opened from its row's menu. */
    private Activity editMyReport() throws Exception
    {
        tooltipOn(list(myReports(), 1), 0, R.id.id_linearEdit);
        Activity edit = mHost.runUntil(cGDID_LostFoundPenndingActivity.class, 5000);
        mHost.run(1000);
        return edit;
    }

    /** The newest report the server lists (the found passport until another is made). */
    private static JsonObject newestReport() throws Exception
    {
        return stub("GET", "api/v1/lfdocument?limit=1", null, null).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private void tooltipOn(RecyclerView rows, int row, int item)
    {
        rows.getChildAt(row).findViewById(R.id.id_imgDot).performClick();
        shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        mHost.run(300);
    }

    private void choose(Activity activity, int spinner, int position)
    {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        mHost.run(600);
    }

    private static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static boolean told(int message)
    {
        return ShadowToast.showedCustomToast(AppHost.app().getString(message), R.id.id_txtMessage);
    }

    private static String pref(String key)
    {
        return AppHost.app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString(key, "");
    }

    /** A call to the stub server's web API, as the app makes it. */
    private static JsonObject stub(String method, String path, String token, String body) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.app().getString(R.string.api_base_url) + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (null != token)
        {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (null != body)
        {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
        {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
