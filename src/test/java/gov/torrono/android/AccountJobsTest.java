/*
 * Robolectric tests that act as a person tapping through the account screens, with AppHost driving
 * the app and StubServer answering its requests and exposing the SMS codes it sent. Each test
 * starts from Home and is written as a person's steps, using the private helpers at the end.
 * Screens are awaited by class with a 5000 ms limit, and the checks read toasts, shown texts,
 * saved preferences and the server's copy of the profile.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.activity.cGDID_ChangePasswordActivity;
import gov.torrono.android.activity.cGDID_ChangePhoneActivity;
import gov.torrono.android.activity.cGDID_CreateQAndAActivity;
import gov.torrono.android.activity.cGDID_CreateSuggestionActivity;
import gov.torrono.android.activity.cGDID_CustomGalleryActivity;
import gov.torrono.android.activity.cGDID_ForgetPasswordActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_LoginActivity;
import gov.torrono.android.activity.cGDID_NewPasswordAcitivty;
import gov.torrono.android.activity.cGDID_ProfileActivity;
import gov.torrono.android.activity.cGDID_QAndAActivity;
import gov.torrono.android.activity.cGDID_RegisterPasswordActivity;
import gov.torrono.android.activity.cGDID_UpdateProfileActivity;
import gov.torrono.android.activity.cGDID_VerifySMSActivity;
import gov.torrono.android.activity.cGDID_VerifySuccessActivity;
import gov.torrono.android.fragement.cGDID_AccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The account jobs from Home against the stub server: register, log in, forgot password, change password and phone, update profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest
{
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own host.
     */
    private final AppHost mHost = new AppHost();

    /**
     * Full sign-up: photo and phone go in, the SMS code confirms the password, the profile is
     * completed and a login shows the new name. The server's copy must hold the typed ID number, a
     * commune code and an http photo URL, which shows the picked photo was uploaded.
     */
    @Test
    public void registerWithAPhotoVerifyTheCodeCompleteTheProfileThenLogIn()
    {
        Activity register = registerScreen();
        pickPhoto(register, R.id.id_imgPhoto);
        AppHost.type(register, R.id.id_edtPhoneNumber, "0771234567");
        confirmWithTheCode(register, "0771234567", "secret77");
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        fillProfile(update, "Vann", "Dara", "120300400", "Male", "Riverside Province", "Northbank District", "Mill Commune");
        AppHost.tap(update, R.id.id_btnUpdateProfile);

        Activity profile = logIn("0771234567", "secret77");
        assertTrue(AppHost.texts(profile).contains("Vann Dara"));
        String held = serverProfile();
        assertTrue(held, held.contains("\"khmerId\":\"120300400\"") && held.contains("\"communeCode\":120401") && held.matches(".*\"photoUrl\":\"http[^\"]+\".*"));
    }

    /**
     * A 044 number is refused on the device: the toast appears, and after another 500 ms the
     * server still has no SMS code for it. A 097 number passes and gets a code.
     */
    @Test
    public void registrationRefusesAnUnknownPrefixBeforeSendingAndAWrongCodeWithTheServersMessage()
    {
        Activity register = registerScreen();
        AppHost.type(register, R.id.id_edtPhoneNumber, "0441234567");
        AppHost.type(register, R.id.id_edtNewPassword, "secret44");
        AppHost.type(register, R.id.id_edtConfirmNewPassword, "secret44");
        AppHost.tap(register, R.id.id_btn_next);
        waitFor(() -> AppHost.toasts().contains(register.getString(R.string.please_input_correct_phone_number)));
        mHost.run(500);
        assertNull(StubServer.lastSmsCode("0441234567"));

        AppHost.type(register, R.id.id_edtPhoneNumber, "0971234567");
        AppHost.tap(register, R.id.id_btn_next);
        Activity sms = mHost.runUntil(cGDID_VerifySMSActivity.class, 5000);
        // Types a code sure to differ from the one sent: 000000, or 111111 when the real code is
        // 000000.
        AppHost.type(sms, R.id.id_edtSMS, StubServer.lastSmsCode("0971234567").equals("000000") ? "111111" : "000000");
        waitFor(() -> AppHost.toasts().contains("The verification code is not correct"));
        // A wrong code keeps the SMS screen on top.
        assertEquals(sms, mHost.current());
    }

    /**
     * A login through the My wallet tile must save the token, phone, device id, permission and
     * document type, and the password must not appear as any preference value.
     */
    @Test
    public void logInFromTheMyWalletTileSavesTheUserAndOpensTheProfile()
    {
        myWallet(mHost.home());
        Activity profile = logIn("012345678", "torrono1");
        // The checks below start only once document_type_id has been saved.
        waitFor(() -> AppHost.prefs().contains("document_type_id"));
        SharedPreferences prefs = AppHost.prefs();
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals("012345678", prefs.getString("user_name", null));
        assertFalse(prefs.getAll().containsValue("torrono1"));
        assertEquals("local-registration-token", prefs.getString("device_id", null));
        assertEquals("NORMAL_USER", prefs.getString("permission_type", null));
        assertEquals("0", prefs.getString("document_type_id", null));
        assertTrue(AppHost.texts(profile).contains("Sand Mira"));
    }

    /**
     * Leaving the account tab for the first tab and coming back must keep its basic-info block
     * visible with the user's name.
     */
    @Test
    public void myAccountStillShowsTheProfileAfterAnotherTab()
    {
        myWallet(mHost.home());
        Activity profile = logIn("012345678", "torrono1");
        View first = accountTab(profile);
        waitFor(() -> View.VISIBLE == first.findViewById(R.id.id_linearBasicInfo).getVisibility());
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(0).view.performClick();
        mHost.run(500);
        View account = accountTab(profile);
        assertEquals(View.VISIBLE, account.findViewById(R.id.id_linearBasicInfo).getVisibility());
        assertTrue(AppHost.texts(account).contains("Sand Mira"));
    }

    /**
     * Forgot password returns to the same login screen once the new password is saved; the old
     * password then draws the server's message and the new one opens the profile.
     */
    @Test
    public void forgotPasswordSetsANewPasswordThatLogsInWhileTheOldOneShowsTheServersMessage()
    {
        myWallet(mHost.home());
        Activity login = mHost.runUntil(cGDID_LoginActivity.class, 5000);
        AppHost.tap(login, R.id.id_txt_forgetPassword);
        Activity forget = mHost.runUntil(cGDID_ForgetPasswordActivity.class, 5000);
        AppHost.type(forget, R.id.id_edtPhoneNumber, "012345678");
        AppHost.tap(forget, R.id.id_btnSave);
        AppHost.type(mHost.runUntil(cGDID_VerifySMSActivity.class, 5000), R.id.id_edtSMS, StubServer.lastSmsCode("012345678"));
        Activity password = mHost.runUntil(cGDID_NewPasswordAcitivty.class, 5000);
        AppHost.type(password, R.id.id_edtNewPassword, "renewed9");
        AppHost.type(password, R.id.id_edtConfirmPassword, "renewed9");
        AppHost.tap(password, R.id.id_btnSavePassword);
        // assertEquals against login checks that the earlier login screen comes back, not a new
        // one.
        assertEquals(login, mHost.runUntil(cGDID_LoginActivity.class, 5000));

        mHost.logIn("012345678", "torrono1");
        waitFor(() -> AppHost.toasts().contains("The phone number or password is not correct"));
        logIn("012345678", "renewed9");
    }

    /**
     * After changing the password and then the phone, confirmed by the code sent to the new
     * number, signing out must leave only the privacy-policy agreement in preferences, and the new
     * phone and password must log in.
     */
    @Test
    public void changePasswordAndPhoneFromMyAccountThenLogOutKeepsTheAgreementAndTheNewOnesLogIn()
    {
        myWallet(mHost.home());
        Activity profile = logIn("012345678", "torrono1");
        View account = accountTab(profile);
        changePassword(account);
        assertEquals(profile, mHost.runUntil(cGDID_ProfileActivity.class, 5000));

        account.findViewById(R.id.id_linearChangePhone).performClick();
        Activity phone = mHost.runUntil(cGDID_ChangePhoneActivity.class, 5000);
        AppHost.type(phone, R.id.id_edtPassword, "changed5");
        AppHost.type(phone, R.id.id_edtPhoneNumber, "0927654321");
        AppHost.tap(phone, R.id.id_btnSavePhone);
        AppHost.type(mHost.runUntil(cGDID_VerifySMSActivity.class, 5000), R.id.id_edtSMS, StubServer.lastSmsCode("0927654321"));
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        // account is the same view as before, so the new number has to appear in it without
        // reopening the tab.
        waitFor(() -> AppHost.texts(account).contains("0927654321"));

        account.findViewById(R.id.id_linearSignOut).performClick();
        Activity home = mHost.runUntil(cGDID_HomeActivity.class, 5000);
        // The whole map's toString is compared, so any other key left behind fails the test.
        assertEquals("{policy_privacy=agree_policy_privacy}", AppHost.prefs().getAll().toString());
        myWallet(home);
        logIn("0927654321", "changed5");
    }

    /**
     * A save of the untouched form must keep the commune code the server holds; a second save with
     * a photo and new values must show the gender string and the address as commune, district,
     * province, and the server must hold the new ID number and a photo URL.
     */
    @Test
    public void updateProfileFromMyAccountHoldsAndShowsTheNewValues()
    {
        myWallet(mHost.home());
        View account = accountTab(logIn("012345678", "torrono1"));
        // nothing changed: the shown values are saved as they are
        account.findViewById(R.id.id_linearUpdateProfile).performClick();
        AppHost.tap(mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000), R.id.id_btnUpdateProfile);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        assertTrue(serverProfile().contains("\"communeCode\":120401"));

        account.findViewById(R.id.id_linearUpdateProfile).performClick();
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        pickPhoto(update, R.id.id_imageProfile);
        fillProfile(update, "Sok", "Lina", "170100200", "Female", "Highland Province", "Pine Ridge District", "Stonebridge Commune");
        AppHost.tap(update, R.id.id_btnUpdateProfile);
        mHost.runUntil(cGDID_ProfileActivity.class, 5000);
        waitFor(() -> AppHost.texts(account).contains("Sok Lina"));
        List<String> shown = AppHost.texts(account);
        assertTrue(shown.toString(), shown.contains(update.getString(R.string.female)) && shown.contains("Stonebridge Commune, Pine Ridge District, Highland Province"));
        String held = serverProfile();
        assertTrue(held, held.contains("\"khmerId\":\"170100200\"") && held.matches(".*\"photoUrl\":\"http[^\"]+\".*"));
    }

    /**
     * A suggestion refused for an incomplete profile leads to Update profile; after saving, the
     * same form is back, and posting it reaches Home with the new first name on the server.
     */
    @Test
    public void aPostRefusedForAnIncompleteProfileLeadsToUpdateProfileThenGoesThrough()
    {
        Activity suggestion = refusedSuggestion("016444555", "torrono2");
        updateTheProfileAndComeBack(suggestion);

        AppHost.tap(suggestion, R.id.id_btnPost);
        mHost.runUntil(cGDID_HomeActivity.class, 5000);
        assertTrue(serverProfile().contains("\"firstname\":\"Rith\""));
    }

    /**
     * The same refusal path for a public question from Q and A: after the update the question
     * posts and Q and A comes back.
     */
    @Test
    public void aQuestionRefusedForAnIncompleteProfileCanBePostedAfterTheUpdate()
    {
        AppHost.tap(mHost.home(), R.id.id_linearQAndA);
        AppHost.tap(mHost.runUntil(cGDID_QAndAActivity.class, 5000), R.id.fab);
        Activity question = logIn("016444555", "torrono2", cGDID_CreateQAndAActivity.class);
        mHost.choose(question.findViewById(R.id.id_spinnerDocument), "Family book");
        mHost.choose(question.findViewById(R.id.id_spinnerQAAction), question.getString(R.string.select_public_qestion));
        AppHost.type(question, R.id.id_edtQuestion, "Is the office open at noon?");
        refused(question);
        updateTheProfileAndComeBack(question);

        AppHost.tap(question, R.id.id_btnPost);
        mHost.runUntil(cGDID_QAndAActivity.class, 5000);
    }

    /**
     * A refusal for incomplete account information opens registration with the phone filled in; a
     * password set with the SMS code and a saved profile lead back to the same form, the post goes
     * through, and the new password gets an API token.
     */
    @Test
    public void aPostRefusedForIncompleteInformationLeadsToCompletingTheAccountThenGoesThrough()
    {
        Activity suggestion = refusedSuggestion("017666777", "torrono3");
        Activity complete = mHost.runUntil(cGDID_RegisterPasswordActivity.class, 5000);
        assertTrue(AppHost.texts(complete).contains("017666777"));
        confirmWithTheCode(complete, "017666777", "torrono7");
        AppHost.tap(mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000), R.id.id_btnUpdateProfile);
        assertEquals(suggestion, mHost.runUntil(cGDID_CreateSuggestionActivity.class, 5000));

        AppHost.tap(suggestion, R.id.id_btnPost);
        mHost.runUntil(cGDID_HomeActivity.class, 5000);
        assertTrue(AppHost.api("GET", "api/v2/feedback", null, null).toString().contains("Please add evening hours."));
        assertFalse(AppHost.apiToken("017666777", "torrono7").isEmpty());
    }

    /**
     * With the token expired on the server, saving the profile opens Login and closing it leaves
     * the update screen on top; a change-password attempt also opens Login, and the saved token
     * stays as it was.
     */
    @Test
    public void anExpiredTokenSendsChangePasswordAndUpdateProfileToLoginWithoutSavingAnything()
    {
        myWallet(mHost.home());
        View account = accountTab(logIn("012345678", "torrono1"));
        String token = AppHost.prefs().getString("token", null);
        account.findViewById(R.id.id_linearUpdateProfile).performClick();
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        StubServer.expireToken(token);
        AppHost.tap(update, R.id.id_btnUpdateProfile);
        mHost.runUntil(cGDID_LoginActivity.class, 5000).finish();
        // Runs 2 s so any further screen would have appeared before the check.
        mHost.run(2000);
        assertEquals(update, mHost.current());

        update.finish();
        Activity change = changePassword(account);
        mHost.runUntil(cGDID_LoginActivity.class, 5000);
        // The change screen must not be finishing, since the change did not go through.
        assertFalse(change.isFinishing());
        assertEquals(token, AppHost.prefs().getString("token", null));
    }

    // ---- a person's steps ----

    /** The login-gated My wallet tile of Home: login first. */
    private void myWallet(Activity home)
    {
        AppHost.tap(home, R.id.id_linearMyWallet);
    }

    /**
     * Opens registration as a person would: My wallet, then Register on the login screen.
     */
    private Activity registerScreen()
    {
        myWallet(mHost.home());
        AppHost.tap(mHost.runUntil(cGDID_LoginActivity.class, 5000), R.id.id_txt_register);
        return mHost.runUntil(cGDID_RegisterPasswordActivity.class, 5000);
    }

    /**
     * Without a given screen class, a login is expected to land on the profile screen.
     */
    private Activity logIn(String phone, String password)
    {
        return logIn(phone, password, cGDID_ProfileActivity.class);
    }

    private Activity logIn(String phone, String password, Class<? extends Activity> gated)
    {
        // The gated screen is the one the tapped tile leads to after login; it is returned to the
        // caller.
        mHost.logIn(phone, password);
        return mHost.runUntil(gated, 5000);
    }

    /** RegisterPassword's password typed twice and sent, the SMS code the phone got entered, and the success screen's button. */
    private void confirmWithTheCode(Activity register, String phone, String password)
    {
        AppHost.type(register, R.id.id_edtNewPassword, password);
        AppHost.type(register, R.id.id_edtConfirmNewPassword, password);
        AppHost.tap(register, R.id.id_btn_next);
        Activity sms = mHost.runUntil(cGDID_VerifySMSActivity.class, 5000);
        AppHost.type(sms, R.id.id_edtSMS, StubServer.lastSmsCode(phone));
        // The success screen's login button ends registration; the caller waits for whatever opens
        // next.
        AppHost.tap(mHost.runUntil(cGDID_VerifySuccessActivity.class, 5000), R.id.id_btn_login);
    }

    /** Home's suggestion tile, login, a suggestion posted, and the server's refusal agreed to; gives the suggestion form. */
    private Activity refusedSuggestion(String phone, String password)
    {
        AppHost.tap(mHost.home(), R.id.id_linearSuggestion);
        Activity suggestion = logIn(phone, password, cGDID_CreateSuggestionActivity.class);
        mHost.choose(suggestion.findViewById(R.id.id_spinnerDocument), "Family book");
        AppHost.type(suggestion, R.id.id_edtQuestion, "Please add evening hours.");
        return refused(suggestion);
    }

    /** The form's post sent and the server's refusal agreed to; gives the form. */
    private Activity refused(Activity form)
    {
        AppHost.tap(form, R.id.id_btnPost);
        // The wait also needs the dialog's agree button, so another dialog shown first does not
        // match.
        waitFor(() -> null != ShadowDialog.getLatestDialog() && ShadowDialog.getLatestDialog().isShowing() && null != ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_btnAgree).performClick();
        return form;
    }

    /** The profile update that a refusal opens, filled in and saved; the refused form is on top again. */
    private void updateTheProfileAndComeBack(Activity form)
    {
        Activity update = mHost.runUntil(cGDID_UpdateProfileActivity.class, 5000);
        fillProfile(update, "Keo", "Rith", "150200300", "Male", "Riverside Province", "Old Town District", "Harbour Commune");
        AppHost.tap(update, R.id.id_btnUpdateProfile);
        // Checks that the refused form itself is on top again, so its typed text is still there to
        // post.
        assertEquals(form, mHost.runUntil(form.getClass(), 5000));
    }

    /** My account's Change password, filled from torrono1 to changed5 and sent; gives the change screen. */
    private Activity changePassword(View account)
    {
        account.findViewById(R.id.id_linearChangePassword).performClick();
        Activity change = mHost.runUntil(cGDID_ChangePasswordActivity.class, 5000);
        AppHost.type(change, R.id.id_edtOldPassword, "torrono1");
        AppHost.type(change, R.id.id_edtNewPassword, "changed5");
        AppHost.type(change, R.id.id_edtConfirmNewPassword, "changed5");
        AppHost.tap(change, R.id.id_btnUpatePassword);
        return change;
    }

    /** The My account tab of the profile screen. */
    private View accountTab(Activity profile)
    {
        ((TabLayout) profile.findViewById(R.id.tabs)).getTabAt(4).view.performClick();
        // Gives the fragment time to attach and build its view after the tab click.
        mHost.run(500);
        // Looks among the profile screen's fragments for the account fragment, whose view holds
        // the account rows; if none is found the test fails.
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
        AppHost.type(update, R.id.id_edtLastName, lastName);
        AppHost.type(update, R.id.id_edtFirstName, firstName);
        AppHost.type(update, R.id.id_edtIDCNumber, khmerId);
        // Gender and places are chosen by their shown text.
        mHost.choose(update.findViewById(R.id.id_spinnerGender), gender);
        mHost.choose(update.findViewById(R.id.id_spinnerProvince), province);
        mHost.choose(update.findViewById(R.id.id_spinnerDistrict), district);
        mHost.choose(update.findViewById(R.id.id_spinnerCommune), commune);
    }

    /** Lets the app run until the condition holds, at most 5 s. */
    private void waitFor(BooleanSupplier condition)
    {
        mHost.waitFor(condition, 5000);
    }

    /** The person allows storage access and picks the one picture of the phone's gallery. */
    private void pickPhoto(Activity screen, int imageId)
    {
        // Puts exactly one picture in the gallery, so grid item 0 is that picture.
        AppHost.photos(1);
        AppHost.tap(screen, imageId);
        Activity gallery = mHost.runUntil(cGDID_CustomGalleryActivity.class, 5000);
        ((GridView) gallery.findViewById(R.id.id_gridGallery)).performItemClick(null, 0, 0);
        AppHost.tap(gallery, R.id.id_btnDone);
        ImageView photo = screen.findViewById(imageId);
        // The step ends only when the image view holds a drawable whose class is Picasso's, that
        // is, when the picked picture has been loaded into it.
        waitFor(() -> null != photo.getDrawable() && photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    /** The signed-in user's profile as the server holds it. */
    private static String serverProfile()
    {
        // Uses the saved token, or an empty one when none is saved.
        return AppHost.api("GET", "api/v1/user/info", AppHost.prefs().getString("token", ""), null).toString();
    }
}
