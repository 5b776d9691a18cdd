/*
 * Shows one birth-certificate record passed in by the starting intent and lets the user reload it
 * from the server. onCreate reads the Serializable "crvs_birth_info" extra, uses its mTitle for
 * the action bar, binds every view in createUiForBirthDetail and, when a record came in, fills the
 * views through setBirthCertificateInfo. The update button calls getBirthCertificateInfo, which
 * sends the stored record to cGDIDGeneralClass.getBirthCertificateInfoByID. On a non-null body it
 * replaces mBirthCertificateInfo and refills the same views. That field is the state shared by the
 * display and the fetch: it is both the input of each request and the holder of its result.
 */
package gov.torrono.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_BirthCertificateInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_BirthCertificateDetailActivity extends cGDID_Activity {

    /**
     * Helper built in onCreate with this activity; it runs the connectivity check and the network
     * fetch.
     */
    private cGDIDGeneralClass mGeneralClass = null;
    /**
     * Current record: set from the intent, replaced by each non-null fetched body, and passed to
     * the next fetch. It stays null when the intent carried no valid record.
     */
    private cGDID_BirthCertificateInfo mBirthCertificateInfo = null;
    private MaterialButton mBtnUpdate = null;
    private TextView mTxtKidCode = null;
    private TextView mTxtFirstNameKh = null;
    private TextView mTxtLastNameKh = null;
    private TextView mTxtFirstNameEn = null;
    private TextView mTxtLastNameEn = null;
    private TextView mTxtGender = null;
    private TextView mTxtBirthDate = null;
    private TextView mTxtIDCNumber = null;
    private TextView mTxtPlaceOfBirth = null;
    private TextView mTxtFatherFirstNameKh = null;
    private TextView mTxtFatherLastNameKh = null;
    private TextView mTxtFatherFirstNameEn = null;
    private TextView mTxtFatherLastNameEn = null;
    private TextView mTxtMotherFirstNameKh = null;
    private TextView mTxtMotherLastNameKh = null;
    private TextView mTxtMotherFirstNameEn = null;
    private TextView mTxtMotherLastNameEn = null;
    private TextView mTxtFatherDateofBirth = null;
    private TextView mTxtMotherDateofBirth = null;
    private TextView mTxtHomeOfBabyBorn = null;
    private TextView mTxtNationality = null;
    private TextView mTxtFatherNationality = null;
    private TextView mTxtFatherPlaceOfBirth = null;
    private TextView mTxtMotherNationality = null;
    private TextView mTxtMotherPlaceOfBirth = null;
    private TextView mTxtHeaderNumber = null;
    private TextView mTxtHeaderBookNumber = null;
    private TextView mTxtHeaderYear = null;
    private TextView mTxtHeaderProvince = null;
    private TextView mTxtHeaderDistrict = null;
    private TextView mTxtHeaderCommune = null;
    private TextView mTxtFooterLocationRegister = null;
    private TextView mTxtUpdateBy = null;
    private TextView mTxtupdateDate = null;
    private TextView mTxtTitleHeaderBookNumber = null;
    private TextView mTxtVersion = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birth_certificate_activity_layout);
        cGDID_BirthCertificateInfo birthCertificateInfo = null;
        String barcodeTitle = getString(R.string.birth_certificate);
        mIsNoneProgressThread = true;
        mGeneralClass = new cGDIDGeneralClass(this);
        // instanceof is false for a missing, null or differently typed extra, so only a real
        // cGDID_BirthCertificateInfo gets cast; the extra is read a second time to do the cast.
        if (getIntent().hasExtra("crvs_birth_info") && getIntent().getSerializableExtra("crvs_birth_info") instanceof cGDID_BirthCertificateInfo){
            birthCertificateInfo = (cGDID_BirthCertificateInfo) getIntent().getSerializableExtra("crvs_birth_info");
            mBirthCertificateInfo = birthCertificateInfo;
            if (mBirthCertificateInfo != null &&
            mBirthCertificateInfo.mTitle != null){
                // A non-null mTitle replaces the default birth_certificate string, even when it is
                // empty, which gives an empty action bar title.
                barcodeTitle = mBirthCertificateInfo.mTitle;
            }
        }
        createActionBar(barcodeTitle);
        // Views are bound before the early return, so the screen and the update button exist even
        // without a record; a click then stops at the null-record check in
        // getBirthCertificateInfo.
        createUiForBirthDetail();
        // Without a record no view is filled, and each one keeps the text set in the layout.
        if (birthCertificateInfo == null){
            return;
        }
        setBirthCertificateInfo(birthCertificateInfo);
    }

    /**
     * Looks up each view once and keeps it in its field. setBirthCertificateInfo reads these
     * fields and skips any that is null because the layout lacks that id.
     */
    private void createUiForBirthDetail(){
        mBtnUpdate = findViewById(R.id.id_btnUpdateBirthCertificate);
        mTxtKidCode = findViewById(R.id.id_txtKidCode);
        mTxtFirstNameKh = findViewById(R.id.id_txtFirstNameKh);
        mTxtLastNameKh = findViewById(R.id.id_txtLastNameKh);
        mTxtFirstNameEn = findViewById(R.id.id_txtFirstNameEn);
        mTxtLastNameEn = findViewById(R.id.id_txtLastNameEn);
        mTxtGender = findViewById(R.id.id_txtGender);
        mTxtBirthDate = findViewById(R.id.id_txtDOB);
        mTxtPlaceOfBirth = findViewById(R.id.id_txtPlaceOfBirth);
        mTxtIDCNumber = findViewById(R.id.id_txtIDCNumber);
        mTxtFatherFirstNameKh = findViewById(R.id.id_txtFatherFirstNameKh);
        mTxtFatherLastNameKh = findViewById(R.id.id_txtFatherLastNameKh);
        mTxtFatherFirstNameEn = findViewById(R.id.id_txtFatherFirstNameEn);
        mTxtFatherLastNameEn = findViewById(R.id.id_txtFatherLastNameEn);
        mTxtMotherFirstNameKh = findViewById(R.id.id_txtMotherFirstNameKh);
        mTxtMotherLastNameKh = findViewById(R.id.id_txtMotherLastNameKh);
        mTxtMotherFirstNameEn = findViewById(R.id.id_txtMotherFirstNameEn);
        mTxtMotherLastNameEn = findViewById(R.id.id_txtMotherLastNameEn);
        mTxtFatherDateofBirth = findViewById(R.id.id_txtFatherDateOfBirth);
        mTxtMotherDateofBirth = findViewById(R.id.id_txtMotherDateOfBirth);
        mTxtHomeOfBabyBorn = findViewById(R.id.id_txtHomeOfBabyBorn);
        mTxtNationality = findViewById(R.id.id_txtNationality);
        mTxtFatherNationality = findViewById(R.id.id_txtFatherNationality);
        mTxtFatherPlaceOfBirth = findViewById(R.id.id_txtFatherPlaceOfBirth);
        mTxtMotherNationality = findViewById(R.id.id_txtMotherNationality);
        mTxtMotherPlaceOfBirth = findViewById(R.id.id_txtMotherPlaceOfBirth);
        mTxtHeaderNumber = findViewById(R.id.id_txtHeaderNumber);
        mTxtHeaderBookNumber = findViewById(R.id.id_txtHeaderBookNumber);
        mTxtHeaderYear = findViewById(R.id.id_txtHeaderYear);
        mTxtHeaderProvince = findViewById(R.id.id_txtHeaderProvince);
        mTxtHeaderDistrict = findViewById(R.id.id_txtHeaderDistrict);
        mTxtHeaderCommune = findViewById(R.id.id_txtHeaderCommune);
        mTxtFooterLocationRegister = findViewById(R.id.id_txtFooterLocationRegister);
        mTxtUpdateBy = findViewById(R.id.id_txtUpdateBy);
        mTxtupdateDate = findViewById(R.id.id_txtUpdateDate);
        mTxtTitleHeaderBookNumber = findViewById(R.id.id_titleHeaderBookNumber);
        mTxtVersion = findViewById(R.id.id_txtVersion);
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBirthCertificateInfo();
            }
        });
    }

    /**
     * The guards run in order: no helper, no connection (which shows a message), no record. The
     * progress dialog opens only when all three pass, right before the request that is bound to
     * close it.
     */
    private void getBirthCertificateInfo(){
        if (mGeneralClass == null){
            return;
        }
        if (!mGeneralClass.checkInternetConnection()){
            this.showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        if (mBirthCertificateInfo == null){
            return;
        }
        showProgressDialog();
        // Both callback methods show any message first and then call hideProgressDialog, closing
        // the dialog opened just above.
        mGeneralClass.getBirthCertificateInfoByID(mBirthCertificateInfo, new Callback<cGDID_BirthCertificateInfo>() {
            @Override
            public void onResponse(Call<cGDID_BirthCertificateInfo> call, Response<cGDID_BirthCertificateInfo> response) {
                if (response.isSuccessful()){
                    // A null body keeps the stored record and shows a fail message, so later
                    // update clicks still work.
                    cGDID_BirthCertificateInfo birthCertificateInfo = response.body();
                    if (birthCertificateInfo == null){
                        showFailMessage("");
                    }else {
                        // Stored before the views are refilled, so the next update click requests
                        // this newer record.
                        mBirthCertificateInfo = birthCertificateInfo;
                        setBirthCertificateInfo(birthCertificateInfo);
                    }
                }else {
                    // A non-2xx reply shows its HTTP status, for example "Error code 404", and
                    // keeps the current record and views.
                    if (response != null) {
                        showFailMessage("Error code " + response.code());
                    }else {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BirthCertificateInfo> call, Throwable t) {
                // The throwable's message is passed on as is, and the stored record and views stay
                // unchanged.
                if (t != null){
                    String message = t.getMessage();
                    showFailMessage(message);
                }else {
                    showFailMessage("");
                }
                hideProgressDialog();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setBirthCertificateInfo(cGDID_BirthCertificateInfo birthCertificateInfo){
        if (birthCertificateInfo == null){
            return;
        }
        if (birthCertificateInfo.mKidCode != null &&
        mTxtKidCode != null){
            mTxtKidCode.setText(birthCertificateInfo.mKidCode);
        }
        // The Khmer and Latin name pairs are crossed: the view with the first-name id receives
        // mLastName, and the last-name view receives mFirstName. The father's and mother's name
        // pairs below follow the same crossing.
        if (birthCertificateInfo.mLastName != null &&
        mTxtFirstNameKh != null){
            mTxtFirstNameKh.setText(birthCertificateInfo.mLastName);
        }
        if (birthCertificateInfo.mFirstName != null &&
        mTxtLastNameKh != null){
            mTxtLastNameKh.setText(birthCertificateInfo.mFirstName);
        }
        if (birthCertificateInfo.mLastNameLatin != null &&
        mTxtFirstNameEn != null){
            mTxtFirstNameEn.setText(birthCertificateInfo.mLastNameLatin);
        }
        if (birthCertificateInfo.mFirstNameLatin != null &&
        mTxtLastNameEn != null){
            mTxtLastNameEn.setText(birthCertificateInfo.mFirstNameLatin);
        }
        if (birthCertificateInfo.mGender != null &&
        mTxtGender != null){
            mTxtGender.setText(birthCertificateInfo.mGender);
        }
        // The date text is shown exactly as the record holds it, with no parsing or reformatting.
        if (birthCertificateInfo.mDateofBith != null &&
        mTxtBirthDate != null){
            String birthDate = birthCertificateInfo.mDateofBith;
            mTxtBirthDate.setText(birthDate);
        }
        if (birthCertificateInfo.mPlaceOfBirth != null &&
        mTxtPlaceOfBirth != null){
            mTxtPlaceOfBirth.setText(birthCertificateInfo.mPlaceOfBirth);
        }
        if (birthCertificateInfo.mFatherLastName != null &&
        mTxtFatherFirstNameKh != null){
            mTxtFatherFirstNameKh.setText(birthCertificateInfo.mFatherLastName);
        }
        if (birthCertificateInfo.mFatherFirstName != null &&
        mTxtFatherLastNameKh != null){
            mTxtFatherLastNameKh.setText(birthCertificateInfo.mFatherFirstName);
        }
        if (birthCertificateInfo.mFatherLastNameLatin != null &&
        mTxtFatherFirstNameEn != null){
            mTxtFatherFirstNameEn.setText(birthCertificateInfo.mFatherLastNameLatin);
        }
        if (birthCertificateInfo.mFatherFirstNameLatin != null &&
        mTxtFatherLastNameEn != null){
            mTxtFatherLastNameEn.setText(birthCertificateInfo.mFatherFirstNameLatin);
        }
        if (birthCertificateInfo.mMotherLastName != null &&
        mTxtMotherFirstNameKh != null){
            mTxtMotherFirstNameKh.setText(birthCertificateInfo.mMotherLastName);
        }
        if (birthCertificateInfo.mMotherFirstName != null &&
        mTxtMotherLastNameKh != null){
            mTxtMotherLastNameKh.setText(birthCertificateInfo.mMotherFirstName);
        }
        if (birthCertificateInfo.mMotherLastNameLatin != null &&
        mTxtMotherFirstNameEn != null){
            mTxtMotherFirstNameEn.setText(birthCertificateInfo.mMotherLastNameLatin);
        }
        if (birthCertificateInfo.mMotherFirstNameLatin != null &&
        mTxtMotherLastNameEn != null){
            mTxtMotherLastNameEn.setText(birthCertificateInfo.mMotherFirstNameLatin);
        }
        if (birthCertificateInfo.mMotherDateofBirth != null &&
        mTxtMotherDateofBirth != null){
            String motherDate = birthCertificateInfo.mMotherDateofBirth;
            mTxtMotherDateofBirth.setText(motherDate);
        }
        if (birthCertificateInfo.mHomeOfBabyBorn != null &&
        mTxtHomeOfBabyBorn != null){
            mTxtHomeOfBabyBorn.setText(birthCertificateInfo.mHomeOfBabyBorn);
        }
        if (birthCertificateInfo.mNationality != null &&
        mTxtNationality != null){
            mTxtNationality.setText(birthCertificateInfo.mNationality);
        }
        if (birthCertificateInfo.mFatherNationality != null &&
        mTxtFatherNationality != null){
            mTxtFatherNationality.setText(birthCertificateInfo.mFatherNationality);
        }
        if (birthCertificateInfo.mFatherPlaceOfBirth != null &&
        mTxtFatherPlaceOfBirth != null){
            mTxtFatherPlaceOfBirth.setText(birthCertificateInfo.mFatherPlaceOfBirth);
        }
        if (birthCertificateInfo.mMotherNationality != null &&
        mTxtMotherNationality != null){
            mTxtMotherNationality.setText(birthCertificateInfo.mMotherNationality);
        }
        if (birthCertificateInfo.mMotherPlaceOfBirth != null &&
        mTxtMotherPlaceOfBirth != null){
            mTxtMotherPlaceOfBirth.setText(birthCertificateInfo.mMotherPlaceOfBirth);
        }
        // The header number view is filled from mRegNo; the book number, year, province, district
        // and commune views that follow each take the matching mHeader field.
        if (birthCertificateInfo.mRegNo != null &&
        mTxtHeaderNumber != null){
            mTxtHeaderNumber.setText(birthCertificateInfo.mRegNo);
        }
        if (birthCertificateInfo.mHeaderBookNumber != null &&
        mTxtHeaderBookNumber != null){
            mTxtHeaderBookNumber.setText(birthCertificateInfo.mHeaderBookNumber);
        }
        if (birthCertificateInfo.mHeaderYear != null &&
        mTxtHeaderYear != null){
            mTxtHeaderYear.setText(birthCertificateInfo.mHeaderYear);
        }
        if (birthCertificateInfo.mHeaderProvince != null &&
        mTxtHeaderProvince != null){
            mTxtHeaderProvince.setText(birthCertificateInfo.mHeaderProvince);
        }
        if (birthCertificateInfo.mHeaderDistrict != null &&
        mTxtHeaderDistrict != null){
            mTxtHeaderDistrict.setText(birthCertificateInfo.mHeaderDistrict);
        }
        if (birthCertificateInfo.mHeaderCommune != null &&
        mTxtHeaderCommune != null){
            mTxtHeaderCommune.setText(birthCertificateInfo.mHeaderCommune);
        }
        if (birthCertificateInfo.mLocationRegister != null &&
        mTxtFooterLocationRegister != null){
            mTxtFooterLocationRegister.setText(birthCertificateInfo.mLocationRegister);
        }
        // The father's date of birth is set here, after the footer, not beside the mother's; each
        // view is set independently, so the order has no effect.
        if (birthCertificateInfo.mFatherDateofBirth != null &&
        mTxtFatherDateofBirth != null){
            String fatherDate = birthCertificateInfo.mFatherDateofBirth;
            mTxtFatherDateofBirth.setText(fatherDate);
        }
        if (birthCertificateInfo.mUpdateBy != null &&
        mTxtUpdateBy != null){
            mTxtUpdateBy.setText(birthCertificateInfo.mUpdateBy);
        }
        if (birthCertificateInfo.mUpdateDate != null &&
        mTxtupdateDate != null){
            mTxtupdateDate.setText(birthCertificateInfo.mUpdateDate);
        }
        if (birthCertificateInfo.mIdNumber != null &&
        mTxtIDCNumber != null){
            mTxtIDCNumber.setText(birthCertificateInfo.mIdNumber);
        }
        // Unlike the fields above, an empty title header is skipped, and a colon is appended to a
        // non-empty one, so "Book No" shows as "Book No:".
        if (birthCertificateInfo.mTitleHeader != null &&
        mTxtTitleHeaderBookNumber != null &&
        birthCertificateInfo.mTitleHeader.length() > 0){
            mTxtTitleHeaderBookNumber.setText(birthCertificateInfo.mTitleHeader + ":");
        }
        // An empty mVersion is also skipped, so the view keeps its previous text instead of being
        // blanked.
        if (birthCertificateInfo.mVersion != null &&
        mTxtVersion != null &&
        birthCertificateInfo.mVersion.length() > 0){
            mTxtVersion.setText(birthCertificateInfo.mVersion);
        }
    }
}
