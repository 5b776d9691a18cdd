/*
 * Runs the lost-and-found screens end to end under Robolectric against the stub server. The tests
 * cover browsing the list, a report's detail and its map, filing a report with photos, and editing
 * or deleting one's own reports from the profile screen. Each test drives the screens through one
 * AppHost and gives the app time with run or runUntil between steps. It then checks either the
 * texts on screen or what the server now holds, read back with AppHost.api. The helpers build on
 * each other: startReport opens the list and logs in, fill sets the spinners and fields and calls
 * pickPhotos, and editMyReport opens the first row's menu on the profile's second tab.
 * realSpinners sets a system property before each test and robolectricSpinners clears it
 * afterwards, so the spinner behaviour does not carry over to other test classes.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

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

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Lost and found: browse, the map, report a document, my reports (edit, delete), from Home against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LostFoundJobsTest
{
    /**
     * The property that realSpinners sets and robolectricSpinners clears around every test.
     */
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";
    private final AppHost mHost = new AppHost();

    /** Spinners tell their selection once, from layout, as on a device (Robolectric's own also tells it at once). */
    @Before
    public void realSpinners()
    {
        // Runs before the test body, so the property is already set when any screen with spinners
        // is built.
        System.setProperty(REAL_SPINNERS, "true");
    }

    @After
    public void robolectricSpinners()
    {
        System.clearProperty(REAL_SPINNERS);
    }

    // ---- Jobs ----

    @Test
    public void browseListsTheReportsAndOpensOneWithItsImage()
    {
        // openList waits 1500 ms after the screen opens, so the first page of rows has arrived.
        Activity list = openList();
        // rowTexts gives a title and then a number for each visible row, so these four strings are
        // two rows: the seeded found passport first, then the lost ID card.
        assertEquals(List.of("Found: Passport", "P0045123", "Lost: National ID card", "110200300"), rowTexts(list(list, 0)));
        Activity detail = openReport(list, 0);
        List<String> shown = AppHost.texts(detail);
        // containsAll checks that each field appears somewhere among the detail's texts, in any
        // order.
        assertTrue(shown.toString(), shown.containsAll(List.of("Tom Vale", "P0045123", "Passport", "Lakeside bus station", "012345678")));
        RecyclerView images = detail.findViewById(R.id.id_recycleView);
        assertEquals(1, images.getAdapter().getItemCount());
        // The single image's thumbnail opens the full-screen viewer. Reaching that screen within 3
        // s is the check itself; no assertion follows it.
        images.getChildAt(0).findViewById(R.id.img_thumbnail).performClick();
        mHost.runUntil(cGDID_FullScreenImageActivity.class, 3000);
    }

    @Test
    public void theMapShowsTheReportWhereItWasMade()
    {
        location(true);
        Activity detail = openReport(openList(), 0);
        AppHost.tap(detail, R.id.id_btnShowMap);
        // runUntil returns the typed activity, so the map fragment can be reached through its
        // support fragment manager.
        cGDID_MapActivity map = mHost.runUntil(cGDID_MapActivity.class, 3000);
        List<Marker> markers = new ArrayList<>();
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> markers.addAll(m.getMarkers()));
        // getMapAsync hands the map over through a callback; this pause lets the callback run and
        // fill markers before they are counted.
        mHost.run(300);
        assertEquals(1, markers.size());
        // Coordinates are compared to within 1e-4. The one marker must stand at the report's
        // place, and its title is the place name.
        assertEquals(12.2475, markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(105.1110, markers.get(0).getPosition().longitude, 1e-4);
        assertEquals("Lakeside bus station", markers.get(0).getTitle());
    }

    @Test
    public void reportADocumentWithTwoPhotosAndFindItInMyReports()
    {
        location(true);
        // startReport logs in on the way, so the post below is made as the seed user.
        Activity create = startReport();
        fill(create);
        assertEquals("the add cell and both photos", 3, ((RecyclerView) create.findViewById(R.id.id_recyclerView)).getAdapter().getItemCount());
        AppHost.tap(create, R.id.id_btnPost);
        // 2500 ms gives the upload time to finish and the screen time to close.
        mHost.run(2500);
        assertTrue(create.isFinishing());
        // After the post, a dialog with the verification message stays showing, and it is found by
        // its text among the shown dialogs.
        assertTrue(mHost.shownDialogTexts().contains(AppHost.app().getString(R.string.document_is_verify)));
        // newestReport reads back what was sent. Status spinner position 1 arrives as LOST, the
        // province, district and commune choices arrive as place id 120401, and the day-month-year
        // date typed in fill arrives as an ISO date-time at midnight.
        JsonObject sent = newestReport();
        assertEquals("110200399", sent.get("docNumber").getAsString());
        assertEquals("LOST", sent.get("type").getAsString());
        assertEquals("120401", sent.get("placeId").getAsString());
        assertEquals("2024-05-02T00:00:00", sent.get("date").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
        // This latitude is the device location set by location(true); the form does not supply it.
        assertEquals(11.5702, sent.get("latitude").getAsDouble(), 1e-4);

        // Closing the current screen returns to Home, and from there the wallet tile leads to the
        // profile.
        mHost.current().finish();
        AppHost.tap(mHost.runUntil(cGDID_HomeActivity.class, 3000), R.id.id_linearMyWallet);
        Activity profile = mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        // Tab 1 of the profile lists my reports, and the extra second lets its rows load.
        RecyclerView mine = list(profile, 1);
        mHost.run(1000);
        // Index 1 of rowTexts is the first row's number, so the new report heads my list.
        assertEquals("110200399", rowTexts(mine).get(1));
    }

    @Test
    public void editMyReportSavesTheChange()
    {
        location(true);
        Activity edit = editMyReport();
        // AppHost.type replaces the name. The update must change only the name and keep the number
        // and the single image.
        AppHost.type(edit, R.id.id_edtNameOnDocument, "Tom Vale Jr");
        AppHost.tap(edit, R.id.id_btnUpdate);
        Activity profile = mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        mHost.run(1000);
        JsonObject saved = newestReport();
        assertEquals("Tom Vale Jr", saved.get("name").getAsString());
        assertEquals("P0045123", saved.get("docNumber").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());
        // My reports still shows the same two rows with the same titles, since only the name was
        // edited.
        assertEquals(List.of("Found: Passport", "P0045123", "Lost: National ID card", "110200300"), rowTexts(list(profile, 1)));
    }

    @Test
    public void deleteMyReport()
    {
        Activity profile = myReports();
        RecyclerView mine = list(profile, 1);
        // tooltipOn picks delete from row 0's menu. The confirm dialog that follows is the latest
        // one shown, and its agree button confirms the delete.
        tooltipOn(mine, 0, R.id.id_linearDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        mHost.run(1500);
        assertEquals(List.of("Lost: National ID card", "110200300"), rowTexts(mine));
        // count=all asks for the total: one is left after deleting one of the two seeded reports.
        assertEquals(1, AppHost.api("GET", "api/v1/lfdocument?count=all", null, null).getAsJsonObject("data").get("total").getAsInt());
    }

    // ---- Rules and error paths ----

    @Test
    public void departmentTabsListTheirOwnReportsAndAllIsPagedBy50WithACount()
    {
        Activity home = mHost.home();
        // apiToken logs in directly against the server, outside the app, so the extra reports can
        // be posted.
        String token = AppHost.apiToken("012345678", "torrono1");
        // 51 found reports on top of the two seeded ones make 53, which is more than one page of
        // 50.
        for (int i = 0; i < 51; i++)
        {
            AppHost.api("POST", "api/v3/lfdocument", token, "{\"docTypeId\":\"7\",\"placeId\":\"120102\",\"type\":\"found\",\"name\":\"Sam Pell\",\"docNumber\":\"FB" + i + "\"}");
        }
        AppHost.tap(home, R.id.id_linearLAndF);
        Activity list = mHost.runUntil(cGDID_LostFoundDocumentActivity.class, 5000);
        // Tabs 4 and 2 each show only their own seeded report; none of the 51 new reports appears
        // on either tab.
        assertEquals(List.of("Found: Passport", "P0045123"), rowTexts(list(list, 4)));
        assertEquals(List.of("Lost: National ID card", "110200300"), rowTexts(list(list, 2)));
        RecyclerView all = list(list, 0);
        // The All tab first holds one page of 50.
        assertEquals(50, all.getAdapter().getItemCount());
        all.scrollToPosition(45);
        // Scrolling near the end asks for the next page. The loop stops as soon as all 53 rows are
        // in, or after 40 steps of 100 pixels each.
        for (int i = 0; i < 40 && all.getAdapter().getItemCount() != 53; i++)
        {
            all.scrollBy(0, 100);
            mHost.run(50);
        }
        // The second page brings the last 3 reports: 50 + 3 = 53.
        assertEquals(53, all.getAdapter().getItemCount());
    }

    @Test
    public void theReportScreenRefusesAMissingFieldAndAsksForLocationWhenItIsOff()
    {
        // With location off, the report screen shows a toast asking for it as soon as it opens.
        location(false);
        Activity create = startReport();
        assertTrue(ShadowToast.showedCustomToast("Please enable your location(GPS)", R.id.id_txtMessage));
        // Posting the empty form is refused, and the name message is the one shown.
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(500);
        assertTrue(told(R.string.please_input_name_on_document));
        fill(create);
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(1500);
        // Even with every field filled, the post does not go through while location is off: the
        // screen stays open and the server holds only the two seeded reports.
        assertFalse(create.isFinishing());
        assertEquals(2, AppHost.api("GET", "api/v1/lfdocument?count=all", null, null).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void anExpiredTokenWhileReportingLogsInAgainAndThePostGoesThroughAfter()
    {
        location(true);
        Activity create = startReport();
        fill(create);
        // Expiring the stored token on the server makes the next post fail.
        StubServer.expireToken(AppHost.prefs().getString("token", ""));
        AppHost.tap(create, R.id.id_btnPost);
        // The app answers with the login screen. The extra 1500 ms confirms the report screen did
        // not close in the meantime.
        mHost.runUntil(cGDID_LoginActivity.class, 3000);
        mHost.run(1500);
        assertFalse("not reported as sent", create.isFinishing());
        // After logging in again the app returns to the report screen with the form still filled,
        // and the post button must be usable again.
        mHost.logIn("012345678", "torrono1");
        mHost.runUntil(cGDID_CreateDocumentLostFoundActivity.class, 5000);
        assertTrue(create.findViewById(R.id.id_btnPost).isEnabled());
        AppHost.tap(create, R.id.id_btnPost);
        mHost.run(2500);
        assertTrue(create.isFinishing());
        // Three reports now exist: the two seeded ones and this one, which was sent once.
        assertEquals(3, AppHost.api("GET", "api/v1/lfdocument?count=all", null, null).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void anExpiredTokenWhileEditingLogsInAgainAndTheUpdateGoesThroughAfter()
    {
        location(true);
        Activity edit = editMyReport();
        AppHost.type(edit, R.id.id_edtNameOnDocument, "Tom Vale Jr");
        StubServer.expireToken(AppHost.prefs().getString("token", ""));
        AppHost.tap(edit, R.id.id_btnUpdate);
        mHost.runUntil(cGDID_LoginActivity.class, 5000);
        mHost.run(1500);
        assertFalse("not reported as saved", edit.isFinishing());
        mHost.logIn("012345678", "torrono1");
        // After the new login the edit screen comes back with the typed name kept, so one more tap
        // on update saves it.
        mHost.runUntil(cGDID_LostFoundPenndingActivity.class, 5000);
        AppHost.tap(edit, R.id.id_btnUpdate);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        assertEquals("Tom Vale Jr", newestReport().get("name").getAsString());
    }

    @Test
    public void editingWithTwoNewPhotosShowsAndSendsBoth()
    {
        location(true);
        Activity edit = editMyReport();
        // Two photos are picked for a report that had one image. The strip then shows the add cell
        // and the two photos, and the server lists two images for the report.
        pickPhotos(edit);
        assertEquals("the add cell and both photos", 3, ((RecyclerView) edit.findViewById(R.id.id_recyclerView)).getAdapter().getItemCount());
        AppHost.tap(edit, R.id.id_btnUpdate);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        assertEquals(2, newestReport().getAsJsonArray("images").size());
    }

    // ---- Helpers ----

    private Activity openList()
    {
        AppHost.tap(mHost.home(), R.id.id_linearLAndF);
        Activity list = mHost.runUntil(cGDID_LostFoundDocumentActivity.class, 5000);
        // The extra 1500 ms after the screen opens lets the first page of rows arrive before any
        // row is read.
        mHost.run(1500);
        return list;
    }

    private Activity openReport(Activity list, int row)
    {
        // Rows are children of the RecyclerView, so row is a visible position counted from the
        // top.
        list(list, 0).getChildAt(row).performClick();
        Activity detail = mHost.runUntil(cGDID_DocumentLostFoundDetailActivity.class, 3000);
        mHost.run(500);
        return detail;
    }

    /** The list on a tab of a screen, shown. */
    private RecyclerView list(Activity activity, int tab)
    {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        mHost.run(1000);
        // The view for the tab's index is looked up with AppHost.page, and the list is found
        // inside it.
        return AppHost.page(activity, tab).findViewById(R.id.id_recycleView);
    }

    /** Type and number of each row. */
    private static List<String> rowTexts(RecyclerView rows)
    {
        List<String> out = new ArrayList<>();
        // Only the rows laid out as children are read, so rows scrolled out of view are missing
        // from the result.
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.id_txtDocumentTitle)).getText().toString());
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.id_txtDocumentDescription)).getText().toString());
        }
        return out;
    }

    private Activity startReport()
    {
        Activity list = openList();
        // The add button sits on the All page. The login screen follows the tap, and logIn fills
        // it.
        AppHost.page(list, 0).findViewById(R.id.fab).performClick();
        mHost.logIn("012345678", "torrono1");
        Activity create = mHost.runUntil(cGDID_CreateDocumentLostFoundActivity.class, 5000);
        mHost.run(1000);
        return create;
    }

    /** A lost national ID card from Mill Commune, with two photos. */
    private void fill(Activity create)
    {
        // Each position indexes a spinner's entries. The 600 ms that choose waits after each one
        // gives any list that depends on the choice time to fill before the next spinner is set.
        choose(create, R.id.id_spinnerDocument, 4);
        choose(create, R.id.id_spinnerDocStatus, 1);
        choose(create, R.id.id_spinnerProvince, 1);
        choose(create, R.id.id_spinnerDistrict, 2);
        choose(create, R.id.id_spinnerCommune, 1);
        AppHost.type(create, R.id.id_edtNameOnDocument, "Mira Sand");
        AppHost.type(create, R.id.id_edtDocumentNumber, "110200399");
        // The date is typed as day-month-year; the server receives it as an ISO date-time.
        AppHost.type(create, R.id.id_edtDocumentDate, "02-05-2024");
        AppHost.type(create, R.id.id_edtAddressContact, "Mill Road");
        pickPhotos(create);
    }

    /** Two photos of the device picked in the gallery from the strip's add cell. */
    private void pickPhotos(Activity screen)
    {
        // Puts two photos on the device for the gallery to list.
        AppHost.photos(2);
        ((RecyclerView) screen.findViewById(R.id.id_recyclerView)).getChildAt(0).findViewById(R.id.img_thumbnail).performClick();
        Activity gallery = mHost.runUntil(cGDID_CustomGalleryActivity.class, 3000);
        GridView grid = gallery.findViewById(R.id.id_gridGallery);
        // Both grid cells are clicked by position, so both photos are selected before Done.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // background work in line: each saved photo reaches the screen before the next is read, as a device's UI thread takes it
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.tap(gallery, R.id.id_btnDone);
        // The 1000 ms lets the picked photos reach the strip.
        mHost.run(1000);
    }

    /** Location on or off, the device standing near Mill Commune. */
    private static void location(boolean on)
    {
        // 11.5702 is the latitude that a post made in this state sends.
        AppHost.location(on, 11.5702, 104.9210);
    }

    private Activity myReports()
    {
        // The wallet tile asks for a login first, so logIn follows the tap directly.
        AppHost.tap(mHost.home(), R.id.id_linearMyWallet);
        mHost.logIn("012345678", "torrono1");
        return mHost.runUntil(cGDID_ProfileActivity.class, 5000);
    }

    /** The first of my reports (the found passport) opened from its row's menu. */
    private Activity editMyReport()
    {
        // Row 0 of my reports is the found passport, and its menu's edit item opens the edit
        // screen.
        tooltipOn(list(myReports(), 1), 0, R.id.id_linearEdit);
        Activity edit = mHost.runUntil(cGDID_LostFoundPenndingActivity.class, 5000);
        mHost.run(1000);
        return edit;
    }

    /** The newest report the server lists (the found passport until another is made). */
    private static JsonObject newestReport()
    {
        // With limit=1 the data array holds one report. An empty array fails here with an index
        // error.
        return AppHost.api("GET", "api/v1/lfdocument?limit=1", null, null).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private void tooltipOn(RecyclerView rows, int row, int item)
    {
        // The dot icon opens a popup; AppHost.popup gives its view, and the given item is clicked
        // in it.
        rows.getChildAt(row).findViewById(R.id.id_imgDot).performClick();
        AppHost.popup().findViewById(item).performClick();
        mHost.run(300);
    }

    private void choose(Activity activity, int spinner, int position)
    {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // 600 ms lets the selection listener run and any dependent spinner fill.
        mHost.run(600);
    }

    private static boolean told(int message)
    {
        // The app's messages are custom toasts whose text sits in id_txtMessage, so the check
        // matches that view against the string resource's text.
        return ShadowToast.showedCustomToast(AppHost.app().getString(message), R.id.id_txtMessage);
    }
}
