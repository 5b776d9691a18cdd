/*
 * Drives the app's Q&A and suggestion screens through AppHost the way a person would, and checks
 * both what the screens show and what the server then holds, read back with AppHost.api. Each test
 * builds its own host at Home and waits with runUntil for each next screen before touching it.
 * host.logIn is called right after the tap that leads to a screen needing an account. The private
 * helpers at the end are either a person's steps (Home, the filled question form, two picked
 * photos, a profile tab) or lookups of what is on screen (a tab, the shown page, a row found by
 * its text).
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gov.torrono.android.activity.cGDID_CreateQAndAActivity;
import gov.torrono.android.activity.cGDID_CreateSuggestionActivity;
import gov.torrono.android.activity.cGDID_CustomGalleryActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_ProfileActivity;
import gov.torrono.android.activity.cGDID_QAPendingActivity;
import gov.torrono.android.activity.cGDID_QAndAActivity;
import gov.torrono.android.activity.cGDID_QAndADetailActivity;
import gov.torrono.android.activity.cGDID_SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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
        // runUntil returns as soon as the Q&A screen is current, so the extra second lets its list
        // load from the server before the rows are read.
        host.run(1000);
        List<String> rows = AppHost.texts(qa.findViewById(R.id.id_recycleView));
        assertTrue(rows.toString(), rows.contains("How long does a copy of a birth certificate take?"));
        // This question belongs to the logged-in user and is found on the profile in
        // editAndDeleteMyQuestionsOnTheProfile; it must not appear in this list.
        assertFalse(rows.toString(), rows.contains("I lost my ID card abroad. What should I do?"));
        row(qa, "Can I apply for a passport in another province?").performClick();
        Activity detail = host.runUntil(cGDID_QAndADetailActivity.class, 5000);
        assertTrue(AppHost.texts(detail).contains("Yes, any passport office accepts applications."));
    }

    @Test
    public void askAPublicQuestionWithPhotosAfterLoggingIn()
    {
        AppHost host = home();
        // the person has allowed location, is at a known place and has two photos
        AppHost.location(true, 11.55, 104.92);
        Activity create = createQuestion(host, "Where can I renew a worker passport?");
        pickTwoPhotos(host, create);
        AppHost.tap(create, R.id.id_btnPost);
        Activity qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(500);
        // Posting ends back on the Q&A list, where the dialog saying the question awaits
        // verification is expected.
        assertTrue(host.shownDialogTexts().contains(qa.getString(R.string.question_is_verify)));
        // Reads the user's pending questions (type=2) with the stored token; the raw JSON must
        // hold both the text and the latitude set above.
        String mine = AppHost.api("GET", "api/v3/pendingObject?type=2", AppHost.prefs().getString("token", ""), null).toString();
        assertTrue(mine, mine.contains("Where can I renew a worker passport?") && mine.contains("\"latitude\":11.55"));

        // Finishing the list returns to Home, and opening Q&A again reloads it from the server, so
        // the new question is expected as a row.
        qa.finish();
        AppHost.tap(host.runUntil(cGDID_HomeActivity.class, 5000), R.id.id_linearQAndA);
        qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(1000);
        row(qa, "Where can I renew a worker passport?").performClick();
        Activity detail = host.runUntil(cGDID_QAndADetailActivity.class, 5000);
        // The detail's photo list must hold exactly the two photos picked before posting.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.id_recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void askingRefusesAnEmptyQuestionAndKeepsTheFormWhenTheTokenHasExpired()
    {
        AppHost host = home();
        Activity create = createQuestion(host, "");
        AppHost.tap(create, R.id.id_btnPost);
        host.run(500);
        assertEquals(create.getString(R.string.please_input_your_question), AppHost.lastToast());
        // The empty text is refused on the screen itself: the toast asks for a question, and the
        // form stays current.
        assertEquals(create, host.current());

        ((EditText) create.findViewById(R.id.id_edtQuestion)).setText("Is the office open at noon?");
        // With the token expired, the next post is answered with a login prompt instead of being
        // stored.
        StubServer.expireToken(AppHost.prefs().getString("token", ""));
        AppHost.tap(create, R.id.id_btnPost);
        host.logIn("012345678", "torrono1");
        host.run(2000);
        // Two seconds after logging in again, the form is still current and no verification dialog
        // has shown, so the post was not sent on its own; a second tap on Post is needed.
        assertEquals(create, host.current());
        assertFalse(host.shownDialogTexts().contains(create.getString(R.string.question_is_verify)));
        AppHost.tap(create, R.id.id_btnPost);
        Activity qa = host.runUntil(cGDID_QAndAActivity.class, 5000);
        host.run(500);
        assertTrue(host.shownDialogTexts().contains(qa.getString(R.string.question_is_verify)));
    }

    @Test
    public void askingWithADepartmentWithoutDocumentTypesAsksForOne()
    {
        AppHost host = home();
        // the list that the Q&A screen hands on when none of the server's document types is of the tab's department
        Activity create = host.open(new Intent(AppHost.app(), cGDID_CreateQAndAActivity.class).putParcelableArrayListExtra("list_department_info", new ArrayList<>()));
        AppHost.tap(create, R.id.id_btnPost);
        // With no document type to choose, Post stops at this toast.
        assertEquals(create.getString(R.string.please_select_your_document_type), AppHost.lastToast());
    }

    @Test
    public void sendASuggestionFromHomeAfterLoggingIn()
    {
        AppHost host = home();
        AppHost.tap(host.current(), R.id.id_linearSuggestion);
        host.logIn("012345678", "torrono1");
        Activity create = host.runUntil(cGDID_CreateSuggestionActivity.class, 5000);
        ((Spinner) create.findViewById(R.id.id_spinnerDocument)).setSelection(8);
        ((EditText) create.findViewById(R.id.id_edtQuestion)).setText("Please add a residence book counter.");
        AppHost.tap(create, R.id.id_btnPost);
        host.runUntil(cGDID_HomeActivity.class, 5000);
        assertTrue(AppHost.api("GET", "api/v2/feedback?deptId=3", null, null).toString().contains("Please add a residence book counter."));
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
        // Selecting the department tab switches the ViewPager, so page() now returns that tab's
        // page, which is reloaded after a second.
        tab(suggestions, R.string.rs_department);
        host.run(1000);
        List<String> rs = AppHost.texts(page(suggestions));
        assertTrue(rs.toString(), rs.contains("Please open the commune office on Saturdays."));
        // The passport suggestion is in the full list but not in this department's list, so the
        // tab filters.
        assertFalse(rs.toString(), rs.contains("The passport queue numbers work well, thank you."));
    }

    @Test
    public void suggestionsLoadTheNextPageWhenScrolledToTheEnd()
    {
        AppHost host = home();
        String token = AppHost.apiToken("012345678", "torrono1");
        // Fifty suggestions are posted through the API before the screen opens, so the list needs
        // more than its first page.
        for (int i = 1; i <= 50; i++)
        {
            AppHost.api("POST", "api/v2/feedback", token, "{\"documentTypeId\":\"5\",\"text\":\"Suggestion " + i + "\"}");
        }
        Activity suggestions = host.open(new Intent(AppHost.app(), cGDID_SuggestionActivity.class));
        host.run(1000);
        RecyclerView list = page(suggestions).findViewById(R.id.id_recycleView);
        // Up to 400 steps of 40 px (16000 px) move the list down, stopping early once it can
        // scroll no further, which brings its last row into view.
        for (int i = 0; i < 400 && list.canScrollVertically(1); i++)
        {
            list.scrollBy(0, 40);
        }
        host.run(1500);
        // 52 counts the 50 posted here plus those the server already held, so the total is reached
        // only if scrolling to the end fetched the following page.
        assertEquals(52, list.getAdapter().getItemCount());
    }

    @Test
    public void editAndDeleteMyQuestionsOnTheProfile()
    {
        AppHost host = home();
        Activity profile = profileTab(host, R.string.question_and_answer);
        // The row's dot icon opens a popup; AppHost.popup() is used to reach its Edit entry.
        row(profile, "I lost my ID card abroad. What should I do?").findViewById(R.id.id_imgDot).performClick();
        AppHost.popup().findViewById(R.id.id_linearEdit).performClick();
        Activity edit = host.runUntil(cGDID_QAPendingActivity.class, 5000);
        assertTrue(AppHost.texts(edit.findViewById(R.id.id_spinnerQAAction)).contains(edit.getString(R.string.select_private_question)));
        RecyclerView photos = edit.findViewById(R.id.id_recyclerView);
        // The question opens with its one stored photo.
        assertEquals("the question's photo", 1, photos.getAdapter().getItemCount());
        // The server's image names are kept as one JSON string so the new names can be checked
        // against it after the update.
        String before = myQuestion("I lost my ID card abroad. What should I do?").get("images").toString();
        pickTwoPhotos(host, edit);
        // Two rows afterwards, not three, so the picked photos replace the stored one instead of
        // being added to it.
        assertEquals("the two picked photos", 2, ((RecyclerView) edit.findViewById(R.id.id_recyclerView)).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.id_edtQuestion)).setText("I lost my ID card in Lakeside. What should I do?");
        AppHost.tap(edit, R.id.id_btnUpdate);
        host.runUntil(cGDID_ProfileActivity.class, 5000);
        host.run(1000);
        assertTrue(AppHost.texts(page(profile)).contains("I lost my ID card in Lakeside. What should I do?"));
        JsonArray after = myQuestion("I lost my ID card in Lakeside. What should I do?").getAsJsonArray("images");
        assertEquals(after.toString(), 2, after.size());
        // Neither new image name appears in the old list, so the server stored new files instead
        // of keeping the old photo.
        assertFalse("the old photo is replaced", before.contains(after.get(0).getAsString()) || before.contains(after.get(1).getAsString()));

        row(profile, "Can I apply for a passport in another province?").findViewById(R.id.id_imgDot).performClick();
        AppHost.popup().findViewById(R.id.id_linearDelete).performClick();
        // Delete asks for confirmation in a dialog; its Agree button sends the delete, and after a
        // second the profile page is checked again.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        host.run(1000);
        assertFalse(AppHost.texts(page(profile)).contains("Can I apply for a passport in another province?"));
    }

    @Test
    public void editAfterLoggingInAgainAndDeleteMySuggestionsOnTheProfile()
    {
        AppHost host = home();
        Activity profile = profileTab(host, R.string.suggestion);
        // A suggestion row opens the edit screen on a plain click, while a question row needs its
        // dot menu.
        row(profile, "Please open the commune office on Saturdays.").performClick();
        Activity edit = host.runUntil(cGDID_QAPendingActivity.class, 5000);
        ((Spinner) edit.findViewById(R.id.id_spinnerQAAction)).setSelection(1);
        ((EditText) edit.findViewById(R.id.id_edtQuestion)).setText("Please open the commune office on Sundays.");
        // As in the question test, the expired token brings up a login on Update, and after
        // logging in the screen waits for a second tap.
        StubServer.expireToken(AppHost.prefs().getString("token", ""));
        AppHost.tap(edit, R.id.id_btnUpdate);
        host.logIn("012345678", "torrono1");
        host.run(2000);
        assertEquals(edit, host.current());
        AppHost.tap(edit, R.id.id_btnUpdate);
        host.runUntil(cGDID_ProfileActivity.class, 5000);
        host.run(1000);
        assertTrue(AppHost.texts(page(profile)).contains("Please open the commune office on Sundays."));

        row(profile, "The passport queue numbers work well, thank you.").performClick();
        edit = host.runUntil(cGDID_QAPendingActivity.class, 5000);
        // A suggestion is deleted from its edit screen's Delete button, followed by the
        // confirmation dialog, which returns to the profile.
        AppHost.tap(edit, R.id.id_btnDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        host.runUntil(cGDID_ProfileActivity.class, 5000);
        host.run(1000);
        assertFalse(AppHost.texts(page(profile)).contains("The passport queue numbers work well, thank you."));
    }

    /** One of the logged-in user's questions as the server holds it. */
    private static JsonObject myQuestion(String text)
    {
        // Walks the data array of the user's pending questions and matches the text against each
        // entry's comment field.
        for (JsonElement question : AppHost.api("GET", "api/v3/pendingObject?type=2", AppHost.prefs().getString("token", ""), null).getAsJsonArray("data"))
        {
            if (text.equals(question.getAsJsonObject().get("comment").getAsString()))
            {
                return question.getAsJsonObject();
            }
        }
        // Failing here names the missing question, so a test stops at the lookup instead of on a
        // null.
        throw new AssertionError("no question " + text);
    }

    // ---- a person's steps ----

    /** Later start: straight to Home. */
    private static AppHost home()
    {
        AppHost host = new AppHost();
        host.home();
        return host;
    }

    /** Q&A list's add button, login, then the form filled in: a worker passport question, public. */
    private static Activity createQuestion(AppHost host, String text)
    {
        AppHost.tap(host.current(), R.id.id_linearQAndA);
        // The add button (fab) leads to a login before the form opens; logIn answers it, and the
        // form is awaited afterwards.
        AppHost.tap(host.runUntil(cGDID_QAndAActivity.class, 5000), R.id.fab);
        host.logIn("012345678", "torrono1");
        Activity create = host.runUntil(cGDID_CreateQAndAActivity.class, 5000);
        ((Spinner) create.findViewById(R.id.id_spinnerDocument)).setSelection(6);
        ((Spinner) create.findViewById(R.id.id_spinnerQAAction)).setSelection(1);
        ((EditText) create.findViewById(R.id.id_edtQuestion)).setText(text);
        return create;
    }

    /** The person has two photos and picks both in the gallery from the screen's browse button. */
    private static void pickTwoPhotos(AppHost host, Activity screen)
    {
        // AppHost.photos(2) is called first so that the gallery's grid holds two items to pick.
        AppHost.photos(2);
        AppHost.tap(screen, R.id.id_btnBrowseImage);
        Activity gallery = host.runUntil(cGDID_CustomGalleryActivity.class, 5000);
        GridView grid = gallery.findViewById(R.id.id_gridGallery);
        // performItemClick needs the child view and its position; items 0 and 1 are both picked
        // before Done.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppHost.tap(gallery, R.id.id_btnDone);
        // Waits for the screen that opened the gallery to be current again, then gives it 1.5 s to
        // show the picked photos.
        host.runUntil(screen.getClass(), 5000);
        host.run(1500);
    }

    /** Home's wallet tile, login, then the profile screen's tab of the given title. */
    private static Activity profileTab(AppHost host, int title)
    {
        // The wallet tile needs a login, which logIn answers before the profile screen is awaited.
        AppHost.tap(host.current(), R.id.id_linearMyWallet);
        host.logIn("012345678", "torrono1");
        Activity profile = host.runUntil(cGDID_ProfileActivity.class, 5000);
        tab(profile, title);
        // The chosen tab's list is loaded from the server, so the second's wait comes before the
        // caller reads its rows.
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
            // getText() is a CharSequence, so contentEquals compares it with the title string;
            // every tab with that title is selected, and none is if no title matches.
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
        // Screens without a ViewPager have no pages, so their whole window is searched.
        return null == pager ? activity.getWindow().getDecorView() : AppHost.page(activity, pager.getCurrentItem());
    }

    /** The list row on the shown page that shows the given text. */
    private static View row(Activity activity, String text)
    {
        // Only rows the RecyclerView has laid out are its children, so the text must be in a row
        // currently on screen.
        RecyclerView list = page(activity).findViewById(R.id.id_recycleView);
        for (int i = 0; i < list.getChildCount(); i++)
        {
            if (AppHost.texts(list.getChildAt(i)).contains(text))
            {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text in the list, so the rows that were there can be seen.
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.texts(list));
    }
}
