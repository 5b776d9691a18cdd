package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.activity.cGDID_ChangePasswordActivity;
import gov.torrono.android.activity.cGDID_ChangePhoneActivity;
import gov.torrono.android.activity.cGDID_CreateSuggestionActivity;
import gov.torrono.android.activity.cGDID_CustomGalleryActivity;
import gov.torrono.android.activity.cGDID_ForgetPasswordActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.activity.cGDID_NewPasswordAcitivty;
import gov.torrono.android.activity.cGDID_ProfileActivity;
import gov.torrono.android.activity.cGDID_RegisterPasswordActivity;
import gov.torrono.android.activity.cGDID_UpdateProfileActivity;
import gov.torrono.android.activity.cGDID_VerifySMSActivity;
import gov.torrono.android.activity.cGDID_VerifySuccessActivity;
import gov.torrono.android.fragement.cGDID_AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The account jobs from Home against the stub server: register, log in, forgot password, change password and phone, update profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest
{
    private final AppHost mHost = new AppHost();

    @Test
    public void registerWithAPhotoVerifyTheCodeCompleteTheProfileThenLogIn()
    {
        Activity register = registerScreen();
        pickPhoto(register, R.id.id_imgPhoto);
        type(register, R.id.id_edtPhoneNumber, "0771234567");
        type(register, R.id.id_edtNewPassword, "secret77");
        type(register, R.id.id_edtConfirmNewPassword, "secret77");
        AppHost.tap(register, R.id.id_btn_next);
        Activity sms = mHost.runUntil(cGDID_VerifySMSActivity.class, 5000);
        type(sms, R.id.id_edtSMS, StubServer.lastSmsCode("0771234567"));
        AppHost.tap(mHost.runUntil(cGDID_VerifySuccessActivity.class, 5000), R.id.id_btn_login);
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        fillProfile(update, "Vann", "Dara", "120300400", "Male", "Riverside Province", "Northbank District", "Mill Commune");
        AppHost.tap(update, R.id.id_btnUpdateProfile);

        Activity profile = logIn(mHost.runUntil(cGDID_LoginActivity.class, 5000), "0771234567", "secret77");
        assertTrue(AppHost.texts(profile.getWindow().getDecorView()).contains("Vann Dara"));
        String held = serverProfile();
        assertTrue(held, held.contains("\"khmerId\":\"120300400\"") && held.contains("\"communeCode\":120401") && held.matches(".*\"photoUrl\":\"http[^\"]+\".*"));
    }

    @Test
    public void registrationRefusesAnUnknownPrefixBeforeSendingAndAWrongCodeWithTheServersMessage()
    {
        Activity register = registerScreen();
        type(register, R.id.id_edtPhoneNumber, "0441234567");
        type(register, R.id.id_edtNewPassword, "secret44");
        type(register, R.id.id_edtConfirmNewPassword, "secret44");
        AppHost.tap(register, R.id.id_btn_next);
        waitFor(() -> toasts().contains(register.getString(R.string.please_input_correct_phone_number)));
        mHost.run(500);
        assertNull(StubServer.lastSmsCode("0441234567"));

        type(register, R.id.id_edtPhoneNumber, "0971234567");
        AppHost.tap(register, R.id.id_btn_next);
        Activity sms = mHost.runUntil(cGDID_VerifySMSActivity.class, 5000);
        type(sms, R.id.id_edtSMS, StubServer.lastSmsCode("0971234567").equals("000000") ? "111111" : "000000");
        waitFor(() -> toasts().contains("The verification code is not correct"));
        assertEquals(sms, mHost.current());
    }

    @Test
    public void logInFromTheMyWalletTileSavesTheUserAndOpensTheProfile()
    {
        Activity profile = logIn(gatedLogin(home()), "012345678", "torrono1");
        waitFor(() -> prefs().contains("document_type_id"));
        SharedPreferences prefs = prefs();
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals("012345678", prefs.getString("user_name", null));
        assertEquals("local-registration-token", prefs.getString("device_id", null));
        assertEquals("NORMAL_USER", prefs.getString("permission_type", null));
        assertEquals("0", prefs.getString("document_type_id", null));
        assertTrue(AppHost.texts(profile.getWindow().getDecorView()).contains("Sand Mira"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsInWhileTheOldOneShowsTheServersMessage()
    {
        Activity login = gatedLogin(home());
        AppHost.tap(login, R.id.id_txt_forgetPassword);
        Activity forget = mHost.runUntil(cGDID_ForgetPasswordActivity.class, 5000);
        type(forget, R.id.id_edtPhoneNumber, "012345678");
        AppHost.tap(forget, R.id.id_btnSave);
        type(mHost.runUntil(cGDID_VerifySMSActivity.class, 5000), R.id.id_edtSMS, StubServer.lastSmsCode("012345678"));
        Activity password = mHost.runUntil(cGDID_NewPasswordAcitivty.class, 5000);
        type(password, R.id.id_edtNewPassword, "renewed9");
        type(password, R.id.id_edtConfirmPassword, "renewed9");
        AppHost.tap(password, R.id.id_btnSavePassword);
        assertEquals(login, mHost.runUntil(cGDID_LoginActivity.class, 5000));

        type(login, R.id.id_edtUsername, "012345678");
        type(login, R.id.id_edtPassword, "torrono1");
        AppHost.tap(login, R.id.id_btnLogin);
        waitFor(() -> toasts().contains("The phone number or password is not correct"));
        logIn(login, "012345678", "renewed9");
    }

    @Test
    public void changePasswordAndPhoneFromMyAccountThenLogOutKeepsTheAgreementAndTheNewOnesLogIn()
    {
        Activity profile = logIn(gatedLogin(home()), "012345678", "torrono1");
        View account = accountTab(profile);
        account.findViewById(R.id.id_linearChangePassword).performClick();
        Activity change = mHost.runUntil(cGDID_ChangePasswordActivity.class, 5000);
        type(change, R.id.id_edtOldPassword, "torrono1");
        type(change, R.id.id_edtNewPassword, "changed5");
        type(change, R.id.id_edtConfirmNewPassword, "changed5");
        AppHost.tap(change, R.id.id_btnUpatePassword);
        assertEquals(profile, mHost.runUntil(cGDID_ProfileActivity.class, 5000));

        account.findViewById(R.id.id_linearChangePhone).performClick();
        Activity phone = mHost.runUntil(cGDID_ChangePhoneActivity.class, 5000);
        type(phone, R.id.id_edtPassword, "changed5");
        type(phone, R.id.id_edtPhoneNumber, "0927654321");
        AppHost.tap(phone, R.id.id_btnSavePhone);
        type(mHost.runUntil(cGDID_VerifySMSActivity.class, 5000), R.id.id_edtSMS, StubServer.lastSmsCode("0927654321"));
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        waitFor(() -> AppHost.texts(account).contains("0927654321"));

        account.findViewById(R.id.id_linearSignOut).performClick();
        Activity home = mHost.runUntil(cGDID_HomeActivity.class, 5000);
        assertEquals("{policy_privacy=agree_policy_privacy}", prefs().getAll().toString());
        logIn(gatedLogin(home), "0927654321", "changed5");
    }

    @Test
    public void updateProfileFromMyAccountHoldsAndShowsTheNewValues()
    {
        Activity profile = logIn(gatedLogin(home()), "012345678", "torrono1");
        View account = accountTab(profile);
        account.findViewById(R.id.id_linearUpdateProfile).performClick();
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        pickPhoto(update, R.id.id_imageProfile);
        fillProfile(update, "Sok", "Lina", "170100200", "Female", "Highland Province", "Pine Ridge District", "Stonebridge Commune");
        AppHost.tap(update, R.id.id_btnUpdateProfile);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        waitFor(() -> AppHost.texts(account).contains("Sok Lina"));
        List<String> shown = AppHost.texts(account);
        assertTrue(shown.toString(), shown.contains(profile.getString(R.string.female)) && shown.contains("Stonebridge Commune, Pine Ridge District, Highland Province"));
        String held = serverProfile();
        assertTrue(held, held.contains("\"khmerId\":\"170100200\"") && held.matches(".*\"photoUrl\":\"http[^\"]+\".*"));
    }

    @Test
    public void aPostRefusedForAnIncompleteProfileLeadsToUpdateProfileThenGoesThrough()
    {
        Activity home = home();
        AppHost.tap(home, R.id.id_linearSuggestion);
        logIn(mHost.runUntil(cGDID_LoginActivity.class, 5000), "016444555", "torrono2", cGDID_CreateSuggestionActivity.class);
        Activity suggestion = mHost.current();
        choose(suggestion.findViewById(R.id.id_spinnerDocument), "Family book");
        type(suggestion, R.id.id_edtQuestion, "Please add evening hours.");
        AppHost.tap(suggestion, R.id.id_btnPost);
        waitFor(() -> null != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog().isShowing() && null != ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        fillProfile(update, "Keo", "Rith", "150200300", "Male", "Riverside Province", "Old Town District", "Harbour Commune");
        AppHost.tap(update, R.id.id_btnUpdateProfile);
        assertEquals(suggestion, mHost.runUntil(cGDID_CreateSuggestionActivity.class, 5000));

        AppHost.tap(suggestion, R.id.id_btnPost);
        mHost.runUntil(cGDID_HomeActivity.class, 5000);
        assertTrue(serverProfile().contains("\"firstname\":\"Rith\""));
    }

    @Test
    public void anExpiredTokenSendsChangePasswordAndUpdateProfileToLoginWithoutSavingAnything()
    {
        Activity profile = logIn(gatedLogin(home()), "012345678", "torrono1");
        String token = prefs().getString("token", null);
        View account = accountTab(profile);
        account.findViewById(R.id.id_linearUpdateProfile).performClick();
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        StubServer.expireToken(token);
        AppHost.tap(update, R.id.id_btnUpdateProfile);
        mHost.runUntil(cGDID_LoginActivity.class, 5000).finish();
        mHost.run(2000);
        assertEquals(update, mHost.current());

        update.finish();
        account.findViewById(R.id.id_linearChangePassword).performClick();
        Activity change = mHost.runUntil(cGDID_ChangePasswordActivity.class, 5000);
        type(change, R.id.id_edtOldPassword, "torrono1");
        type(change, R.id.id_edtNewPassword, "changed5");
        type(change, R.id.id_edtConfirmNewPassword, "changed5");
        AppHost.tap(change, R.id.id_btnUpatePassword);
        mHost.runUntil(cGDID_LoginActivity.class, 5000);
        assertFalse(change.isFinishing());
        assertEquals(token, prefs().getString("token", null));
    }

    // ---- a person's steps ----

    private Activity home()
    {
        prefs().edit().putString("policy_privacy", "agree_policy_privacy").commit();
        mHost.launch();
        Activity home = mHost.runUntil(cGDID_HomeActivity.class, 5000);
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(home).contains("list_head_phone"));
        return home;
    }

    /** The login-gated My wallet tile of Home: login first. */
    private Activity gatedLogin(Activity home)
    {
        AppHost.tap(home, R.id.id_linearMyWallet);
        return mHost.runUntil(cGDID_LoginActivity.class, 5000);
    }

    private Activity registerScreen()
    {
        AppHost.tap(gatedLogin(home()), R.id.id_txt_register);
        return mHost.runUntil(cGDID_RegisterPasswordActivity.class, 5000);
    }

    private Activity logIn(Activity login, String phone, String password)
    {
        return logIn(login, phone, password, cGDID_ProfileActivity.class);
    }

    private Activity logIn(Activity login, String phone, String password, Class<? extends Activity> gated)
    {
        type(login, R.id.id_edtUsername, phone);
        type(login, R.id.id_edtPassword, password);
        AppHost.tap(login, R.id.id_btnLogin);
        return mHost.runUntil(gated, 5000);
    }

    /** The My account tab of the profile screen. */
    private View accountTab(Activity profile)
    {
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(4).view.performClick();
        mHost.run(500);
        for (Fragment fragment : ((FragmentActivity) profile).getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof cGDID_AccountFragment)
            {
                return fragment.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    private void fillProfile(Activity update, String lastName, String firstName, String khmerId, String gender, String province, String district, String commune)
    {
        type(update, R.id.id_edtLastName, lastName);
        type(update, R.id.id_edtFirstName, firstName);
        type(update, R.id.id_edtIDCNumber, khmerId);
        choose(update.findViewById(R.id.id_spinnerGender), gender);
        choose(update.findViewById(R.id.id_spinnerProvince), province);
        choose(update.findViewById(R.id.id_spinnerDistrict), district);
        choose(update.findViewById(R.id.id_spinnerCommune), commune);
    }

    private static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks the entry once the list holds it. */
    private void choose(Spinner spinner, String label)
    {
        waitFor(() -> position(spinner, label) >= 0);
        spinner.setSelection(position(spinner, label));
        mHost.run(300);
    }

    private static int position(Spinner spinner, String label)
    {
        for (int i = 0; null != spinner.getAdapter() && i < spinner.getCount(); i++)
        {
            if (AppHost.texts(spinner.getAdapter().getView(i, null, spinner)).contains(label))
            {
                return i;
            }
        }
        return -1;
    }

    /** Lets the app run until the condition holds, at most 5 s. */
    private void waitFor(BooleanSupplier condition)
    {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); mHost.run(100))
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("not reached; at " + mHost.current() + " " + toasts());
            }
        }
    }

    /** The person allows storage access and picks the one picture of the phone's gallery. */
    private void pickPhoto(Activity screen, int imageId)
    {
        try
        {
            File file = File.createTempFile("photo", ".png");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(10, 10, 0xff0000);
            ImageIO.write(image, "png", file);
            Gallery.sPath = file.getAbsolutePath();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(AppHost.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.tap(screen, imageId);
        Activity gallery = mHost.runUntil(cGDID_CustomGalleryActivity.class, 5000);
        ((GridView) gallery.findViewById(R.id.id_gridGallery)).performItemClick(null, 0, 0);
        AppHost.tap(gallery, R.id.id_btnDone);
        ImageView photo = screen.findViewById(imageId);
        waitFor(() -> null != photo.getDrawable() && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    /** The phone's media store, holding one picture. */
    public static class Gallery extends ContentProvider
    {
        static String sPath;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order)
        {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {sPath});
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String where, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    // ---- what the person and the server hold ----

    private static SharedPreferences prefs()
    {
        return AppHost.app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** The messages shown so far. */
    private static List<String> toasts()
    {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(AppHost.app()).getShownToasts())
        {
            out.addAll(AppHost.texts(toast.getView()));
        }
        return out;
    }

    /** The signed-in user's profile as the server holds it. */
    private static String serverProfile()
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppHost.app().getString(R.string.api_base_url) + "api/v1/user/info").openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + prefs().getString("token", ""));
            try (InputStream in = connection.getInputStream())
            {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
