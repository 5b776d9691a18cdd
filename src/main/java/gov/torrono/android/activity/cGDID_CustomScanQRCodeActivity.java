/*
 * Scans QR codes and routes the text two ways. A digits-only scan is sent online as a code for a
 * birth certificate lookup. Any other scan is decrypted with the offline key from
 * cGDIDGeneralClass and parsed as JSON, and its "Form" value picks one of seven detail screens.
 * Each screen receives a model parsed from the same decrypted text. Lifecycle forwarding, the
 * progress dialog, the failure toast and the camera-permission restart work as on the barcode
 * screen. The class also holds helpers that read a user id and token from SharedPreferences and
 * send a terminal login that reports the server's reply as a toast.
 */
package gov.torrono.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import gov.torrono.android.model.cGDID_BirthCertificateInfo;
import gov.torrono.android.model.cGDID_DeathCertificateInfo;
import gov.torrono.android.model.cGDID_DocumentInfo;
import gov.torrono.android.model.cGDID_FamilyBookInfo;
import gov.torrono.android.model.cGDID_ResidenceBookInfo;
import gov.torrono.android.model.cGDID_TDInfo;
import gov.torrono.android.model.cGDID_TempRSCertificateInfo;
import gov.torrono.android.model.cGDID_TerminalInfo;
import gov.torrono.android.model.cGDID_TokenInfo;
import gov.torrono.android.model.cGDID_WeddingCertificateInfo;
import gov.torrono.android.model.zxing.CaptureHelper;
import gov.torrono.android.model.zxing.OnCaptureCallback;
import gov.torrono.android.model.zxing.ViewfinderView;
import gov.torrono.android.view.cGDID_ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_CustomScanQRCodeActivity extends AppCompatActivity implements OnCaptureCallback {
  /**
   * Must match between requestPermissions and onRequestPermissionsResult.
   */
  private static final int REQUEST_CAMERA = 888;
  private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  private CaptureHelper mCaptureHelper;
  private SurfaceView mSurfaceView;
  private ViewfinderView mViewfinderView;
  private View mIVTorch;
  private MaterialButton mBtnBack;
  private cGDIDGeneralClass mGeneralClass = null;
  private cGDID_ProgressDialog mProgressDialog = null;
  private boolean mIsNoneProgressThread = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.custom_scan_qr_code_activity);
    // The dialog and the general helper are created before initUI because scan results and lookups
    // rely on them.
    mProgressDialog = new cGDID_ProgressDialog(cGDID_CustomScanQRCodeActivity.this, "", false);
    mGeneralClass = new cGDIDGeneralClass(cGDID_CustomScanQRCodeActivity.this);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = cGDID_CustomScanQRCodeActivity.this.getWindow();

      // let the window draw the system bar backgrounds:
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

      // change the status bar color
      window.setStatusBarColor(cGDID_CustomScanQRCodeActivity.this.getResources().getColor(R.color.dark_blue_flat_color));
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

    // The helper is bound to the surface, viewfinder and torch views, and decoded text comes back
    // through onResultCallback.
    mCaptureHelper = new CaptureHelper(cGDID_CustomScanQRCodeActivity.this, mSurfaceView, mViewfinderView, mIVTorch);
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
    // The helper's start and stop calls follow the activity's lifecycle.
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
    // The helper sees each touch before the default handling decides the return value.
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
      getBirtcertificateInfo(result);
      // As on the barcode screen, the scanner closes once the lookup is sent, so the code still in
      // view sends no second one. The detail screen is started from the callback.
      finish();
    } else {
      // Get QR code offline key
      String qr_code_offline_key = mGeneralClass.getQRCodeOffline();
      // Decrypt the scanned data
      String decrypted_data = mGeneralClass.decrypt(result, qr_code_offline_key);

      // form_name stays "" when the decrypted text is not JSON or has no "Form" key. The
      // JSONException is caught, and such scans end in the no_data toast.
      String from_key = "Form";
      String form_name = "";

      try {
        JSONObject decrypted_data_object = new JSONObject(decrypted_data);
        if (true == decrypted_data_object.has(from_key)) {
          form_name = decrypted_data_object.getString(from_key);
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }

      if (null == mGeneralClass) {
        return false;
      }

        // Open the detail screen matching the form type
        if ("rs_fidc".equals(form_name)) {
          // Each branch parses the whole decrypted JSON into its model. If parsing returns null,
          // the method returns false before finish(), so the scanner stays open and keeps
          // scanning. Matching is exact and case-sensitive, and calling equals on the literal
          // means an empty form_name just falls through.
          Intent family_book_info_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_FamilyBookActivity.class);
            cGDID_FamilyBookInfo familyBookInfo = mGeneralClass.getFamilyBookInfoFromJSONData(decrypted_data);
            if(null == familyBookInfo) {
                return false;
            }
          // putExtra accepts the model as a single value only because the model is Parcelable or
          // Serializable.
          family_book_info_Intent.putExtra("family_book_info", familyBookInfo);
          startActivity(family_book_info_Intent);
        } else {
          if ("rs_hidc".equals(form_name)) {
              Intent residence_book_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_ResidenceBookActivity.class);
              cGDID_ResidenceBookInfo residenceBookInfo = mGeneralClass.getResidentialBookInfoFromJSONData(decrypted_data);
              if(null == residenceBookInfo) {
                  return false;
              }
              residence_book_activity_Intent.putExtra("residence_book_info", residenceBookInfo);
              startActivity(residence_book_activity_Intent);
          } else {
            if ("crvs_birth".equals(form_name)) {
                Intent birth_certificate_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_BirthCertificateDetailActivity.class);
                cGDID_BirthCertificateInfo birthCertificateInfo = mGeneralClass.getBirthCertificateInfo(decrypted_data);
                if(null == birthCertificateInfo) {
                    return false;
                }
                birth_certificate_activity_Intent.putExtra("crvs_birth_info", birthCertificateInfo);
                startActivity(birth_certificate_activity_Intent);
            } else {
              if ("crvs_married".equals(form_name)) {
                  Intent wedding_certificate_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_WeddingCertificateDetailActivity.class);
                  cGDID_WeddingCertificateInfo weddingCertificateInfo = mGeneralClass.getWeddingCertificateInfo(decrypted_data);
                  if(null == weddingCertificateInfo) {
                      return false;
                  }
                  wedding_certificate_activity_Intent.putExtra("crvs_wedding_info", weddingCertificateInfo);
                  startActivity(wedding_certificate_activity_Intent);
              } else {
                if ("crvs_death".equals(form_name)) {
                    Intent death_certificate_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_DeathCertificateDetailActivity.class);
                    cGDID_DeathCertificateInfo deathCertificateInfo = mGeneralClass.getDeathCertificateInfo(decrypted_data);
                    if(null == deathCertificateInfo) {
                        return false;
                    }
                    death_certificate_activity_Intent.putExtra("crvs_death_info", deathCertificateInfo);
                    startActivity(death_certificate_activity_Intent);
                } else {
                  if ("hr_docs".equals(form_name)) {
                      Intent document_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_DocumentActivity.class);
                      cGDID_DocumentInfo mDocumentInfo = mGeneralClass.getHRDocumentInfo(decrypted_data);
                      if(null == mDocumentInfo) {
                          return false;
                      }
                      document_activity_Intent.putExtra("document_info", mDocumentInfo);
                      startActivity(document_activity_Intent);
                  } else {
                    if ("rs_provisoire".equals(form_name)) {
                        Intent rs_provisoire_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_TempRSCertificateActivity.class);
                        cGDID_TempRSCertificateInfo mTempRSCertificateInfo = mGeneralClass.getTemRSCertificateInfo(decrypted_data);
                        if(null == mTempRSCertificateInfo) {
                            return false;
                        }
                        // Uses the same "document_info" key as the hr_docs branch, but the intent
                        // goes to a different activity with a different model type.
                        rs_provisoire_activity_Intent.putExtra("document_info", mTempRSCertificateInfo);
                        startActivity(rs_provisoire_activity_Intent);
                    } else {
                      if ("td".equals(form_name)) {
                          Intent td_activity_Intent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_TDActivity.class);
                          cGDID_TDInfo tdInfo = mGeneralClass.getTDInfo(decrypted_data);
                          if(null == tdInfo) {
                              return false;
                          }
                          td_activity_Intent.putExtra("td_info", tdInfo);
                          startActivity(td_activity_Intent);
                      } else {
                          // Any other form name, including "", shows the no_data toast before the
                          // finish below.
                          String failedMsg = getString(R.string.no_data);
                          showFailMessage(failedMsg);
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // Reached after a detail screen is started or the no_data toast is shown. A null parse
        // result returns above this line and skips it.
        finish();
    }
    // False is returned on every path.
    return false;
  }

  /**
   * Fetches a birth certificate by the scanned digits. On success it opens the same detail
   * activity with the same "crvs_birth_info" key as the offline crvs_birth branch, so that screen
   * gets one model type from both paths.
   */
  private void getBirtcertificateInfo(String mKidCode) {
    if (null == mKidCode) {
      return;
    }

    if (0 == mKidCode.length()) {
      return;
    }

    if (null == mGeneralClass) {
      return;
    }

    if (false == mGeneralClass.checkInternetConnection()) {
      // No progress dialog is shown when the network is down, so none has to be hidden.
      String noNetworkMessage = getString(R.string.please_check_internet_connection);
      showFailMessage(noNetworkMessage);
      return;
    }

    showProgressDialog();

    mGeneralClass.getBirthCertificateInfoByKidCode(mKidCode, new Callback<cGDID_BirthCertificateInfo>() {
      @Override
      public void onResponse(Call<cGDID_BirthCertificateInfo> call, Response<cGDID_BirthCertificateInfo> response) {
        if (true == response.isSuccessful()) {
          cGDID_BirthCertificateInfo response_data = response.body();
          Intent certificateInfoViewActivityIntent = new Intent(cGDID_CustomScanQRCodeActivity.this, cGDID_BirthCertificateDetailActivity.class);
          if (null == response_data) {
            return;
          }
          certificateInfoViewActivityIntent.putExtra("crvs_birth_info", response_data);
          startActivity(certificateInfoViewActivityIntent);
        } else {
          if (null != response) {
            int status_code = response.code();
            // For example, an HTTP 404 becomes the toast "Error code 404".
            String message = "Error code " + String.valueOf(status_code);
            showFailMessage(message);
          } else {
            showFailMessage("");
          }
        }
        hideProgressDialog();
      }

      @Override
      public void onFailure(Call<cGDID_BirthCertificateInfo> call, Throwable t) {
        hideProgressDialog();
        if (null != t) {
          // getMessage can be null. showFailMessage then falls back to the error_message string.
          String message = t.getMessage();
          showFailMessage(message);
        } else {
          showFailMessage("");
        }
      }
    });
  }

  /**
   * Safe to call whether or not the dialog is showing, so every callback path calls it.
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

    // A custom view from message_layout replaces the standard toast text. It is inflated without a
    // parent because a toast has no container.
    Toast mToast = new Toast(cGDID_CustomScanQRCodeActivity.this);
    mToast.setDuration(Toast.LENGTH_LONG);// set a duration for Toast
    LayoutInflater inflater = (LayoutInflater)cGDID_CustomScanQRCodeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View mFailedToastView = inflater.inflate(R.layout.message_layout, null); // inflate Toast layout
    TextView mTxtMessage = (TextView)mFailedToastView.findViewById(R.id.id_txtMessage);
    mTxtMessage.setText(message);
    mToast.setView(mFailedToastView);
    mToast.show();
  }

  private void checkCameraPermission() {
    int permissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA: {
        for (int i = 0; i < permissions.length; i++) {
          String permission = permissions[i];
          int grantResult = grantResults[i];
          if (permission.equals(Manifest.permission.CAMERA) && grantResult == PackageManager.PERMISSION_GRANTED) {
            Intent refreshActivityIntent = getIntent();
            finish();
            startActivity(refreshActivityIntent);
          }
        }
        break;
      }
    }
  }

  /**
   * Reads from the private "MyPreferences" file. A null key or a missing key gives "", so callers
   * only need to check the length.
   */
  private String getPreference(String key) {
    if (null == key) {
      return "";
    }

    SharedPreferences prefs;
    int mode = Activity.MODE_PRIVATE;
    prefs = getSharedPreferences("MyPreferences", mode);
    if (false == prefs.contains(key)) {
      return "";
    }

    return prefs.getString(key, "");
  }

  /**
   * Returns null unless both "user_id" and "token" are stored and non-empty. For example, a stored
   * id with no token gives null.
   */
  private cGDID_TokenInfo getTokenInfoFromUserPreference() {
    cGDID_TokenInfo tokenInfo = new cGDID_TokenInfo();
    String user_id = getPreference("user_id");
    String user_token = getPreference("token");

    if (null == user_id) {
      return null;
    }

    if (0 >= user_id.length()) {
      return null;
    }

    if (null == user_token) {
      return null;
    }

    if (0 >= user_token.length()) {
      return null;
    }

    tokenInfo.mUserID = user_id;
    tokenInfo.mToken = user_token;

    return tokenInfo;
  }

  private void loginwithTerminal(String mTerminalID) {
    // Token info is read from preferences before the network check and passed to terminalLogin as
    // it is.
    cGDID_TokenInfo tokenInfo = getTokenInfoFromUserPreference();

    if (null == mGeneralClass) {
      return;
    }

    // Without a network, the method shows the message and stops before the dialog is shown.
    if (false == mGeneralClass.checkInternetConnection()) {
      String noNetworkMessage = getString(R.string.please_check_internet_connection);
      showFailMessage(noNetworkMessage);
      return;
    }

    showProgressDialog();

    mGeneralClass.terminalLogin(tokenInfo, mTerminalID, new Callback<cGDID_TerminalInfo>() {
      @Override
      public void onResponse(Call<cGDID_TerminalInfo> call, Response<cGDID_TerminalInfo> response) {
        if (true == response.isSuccessful()) {
          cGDID_TerminalInfo terminalInfo = response.body();
          // mSuccess above zero counts as success: mData is shown as a toast and the screen
          // closes. Zero or less shows the server's mMessage and keeps the scanner open.
          if(terminalInfo.mSuccess > 0) { // If server did successful scanned then...
            showFailMessage(terminalInfo.mData);
            finish(); // Closed activity
          } else { // If get error message
            showFailMessage(terminalInfo.mMessage);
          }
        } else {
          int status_code = response.code();
          String message = response.message();
          // For example, status 500 with the message "Server Error" gives "Error code 500 Server
          // Error".
          String mFailedMessage = "Error code " + String.valueOf(status_code) + " " + message;
          showFailMessage(mFailedMessage);
        }
        hideProgressDialog();
      }

      @Override
      public void onFailure(Call<cGDID_TerminalInfo> call, Throwable t) {
        // A transport failure hides the dialog first, then shows the generic error_message.
        hideProgressDialog();
        showFailMessage("");
      }
    });
  }
}
