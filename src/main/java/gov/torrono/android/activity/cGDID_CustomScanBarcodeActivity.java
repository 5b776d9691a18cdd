/*
 * Scans barcodes with the camera and turns a numeric scan into a network lookup of identification
 * records that opens a detail screen. onCreate builds the progress dialog and the general helper
 * before initUI, because the scan callback and the lookup use both. The CaptureHelper is tied to
 * the surface, viewfinder and torch views, and the activity passes its onResume, onPause,
 * onDestroy and touch events on to it. On API 23 and later the camera permission is checked after
 * the UI is built. Granting it restarts the activity with the same intent. An optional
 * "expired_date" extra is shown in a status text.
 */
package gov.torrono.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_IdentificationInfo;
import gov.torrono.android.model.zxing.CaptureHelper;
import gov.torrono.android.model.zxing.OnCaptureCallback;
import gov.torrono.android.model.zxing.ViewfinderView;
import gov.torrono.android.view.cGDID_ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_CustomScanBarcodeActivity extends AppCompatActivity implements OnCaptureCallback {
  /**
   * Ties the requestPermissions call to onRequestPermissionsResult; both must use the same value.
   */
  private static final int REQUEST_CAMERA = 888;
  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  private CaptureHelper mCaptureHelper;
  private SurfaceView mSurfaceView;
  private ViewfinderView mViewfinderView;
  private View mIVTorch;
  private MaterialButton mBtnBack;
  private TextView mTxtIDCDateStatus;
  private cGDIDGeneralClass mGeneralClass = null;
  private cGDID_ProgressDialog mProgressDialog = null;
  private boolean mIsNoneProgressThread = false;
  /**
   * Stays "" when the intent has no "expired_date" extra. getStringExtra can still set it to null,
   * which initUI checks for.
   */
  private String mExpireDate = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.custom_scan_barcode_activity);
    mProgressDialog = new cGDID_ProgressDialog(cGDID_CustomScanBarcodeActivity.this, "", false);
    mGeneralClass = new cGDIDGeneralClass(cGDID_CustomScanBarcodeActivity.this);

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = cGDID_CustomScanBarcodeActivity.this.getWindow();

      // let the window draw the system bar backgrounds:
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      // change the status bar color
      window.setStatusBarColor(cGDID_CustomScanBarcodeActivity.this.getResources().getColor(R.color.dark_blue_flat_color));
    }

    // Extras are read before initUI, since initUI shows mExpireDate in the status text.
    if (null != getIntent()) {
      if(true == getIntent().hasExtra("expired_date")) {
        mExpireDate = getIntent().getStringExtra("expired_date");
      }
    }

    initUI();

    // Runtime permission requests exist only from API 23; older versions rely on the manifest
    // grant.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      checkCameraPermission();
    }
  }

  private void initUI() {
    mSurfaceView = findViewById(R.id.surfaceView);
    mViewfinderView = findViewById(R.id.viewfinderView);
    mIVTorch = findViewById(R.id.ivFlash);
    mBtnBack = findViewById(R.id.id_btnBack);
    mTxtIDCDateStatus = findViewById(R.id.id_txtIDCDateStatus);

    // Both checks are needed: a null or empty date leaves the layout's own text in place.
    if(null != mExpireDate) {
      if(0 < mExpireDate.length()) {
        mTxtIDCDateStatus.setText(mExpireDate);
      }
    }

    mCaptureHelper = new CaptureHelper(cGDID_CustomScanBarcodeActivity.this, mSurfaceView, mViewfinderView, mIVTorch);
    // Decoded text from the helper is delivered to onResultCallback.
    mCaptureHelper.setOnCaptureCallback(this);
    mCaptureHelper.onCreate();
    mCaptureHelper.vibrate(true)
                  .fullScreenScan(true)
                  .supportVerticalCode(true)
                  .supportLuminanceInvert(true)
                  .continuousScan(true);
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  public void onClick(View v) {
  }

  @Override
  public void onResume() {
    super.onResume();
    // The helper's lifecycle calls follow the activity's, so its camera work starts and stops with
    // the screen.
    mCaptureHelper.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mCaptureHelper.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mCaptureHelper.onDestroy();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The helper sees each touch first; the default handling then decides the return value.
    mCaptureHelper.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onResultCallback(String result) {
    if(null == result) {
      return false;
    }

    if(0 == result.length()) {
      return false;
    }

    if(true == result.matches("[0-9]+")) { // Check that result is number or not
      getIdentificationInfo(result);
    } else {
      String failedMsg = getString(R.string.no_data);
      showFailMessage(failedMsg);
    }
    // The lookup callback fires after finish(). It still shows toasts and starts the detail screen
    // through this activity.
    finish();
    return false;
  }

  /**
   * Does nothing if the dialog was never built or is not showing, so each callback path can call
   * it.
   */
  private void hideProgressDialog() {
    if(null == mProgressDialog) {
      return;
    }

    if(true == mProgressDialog.isShowing()) {
      mProgressDialog.hideProgress();
    }
  }

  private void showProgressDialog() {
    if(null == mProgressDialog) {
      return;
    }

    if(true == mIsNoneProgressThread) {
      if(false == mProgressDialog.isShowing()) {
        mProgressDialog.showProgress();
      }
    } else {
      Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
          if(false == mProgressDialog.isShowing()) {
            mProgressDialog.showProgress();
          }
        }
      };
    }
  }

  /**
   * A null or empty message falls back to error_message.
   */
  private void showFailMessage(String message) {
    if(null == message) {
      message = getString(R.string.error_message);
    }

    if(message.isEmpty()) {
      message = getString(R.string.error_message);
    }

    // Builds a Toast with the custom message_layout view so failures share one look. The view is
    // inflated with no parent because a toast has no container.
    Toast mToast = new Toast(cGDID_CustomScanBarcodeActivity.this);
    mToast.setDuration(Toast.LENGTH_LONG);// set a duration for Toast
    LayoutInflater inflater = (LayoutInflater)cGDID_CustomScanBarcodeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View mFailedToastView = inflater.inflate(R.layout.message_layout, null); // inflate Toast layout
    TextView mTxtMessage = (TextView)mFailedToastView.findViewById(R.id.id_txtMessage);
    mTxtMessage.setText(message);
    mToast.setView(mFailedToastView);
    mToast.show();
  }

  /**
   * Shows the no-network message and returns before the dialog is shown, so no dialog is left up.
   * The request carries only mBarcodeID.
   */
  private void getIdentificationInfo(final String mBarcodeID) {
    if (null == mGeneralClass) {
      return;
    }

    if (null == mBarcodeID) {
      return;
    }

    if(false == mGeneralClass.checkInternetConnection()) {
      String noNetworkMessage = getString(R.string.please_check_internet_connection);
      showFailMessage(noNetworkMessage);
      return;
    }

    showProgressDialog();

    cGDID_IdentificationInfo identificationInfo = new cGDID_IdentificationInfo();

    identificationInfo.mBarcodeID = mBarcodeID;

    mGeneralClass.getIdentificationInfo(identificationInfo, new Callback<List<cGDID_IdentificationInfo>>() {
      @Override
      public void onResponse(Call<List<cGDID_IdentificationInfo>> call, Response<List<cGDID_IdentificationInfo>> response) {
        // A non-success HTTP status, or a success with no records, shows the generic error_message
        // toast through "".
        if (true == response.isSuccessful()) {
          List<cGDID_IdentificationInfo> resultData = response.body();

          // A null body becomes an empty list, so the size check treats it the same as zero
          // records.
          ArrayList<cGDID_IdentificationInfo> identificationInfoArrayList = (null != resultData)
              ? new ArrayList<cGDID_IdentificationInfo>(resultData)
              : new ArrayList<cGDID_IdentificationInfo>();

          if(0 < identificationInfoArrayList.size()) {
            String prevPrintDate = "";
            cGDID_IdentificationInfo maxIdentificationInfo = null;

            for(int i = 0; i < identificationInfoArrayList.size(); i++) {
              cGDID_IdentificationInfo temp = identificationInfoArrayList.get(i);
              if(0 == i) {
                prevPrintDate = temp.mPrintDate;
              } else {
                if(prevPrintDate.length() > temp.mPrintDate.length()) {
                  maxIdentificationInfo = identificationInfoArrayList.get(0);
                  break;
                }
              }
            }

            // Open the IDC detail activity
            Intent detailActivityIntent = new Intent(cGDID_CustomScanBarcodeActivity.this, cGDID_IDCDetailActivity.class);
            // The whole list is passed under "identification_info". putParcelableArrayListExtra
            // takes Parcelable elements, so cGDID_IdentificationInfo has to be Parcelable for the
            // raw cast to work.
            detailActivityIntent.putParcelableArrayListExtra("identification_info", (ArrayList) identificationInfoArrayList);
            startActivity(detailActivityIntent);
          } else {
            showFailMessage("");
          }
        } else {
          showFailMessage("");
        }
        // Runs after both the success branch and the error branch of onResponse.
        hideProgressDialog();
      }

      @Override
      public void onFailure(Call<List<cGDID_IdentificationInfo>> call, Throwable t) {
        // Transport errors, such as a timeout or no route to the host, land here. The toast shows
        // the generic message.
        hideProgressDialog();
        showFailMessage("");
      }
    });
  }

  private void checkCameraPermission() {
    // If the permission is already granted, nothing is requested and the scanner keeps running.
    int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA: {
        // permissions and grantResults are parallel arrays. For example,
        // ["android.permission.CAMERA"] with [PERMISSION_GRANTED] restarts the activity. A denial
        // leaves it open without camera access.
        for (int i = 0; i < permissions.length; i++) {
          String permission = permissions[i];
          int grantResult = grantResults[i];
          if (permission.equals(Manifest.permission.CAMERA) && grantResult == PackageManager.PERMISSION_GRANTED) {
            // getIntent keeps the original extras, so the new instance shows the same expired
            // date.
            Intent refreshActivityIntent = getIntent();
            finish();
            startActivity(refreshActivityIntent);
          }
        }
        break;
      }
    }
  }
}
