/*
 * Checks the app's notifications end to end under Robolectric. It covers the list reached from
 * Home's tile after login, with its paging, its retry of a refused page and pull-to-refresh, and
 * push messages handed to the app's messaging service. Server data is prepared with StubServer and
 * AppHost.api before any screen opens: the seeded question is answered, or a second user posts a
 * found report. The tests then read the screen's texts and the server's read flags. The push tests
 * build a RemoteMessage, hand it as an intent to the single service registered for the messaging
 * event, and read the posted notification and the badge broadcast from Robolectric's shadows.
 * pullDown and scrollUntil produce the finger input the list needs to load more or to refresh.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gov.torrono.android.activity.cGDID_DocumentLostFoundDetailActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_ListNotificationActivity;
import gov.torrono.android.activity.cGDID_QAndADetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest
{
    /**
     * The seeded question's exact text, which myQuestionId matches when looking for the question.
     */
    private static final String QUESTION = "How long does a copy of a birth certificate take?";

    @Test
    public void tileLogsInListsTheNotificationsAndOpeningOneShowsItsQuestionOrReportAndMarksItRead()
    {
        AppHost host = home();
        // Answering the seeded question gives the seed user one notification, and the found report
        // gives a second.
        assertTrue(StubServer.answerQuestion(myQuestionId(), "Five working days."));
        reportFoundIdCard();
        Activity list = openList(host);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("Your question was answered: Five working days."));
        // Each row also carries its kind's label, question and answer or lost and found document.
        assertTrue(texts.toString(), texts.contains(AppHost.app().getString(R.string.question_and_answer)));
        assertTrue(texts.toString(), texts.contains(AppHost.app().getString(R.string.lost_found_document)));

        AppHost.tap(list, "Your question was answered: Five working days.");
        Activity question = host.runUntil(cGDID_QAndADetailActivity.class, 5000);
        texts = AppHost.texts(question);
        assertTrue(texts.toString(), texts.contains(QUESTION) && texts.contains("Five working days."));
        // Going back from the question returns to the same list instance, so list can be tapped
        // again below.
        question.onBackPressed();
        host.runUntil(cGDID_ListNotificationActivity.class, 3000);

        AppHost.tap(list, "A National ID card numbered 110200300 was reported found");
        Activity report = host.runUntil(cGDID_DocumentLostFoundDetailActivity.class, 5000);
        texts = AppHost.texts(report);
        // The detail shows the document number and the number that the finder logged in with.
        assertTrue(texts.toString(), texts.contains("110200300") && texts.contains("015222333"));
        // Opening the notifications marks them read on the server, and every notification listed
        // is checked.
        for (JsonElement n : AppHost.api("GET", "api/v1/notification_screen", AppHost.apiToken("012345678", "torrono1"), null).getAsJsonArray("data"))
        {
            assertTrue(n.toString(), n.getAsJsonObject().get("read").getAsBoolean());
        }
    }

    @Test
    public void listPagesUpToTheCountAsksARefusedPageAgainAndPullToRefreshReloadsTheFirstPage()
    {
        AppHost host = home();
        String id = myQuestionId();
        // 52 answers make 52 notifications, more than one page, so the list holds 50 and knows the
        // count of 52.
        for (int i = 1; i <= 52; i++)
        {
            StubServer.answerQuestion(id, "Answer " + i);
        }
        cGDID_ListNotificationActivity list = (cGDID_ListNotificationActivity) openList(host);
        assertEquals(50, list.mArrayListInfo.size());
        assertEquals(52, list.mCountAllItemInfo);

        // a page answered with a server message is asked for again on the next scroll
        StubServer.expireToken(AppHost.prefs().getString("token", ""));
        RecyclerView rows = list.findViewById(R.id.id_recycleView);
        // With the token expired, the next page comes back with a server message shown as a toast,
        // and scrolling stops as soon as that toast appears.
        scrollUntil(host, rows, () -> AppHost.toasts().contains("TOKEN_EXPIRED"));
        host.run(300);
        // The refused page adds nothing to the list.
        assertEquals(50, list.mArrayListInfo.size());
        // Storing a fresh token in the app's prefs lets the next scroll ask for the page again and
        // bring the last two.
        AppHost.prefs().edit().putString("token", AppHost.apiToken("012345678", "torrono1")).commit();
        scrollUntil(host, rows, () -> list.mArrayListInfo.size() >= 52);
        assertEquals(52, list.mArrayListInfo.size());

        // A 53rd answer is added after loading, so only a reload can show it.
        StubServer.answerQuestion(id, "Answer 53");
        // The list must be at its top for the pull to refresh rather than scroll.
        rows.scrollToPosition(0);
        host.run(300);
        pullDown(list.findViewById(R.id.id_swipeRefresh));
        host.waitFor(() -> list.mCountAllItemInfo >= 53, 6000);
        assertEquals(53, list.mCountAllItemInfo);
        // Refreshing reloads only the first page: the count rises to 53 while the list holds 50
        // again, with the newest answer among them.
        assertEquals(50, list.mArrayListInfo.size());
        assertTrue(AppHost.texts(rows).toString(), AppHost.texts(rows).contains("Your question was answered: Answer 53"));
    }

    /** Scrolls the list down, a little at a time, until the condition holds (at most 8 s). */
    private static void scrollUntil(AppHost host, RecyclerView rows, BooleanSupplier condition)
    {
        // The wall-clock deadline bounds the loop. Each 60 px step is followed by 1 ms of app
        // time, so a page request can start.
        for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean() && System.currentTimeMillis() < end; )
        {
            rows.scrollBy(0, 60);
            host.run(1);
        }
    }

    @Test
    public void listWithoutNotificationsShowsTheNoDataPanel()
    {
        List<String> texts = AppHost.texts(openList(home()));
        // With no answers and no reports for the seed user, the screen shows only the no-data text
        // and the title, in that order.
        assertEquals(List.of(AppHost.app().getString(R.string.no_data_to_display), AppHost.app().getString(R.string.notification)), texts);
    }

    @Test
    public void pushWithTitleBodyAndBadgeShowsTheNotificationSetsTheBadgeAndOpensHome()
    {
        AppHost host = home();
        Activity before = host.current();
        // Registered before the message arrives, so the badge broadcast sent while the message is
        // handled has a launcher to resolve to.
        launcherTakesBadges();
        // gcm.n.e set to 1 marks a message with a notification part made of the title and body
        // keys; badge is a data key.
        deliver(new RemoteMessage.Builder("torrono@fcm.googleapis.com").setMessageId("m1").addData("gcm.n.e", "1")
                .addData("gcm.n.title", "Answer ready").addData("gcm.n.body", "Your question was answered").addData("badge", "3").build());
        List<Notification> shown = shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        // The body becomes the notification's text and the badge its number, and the same 3 goes
        // out in the broadcast's badge_count extra.
        assertEquals("Your question was answered", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(3, shown.get(0).number);
        assertEquals(3, badge().getIntExtra("badge_count", -1));
        try
        {
            // Sending the content intent must open a new Home instance, not the one already open,
            // within 1500 ms.
            shown.get(0).contentIntent.send();
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
        assertTrue(host.run(1500) instanceof cGDID_HomeActivity && before != host.current());
    }

    @Test
    public void pushWithoutANotificationPartShowsNothing()
    {
        home();
        // The message has only a badge data key and no notification keys, so nothing is posted.
        deliver(new RemoteMessage.Builder("torrono@fcm.googleapis.com").setMessageId("m2").addData("badge", "4").build());
        assertEquals(0, shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    private static AppHost home()
    {
        AppHost host = new AppHost();
        host.home();
        // The 2000 ms lets Home's start-up work settle before the test acts.
        host.run(2000);
        return host;
    }

    /** Home's Notification tile, then the login screen as a person fills it. */
    private static Activity openList(AppHost host)
    {
        // Tapping the tile while logged out shows the login screen, which logIn fills.
        AppHost.tap(host.current(), R.id.id_linearNotification);
        host.logIn("012345678", "torrono1");
        Activity list = host.runUntil(cGDID_ListNotificationActivity.class, 5000);
        host.run(1000);
        return list;
    }

    /** A finger drawn down the list from its top, then the frame that ends the spinner's move (Robolectric draws none), on which the widget calls its listener. */
    private static void pullDown(ViewGroup view)
    {
        // Every event shares the down time t and carries a later event time, as the events of one
        // gesture do.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y 10 and moves in 30 px steps to 600, a long pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        try
        {
            // onAnimationEnd is protected on View, so reflection is needed to reach it. It is
            // called on every child except the list, which ends the spinner's move.
            Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            animationEnd.setAccessible(true);
            for (int i = 0; i < view.getChildCount(); i++)
            {
                if (!(view.getChildAt(i) instanceof RecyclerView))
                {
                    animationEnd.invoke(view.getChildAt(i));
                }
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }

    /** The cloud messaging stand-in: hands the message to the service the app registers for MESSAGING_EVENT, in the platform's intent form. */
    private static void deliver(RemoteMessage message)
    {
        // The intent is limited to the app's own package, and exactly one service must resolve for
        // it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(AppHost.app().getPackageName());
        List<ResolveInfo> services = AppHost.app().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        try
        {
            Class<? extends FirebaseMessagingService> cls = Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
            // handleIntent is called directly on this thread, so the notification and the badge
            // broadcast exist by the time deliver returns.
            Robolectric.buildService(cls).create().get().handleIntent(message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"));
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    /** The launcher's part: a receiver of ShortcutBadger's default badge broadcast. */
    private static void launcherTakesBadges()
    {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        // The same package name is set both as the activity's package and as the resolve info's
        // package.
        launcher.activityInfo.packageName = launcher.resolvePackageName = "com.android.launcher3";
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
    }

    /** The last badge broadcast the app sent to the launcher. */
    private static Intent badge()
    {
        Intent last = null;
        for (Intent sent : shadowOf(AppHost.app()).getBroadcastIntents())
        {
            // last is overwritten on each match, so the final badge broadcast wins and other
            // broadcasts are passed over.
            last = sent.getAction().endsWith("BADGE_COUNT_UPDATE") ? sent : last;
        }
        // Fails if the app sent no badge broadcast at all.
        assertTrue(null != last);
        return last;
    }

    private static String myQuestionId()
    {
        // Reads the first 50 comments without a token; the seeded question must be among them.
        for (JsonElement c : AppHost.api("GET", "api/v3/comment?limit=50&offset=0", null, null).getAsJsonArray("data"))
        {
            if (QUESTION.equals(c.getAsJsonObject().get("comment").getAsString()))
            {
                return c.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError("no seeded question");
    }

    /** Another user reports finding the ID card that the seed user reported lost. */
    private static void reportFoundIdCard()
    {
        // Posted with a second user's token, this is a found report with the same number as the
        // seed user's lost ID card; the first test then finds it listed as a notification for the
        // seed user.
        JsonObject found = AppHost.api("POST", "api/v3/lfdocument", AppHost.apiToken("015222333", "finder15"),
                "{\"name\":\"Mira Sand\",\"docNumber\":\"110200300\",\"date\":\"05-20-2024\",\"docTypeId\":\"4\",\"placeId\":\"120101\","
                        + "\"email\":\"tom@mail.example\",\"address\":\"Bus station\",\"type\":\"found\",\"images\":[]}");
        // A success value of 1 means the post was accepted, and the whole reply serves as the
        // failure message.
        assertEquals(found.toString(), 1, found.get("success").getAsInt());
    }
}
