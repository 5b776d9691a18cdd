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
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.activity.cGDID_CreateQAndAActivity;
import gov.torrono.android.activity.cGDID_CreateSuggestionActivity;
import gov.torrono.android.activity.cGDID_CustomGalleryActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.activity.cGDID_ProfileActivity;
import gov.torrono.android.activity.cGDID_QAPendingActivity;
import gov.torrono.android.activity.cGDID_QAndAActivity;
import gov.torrono.android.activity.cGDID_QAndADetailActivity;
import gov.torrono.android.activity.cGDID_SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * The Q&A and suggestion jobs, each from the app's start against the stub server: browse and read questions, ask one
 * (with photos and a position), send and browse suggestions, edit and delete my questions and suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class QAndAJobsTest
{
    @Test
    public void browseQuestionsAndReadOne()
    {
        AppHost host = home();
        AppHost.tap(host.current(), R.id.id_linearQAndA);
        Activity qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(1000);
        List<String> rows = AppHost.texts(qa.findViewById(R.id.id_recycleView));
        assertTrue(rows.toString(), rows.contains("How long does a copy of a birth certificate take?"));
        assertFalse(rows.toString(), rows.contains("I lost my ID card abroad. What should I do?"));
        row(qa, "Can I apply for a passport in another province?").performClick();
        Activity detail = host.runUntil(cGDID_QAndADetailActivity.class, 5000);
        assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("Yes, any passport office accepts applications."));
    }

    @Test
    public void askAPublicQuestionWithPhotosAfterLoggingIn() throws IOException
    {
        AppHost host = home();
        // the person has allowed location and photos, is at a known place and has two photos
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.55);
        here.setLongitude(104.92);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Photos.add(Color.RED);
        Photos.add(Color.BLUE);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity create = createQuestion(host, "Where can I renew a worker passport?");
        AppHost.tap(create, R.id.id_btnBrowseImage);
        Activity gallery = host.runUntil(cGDID_CustomGalleryActivity.class, 5000);
        GridView grid = gallery.findViewById(R.id.id_gridGallery);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppHost.tap(gallery, R.id.id_btnDone);
        host.runUntil(cGDID_CreateQAndAActivity.class, 5000);
        host.run(1500);
        AppHost.tap(create, R.id.id_btnPost);
        Activity qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(500);
        assertTrue(host.shownDialogTexts().contains(qa.getString(R.string.question_is_verify)));
        String mine = send("api/v3/pendingObject?type=2", null, prefs().getString("token", ""));
        assertTrue(mine, mine.contains("Where can I renew a worker passport?") && mine.contains("\"latitude\":11.55"));

        qa.finish();
        AppHost.tap(host.runUntil(cGDID_HomeActivity.class, 5000), R.id.id_linearQAndA);
        qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(1000);
        row(qa, "Where can I renew a worker passport?").performClick();
        Activity detail = host.runUntil(cGDID_QAndADetailActivity.class, 5000);
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.id_recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void askingRefusesAnEmptyQuestionAndKeepsTheFormWhenTheTokenHasExpired()
    {
        AppHost host = home();
        Activity create = createQuestion(host, "");
        AppHost.tap(create, R.id.id_btnPost);
        host.run(500);
        assertEquals(create.getString(R.string.please_input_your_question), toast());
        assertEquals(create, host.current());

        ((EditText) create.findViewById(R.id.id_edtQuestion)).setText("Is the office open at noon?");
        StubServer.expireToken(prefs().getString("token", ""));
        AppHost.tap(create, R.id.id_btnPost);
        logIn(host);
        host.run(2000);
        assertEquals(create, host.current());
        assertFalse(host.shownDialogTexts().contains(create.getString(R.string.question_is_verify)));
        AppHost.tap(create, R.id.id_btnPost);
        Activity qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(500);
        assertTrue(host.shownDialogTexts().contains(qa.getString(R.string.question_is_verify)));
    }

    @Test
    public void sendASuggestionFromHomeAfterLoggingIn() throws IOException
    {
        AppHost host = home();
        AppHost.tap(host.current(), R.id.id_linearSuggestion);
        logIn(host);
        Activity create = host.runUntil(cGDID_CreateSuggestionActivity.class, 5000);
        ((Spinner) create.findViewById(R.id.id_spinnerDocument)).setSelection(8);
        ((EditText) create.findViewById(R.id.id_edtQuestion)).setText("Please add a residence book counter.");
        AppHost.tap(create, R.id.id_btnPost);
        host.runUntil(cGDID_HomeActivity.class, 5000);
        assertTrue(send("api/v2/feedback?deptId=3", null, null).contains("Please add a residence book counter."));
    }

    @Test
    public void browseSuggestionsOfAllAndOfOneDepartment()
    {
        AppHost host = home();
        Activity suggestions = host.open(new Intent(AppHost.app(), cGDID_SuggestionActivity.class));
        host.run(1000);
        List<String> all = AppHost.texts(page(suggestions));
        assertTrue(all.toString(), all.contains("Please open the commune office on Saturdays."));
        assertTrue(all.toString(), all.contains("The passport queue numbers work well, thank you."));
        tab(suggestions, R.string.rs_department);
        host.run(1000);
        List<String> rs = AppHost.texts(page(suggestions));
        assertTrue(rs.toString(), rs.contains("Please open the commune office on Saturdays."));
        assertFalse(rs.toString(), rs.contains("The passport queue numbers work well, thank you."));
    }

    @Test
    public void suggestionsLoadTheNextPageWhenScrolledToTheEnd() throws IOException
    {
        AppHost host = home();
        Matcher token = Pattern.compile("\"token\":\"([0-9a-f]+)\"").matcher(send("api/v1/login", "{\"phone\":\"012345678\",\"password\":\"torrono1\"}", null));
        assertTrue(token.find());
        for (int i = 1; i <= 50; i++)
        {
            send("api/v2/feedback", "{\"documentTypeId\":\"5\",\"text\":\"Suggestion " + i + "\"}", token.group(1));
        }
        Activity suggestions = host.open(new Intent(AppHost.app(), cGDID_SuggestionActivity.class));
        host.run(1000);
        RecyclerView list = page(suggestions).findViewById(R.id.id_recycleView);
        for (int i = 0; i < 400 && list.canScrollVertically(1); i++)
        {
            list.scrollBy(0, 40);
        }
        host.run(1500);
        assertEquals(52, list.getAdapter().getItemCount());
    }

    @Test
    public void editAndDeleteMyQuestionsOnTheProfile()
    {
        AppHost host = home();
        Activity profile = profileTab(host, R.string.question_and_answer);
        row(profile, "I lost my ID card abroad. What should I do?").findViewById(R.id.id_imgDot).performClick();
        tooltip().findViewById(R.id.id_linearEdit).performClick();
        Activity edit = host.runUntil(cGDID_QAPendingActivity.class, 5000);
        assertTrue(AppHost.texts(edit.findViewById(R.id.id_spinnerQAAction)).contains(edit.getString(R.string.select_private_question)));
        ((EditText) edit.findViewById(R.id.id_edtQuestion)).setText("I lost my ID card in Lakeside. What should I do?");
        AppHost.tap(edit, R.id.id_btnUpdate);
        host.runUntil(cGDID_ProfileActivity.class, 5000);
        host.run(1000);
        assertTrue(AppHost.texts(page(profile)).contains("I lost my ID card in Lakeside. What should I do?"));

        row(profile, "Can I apply for a passport in another province?").findViewById(R.id.id_imgDot).performClick();
        tooltip().findViewById(R.id.id_linearDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        host.run(1000);
        assertFalse(AppHost.texts(page(profile)).contains("Can I apply for a passport in another province?"));
    }

    @Test
    public void editAfterLoggingInAgainAndDeleteMySuggestionsOnTheProfile()
    {
        AppHost host = home();
        Activity profile = profileTab(host, R.string.suggestion);
        row(profile, "Please open the commune office on Saturdays.").performClick();
        Activity edit = host.runUntil(cGDID_QAPendingActivity.class, 5000);
        ((Spinner) edit.findViewById(R.id.id_spinnerQAAction)).setSelection(1);
        ((EditText) edit.findViewById(R.id.id_edtQuestion)).setText("Please open the commune office on Sundays.");
        StubServer.expireToken(prefs().getString("token", ""));
        AppHost.tap(edit, R.id.id_btnUpdate);
        logIn(host);
        host.run(2000);
        assertEquals(edit, host.current());
        AppHost.tap(edit, R.id.id_btnUpdate);
        host.runUntil(cGDID_ProfileActivity.class, 5000);
        host.run(1000);
        assertTrue(AppHost.texts(page(profile)).contains("Please open the commune office on Sundays."));

        row(profile, "The passport queue numbers work well, thank you.").performClick();
        edit = host.runUntil(cGDID_QAPendingActivity.class, 5000);
        AppHost.tap(edit, R.id.id_btnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        host.runUntil(cGDID_ProfileActivity.class, 5000);
        host.run(1000);
        assertFalse(AppHost.texts(page(profile)).contains("The passport queue numbers work well, thank you."));
    }

    // ---- a person's steps ----

    /** Later start: straight to Home, once it has the phone prefixes that the login screen checks. */
    private static AppHost home()
    {
        prefs().edit().putString("policy_privacy", "agree_policy_privacy").commit();
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(cGDID_HomeActivity.class, 5000);
        for (int i = 0; i < 50 && !PreferenceManager.getDefaultSharedPreferences(AppHost.app()).contains("list_head_phone"); i++)
        {
            host.run(100);
        }
        return host;
    }

    private static void logIn(AppHost host)
    {
        Activity login = host.runUntil(cGDID_LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.id_edtUsername)).setText("012345678");
        ((EditText) login.findViewById(R.id.id_edtPassword)).setText("torrono1");
        AppHost.tap(login, R.id.id_btnLogin);
    }

    /** Q&A list's add button, login, then the form filled in: a worker passport question, public. */
    private static Activity createQuestion(AppHost host, String text)
    {
        AppHost.tap(host.current(), R.id.id_linearQAndA);
        AppHost.tap(host.runUntil(cGDID_QAndAActivity.class, 5000), R.id.fab);
        logIn(host);
        Activity create = host.runUntil(cGDID_CreateQAndAActivity.class, 5000);
        ((Spinner) create.findViewById(R.id.id_spinnerDocument)).setSelection(6);
        ((Spinner) create.findViewById(R.id.id_spinnerQAAction)).setSelection(1);
        ((EditText) create.findViewById(R.id.id_edtQuestion)).setText(text);
        return create;
    }

    /** Home's wallet tile, login, then the profile screen's tab of the given title. */
    private static Activity profileTab(AppHost host, int title)
    {
        AppHost.tap(host.current(), R.id.id_linearMyWallet);
        logIn(host);
        Activity profile = host.runUntil(cGDID_ProfileActivity.class, 5000);
        tab(profile, title);
        host.run(1000);
        return profile;
    }

    // ---- what a person sees ----

    /** Taps the tab of the given title. */
    private static void tab(Activity activity, int title)
    {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            if (activity.getString(title).contentEquals(tabs.getTabAt(i).getText()))
            {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** The shown page of a tabbed screen, or the screen itself. */
    private static View page(Activity activity)
    {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return null == pager ? activity.getWindow().getDecorView() : ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The list row on the shown page that shows the given text. */
    private static View row(Activity activity, String text)
    {
        RecyclerView list = page(activity).findViewById(R.id.id_recycleView);
        for (int i = 0; i < list.getChildCount(); i++)
        {
            if (AppHost.texts(list.getChildAt(i)).contains(text))
            {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.texts(list));
    }

    /** The Edit/Delete tooltip shown last. */
    private static View tooltip()
    {
        return shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
    }

    private static String toast()
    {
        return String.join(" ", AppHost.texts(ShadowToast.getLatestToast().getView()));
    }

    private static android.content.SharedPreferences prefs()
    {
        return AppHost.app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** A request to the stub server (a GET without a body), with the given token if any. */
    private static String send(String path, String body, String token) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.app().getString(R.string.api_base_url) + path).openConnection();
        if (null != token)
        {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (null != body)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The device's photo library: JPEG files in the app's cache, listed by the media store. */
    public static class Photos extends ContentProvider
    {
        static final List<String> PATHS = new ArrayList<>();

        static void add(int colour)
        {
            File file = new File(AppHost.app().getCacheDir(), "photo" + PATHS.size() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(file))
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            catch (IOException e)
            {
                throw new IllegalStateException(e);
            }
            PATHS.add(file.getAbsolutePath());
        }

        @Override
        public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            PATHS.forEach(path -> cursor.addRow(new Object[] {path}));
            return cursor;
        }

        @Override
        public String getType(Uri uri) { return null; }

        @Override
        public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
