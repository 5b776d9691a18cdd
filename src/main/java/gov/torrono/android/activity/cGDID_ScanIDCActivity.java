/*
 * Looks up an identity card number, either typed in or read from a barcode, and shows the matching
 * records on a detail screen. On creation it builds the views, then fetches limit-date info
 * through cGDIDGeneralClass. The first record's mLastUpdateDate goes into a status text and into
 * mExpiredDate, which is handed to the custom scan screen. A typed number goes to
 * showIdentificationScreen, and an 11-digit scan result returned under REQUEST_CODE goes to
 * getIdentificationInfo. Both make the same request and, on a non-empty list, open
 * cGDID_IDCDetailActivity. Each network path shows a progress dialog before its request and hides
 * it in the callbacks.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.integration.android.IntentIntegrator;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_IdentificationInfo;
import gov.torrono.android.model.cGDID_IdentificationLimitDateInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ScanIDCActivity extends cGDID_Activity implements View.OnClickListener {
	private TextInputEditText mEdtIconIDCNumber = null;
	private MaterialButton mBtnFind = null, mBtnFindByScanBarcode = null;
	private cGDIDGeneralClass mGeneralClass;
	private TextView		mTxtIDCDateStatus;
	/**
	 * First element of the limit-date response; it is only assigned when that response holds at
	 * least one record.
	 */
	private cGDID_IdentificationLimitDateInfo 	mIdentificationLimitDateInfo;
	/**
	 * Request code for the custom scan activity; onActivityResult ignores results carrying any
	 * other code.
	 */
	private static final int 	REQUEST_CODE		= 111;
	/**
	 * Stays empty until a limit-date response with a non-null mLastUpdateDate arrives, so a scan
	 * started before that passes an empty string.
	 */
	private String		mExpiredDate		= "";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_idc_activity_layout);
		createActionBar(getString(R.string.find_idc));

		// Must run before the limit-date request, because that request returns early while
		// mGeneralClass is null and its callback writes to mTxtIDCDateStatus.
		createUIIDC();
		//get Expired information
		getLimitDateIdentificationInfo();

	}

	private void createUIIDC() {
		mGeneralClass = new cGDIDGeneralClass(this);
		mBtnFind    				= findViewById(R.id.id_btnFindIDC);
		mBtnFind.setOnClickListener(this);

		mBtnFindByScanBarcode		= findViewById(R.id.id_btnFindIDCByScanBarcode);
		mBtnFindByScanBarcode.setOnClickListener(this);

		mTxtIDCDateStatus           = findViewById(R.id.id_txtIDCDateStatus);

		mEdtIconIDCNumber = findViewById(R.id.id_edtIDCNumber);
		// Returning false from onCreateActionMode stops the selection action mode from starting,
		// so the copy/paste menu never appears on the number field.
		mEdtIconIDCNumber.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}
		});
	}

	/**
	 * Requests the limit-date list and, on success, shows the first record's mLastUpdateDate
	 * prefixed by the idc_date_status string.
	 */
	private void getLimitDateIdentificationInfo() {
		if( mGeneralClass == null ) {
			return;
		}

		if( !mGeneralClass.checkInternetConnection() ) {
			showFailMessage(getString(R.string.please_check_internet_connection));
			return;
		}
		// The dialog opened here is closed on every exit of both callbacks below.
		showProgressDialog();
		mGeneralClass.getIdentificationLimitDateInfo(new Callback<List<cGDID_IdentificationLimitDateInfo>>() {
			@Override
			public void onResponse(@NonNull Call<List<cGDID_IdentificationLimitDateInfo>> call, @NonNull Response<List<cGDID_IdentificationLimitDateInfo>> response) {
				if (response.isSuccessful()) {
					List<cGDID_IdentificationLimitDateInfo> responseJsonObject = response.body();
					assert responseJsonObject != null;
					// The ternary turns a null body into an empty list, which then skips the
					// display step.
					List<cGDID_IdentificationLimitDateInfo> resultData = (null != responseJsonObject)
							? new ArrayList<cGDID_IdentificationLimitDateInfo>(responseJsonObject)
							: new ArrayList<cGDID_IdentificationLimitDateInfo>();
					// An empty list leaves the status text and mExpiredDate unchanged and falls
					// through to hide the dialog.
					if( resultData.size() > 0 ) {
						if( resultData.get(0) instanceof cGDID_IdentificationLimitDateInfo ) {
							mIdentificationLimitDateInfo = resultData.get(0);
							// Status Expire Date
                            if (mIdentificationLimitDateInfo == null || mIdentificationLimitDateInfo.mLastUpdateDate == null) {
                                hideProgressDialog();
                                return;
                            }

							String idcString = getString(R.string.idc_date_status);
							// With a prefix string "S" and a date value "D", the label reads "S
							// D".
							mTxtIDCDateStatus.setText(idcString + " " + mIdentificationLimitDateInfo.mLastUpdateDate);
							// The same label is kept so it can be forwarded to the scan screen as
							// the "expired_date" extra.
							mExpiredDate = idcString + " " + mIdentificationLimitDateInfo.mLastUpdateDate;
						} else {
							hideProgressDialog();
							return;
						}
					}
				} else {
					if( response != null ) {
						// A non-successful reply shows its HTTP status, for example 404 gives
						// "Error code 404".
						int statusCode  = response.code();
						// handle request errors depending on status code
						String	strErrorMessage = "Error code " + statusCode;
						showFailMessage(strErrorMessage);
					} else {
						showFailMessage("");
					}
				}
				hideProgressDialog();
			}

			@Override
			public void onFailure(@NonNull Call<List<cGDID_IdentificationLimitDateInfo>> call, Throwable t) {
				// Hides the dialog before reporting; a null throwable shows an empty message.
				hideProgressDialog();
				if( t != null ) {
					// something went completely south (like no internet connection)
					String strErrorMessage = t.getMessage();
					showFailMessage(strErrorMessage);
				} else {
					showFailMessage("");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent in;
		// Dispatches on the view id between manual lookup and opening the custom scan screen;
		// other ids do nothing.
		switch (v.getId()) {
			case R.id.id_btnFindIDC:
				if( mEdtIconIDCNumber == null ) {
					return;
				}
				String	mIDCNumber	= mEdtIconIDCNumber.getText().toString();
				// Only a completely empty field shows the hint; whitespace-only text is sent as
				// the number.
				if( mIDCNumber.isEmpty() ) {
					String hintIDC = getString(R.string.please_input_your_idc);
					showFailMessage(hintIDC);
				} else {
					// Open identification info screen

					showIdentificationScreen(mIDCNumber);
				}

				break;
			case R.id.id_btnFindIDCByScanBarcode:
				in =  new Intent(cGDID_ScanIDCActivity.this, cGDID_CustomScanBarcodeActivity.class);
				in.putExtra("expired_date", mExpiredDate);
				// The reply comes back through onActivityResult under REQUEST_CODE.
				startActivityForResult(in, REQUEST_CODE);
				break;
			default:
				break;
		}
	}


	/**
	 * Looks up a typed number. It returns silently without a helper or a number, and shows a
	 * message when there is no connection.
	 */
	private void showIdentificationScreen(String mBarcodeID) {
		if( mGeneralClass == null || mBarcodeID == null ) {
			return;
		}

		if( !mGeneralClass.checkInternetConnection() ) {
			showFailMessage(getString(R.string.please_check_internet_connection));
			return;
		}
		showProgressDialog();
		// The request object carries only mBarcodeID; no other field is set here.
		cGDID_IdentificationInfo	identificationInfoIDCNumber	= new cGDID_IdentificationInfo();
		identificationInfoIDCNumber.mBarcodeID = mBarcodeID;
		mGeneralClass.getIdentificationInfo(identificationInfoIDCNumber, new Callback<List<cGDID_IdentificationInfo>>() {
			@Override
			public void onResponse(@NonNull Call<List<cGDID_IdentificationInfo>> call, @NonNull Response<List<cGDID_IdentificationInfo>> response) {
				if (response.isSuccessful()) {
					List<cGDID_IdentificationInfo> responseJsonObject = response.body();
					assert responseJsonObject != null;
					ArrayList<cGDID_IdentificationInfo> resultData = (null != responseJsonObject)
							? new ArrayList<cGDID_IdentificationInfo>(responseJsonObject)
							: new ArrayList<cGDID_IdentificationInfo>();
					// A successful reply with an empty list is reported like an error with its
					// status, for example 200 gives "Error code 200".
					if( resultData.size() > 0 ) {

						String maxTimeStampPrintDate	= "";
						for( int nIndex = 0; nIndex < resultData.size(); nIndex++ ) {
							cGDID_IdentificationInfo data	 	= resultData.get(nIndex);
							if( nIndex == 0 ) {
								maxTimeStampPrintDate	= data.mPrintDate;
							}
							else {
								String printDate	= data.mPrintDate;
								if( maxTimeStampPrintDate.length() > printDate.length() ) {
									data	= resultData.get(0);
									break;
								}
							}
						}

						// Open identification detail screen
						Intent in = new Intent(cGDID_ScanIDCActivity.this, cGDID_IDCDetailActivity.class);
						// The whole result list, in response order, goes to the detail screen
						// under "identification_info".
						in.putParcelableArrayListExtra("identification_info", (ArrayList) resultData);
						startActivity(in);
					} else {
						if( response != null ) {
							int statusCode  = response.code();
							// handle request errors depending on status code
							String	strErrorMessage = "Error code " + statusCode;
							showFailMessage(strErrorMessage);
						} else {
							showFailMessage("");
						}
					}
				} else {
					if( response != null ) {
						int statusCode  = response.code();
						// handle request errors depending on status code
						String	strErrorMessage = "Error code " + statusCode;
						showFailMessage(strErrorMessage);
					} else {
						showFailMessage("");
					}
				}
				hideProgressDialog();
			}

			@Override
			public void onFailure(@NonNull Call<List<cGDID_IdentificationInfo>> call, Throwable t) {
				hideProgressDialog();
				if( t != null ) {
					// something went completely south (like no internet connection)
					String strErrorMessage = t.getMessage();
					showFailMessage(strErrorMessage);
				} else {
					showFailMessage("");
				}
			}
		});
	}

	/**
	 * Configures the scanner for one-dimensional formats only, with camera 0, a beep, the barcode
	 * image kept, and cGDID_CaptureActivity as the capture screen.
	 */
	private void showIdentificationScreenByScanBarcode() {
		IntentIntegrator intentIntegrator = new IntentIntegrator(this);
		intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
		intentIntegrator.setPrompt(getString(R.string.scan_code_in_rectangle));
		intentIntegrator.setCameraId(0);
		intentIntegrator.setBeepEnabled(true);
		intentIntegrator.setBarcodeImageEnabled(true);
		intentIntegrator.setCaptureActivity(cGDID_CaptureActivity.class);
		intentIntegrator.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
// Get the extras that are returned from the intent
		if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode && data != null) {
			if( data.hasExtra("barcode_result") ) {
				Bundle  extras = data.getExtras();
				String  identificationCode = extras.getString("barcode_result");
				if( identificationCode != null && identificationCode.length() > 0 ) {
					// Only an 11-digit code triggers a lookup. For example, "12345678901" is sent,
					// while "1234567890" (10 digits) or "12345A78901" is ignored with no message.
					if( identificationCode.matches("[0-9]+") && 11 == identificationCode.length() ) {

						getIdentificationInfo(identificationCode);
					}
				}
			} else {
				// If the scan screen returns OK without a "barcode_result" extra, focus moves to
				// the number field so the user can type instead.
				if( mEdtIconIDCNumber == null ) {
					return;
				}
				mEdtIconIDCNumber.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				assert imm != null;
				// Forces the soft keyboard open for the focused field.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}

		}
	}

	/**
	 * Looks up a scanned code with the same request and reply handling as
	 * showIdentificationScreen, including the same error messages and detail-screen launch.
	 */
	private void getIdentificationInfo(String mBarcodeID) {
		if( mGeneralClass == null || mBarcodeID == null ) {
			return;
		}
		if( !mGeneralClass.checkInternetConnection() ) {
			showFailMessage(getString(R.string.please_check_internet_connection));
			return;
		}
		showProgressDialog();
		cGDID_IdentificationInfo	identificationInfoIDCNumber	= new cGDID_IdentificationInfo();
		identificationInfoIDCNumber.mBarcodeID = mBarcodeID;
		mGeneralClass.getIdentificationInfo(identificationInfoIDCNumber, new Callback<List<cGDID_IdentificationInfo>>() {
			@Override
			public void onResponse(@NonNull Call<List<cGDID_IdentificationInfo>> call, @NonNull Response<List<cGDID_IdentificationInfo>> response) {
				if (response.isSuccessful()) {
					List<cGDID_IdentificationInfo> responseJsonObject = response.body();
					assert responseJsonObject != null;
					ArrayList<cGDID_IdentificationInfo> resultData = (null != responseJsonObject)
							? new ArrayList<cGDID_IdentificationInfo>(responseJsonObject)
							: new ArrayList<cGDID_IdentificationInfo>();
					if( resultData.size() > 0 ) {
						String maxTimeStampPrintDate	= "";
						for( int nIndex = 0; nIndex < resultData.size(); nIndex++ ) {
							cGDID_IdentificationInfo data	 	= resultData.get(nIndex);
							if( nIndex == 0 ) {
								maxTimeStampPrintDate	= data.mPrintDate;
							}
							else {
								String printDate	= data.mPrintDate;
								if( maxTimeStampPrintDate.length() > printDate.length() ) {
									data	= resultData.get(0);
									break;
								}
							}
						}

						// Open identification detail screen
						Intent in = new Intent(cGDID_ScanIDCActivity.this, cGDID_IDCDetailActivity.class);
						in.putParcelableArrayListExtra("identification_info", (ArrayList) resultData);
						startActivity(in);
					} else {
						if( response != null ) {
							int statusCode  = response.code();
							// handle request errors depending on status code
							String	strErrorMessage = "Error code " + statusCode;
							showFailMessage(strErrorMessage);
						} else {
							showFailMessage("");
						}
					}
				} else {
					if( response != null ) {
						int statusCode  = response.code();
						// handle request errors depending on status code
						String	strErrorMessage = "Error code " + statusCode;
						showFailMessage(strErrorMessage);
					} else {
						showFailMessage("");
					}
				}
				hideProgressDialog();
			}

			@Override
			public void onFailure(@NonNull Call<List<cGDID_IdentificationInfo>> call, Throwable t) {
				hideProgressDialog();
				if( t != null ) {
					// something went completely south (like no internet connection)
					String strErrorMessage = t.getMessage();
					showFailMessage(strErrorMessage);
				} else {
					showFailMessage("");
				}
			}
		});
	}
}
