/*
 * Runs the app's document checks: offline QR codes, online QR lookup, and ID card lookup by typed
 * number or scanned barcode. Before each test, the policy agreement is stored and camera
 * permission granted, so every start goes straight to Home and the scanners can open their camera.
 * scan() feeds one camera preview frame drawn from a ZXing-encoded image to the scanner's capture
 * helper, so decoding runs as it would on a device. Results are read from the screen that opens
 * next, from shown toasts, or from a dialog's texts.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import gov.torrono.android.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Verification of documents: scan a QR code, look up an ID card by number or barcode, verify an ID number. */
@RunWith(RobolectricTestRunner.class)
public class VerificationJobsTest
{
    /** Bound of each wait for a screen or a reply: a cold start on a busy machine takes several seconds. */
    private static final long WAIT = 15000;
    /**
     * One host per test, because JUnit makes a new instance for each test method.
     */
    private final AppHost mHost = new AppHost();

    @Before
    public void laterStartWithCameraAllowed()
    {
        // commit() writes the preference before the test starts the app, so the policy screen is
        // skipped.
        AppHost.prefs().edit().putString("policy_privacy", "agree_policy_privacy").commit();
        shadowOf(AppHost.app()).grantPermissions("android.permission.CAMERA");
    }

    @Test
    public void scanQrOfEachDocumentOpensItsRecordAndBooksListTheirMembers() throws Exception
    {
        Activity home = home(null);
        // Each row gives the document form and number to encode, the screen that must open, and a
        // text that screen must show.
        Object[][] codes = {{"rs_fidc", "1", cGDID_FamilyBookActivity.class, "F120400031"},
                {"rs_hidc", "1", cGDID_ResidenceBookActivity.class, "R120100107"},
                {"crvs_birth", "1", cGDID_BirthCertificateDetailActivity.class, "LINA"},
                {"crvs_married", "1", cGDID_WeddingCertificateDetailActivity.class, "090100201"},
                {"crvs_death", "1", cGDID_DeathCertificateDetailActivity.class, "2023-08-01"},
                {"hr_docs", "1", cGDID_DocumentActivity.class, "Staff document"},
                {"rs_provisoire", "1", cGDID_TempRSCertificateActivity.class, "SP-0091"},
                {"td", "TD-000451", cGDID_TDActivity.class, "30-04-2029"}};
        for (Object[] code : codes)
        {
            AppHost.tap(home, R.id.id_linearQRCode);
            // StubServer.offlineQr builds the offline code for the row's form and number, and that
            // code is scanned as a QR image.
            scan(mHost.runUntil(cGDID_CustomScanQRCodeActivity.class, WAIT), StubServer.offlineQr((String) code[0], (String) code[1]), BarcodeFormat.QR_CODE);
            Activity shown = mHost.run(300);
            assertEquals(code[2], shown.getClass());
            assertTrue(code[0] + " " + AppHost.texts(shown), AppHost.texts(shown).contains(code[3]));
            // Family and residence books also have a member list, opened from the record and
            // checked by one member's name.
            if (shown instanceof cGDID_FamilyBookActivity || shown instanceof cGDID_ResidenceBookActivity)
            {
                boolean family = shown instanceof cGDID_FamilyBookActivity;
                AppHost.tap(shown, family ? R.id.id_btnShowFamilyMember : R.id.id_btnShowResidenceMember);
                Class<? extends Activity> list = family ? cGDID_ListFamilyMemberActivity.class : cGDID_ListResidenceMemberActivity.class;
                Activity members = mHost.runUntil(list, WAIT);
                assertTrue(AppHost.texts(members).contains(family ? "Name: Lina Sand" : "Name: Anna Pell"));
                members.finish();
            }
            shown.finish();
            // After the record closes, Home is current again, so the next row starts from the same
            // screen.
            assertEquals(home, mHost.run(300));
        }
    }

    @Test
    public void scanQrOfKidCodeLooksUpTheBirthCertificateOnline() throws Exception
    {
        // Starting from the scan-QR shortcut opens the scanner without tapping the Home tile.
        home("action_scan_qrcode");
        Activity scanner = mHost.runUntil(cGDID_CustomScanQRCodeActivity.class, WAIT);
        scan(scanner, "100200300", BarcodeFormat.QR_CODE);
        // The scanner finishes itself once it has read the code, and the certificate comes from an
        // online lookup of that number.
        assertTrue(scanner.isFinishing());
        Activity certificate = mHost.runUntil(cGDID_BirthCertificateDetailActivity.class, WAIT);
        assertTrue(AppHost.texts(certificate).containsAll(List.of("100200300", "LINA", "Riverside Hospital")));
    }

    @Test
    public void qrThatDoesNotDecryptOrNamesNoKnownFormShowsNoData() throws Exception
    {
        Activity home = home(null);
        // Media.encrypt is private in the stub server, so reflection calls it with the app's own
        // offline key to make a code that decrypts but names a form the app does not handle.
        Method encrypt = Class.forName("stubserver.Media").getDeclaredMethod("encrypt", String.class, String.class);
        encrypt.setAccessible(true);
        String unknownForm = (String) encrypt.invoke(null, "{\"Form\":\"passport\",\"num\":\"1\"}", AppHost.app().getString(R.string.qr_code_offline_key));
        // Neither code opens a screen: Home stays current after each scan.
        for (String code : new String[]{"not an offline code", unknownForm})
        {
            AppHost.tap(home, R.id.id_linearQRCode);
            scan(mHost.runUntil(cGDID_CustomScanQRCodeActivity.class, WAIT), code, BarcodeFormat.QR_CODE);
            assertEquals(home, mHost.run(300));
        }
        String noData = AppHost.app().getString(R.string.no_data);
        // toasts(2) waits until both are shown; each failure gives the same no-data toast.
        assertEquals(List.of(noData, noData), toasts(2));
    }

