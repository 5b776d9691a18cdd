/*
 * Drives the app's information screens end to end under Robolectric. Most tests start from the
 * Home activity that an AppHost gives, tap through tiles, lists and tabs, and check the texts each
 * screen shows against the data the stub server serves. Between steps the tests give the app time
 * with run, runUntil and waitFor, so replies and new screens arrive before the next assertion. The
 * private helpers read screens back: tabs touches each tab in turn and collects its page's texts
 * as one line per tab, back returns to the screen underneath, and dialogShowing and contactSheet
 * find the decor view of a showing dialog. The last test uses the introduction table directly,
 * with no screen.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.activity.cGDID_AboutActivity;
import gov.torrono.android.activity.cGDID_CRVSNewsActivity;
import gov.torrono.android.activity.cGDID_CorrectionCRVSActivity;
import gov.torrono.android.activity.cGDID_CorrectionIDCActivity;
import gov.torrono.android.activity.cGDID_CorrectionProcedureActivity;
import gov.torrono.android.activity.cGDID_FullScreenImageActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_HotNewsActivity;
import gov.torrono.android.activity.cGDID_IDCNewsActivity;
import gov.torrono.android.activity.cGDID_NewHotNewsActivity;
import gov.torrono.android.activity.cGDID_PassportNewsActivity;
import gov.torrono.android.activity.cGDID_RSNewsActivity;
import gov.torrono.android.activity.cGDID_ServiceInformationActivity;
import gov.torrono.android.fragement.cGDID_ContactUsFragment;
import gov.torrono.android.model.cGDID_IntroductionInfo;
import gov.torrono.android.model.database.cGDID_lTblIntroduction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The information jobs, each from Home against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest
{
    /**
     * A fresh host per test, since JUnit makes a new instance of the class for each test method,
     * so one test's screens and state never reach another.
     */
    private final AppHost mHost = new AppHost();

    @Test
    public void serviceIntroductionsFillEachSectionsTabsFromTheServer()
    {
        // The introduction tile leads to the list of sections, and each section below is tapped by
        // its visible name.
        AppHost.tap(mHost.home(), R.id.id_linearIntroduction);
        Activity list = mHost.runUntil(cGDID_ServiceInformationActivity.class, 5000);
        AppHost.tap(list, "Civil registration");
        Activity crvs = mHost.runUntil(cGDID_CRVSNewsActivity.class, 5000);
        // the News tab's rows show their pictures
        mHost.waitFor(() ->
        {
            // Page 0 is the News tab. The page can be null until the pager has made it, in which
            // case the check simply answers false for this pass.
            View news = AppHost.page(crvs, 0);
            ImageView thumbnail = null == news ? null : news.findViewById(R.id.id_imageView);
            // A picture counts as loaded only once the first row's thumbnail holds the image
            // loader's own drawable class; a drawable of any other class keeps the wait going.
            return null != thumbnail && null != thumbnail.getDrawable() && thumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        }, 5000);
        AppHost.tap(crvs, "Copy of a birth certificate");
        // tabs gives one line per tab in the form "Title: [texts]", so contains checks the start
        // of each line. The News line is matched only up to its first headline, because more items
        // may follow it.
        String tabs = tabs(crvs);
        assertTrue(tabs, tabs.contains("News: [Birth registration open on Saturday"));
        assertTrue(tabs, tabs.contains("Birth: [Registering a birth, Copy of a birth certificate, Ask the commune office"));
        assertTrue(tabs, tabs.contains("Marriage: [Registering a marriage]") && tabs.contains("Death: [Registering a death]"));

        // back leaves the CRVS screen and gives the section list's view, where the next section is
        // tapped by name; the same pattern repeats for each section.
        AppHost.tap(back(crvs), "ID card");
        tabs = tabs(mHost.runUntil(cGDID_IDCNewsActivity.class, 5000));
        assertTrue(tabs, tabs.contains("News: [ID card renewals") && tabs.contains("ID card: [First ID card]"));
        AppHost.tap(back(mHost.current()), "Passports");
        tabs = tabs(mHost.runUntil(cGDID_PassportNewsActivity.class, 5000));
        assertTrue(tabs, tabs.contains("Ordinary passport: [Ordinary passport]") && tabs.contains("Worker passport: [Worker passport]"));
        AppHost.tap(back(mHost.current()), "Residence registration");
        tabs = tabs(mHost.runUntil(cGDID_RSNewsActivity.class, 5000));
        assertTrue(tabs, tabs.contains("Family book: [Family book]") && tabs.contains("Residence book: [Residence book]"));
    }

    @Test
    public void correctionProceduresOpenTheCRVSAndIDCProcedures()
    {
        AppHost.tap(mHost.home(), R.id.id_linearCorrectionProcedure);
        AppHost.tap(mHost.runUntil(cGDID_CorrectionProcedureActivity.class, 5000), "Civil registration procedures");
        String tabs = tabs(mHost.runUntil(cGDID_CorrectionCRVSActivity.class, 5000));
        // assertEquals pins the exact tab order and the single item on each tab, including the
        // newline that tabs adds after the last line.
        assertEquals("Birth: [Correcting a birth certificate]\nMarriage: [Correcting a marriage certificate]\nDeath: [Correcting a death certificate]\n", tabs);
        AppHost.tap(back(mHost.current()), "ID card procedures");
        assertEquals("ID cards: [Correcting an ID card]\n", tabs(mHost.runUntil(cGDID_CorrectionIDCActivity.class, 5000)));
    }

    @Test
    public void todaysNewsPopupOpensAnItemAndItsImageLoadsWithTheAuthHeader()
    {
        // Opening Home is enough, because the today's-news dialog appears by itself; dialogShowing
        // then polls for it.
        mHost.home();
        View popup = dialogShowing("New passport counters");
        // The popup must not list the ID card renewal item, even though that item appears on the
        // ID card section's News tab.
        assertFalse(AppHost.texts(popup).contains("ID card renewals"));
        AppHost.tap(popup, "New passport counters");
        Activity news = mHost.runUntil(cGDID_HotNewsActivity.class, 5000);
        assertTrue(AppHost.texts(news).contains("The Lakeside passport office opens two new counters today."));
        RecyclerView images = news.findViewById(R.id.id_recycleView);
        // The news item carries one image, so the strip holds one row and its thumbnail is clicked
        // directly as child 0.
        assertEquals(1, images.getAdapter().getItemCount());
        images.getChildAt(0).findViewById(R.id.img_thumbnail).performClick();
        Activity full = mHost.runUntil(cGDID_FullScreenImageActivity.class, 5000);
        ImageView image = full.findViewById(R.id.id_imageFullScreen);
        mHost.waitFor(() -> null != image.getDrawable(), 5000);
        // A BitmapDrawable means the full-size image was decoded and set. The drawable's text is
        // the failure message, so a wrong drawable shows what it was.
        assertTrue(String.valueOf(image.getDrawable()), image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aboutFromTheLogoShowsTheServersAbout()
    {
        AppHost.tap(mHost.home(), R.id.id_imgLogo);
        WebView web = mHost.runUntil(cGDID_AboutActivity.class, 5000).findViewById(R.id.id_webview);
        // The about text arrives asynchronously through loadDataWithBaseURL, which the WebView
        // shadow records; the wait ends once such a call is recorded.
        mHost.waitFor(() -> null != shadowOf(web).getLastLoadDataWithBaseURL(), 5000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("Torrono Citizen Services brings"));
    }

    @Test
    public void contactUsFromTheTileAndTheCallShortcutDialsANumber()
    {
        Activity home = mHost.home();
        AppHost.tap(home, R.id.id_linearContactUs);
        // The contact sheet is a dialog fragment, and this pause lets it be shown before
        // contactSheet looks for its decor view.
        mHost.run(300);
        AppHost.tap(contactSheet(home), "023000000");
        // Robolectric records the activities the app starts instead of starting them, so the dial
        // intent is read back from the application's shadow.
        Intent dial = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023000000", dial.getDataString());

        // The call shortcut is a Home intent with the custom action "action_call". The new Home
        // instance must show its own contact sheet, which has to list the second number.
        Activity shortcut = mHost.open(new Intent("action_call").setClassName(home, cGDID_HomeActivity.class.getName()));
        assertTrue(AppHost.texts(contactSheet(shortcut)).contains("012000000"));
    }

    @Test
    public void allNewsByDepartmentOpensByItsExplicitIntent()
    {
        Activity home = mHost.home();
        // This screen is not reached by a tile here, so it is opened with an explicit intent from
        // Home.
        String tabs = tabs(mHost.open(new Intent(home, cGDID_NewHotNewsActivity.class)));
        assertTrue(tabs, tabs.contains("All: [New passport counters") && tabs.contains("Birth registration open on Saturday"));
        // Each line of tabs is one tab. The Passports line must hold the passport item and no
        // birth item; every other line passes this check unchanged.
        for (String tab : tabs.split("\n"))
        {
            // a department's tab lists its own news only
            assertTrue(tab, !tab.startsWith("Passports") || (tab.contains("New passport counters") && !tab.contains("Birth")));
        }
        assertTrue(tabs, tabs.contains("Residence registration: [Residence book campaign"));
    }

    /** Leaves the screen as the back key does and gives the one below. */
    private View back(Activity activity)
    {
        // onBackPressed finishes the current screen. The 300 ms of run lets the screen below
        // resume, and the activity that run returns gives that screen's decor view.
        activity.onBackPressed();
        return mHost.run(300).getWindow().getDecorView();
    }

    /**
     * Polls for up to 10 s of wall time and gives the app 100 ms after each pass. It returns the
     * decor view of the first dialog that is still showing and whose texts include the given text;
     * dialogs that were shown and later closed are skipped.
     */
    private View dialogShowing(String text)
    {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; mHost.run(100))
        {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
                if (dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(text))
                {
                    return dialog.getWindow().getDecorView();
                }
            }
        }
        // Reached only when no matching dialog showed before the deadline.
        throw new AssertionError("no dialog shows " + text);
    }

    /**
     * Looks among the activity's support fragments for the contact sheet. Its dialog must be
     * showing, so a dismissed sheet that is still attached does not count.
     */
    private static View contactSheet(Activity activity)
    {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof cGDID_ContactUsFragment && ((cGDID_ContactUsFragment) fragment).getDialog().isShowing())
            {
                return ((cGDID_ContactUsFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no contact sheet on " + activity);
    }

    /** The texts of each tab's page, each tab touched in turn. */
    private String tabs(Activity activity)
    {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++)
        {
            // Clicking the tab's view selects it as a person would, so the pager makes the page;
            // the pause lets the page fill before its texts are read.
            tabs.getTabAt(i).view.performClick();
            mHost.run(300);
            // The page is looked up by the same index i as the tab, so tab and page positions must
            // match.
            out.append(tabs.getTabAt(i).getText()).append(": ").append(AppHost.texts(AppHost.page(activity, i))).append('\n');
        }
        return out.toString();
    }

    @Test
    public void aStoredServiceIntroductionReadsBackItsEntries()
    {
        cGDID_lTblIntroduction table = new cGDID_lTblIntroduction(AppHost.app());
        // insertIntroductionInfo takes a department id and a JSON array of entries. The single
        // entry holds document type 12 and department 3, which are read back below from the
        // model's fields.
        assertTrue(table.insertIntroductionInfo(3, "[{\"gdi_news_id\":7,\"dept_id\":3,\"document_type_id\":12,\"important_kh\":\"x\"}]"));
        // Reading department 3 must return exactly the one stored entry.
        List<?> read = table.getAllDataOfIntroductionInfo(3);
        assertEquals(1, read.size());
        assertEquals(12, ((cGDID_IntroductionInfo) read.get(0)).mDocumentTypeID);
        assertEquals(3, ((cGDID_IntroductionInfo) read.get(0)).mDepartmentID);
    }
}
