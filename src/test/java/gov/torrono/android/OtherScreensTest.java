/*
 * Robolectric tests that open single screens of the app by explicit intents, most of them from one
 * Home activity, and check what each screen shows or where it leads. AppHost opens the screens,
 * runs simulated time, waits for a given activity, and types and taps into views; it also reads
 * the app's shared preferences. Data comes from StubServer, either through the screens or directly
 * through a Retrofit client built on the app's own web API interface. Some tests seed the server
 * or the preferences first, such as a visitor account or a login token. The scanner tests render a
 * real code with zxing, decode it, and hand the result to the screen's BarcodeCallback.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.activity.cGDID_AccountActivity;
import gov.torrono.android.activity.cGDID_BarcodeActivity;
import gov.torrono.android.activity.cGDID_BirthCertificateDetailActivity;
import gov.torrono.android.activity.cGDID_CaptureActivity;
import gov.torrono.android.activity.cGDID_CreateEWalletActivity;
import gov.torrono.android.activity.cGDID_DaskboardActivity;
import gov.torrono.android.activity.cGDID_DocumentLostFoundDetailActivity;
import gov.torrono.android.activity.cGDID_EWalletActivity;
import gov.torrono.android.activity.cGDID_ForgetPasswordActivity;
import gov.torrono.android.activity.cGDID_GuideActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_IDCDetailActivity;
import gov.torrono.android.activity.cGDID_ListDocumentLostFoundActivity;
import gov.torrono.android.activity.cGDID_MyWalletActivity;
import gov.torrono.android.activity.cGDID_NewQAndADetailActivity;
import gov.torrono.android.activity.cGDID_PrivacyPolicyActivity;
import gov.torrono.android.activity.cGDID_QRCodeActivity;
import gov.torrono.android.activity.cGDID_RegisterActivity;
import gov.torrono.android.activity.cGDID_RegisterPasswordActivity;
import gov.torrono.android.activity.cGDID_ScanIDCActivity;
import gov.torrono.android.activity.cGDID_ScanQRCodeActivity;
import gov.torrono.android.activity.cGDID_SignUpActivity;
import gov.torrono.android.activity.cGDID_StructureActivity;
import gov.torrono.android.activity.cGDID_VerifyCodeActivity;
import gov.torrono.android.activity.cGDID_VerifyEWalletActivity;
import gov.torrono.android.activity.cGDID_VerifyEmailActivity;
import gov.torrono.android.fragement.cGDID_IntroFragment;
import gov.torrono.android.model.cGDID_BirthCertificateInfo;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_IntroInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;
import gov.torrono.android.model.cGDID_MRZInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.model.cGDID_SignupInfo;
import gov.torrono.android.model.cGDID_UserLoginInfo;
import gov.torrono.android.model.webservice.iGDID_WebserviceAPI;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Screens that nothing in the app starts: each opened by its explicit intent from Home, its job run to its result. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest
{
    /**
     * JUnit creates a new test instance for each test method, so every test gets a fresh host.
     */
    private final AppHost mHost = new AppHost();

    /**
     * Null until home() first runs; after that it is reused for the rest of the test.
     */
    private Activity mHome;

    /** The app started as later starts go: straight to Home (once per test). */
    private Activity home()
    {
        // Home is created on first use and then kept, so every open() in one test builds its
        // intent from the same activity.
        if (null == mHome)
        {
            mHome = mHost.home();
        }
        return mHome;
    }

    private Activity open(Class<? extends Activity> screen)
    {
        // The intent's context is Home, so the opened screen stacks on top of Home; the call
        // returns the started screen.
        return mHost.open(new Intent(home(), screen));
    }

    private Activity open(Class<? extends Activity> screen, String key, Serializable extra)
    {
        // The extra is Serializable because the screens read their model objects with
        // getSerializableExtra.
        return mHost.open(new Intent(home(), screen).putExtra(key, extra));
    }

    /** The app's own web API, called as the missing caller of a screen would (with the saved token, if any). */
    private static iGDID_WebserviceAPI api()
    {
        // Falls back to an empty string when no token is saved; the header is then "Bearer " with
        // nothing after it.
        String token = AppHost.prefs().getString("token", "");
        // The token is captured when api() is called, so a token saved later needs a new api()
        // call. accountShowsTheProfileAndSignsOut does this: it saves the login token, then calls
        // api() again to fetch the profile.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(c -> c.proceed(c.request().newBuilder().header("Authorization", "Bearer " + token).build())).build();
        // The base URL comes from the app's own string resource, so these calls reach the same
        // server the screens use. Gson maps the JSON bodies onto the app's model classes.
        return new Retrofit.Builder().baseUrl(AppHost.app().getString(R.string.api_base_url)).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(iGDID_WebserviceAPI.class);
    }

    /** Taps the positive button of the shown alert with this message. */
    private static void tapDialogButton(String message)
    {
        // Walks every dialog shown so far, not just the latest, so an alert still open beneath
        // newer dialogs is found.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
        {
            // Only AlertDialogs that are still showing and contain the message qualify. Every
            // match gets its positive button clicked, and if nothing matches, nothing happens.
            if (dialog instanceof AlertDialog && dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(message))
            {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
    }

    /** A visitor account dara@mail.example, signed up through the app's web API. */
    private static void visitorDara() throws IOException
    {
        // Only the username and password are set; every other field keeps its default.
        cGDID_SignupInfo visitor = new cGDID_SignupInfo();
        visitor.mUsername = "dara@mail.example";
        visitor.mPassword = "visit1";
        // The account must actually exist on the server, because the callers then test the "taken
        // email" and "known email" paths. api() needs the application, so callers call home()
        // first.
        assertTrue(api().postSignupInfo(visitor).execute().isSuccessful());
    }

    /**
     * Without a user_level preference the grid shows three modules. With "director" it shows four,
     * with dc_system added between idc_system and setting_system.
     */
    @Test
    public void dashboardShowsTheModulesOfTheUsersLevel()
    {
        GridView grid = open(cGDID_DaskboardActivity.class).findViewById(R.id.id_gridDaskboard);
        // 300 ms of simulated time lets the grid adapter lay out its cells before their texts are
        // read.
        mHost.run(300);
        assertEquals(List.of(home().getString(R.string.scan_qr_code), home().getString(R.string.idc_system), home().getString(R.string.setting_system)),
                AppHost.texts(grid));
        // commit() writes synchronously, so the next Dashboard already reads the new level while
        // it is created.
        AppHost.prefs().edit().putString("user_level", "director").commit();
        grid = open(cGDID_DaskboardActivity.class).findViewById(R.id.id_gridDaskboard);
        mHost.run(300);
        assertEquals(List.of(home().getString(R.string.scan_qr_code), home().getString(R.string.idc_system), home().getString(R.string.dc_system),
                home().getString(R.string.setting_system)), AppHost.texts(grid));
    }

    /**
     * Full sign-up path: the form sends the names to the server, a verify-email alert appears,
     * then the code screen, and entering the code finishes sign-up with RESULT_OK.
     */
    @Test
    public void visitorSignsUpThenEntersTheCode()
    {
        Activity signUp = open(cGDID_SignUpActivity.class);
        AppHost.type(signUp, R.id.id_edtGivenName, "Dara");
        AppHost.type(signUp, R.id.id_edtSurName, "Kim");
        AppHost.type(signUp, R.id.id_edtUserName, "dara@mail.example");
        AppHost.type(signUp, R.id.id_edtPassword, "visit1");
        AppHost.tap(signUp, R.id.id_btnSave);
        // 1.5 s of simulated time lets the sign-up request reach StubServer and its response come
        // back.
        mHost.run(1500);
        assertEquals("Dara", StubServer.visitor("dara@mail.example").get("visitor_givename").getAsString());
        assertEquals("Kim", StubServer.visitor("dara@mail.example").get("visitor_surename").getAsString());
        // The code screen appears only after the positive button of the verify-email alert is
        // tapped.
        tapDialogButton(signUp.getString(R.string.please_verify_your_email));
        Activity code = mHost.runUntil(cGDID_VerifyCodeActivity.class, 3000);
        AppHost.type(code, R.id.id_edtCode, "1234");
        AppHost.tap(code, R.id.id_btnSave);
        mHost.run(500);
        // Entering the code finishes the sign-up screen itself, not only the code screen.
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
    }

    /**
     * Three refusals in turn: a malformed email is caught locally, an email already taken gets the
     * server's error, and an unknown email on the verify screen goes nowhere.
     */
    @Test
    public void visitorAccountRefusesABadOrTakenEmail() throws IOException
    {
        home();
        // Seeds the account so the second attempt with the same address collides.
        visitorDara();
        Activity signUp = open(cGDID_SignUpActivity.class);
        AppHost.type(signUp, R.id.id_edtGivenName, "Dara");
        AppHost.type(signUp, R.id.id_edtSurName, "Kim");
        AppHost.type(signUp, R.id.id_edtPassword, "visit2");
        AppHost.type(signUp, R.id.id_edtUserName, "dara@mail");
        AppHost.tap(signUp, R.id.id_btnSave);
        // There is no run() before reading the toast, because the format check shows its toast
        // synchronously without any request.
        assertEquals(List.of(signUp.getString(R.string.please_input_correct_email)), AppHost.texts(ShadowToast.getLatestToast().getView()));
        AppHost.type(signUp, R.id.id_edtUserName, "dara@mail.example");
        AppHost.tap(signUp, R.id.id_btnSave);
        mHost.run(1500);
        assertEquals(List.of(signUp.getString(R.string.error_message)), AppHost.texts(ShadowToast.getLatestToast().getView()));
        // After the server error, sign-up is still the current screen.
        assertEquals(signUp, mHost.current());
        // Opened from the sign-up screen as context rather than from Home.
        Activity verify = mHost.open(new Intent(signUp, cGDID_VerifyEmailActivity.class));
        AppHost.type(verify, R.id.id_edtEmail, "nobody@mail.example");
        AppHost.tap(verify, R.id.id_btnSave);
        mHost.run(1500);
        // An address with no account leaves the verify screen current; no navigation happens.
        assertEquals(verify, mHost.current());
    }

    @Test
    public void visitorEmailIsCheckedBeforeThePasswordReset() throws IOException
    {
        home();
        visitorDara();
        Activity verify = open(cGDID_VerifyEmailActivity.class);
        AppHost.type(verify, R.id.id_edtEmail, "dara@mail.example");
        AppHost.tap(verify, R.id.id_btnSave);
        // The positive case: a known address leads on to the forget-password screen within 3 s.
        mHost.runUntil(cGDID_ForgetPasswordActivity.class, 3000);
    }

    @Test
    public void registerShowsTheScannedCardThenAsksForAPassword()
    {
        // Built by hand as the card a scan would produce.
        cGDID_MRZInfo card = new cGDID_MRZInfo();
        card.mIDType = "ID";
        card.mNumber = "110200300";
        card.mFullName = "SAND MIRA";
        card.mGender = "F";
        card.mBirthDate = "1990-02-11";
        Activity register = open(cGDID_RegisterActivity.class, "id_card_info", card);
        List<String> texts = AppHost.texts(register);
        // The gender code "F" appears as the localized female string. The texts are passed as the
        // failure message to show what the screen held.
        assertTrue(texts.toString(), texts.containsAll(List.of("110200300", "SAND MIRA", register.getString(R.string.female), "1990-02-11")));
        AppHost.tap(register, R.id.id_btn_next);
        mHost.runUntil(cGDID_RegisterPasswordActivity.class, 3000);
    }

    @Test
    public void structureShowsTheRolesPage() throws IOException
    {
        home();
        // The structure data is fetched from the server first and handed to the screen as an
        // extra.
        Activity structure = open(cGDID_StructureActivity.class, "structure_info", api().getStrucutreInfo().execute().body());
        // Reads the HTML the screen last passed to loadDataWithBaseURL.
        String page = shadowOf((WebView) structure.findViewById(R.id.id_webview)).getLastLoadDataWithBaseURL().data;
        // Checks that the department is rendered with its documents as a nested HTML list.
        assertTrue(page, page.contains("Civil Registration Department (CRVS)<ul><li>Birth certificate</li>"));
    }

    @Test
    public void newQAndADetailShowsAServedQuestion() throws IOException
    {
        home();
        // Takes the first question from the first page of at most 50.
        cGDID_QAndAInfo question = api().getQuestionAnswerInfo(Map.of("limit", "50", "offset", "0")).execute().body().mArrayListQAndAInfo.get(0);
        Activity detail = open(cGDID_NewQAndADetailActivity.class, "q_and_a_info", question);
        List<String> texts = AppHost.texts(detail);
        // Besides the question and answer, the screen shows the category and the public-question
        // label.
        assertTrue(texts.toString(), texts.containsAll(List.of("Can I apply for a passport in another province?",
                "Yes, any passport office accepts applications.", "Passport", detail.getString(R.string.public_qestion))));
    }

    @Test
    public void accountShowsTheProfileAndSignsOut() throws IOException
    {
        // Logs in through the API as a normal user and stores the token the way Home does.
        cGDID_UserLoginInfo user = new cGDID_UserLoginInfo();
        user.mUserName = "012345678";
        user.mPassword = "torrono1";
        ((cGDID_HomeActivity) home()).saveTokenInfoToUserPreference(api().logInAsNormalUser(user).execute().body().mTokenInfo);
        // A new api() call is needed here so the just-saved token is sent with the profile
        // request.
        Activity account = open(cGDID_AccountActivity.class, "profile_info", api().getNormalUserInfo().execute().body().mUserProfileInfo);
        assertEquals("Sand Mira", ((TextView) account.findViewById(R.id.id_txtFullName)).getText().toString());
        assertEquals(account.getString(R.string.female), ((TextView) account.findViewById(R.id.id_txtGender)).getText().toString());
        AppHost.tap(account, R.id.id_linearSignOut);
        assertTrue(account.isFinishing());
        // After sign-out, only the privacy-policy agreement is left in the preferences.
        assertEquals(Map.of("policy_privacy", "agree_policy_privacy"), AppHost.prefs().getAll());
    }

    @Test
    public void lostFoundListLoadsOnRefreshAndOpensADocument()
    {
        // Cast so onRefresh can be called directly, as a pull-to-refresh would.
        cGDID_ListDocumentLostFoundActivity list = (cGDID_ListDocumentLostFoundActivity) open(cGDID_ListDocumentLostFoundActivity.class);
        list.onRefresh();
        mHost.run(3000);
        RecyclerView rows = list.findViewById(R.id.id_recycleView);
        // The server serves two lost-and-found documents.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Activity detail = mHost.runUntil(cGDID_DocumentLostFoundDetailActivity.class, 3000);
        // The detail screen receives the whole document through the intent extra, attachments
        // included.
        cGDID_LostFoundDocumentInfo document = (cGDID_LostFoundDocumentInfo) detail.getIntent().getSerializableExtra("document_lost_found_info");
        assertEquals("Tom Vale", document.mName);
        assertEquals(1, document.mArrayListAttachmentInfo.size());
    }

    /** What a camera's decoder hands a scanning screen: zxing's decode of a printed code of this text. */
    private static BarcodeResult printedCode(String text, BarcodeFormat format) throws Exception
    {
        // A QR code is encoded as a 400x400 matrix; any other format, such as CODE_128, as 400
        // wide by 120 tall.
        BitMatrix code = new MultiFormatWriter().encode(text, format, 400, BarcodeFormat.QR_CODE == format ? 400 : 120);
        // One ARGB pixel per matrix cell, stored row by row.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        for (int i = 0; i < pixels.length; i++)
        {
            // Index i maps to x = i % width and y = i / width. For a width of 400, i = 401 gives x
            // = 1, y = 1. Set cells become opaque black and the rest opaque white.
            pixels[i] = code.get(i % code.getWidth(), i / code.getWidth()) ? 0xff000000 : 0xffffffff;
        }
        RGBLuminanceSource image = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // Decoding the rendered image yields the same Result a live decoder would. No camera
        // source data is attached.
        return new BarcodeResult(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(image))), null);
    }

    /** The decode reaches the scanner's BarcodeCallback (the field of this name in owner), as from its camera. */
    private static void scan(Object owner, String field, BarcodeResult result) throws Exception
    {
        ((BarcodeCallback) AppHost.field(owner, field)).barcodeResult(result);
    }

    /**
     * A QR code scanned for Home comes back as a result to Home, which opens the birth-certificate
     * detail.
     */
    @Test
    public void qrCodeScannerReturnsTheCodeHomeOpens() throws Exception
    {
        // Camera permission is granted up front because the scanner uses the camera.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        home().startActivityForResult(new Intent(home(), cGDID_QRCodeActivity.class), 222); // Home's REQUEST_QR_CODE
        // The scanned text is StubServer's offline code for the "crvs_birth" record "1".
        scan(mHost.runUntil(cGDID_QRCodeActivity.class, 3000), "callback", printedCode(StubServer.offlineQr("crvs_birth", "1"), BarcodeFormat.QR_CODE));
        Activity detail = mHost.runUntil(cGDID_BirthCertificateDetailActivity.class, 3000);
        // The kid code of the served record arrives with the detail intent.
        assertEquals("100200300", ((cGDID_BirthCertificateInfo) detail.getIntent().getSerializableExtra("crvs_birth_info")).mKidCode);
    }

    @Test
    public void barcodeScannerReturnsTheCardBarcodeTheIdCardLookUpFinds() throws Exception
    {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        // The barcode path starts at Home's barcode tile, which leads to ScanIDC.
        AppHost.tap(home(), R.id.id_linearBarcode);
        Activity scanIdc = mHost.runUntil(cGDID_ScanIDCActivity.class, 3000);
        // Started for result from ScanIDC, so the scanned number is returned there.
        scanIdc.startActivityForResult(new Intent(scanIdc, cGDID_BarcodeActivity.class), 111); // ScanIDC's REQUEST_CODE
        scan(mHost.runUntil(cGDID_BarcodeActivity.class, 3000), "callback", printedCode("11020030200", BarcodeFormat.CODE_128));
        Activity detail = mHost.runUntil(cGDID_IDCDetailActivity.class, 3000);
        // The ID-card lookup uses the scanned number and shows the cardholder's name.
        assertTrue(AppHost.texts(detail).contains("DARA KIM"));
    }

    @Test
    public void barcodeScannersFindButtonLeadsToTypingTheNumber() throws Exception
    {
        AppHost.tap(home(), R.id.id_linearBarcode);
        Activity scanIdc = mHost.runUntil(cGDID_ScanIDCActivity.class, 3000);
        // Baseline check: the number field is not focused before the scanner is used.
        assertFalse(scanIdc.findViewById(R.id.id_edtIDCNumber).isFocused());
        scanIdc.startActivityForResult(new Intent(scanIdc, cGDID_BarcodeActivity.class), 111);
        // No camera permission is granted in this test; the find button alone returns to ScanIDC.
        AppHost.tap(mHost.runUntil(cGDID_BarcodeActivity.class, 3000), R.id.id_btnFindIDCScanBarcode);
        mHost.run(500);
        assertEquals(scanIdc, mHost.current());
        // Coming back through the find button puts focus on the number field so the number can be
        // typed.
        assertTrue(scanIdc.findViewById(R.id.id_edtIDCNumber).isFocused());
    }

    @Test
    public void scanQRCodeReadsAKidCodeThroughTheCaptureScreen() throws Exception
    {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        AppHost.tap(open(cGDID_ScanQRCodeActivity.class), R.id.btn_scan_code);
        Activity capture = mHost.runUntil(cGDID_CaptureActivity.class, 3000);
        // Robolectric's MediaPlayer needs media info for a data source; every source gets an empty
        // info so the beep can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep plays
        // The callback belongs to the object held in the capture screen's "capture" field, not to
        // the activity itself.
        scan(AppHost.field(capture, "capture"), "callback", printedCode("100200300", BarcodeFormat.CODE_128));
        Activity detail = mHost.runUntil(cGDID_BirthCertificateDetailActivity.class, 5000);
        // The code read through the capture screen is looked up, and the matching birth record is
        // passed to the detail screen.
        assertEquals("LINA", ((cGDID_BirthCertificateInfo) detail.getIntent().getSerializableExtra("crvs_birth_info")).mFirstNameLatin);
    }

    @Test
    public void introFragmentsLastStepGoesHome()
    {
        // launch() rather than home(): the full first-start path is needed, and it shows the
        // privacy policy before the guide.
        mHost.launch();
        AppHost.tap(mHost.runUntil(cGDID_PrivacyPolicyActivity.class, 5000), R.id.id_btnAgree);
        cGDID_GuideActivity guide = mHost.runUntil(cGDID_GuideActivity.class, 5000);
        cGDID_IntroInfo last = new cGDID_IntroInfo();
        last.mPosition = 9;
        // The empty strings fill the factory's two parameters. The intro info is put into the
        // arguments before the fragment is added, so it is already there when the fragment starts.
        cGDID_IntroFragment intro = cGDID_IntroFragment.newInstance("", "");
        intro.getArguments().putSerializable("intro_info", last);
        // commitNow adds the fragment synchronously over the guide's content view.
        guide.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intro).commitNow();
        // 1.2 s lets any work the fragment posts run before Next is clicked.
        mHost.run(1200);
        intro.getView().findViewById(R.id.id_btnNext).performClick();
        // Next on the intro with position 9 leaves the guide for Home.
        mHost.runUntil(cGDID_HomeActivity.class, 3000);
    }

    @Test
    public void eWalletVerifiesThenCreatesFromTheWalletsDocumentTypes()
    {
        // The wallet path: My Wallet, then verify, then the e-wallet list, then the create screen.
        AppHost.tap(open(cGDID_MyWalletActivity.class), R.id.id_imgCRVS);
        AppHost.tap(mHost.runUntil(cGDID_VerifyEWalletActivity.class, 3000), R.id.id_btnContinue);
        AppHost.tap(mHost.runUntil(cGDID_EWalletActivity.class, 3000), R.id.id_imgAdd);
        Activity create = mHost.runUntil(cGDID_CreateEWalletActivity.class, 5000);
        Spinner spinner = create.findViewById(R.id.id_spinnerDocument);
        List<String> names = new ArrayList<>();
        // The extra is read as a raw list and each element is cast to the document-type model.
        for (Object info : (ArrayList<?>) create.getIntent().getSerializableExtra("list_department_info"))
        {
            names.add(((cGDID_DocumentTypeInfo) info).mDocumentTypeNameEn);
        }
        assertEquals(List.of("Birth certificate", "Marriage certificate", "Death certificate"), names);
        // The spinner has four entries, one more than the three document types passed in.
        assertEquals(4, spinner.getAdapter().getCount());
    }
}