    @Test
    public void idCardByTypedNumberOrScannedBarcodeOpensItsDetail() throws Exception
    {
        AppHost.tap(home(null), R.id.id_linearBarcode);
        Activity find = mHost.runUntil(cGDID_ScanIDCActivity.class, WAIT);
        // The lookup screen first shows when its ID card data was last updated; typing starts only
        // after that text has arrived.
        mHost.waitFor(() -> AppHost.texts(find).contains("ID card data updated on 2024-06-30"), WAIT);
        AppHost.type(find, R.id.id_edtIDCNumber, "110200300");
        AppHost.tap(find, R.id.id_btnFindIDC);
        String wait = find.getString(R.string.please_wait);
        // Passes only if a please-wait dialog is shown whose base context is this lookup screen.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> find == ((ContextWrapper) dialog.getContext()).getBaseContext()
                && AppHost.texts(dialog.getWindow().getDecorView()).contains(wait)));
        Activity detail = mHost.runUntil(cGDID_IDCDetailActivity.class, WAIT);
        assertTrue(AppHost.texts(detail).containsAll(List.of("IDTOR110200300", "MIRA SAND", "2020-03-01")));
        detail.finish();

        AppHost.tap(find, R.id.id_btnFindIDCByScanBarcode);
        Activity scanner = mHost.runUntil(cGDID_CustomScanBarcodeActivity.class, WAIT);
        assertTrue(AppHost.texts(scanner).contains("ID card data updated on 2024-06-30"));
        // CODE_128 is the barcode format the barcode scanner is fed here; the number differs from
        // the typed one, so the detail shown must be the second card's.
        scan(scanner, "110200301", BarcodeFormat.CODE_128);
        assertTrue(AppHost.texts(mHost.runUntil(cGDID_IDCDetailActivity.class, WAIT)).containsAll(List.of("IDTOR110200301", "SAM PELL")));
    }

    @Test
    public void unknownIdNumberShowsTheServersAnswer()
    {
        home("action_scan_barcode");
        Activity find = mHost.runUntil(cGDID_ScanIDCActivity.class, WAIT);
        AppHost.type(find, R.id.id_edtIDCNumber, "999000111");
        AppHost.tap(find, R.id.id_btnFindIDC);
        // An unknown number is answered with the server's message as a toast, and the lookup
        // screen stays current.
        assertEquals(List.of("Error code 200"), toasts(1));
        assertEquals(find, mHost.current());
    }

    /** VerifyIDCActivity is started by nothing in the app: its manifest entry lets an explicit intent open it. */
    @Test
    public void verifyIdNumberShowsTheCardImage()
    {
        Activity verify = mHost.open(new Intent(home(null), cGDID_VerifyIDCActivity.class));
        AppHost.type(verify, R.id.id_edtIDCNumber, "110200300");
        AppHost.tap(verify, R.id.id_btnFindIDC);
        Activity detail = mHost.runUntil(cGDID_VerifyIDCDetailActivity.class, WAIT);
        // The detail's image must be a bitmap 428 pixels wide, as decoded from the server's reply.
        assertEquals(428, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.id_img)).getDrawable()).getBitmap().getWidth());
    }

    /** The app started from the launcher, or from one of its launcher shortcuts (an action on Home). */
    private Activity home(String shortcut)
    {
        if (null == shortcut)
        {
            return mHost.home();
        }
        // The shortcut's action is sent in an intent aimed at Home by class name, as the launcher
        // does.
        mHost.launch(new Intent(shortcut).setClassName(AppHost.app(), cGDID_HomeActivity.class.getName()));
        return mHost.runUntil(cGDID_HomeActivity.class, WAIT);
    }

    /** Points the scanner's camera at the code: one 640x480 NV21 preview frame whose luminance is the code's image. */
    private static void scan(Activity scanner, String text, BarcodeFormat format) throws Exception
    {
        SurfaceView view = scanner.findViewById(R.id.surfaceView);
        // Calling surfaceCreated on each registered callback starts the scanner's camera, because
        // Robolectric never creates a real surface.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
        {
            callback.surfaceCreated(view.getHolder());
        }
        BitMatrix image = new MultiFormatWriter().encode(text, format, 640, 480);
        // NV21 has 640*480 luminance bytes followed by 640*480/2 chroma bytes (460800 in all);
        // filling them with 128 makes the chroma neutral, so only the luminance carries the code.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < 640 * 480; i++)
        {
            // Byte i is the pixel at x = i % 640 and y = i / 640 (for example i = 641 is (1, 1));
            // set module bits become black (0) and the rest white (255).
            frame[i] = (byte) (image.get(i % 640, i / 640) ? 0 : 255);
        }
        // The camera is read through the private mCaptureHelper.mCamera fields, and its shadow
        // delivers the frame to the preview callback the scanner registered.
        shadowOf((Camera) AppHost.field(AppHost.field(scanner, "mCaptureHelper"), "mCamera")).invokePreviewCallback(frame);
        // Idling the main looper runs whatever the decoder posted back, such as opening the result
        // screen or finishing the scanner.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the toasts shown, once there are count of them. */
    private List<String> toasts(int count)
    {
        // Waits until at least count toasts have been shown, then returns all the toast texts
        // through AppHost.
        mHost.waitFor(() -> shadowOf(AppHost.app()).getShownToasts().size() >= count, WAIT);
        return AppHost.toasts();
    }
}
