/*
 * Scans QR codes with the camera and returns the first non-empty decoded text to the caller as the
 * "qrcode_result" extra with RESULT_OK. onCreate sets up the barcode view for continuous decoding,
 * with its viewfinder hidden and a flash toggle, then checks the camera permission. The view is
 * resumed either right away or once the permission result grants access. onResume and onPause
 * start and stop the scanner along with the activity.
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

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import gov.torrono.android.R;

import java.lang.reflect.Field;
import java.util.List;

public class cGDID_QRCodeActivity extends cGDID_Activity {

    /**
     * Request code that onRequestPermissionsResult matches to pick out this activity's camera
     * request.
     */
    private static final int REQUEST_CAMERA = 888;
    private CompoundBarcodeView mBarcodeView = null;
    /**
     * Local record of the torch state, starting off; each tap on the flash icon flips both this
     * flag and the torch.
     */
    private boolean mFlashOn = false;
    private ImageView mImgFlash = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_qrcode_layout);
        createActionBar(getString(R.string.scan_qr_code));

        mImgFlash = (ImageView) findViewById(R.id.id_imgFlash);
        // The listener reads mBarcodeView only when tapped, which is after onCreate has assigned
        // it below.
        mImgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mFlashOn){
                    // turn flash on
                    mBarcodeView.setTorchOn();
                    mFlashOn = true;
                } else {
                    mBarcodeView.setTorchOff();
                    mFlashOn = false;
                }
            }
        });
        mBarcodeView = (CompoundBarcodeView) findViewById(R.id.barcode_scanner);
        mBarcodeView.decodeContinuous(callback);
        mBarcodeView.getViewFinder().setVisibility(View.GONE);
        mBarcodeView.setStatusText("");

        // replace the viewfinder's private SCANNER_ALPHA values via reflection
        ViewfinderView viewfinderView = mBarcodeView.getViewFinder();
        // If the field is absent or cannot be written, the stack trace is printed and setup
        // carries on without the change.
        try {
            Field field = viewfinderView.getClass().getDeclaredField("SCANNER_ALPHA");
            field.setAccessible(true);
            field.set(viewfinderView, new int[1]);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        checkCameraPermission();
    }

    @Override
    public void onResume() {
        // Called before super, here and in onPause, so the camera starts and stops with the
        // activity.
        mBarcodeView.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mBarcodeView.pause();
        super.onPause();
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mBarcodeView.resume();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            // Checks every returned permission and resumes only for a granted CAMERA entry; a
            // denial does nothing here.
            for(int i=0;i<permissions.length;i+=1){
                if (permissions[i].equals( Manifest.permission.CAMERA ) && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    mBarcodeView.resume();
                }
            }
        }
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Null or empty text lets decoding continue; the first non-empty result finishes the
            // activity, so later decodes are never delivered.
            if (result.getText() != null) {
                if(result.getText().length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("qrcode_result", result.getText());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
}
