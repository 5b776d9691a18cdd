package gov.torrono.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Runs the app on Robolectric, its host here: starts the stub server on the port of the api_base_url setting,
 * launches the manifest's launcher activity and follows every screen the app starts, as the system would, printing
 * each one (class and visible texts). Retrofit posts its callbacks to the main looper, so waiting idles it.
 */
public class AppHost
{
    public static boolean sPrint = true;
    public final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<Dialog> mSeenDialogs = new ArrayList<>();
    private final List<Dialog> mSeenBefore = new ArrayList<>();
    /** Screens started for a result, each with the screen that started it. */
    private final Map<Activity, Activity> mResultTo = new HashMap<>();

    static
    {
        // Retrofit picks its Android platform (callbacks on the main looper) from the VM's name, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** A fresh stub server on the setting's port; the one a test before left running (maybe in another sandbox) is stopped. */
    public static void startServer()
    {
        Object old = System.getProperties().get("stubserver.running");
        if (null != old)
        {
            try
            {
                old.getClass().getMethod("stop").invoke(old);
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        }
        System.getProperties().put("stubserver.running", StubServer.start(StubServer.DEFAULT_PORT));
    }

    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    public Activity launch()
    {
        startServer();
        installProviders();
        mSeenBefore.addAll(ShadowDialog.getShownDialogs());
        mSeenDialogs.addAll(mSeenBefore);
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** What the system does at a process start and Robolectric doesn't: create the manifest's content providers (Firebase's init provider). */
    @SuppressWarnings("unchecked")
    public static void installProviders()
    {
        try
        {
            for (ProviderInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers)
            {
                if (null == app().getContentResolver().acquireContentProviderClient(info.authority))
                {
                    Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(info.name), info.authority);
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent)
    {
        try
        {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            mStack.add(controller);
            print(controller.get());
            return controller.get();
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public Activity current()
    {
        for (int i = mStack.size() - 1; i >= 0; i--)
        {
            Activity activity = mStack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed())
            {
                return activity;
            }
        }
        return null;
    }

    /** Lets the app run for about the given time: the looper's clock moves on, network replies arrive, started screens open. */
    public Activity run(long millis)
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            step();
        }
        return current();
    }

    /** Runs until a screen of the given class is the current one, at most the given time. */
    public <T extends Activity> T runUntil(Class<T> cls, long millis)
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            step();
            if (cls.isInstance(current()))
            {
                return cls.cast(current());
            }
        }
        throw new AssertionError("screen " + cls.getSimpleName() + " not reached; at " + current());
    }

    private void step()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        deliverResults();
        Activity starter = current();
        Intent next = shadowOf(app()).getNextStartedActivity();
        // the system's record of the same start: its request code says whether a result is expected
        int requestCode = null == next ? -1 : shadowOf(mStack.get(0).get()).getNextStartedActivityForResult().requestCode;
        if (null != next && null != next.getComponent() && next.getComponent().getPackageName().equals(app().getPackageName()))
        {
            Activity started = open(next);
            if (requestCode >= 0 && null != starter)
            {
                mResultTo.put(started, starter);
            }
            return;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing() && !mSeenDialogs.contains(dialog))
            {
                mSeenDialogs.add(dialog);
                if (sPrint)
                {
                    System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
                }
            }
        }
        try
        {
            Thread.sleep(20);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /** As the system does: a screen started for a result that finishes hands its result to the screen that started it. */
    private void deliverResults()
    {
        for (Map.Entry<Activity, Activity> e : new ArrayList<>(mResultTo.entrySet()))
        {
            if (e.getKey().isFinishing())
            {
                mResultTo.remove(e.getKey());
                shadowOf(e.getValue()).receiveResult(e.getKey().getIntent(), shadowOf(e.getKey()).getResultCode(), shadowOf(e.getKey()).getResultIntent());
            }
        }
    }

    /** The texts of every dialog shown since this host launched the app. */
    public List<String> shownDialogTexts()
    {
        step();
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (!mSeenBefore.contains(dialog))
            {
                out.addAll(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out;
    }

    public static void print(Activity activity)
    {
        if (sPrint)
        {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        }
    }

    /** The texts a person sees on the view tree. */
    public static List<String> texts(View view)
    {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view that shows the given text, as a person would. */
    public static void tap(Activity activity, String text)
    {
        View view = find(activity.getWindow().getDecorView(), text);
        if (null == view)
        {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        }
        if (sPrint)
        {
            System.out.println("  tap: " + text);
        }
        view.performClick();
    }

    /** Clicks the view with the given id, as a person would. */
    public static void tap(Activity activity, int id)
    {
        View view = activity.findViewById(id);
        if (sPrint)
        {
            System.out.println("  tap: " + activity.getResources().getResourceEntryName(id) + " " + texts(view));
        }
        view.performClick();
    }

    private static View find(View view, String text)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (null != found)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
