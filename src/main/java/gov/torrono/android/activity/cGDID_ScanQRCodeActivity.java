/*
 * Scans a one- or two-dimensional code and opens the certificate screen that matches its contents.
 * An all-digit code is treated as a KID code and fetched online through getBirtcertificateInfo.
 * Any other content is decrypted with the key from getQRCodeOffline and parsed as JSON. Its "Form"
 * value then picks one of six detail activities, which receives the parsed model as an intent
 * extra. Results that IntentIntegrator does not recognize are passed to the superclass.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BirthCertificateInfo;
import gov.torrono.android.model.cGDID_DeathCertificateInfo;
import gov.torrono.android.model.cGDID_DocumentInfo;
import gov.torrono.android.model.cGDID_FamilyBookInfo;
import gov.torrono.android.model.cGDID_ResidenceBookInfo;
import gov.torrono.android.model.cGDID_WeddingCertificateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ScanQRCodeActivity extends cGDID_Activity {

	private cGDIDGeneralClass mGeneralClass = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_reader_layout);
		createActionBar(getString(R.string.scan_qr_code_gdi));

		// Created before the button is wired so that scan results and lookups can find the helper.
		mGeneralClass = new cGDIDGeneralClass(this);
		Button mBtnScan	= findViewById(R.id.btn_scan_code);
		mBtnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickedScanButton();
			}
		});
	}

	private void clickedScanButton() {
		IntentIntegrator	intentIntegrator	= new IntentIntegrator(this);
		String promotType	= getString(R.string.scan_code_in_rectangle);
		// All formats are allowed, so both linear barcodes and QR codes reach onActivityResult.
		intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
		intentIntegrator.setPrompt(promotType);
		intentIntegrator.setCameraId(0);
		intentIntegrator.setBeepEnabled(true);
		intentIntegrator.setBarcodeImageEnabled(false);
		intentIntegrator.setCaptureActivity(cGDID_CaptureActivity.class);
		intentIntegrator.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult gives null when the request code is not the scanner's, which sends
		// the result to the superclass.
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if(result != null) {
			// A cancelled scan has null contents and is ignored without a message.
			if(result.getContents() != null) {
				String identificationCode	= result.getContents();
				// A scan with null or zero-length raw bytes asks the user to scan again instead of
				// processing the text.
				if( result.getRawBytes() == null ) {
					showFailMessage(getString(R.string.please_scan_again));
					return;
				} else if( result.getRawBytes().length <= 0 ) {
					showFailMessage(getString(R.string.please_scan_again));
					return;
				}
				// For example, "0123" is looked up online, while text containing any non-digit
				// goes to decryption.
				if( identificationCode.matches("[0-9]+") ) {
					// GetInformation Birth Certificate from KID Code barcode one dimension

					getBirtcertificateInfo(identificationCode);
				} else {
					// Decrypt the offline QR code data and open the screen for its form type
					String	decryptKey	= mGeneralClass.getQRCodeOffline();
					String jsonData = mGeneralClass.decrypt(identificationCode, decryptKey);
					String formType	= "";
					// If parsing throws a JSONException, formType stays empty and the flow reaches
					// the final log branch.
					try {
						JSONObject	jObj = new JSONObject(jsonData);
						if( jObj.has("Form") ){
							formType	= jObj.getString("Form");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if( mGeneralClass == null ) {
						return;
					}
					// Each branch builds its model with the matching parser; a null model ends the
					// flow without a message or navigation.
					if( "rs_fidc".equals(formType)) {
						Intent	in	= new Intent(cGDID_ScanQRCodeActivity.this, cGDID_FamilyBookActivity.class);
						cGDID_FamilyBookInfo data = mGeneralClass.getFamilyBookInfoFromJSONData(jsonData);
						if( data == null ) {
							return;
						}
						in.putExtra("family_book_info", data);
						startActivity(in);
					} else if( "rs_hidc".equals(formType )) {
						Intent	in	= new Intent(cGDID_ScanQRCodeActivity.this, cGDID_ResidenceBookActivity.class);
						cGDID_ResidenceBookInfo data = mGeneralClass.getResidentialBookInfoFromJSONData(jsonData);
						if( data == null ) {
							return;
						}
						in.putExtra("residence_book_info", data);
						startActivity(in);
					}
					else if( "crvs_birth".equals(formType )){
						Intent	in	= new Intent(cGDID_ScanQRCodeActivity.this, cGDID_BirthCertificateDetailActivity.class);
						cGDID_BirthCertificateInfo	data	= mGeneralClass.getBirthCertificateInfo(jsonData);

						if( data == null ) {
							return;
						}
						in.putExtra("crvs_birth_info", data);
						startActivity(in);
					}
					else if( "crvs_married".equals(formType )){
						Intent	in	= new Intent(cGDID_ScanQRCodeActivity.this, cGDID_WeddingCertificateDetailActivity.class);
						cGDID_WeddingCertificateInfo	data	= mGeneralClass.getWeddingCertificateInfo(jsonData);

						if( data == null ) {
							return;
						}
						in.putExtra("crvs_wedding_info", data);
						startActivity(in);
					}
					else if( "crvs_death".equals(formType )){
						Intent	in	= new Intent(cGDID_ScanQRCodeActivity.this, cGDID_DeathCertificateDetailActivity.class);
						cGDID_DeathCertificateInfo	data	= mGeneralClass.getDeathCertificateInfo(jsonData);

						if( data == null ) {
							return;
						}
						in.putExtra("crvs_death_info", data);
						startActivity(in);
					}
					else if( "hr_docs".equals(formType)) {
						Intent	in	= new Intent(cGDID_ScanQRCodeActivity.this, cGDID_DocumentActivity.class);
						cGDID_DocumentInfo	data	= mGeneralClass.getHRDocumentInfo(jsonData);

						if( data == null ) {
							return;
						}
						in.putExtra("document_info", data);
						startActivity(in);
					}
					else {
						// An unknown or empty form type is only logged; the user sees nothing.
						Log.d("Not have form type: ", "" + formType);
					}
				}

			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Fetches a birth certificate by KID code; a null or empty code or a missing helper returns
	 * silently.
	 */
	private void getBirtcertificateInfo(String kidCode) {
		if( kidCode == null ) {
			return;
		}
		if( kidCode.length() == 0 ) {
			return;
		}
		if( mGeneralClass == null ) {
			return;
		}
		if( !mGeneralClass.checkInternetConnection() ) {
			showFailMessage(getString(R.string.please_check_internet_connection));
			return;
		}
		showProgressDialog();
		mGeneralClass.getBirthCertificateInfoByKidCode(kidCode, new Callback<cGDID_BirthCertificateInfo>() {
			@Override
			public void onResponse(@NonNull Call<cGDID_BirthCertificateInfo> call, @NonNull Response<cGDID_BirthCertificateInfo> response) {
				// A successful reply with a null body hides the dialog and returns without opening
				// a screen or showing a message.
				if( response.isSuccessful()) {
					cGDID_BirthCertificateInfo	result = response.body();
					Intent	in = new Intent(cGDID_ScanQRCodeActivity.this, cGDID_BirthCertificateDetailActivity.class);
					if( result == null ) {
						hideProgressDialog();
						return;
					}
					in.putExtra("crvs_birth_info", result);
					startActivity(in);
				}
				else {
					// A non-successful reply shows an empty message with no status code.
					showFailMessage("");
				}
				hideProgressDialog();
			}

			@Override
			public void onFailure(@NonNull Call<cGDID_BirthCertificateInfo> call, Throwable t) {
				// A network failure hides the dialog and shows an empty message; the throwable is
				// not read.
				hideProgressDialog();
				showFailMessage("");
			}
		});
	}
}
