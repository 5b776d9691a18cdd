/*
 * Runs a continuous camera barcode scan and returns the first non-empty decoded text to the caller
 * as the "barcode_result" extra with RESULT_OK. onCreate wires a scan button, a torch toggle and
 * the scanner view, hides the viewfinder and its laser, then checks the camera permission. The
 * scanner is resumed either at once or when the permission reply arrives, and onResume and onPause
 * keep it in step with the activity lifecycle.
 */
package gov.torrono.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import gov.torrono.android.R;

import java.lang.reflect.Field;
import java.util.List;

public class cGDID_BarcodeActivity extends cGDID_Activity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the camera
     * permission request.
     */
    private final static int REQUEST_CAMERA = 888;
    private CompoundBarcodeView mBarcodeView = null;
    /**
     * Holds the torch state for the toggle, which only calls setTorchOn or setTorchOff and never
     * reads the state back from the view.
     */
    private boolean mFlashOn = false;
    private MaterialButton mBtnScan = null;
    private ImageView mImgFlash = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_barcode_activity_layout);
        String barcodeTitle = getString(R.string.scan_barcode);
        createActionBar(barcodeTitle);
        mBtnScan = findViewById(R.id.id_btnFindIDCScanBarcode);
        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes with RESULT_OK but adds no "barcode_result" extra, so the caller gets a
                // success code without any scanned text.
                final Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mImgFlash = findViewById(R.id.id_imgFlash);
        mImgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mBarcodeView is assigned further down in onCreate; this still works because the
                // listener reads the field only when clicked, after onCreate has finished.
                if (!mFlashOn){
                    mBarcodeView.setTorchOn();
                    mFlashOn = true;
                }else {
                    mBarcodeView.setTorchOff();
                    mFlashOn = false;
                }
            }
        });
        mBarcodeView = (CompoundBarcodeView) findViewById(R.id.barcode_scanner);
        // callback is a field initialiser, so it already exists when onCreate runs; each decode
        // goes to its barcodeResult until one with text finishes the activity.
        mBarcodeView.decodeContinuous(callback);
        mBarcodeView.getViewFinder().setVisibility(View.GONE);
        mBarcodeView.setStatusText("");
        ViewfinderView viewfinderView = mBarcodeView.getViewFinder();
        // Replace the scanner laser's alpha steps so the laser line is not drawn
        try {
            Field scannerAlphaField = viewfinderView.getClass().getDeclaredField("SCANNER_ALPHA");
            scannerAlphaField.setAccessible(true);
            int[] newScannerAlpha = new int[1];
            scannerAlphaField.set(viewfinderView, newScannerAlpha);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Called last so that mBarcodeView is already assigned before resume() may run on it.
        checkCameraPermission();
    }

    @Override
    public void onResume() {
        mBarcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mBarcodeView.pause();
        super.onPause();
    }

    /**
     * With the permission already held the scanner starts at once; otherwise startup waits for
     * onRequestPermissionsResult.
     */
    private void checkCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView.resume();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Walks the parallel permissions and grantResults arrays by index; a denial or an
                // empty result makes no call here.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (permission.equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mBarcodeView.resume();
                    }
                }
                break;
        }
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Null or empty text is ignored and scanning goes on; the first non-empty text is
            // returned and ends the activity.
            if (result.getText() != null && result.getText().length() > 0) {
                Intent intent = new Intent();
                intent.putExtra("barcode_result", result.getText());
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };
}
