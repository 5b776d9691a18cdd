package gov.torrono.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs the app on Robolectric, its host here: starts the stub server on the port of the api_base_url setting,
 * launches the manifest's launcher activity and follows every screen the app starts, as the system would, printing
 * each one (class and visible texts). Retrofit posts its callbacks to the main looper, so waiting idles it.
 * It also holds the steps the job tests share: a person's (start to Home, log in, tap, type, choose) and the device's
 * and server's parts a test sets up or reads (photos, location, the stub server's web API).
 */
public class AppHost
{
    /** Waits are bounded for a loaded machine: a bound only matters when the awaited screen never comes. */
    private static final int SLOWER = 3;
    public final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<Dialog> mSeenDialogs = new ArrayList<>();
    private final List<Dialog> mSeenBefore = new ArrayList<>();
    /** Screens started for a result: the screen, and the starter with the starting intent. */
    private final Map<Activity, Object[]> mForResult = new LinkedHashMap<>();

    static
    {
        // Retrofit picks its Android platform (callbacks on the main looper) from the VM's name, as on a device
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** A fresh stub server on the setting's port; the one a test before left running (maybe in another sandbox) is stopped. */
    private static void startServer()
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
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** The app's process started by this intent: the launcher's, or one of its launcher shortcuts. */
    public Activity launch(Intent intent)
    {
        startServer();
        installProviders();
        registerForCloudMessaging();
        mSeenBefore.addAll(ShadowDialog.getShownDialogs());
        mSeenDialogs.addAll(mSeenBefore);
        return open(intent);
    }

    /** The app's preferences (MyPreferences): the privacy agreement, the signed-in user and its token. */
    public static SharedPreferences prefs()
    {
        return app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** A later start, the privacy policy agreed before: straight to Home, once it has the phone prefixes that the login screen checks. */
    public Activity home()
    {
        prefs().edit().putString("policy_privacy", "agree_policy_privacy").commit();
        launch();
        // a cold start on a busy machine takes several seconds
        Activity home = runUntil(cGDID_HomeActivity.class, 15000);
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(home).contains("list_head_phone"), 5000);
        return home;
    }

    /** A person on the login screen (the current one, or the next to open) types the phone number and password and taps Login. */
    public void logIn(String phone, String password)
    {
        Activity login = runUntil(cGDID_LoginActivity.class, 5000);
        type(login, R.id.id_edtUsername, phone);
        type(login, R.id.id_edtPassword, password);
        tap(login, R.id.id_btnLogin);
    }

    /** What the system does at a process start and Robolectric doesn't: create the manifest's content providers (Firebase's init provider). */
    @SuppressWarnings("unchecked")
    private static void installProviders()
    {
        try
        {
            for (ProviderInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers)
            {
                ContentProviderClient client = app().getContentResolver().acquireContentProviderClient(info.authority);
                if (null == client)
                {
                    Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(info.name), info.authority);
                }
                else
                {
                    client.close();
                }
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Google Play services' part on a device: the app's cloud messaging token, kept where firebase-iid reads it (default app, sender id, scope "*"). */
    private static void registerForCloudMessaging()
    {
        FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app().getString(R.string.gcm_defaultSenderId) + "|*", "local-registration-token").commit();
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
        long end = System.currentTimeMillis() + SLOWER * millis;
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

    /** Lets the app run until the condition holds, at most the given time. */
    public void waitFor(BooleanSupplier condition, long millis)
    {
        for (long end = System.currentTimeMillis() + SLOWER * millis; !condition.getAsBoolean(); run(100))
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("not reached; at " + current() + ", toasts " + toasts());
            }
        }
    }

    private void step()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity starter = current();
        Intent next = shadowOf(app()).getNextStartedActivity();
        // the started-for-result log runs in step with the started log
        ShadowActivity.IntentForResult forResult = null == next || null == starter ? null : shadowOf(starter).getNextStartedActivityForResult();
        if (null != next && null != next.getComponent() && next.getComponent().getPackageName().equals(app().getPackageName()))
        {
            Activity started = open(next);
            if (null != forResult && forResult.requestCode >= 0)
            {
                mForResult.put(started, new Object[] {starter, next});
            }
            return;
        }
        deliverResults();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing() && !mSeenDialogs.contains(dialog))
            {
                mSeenDialogs.add(dialog);
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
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

    /** As the system does: a screen started for a result that has finished hands its result to its starter. */
    private void deliverResults()
    {
        for (Map.Entry<Activity, Object[]> e : new ArrayList<>(mForResult.entrySet()))
        {
            if (e.getKey().isFinishing() || e.getKey().isDestroyed())
            {
                mForResult.remove(e.getKey());
                shadowOf((Activity) e.getValue()[0]).receiveResult((Intent) e.getValue()[1], shadowOf(e.getKey()).getResultCode(), shadowOf(e.getKey()).getResultIntent());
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

    /** The texts of every toast shown so far. */
    public static List<String> toasts()
    {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(app()).getShownToasts())
        {
            out.addAll(texts(toast.getView()));
        }
        return out;
    }

    /** The text of the toast shown last. */
    public static String lastToast()
    {
        return String.join(" ", texts(ShadowToast.getLatestToast().getView()));
    }

    /** The content of the popup window shown last (a row's Edit/Delete tooltip). */
    public static View popup()
    {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    public static void print(Activity activity)
    {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts(activity));
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(Activity activity)
    {
        return texts(activity.getWindow().getDecorView());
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
        tap(activity.getWindow().getDecorView(), text);
    }

    /** A person's touch on the text shown in the view tree (a screen, a dialog): the row of the list that holds it, or the nearest clickable view around it. */
    public static void tap(View root, String text)
    {
        View view = find(root, text);
        if (null == view)
        {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        System.out.println("  tap: " + text);
        for (; view.getParent() instanceof View; view = (View) view.getParent())
        {
            if (view.getParent() instanceof AdapterView)
            {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (view.isClickable())
            {
                view.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Picks the spinner's entry that shows the label, once the list holds it, and lets the app react. */
    public void choose(Spinner spinner, String label)
    {
        waitFor(() -> position(spinner, label) >= 0, 5000);
        spinner.setSelection(position(spinner, label));
        run(300);
    }

    private static int position(Spinner spinner, String label)
    {
        for (int i = 0; null != spinner.getAdapter() && i < spinner.getCount(); i++)
        {
            if (texts(spinner.getAdapter().getView(i, null, spinner)).contains(label))
            {
                return i;
            }
        }
        return -1;
    }

    public static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with the given id, as a person would. */
    public static void tap(Activity activity, int id)
    {
        View view = activity.findViewById(id);
        System.out.println("  tap: " + activity.getResources().getResourceEntryName(id) + " " + texts(view));
        // a person can't tap a disabled or hidden view
        shadowOf(view).checkedPerformClick();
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

    /** The view of a page of the screen's tabbed pager. */
    public static View page(Activity activity, int index)
    {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** A private field's value, declared by the owner's class or one it extends. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException
    {
        for (Class<?> cls = owner.getClass(); null != cls; cls = cls.getSuperclass())
        {
            try
            {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            }
            catch (NoSuchFieldException e)
            {
                // declared further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    // ---- the device and the server, as a test sets them up and reads them ----

    /** Location allowed, on or off, the device standing at the given place. */
    public static void location(boolean on, double latitude, double longitude)
    {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Storage access allowed and this many photos in the device's camera folder, as the media store lists them. */
    public static void photos(int count)
    {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Photos.sPaths.clear();
        try
        {
            for (int i = 0; i < count; i++)
            {
                File file = new File(dir, "photo" + i + ".jpg");
                ImageIO.write(new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
                Photos.sPaths.add(file.getPath());
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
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

    /** A call to the stub server's web API as the app makes it (path under api_base_url; the token, the JSON body if any). */
    public static JsonObject api(String method, String path, String token, String body)
    {
        try
        {
            HttpURLConnection http = (HttpURLConnection) new URL(app().getString(R.string.api_base_url) + path).openConnection();
            http.setRequestMethod(method);
            if (null != token)
            {
                http.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (null != body)
            {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream())
                {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream())
            {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        catch (IOException e)
        {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /** The token the server gives for this user's login. */
    public static String apiToken(String phone, String password)
    {
        return api("POST", "api/v1/login", null, "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }
}
