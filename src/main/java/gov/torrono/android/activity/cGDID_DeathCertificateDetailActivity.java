/*
 * Shows one death certificate record as read-only text views and lets the user reload it from the
 * server. onCreate takes the record from the launching intent's "crvs_death_info" extra, uses its
 * title for the action bar, binds the views and fills them. Tapping the update button sends the
 * stored record through the general helper class. A successful reply replaces the stored record
 * and refills the views through the same method. The stored record is shared state: it is what is
 * first displayed, the input of each request and the place the refresh result lands.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_DeathCertificateInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_DeathCertificateDetailActivity extends cGDID_Activity
{
    /**
     * Helper built in onCreate that checks connectivity and performs the reload request; while it
     * is null the update button does nothing.
     */
    private cGDIDGeneralClass mGeneralClass = null;
    /**
     * Record currently shown. It is the input of each reload request and is replaced by that
     * request's result. It stays null when the intent carried no usable record, and then the
     * update button does nothing.
     */
    private cGDID_DeathCertificateInfo mDeathCertificateInfo = null;

    /**
     * Button whose click starts a reload; bound in createUiForDeathDetail.
     */
    private MaterialButton mBtnUpdate = null;

    /**
     * Each view field below stays null until createUiForDeathDetail looks it up;
     * setDeathCertificateInfo skips any view that is still null.
     */
    private TextView mTxtKidCode = null;
    private TextView mTxtFirstNameKh = null;
    private TextView mTxtLastNameKh = null;
    private TextView mTxtFirstNameEn = null;
    private TextView mTxtLastNameEn = null;
    private TextView mTxtGender = null;
    private TextView mTxtBirthDate = null;
    private TextView mTxtPlaceOfBirth = null;
    private TextView mTxtFatherFirstNameKh = null;
    private TextView mTxtFatherLastNameKh = null;
    private TextView mTxtFatherFirstNameEn = null;
    private TextView mTxtFatherLastNameEn = null;
    private TextView mTxtMotherFirstNameKh = null;
    private TextView mTxtMotherLastNameKh = null;
    private TextView mTxtMotherFirstNameEn = null;
    private TextView mTxtMotherLastNameEn = null;
    private TextView mTxtBodyStatus = null;
    private TextView mTxtNationality = null;
    private TextView mTxtFatherNationality = null;
    private TextView mTxtFatherDateofBirth = null;
    private TextView mTxtMotherNationality = null;
    private TextView mTxtMotherDateofBirth = null;
    private TextView mTxtHeaderNumber = null;
    private TextView mTxtHeaderBookNumber = null;
    private TextView mTxtHeaderYear = null;
    private TextView mTxtHeaderProvince = null;
    private TextView mTxtHeaderDistrict = null;
    private TextView mTxtHeaderCommune = null;
    private TextView mTxtFooterLocationRegister = null;
    private TextView mTxtUpdateBy = null;
    private TextView mTxtupdateDate = null;
    private TextView mTxtDateDeath = null;
    private TextView mTxtTitleHeaderBookNumber = null;
    private TextView mTxtVersion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.death_certificate_activity_layout);

        // Default title, replaced only when the intent's record carries a non-null mTitle.
        String strTitle = getString(R.string.death_certificate);

        mIsNoneProgressThread = true;
        this.mGeneralClass = new cGDIDGeneralClass(cGDID_DeathCertificateDetailActivity.this);

        // Kept separate from mDeathCertificateInfo so the code below can decide on display using
        // the value read from this intent alone.
        cGDID_DeathCertificateInfo deathCertificateInfo = null;
        if (getIntent().hasExtra("crvs_death_info")) {
            // The instanceof test rejects a null extra as well as one of any other type, so a
            // mismatched extra leaves the screen empty under the default title.
            if (getIntent().getSerializableExtra("crvs_death_info") instanceof cGDID_DeathCertificateInfo) {
                deathCertificateInfo = (cGDID_DeathCertificateInfo) getIntent().getSerializableExtra("crvs_death_info");

                this.mDeathCertificateInfo = deathCertificateInfo;

                if (deathCertificateInfo != null && deathCertificateInfo.mTitle != null) {
                    strTitle = deathCertificateInfo.mTitle;
                }
            }
        }

        // Views must be bound before the record is applied. setDeathCertificateInfo writes only to
        // non-null views, so calling it earlier would silently show nothing.
        createActionBar(strTitle);
        createUiForDeathDetail();

        // Without a record the views keep the texts the layout gives them.
        if (deathCertificateInfo == null) return;

        setDeathCertificateInfo(deathCertificateInfo);
    }

    private void createUiForDeathDetail()
    {
        // Each cast assumes the layout declares that ID with that widget type; a different widget
        // type throws ClassCastException when the screen opens.
        mBtnUpdate = (MaterialButton) findViewById(R.id.id_btnUpdateDeathCertificate);

        mTxtKidCode = (TextView) findViewById(R.id.id_txtKidCode);
        mTxtFirstNameKh = (TextView) findViewById(R.id.id_txtFirstNameKh);
        mTxtLastNameKh = (TextView) findViewById(R.id.id_txtLastNameKh);
        mTxtFirstNameEn = (TextView) findViewById(R.id.id_txtFirstNameEn);
        mTxtLastNameEn = (TextView) findViewById(R.id.id_txtLastNameEn);
        mTxtGender = (TextView) findViewById(R.id.id_txtGender);
        mTxtBirthDate = (TextView) findViewById(R.id.id_txtDOB);
        mTxtPlaceOfBirth = (TextView) findViewById(R.id.id_txtPlaceOfBirth);
        mTxtFatherFirstNameKh = (TextView) findViewById(R.id.id_txtFatherFirstNameKh);
        mTxtFatherLastNameKh = (TextView) findViewById(R.id.id_txtFatherLastNameKh);
        mTxtFatherFirstNameEn = (TextView) findViewById(R.id.id_txtFatherFirstNameEn);
        mTxtFatherLastNameEn = (TextView) findViewById(R.id.id_txtFatherLastNameEn);
        mTxtMotherFirstNameKh = (TextView) findViewById(R.id.id_txtMotherFirstNameKh);
        mTxtMotherLastNameKh = (TextView) findViewById(R.id.id_txtMotherLastNameKh);
        mTxtMotherFirstNameEn = (TextView) findViewById(R.id.id_txtMotherFirstNameEn);
        mTxtMotherLastNameEn = (TextView) findViewById(R.id.id_txtMotherLastNameEn);
        mTxtBodyStatus = (TextView) findViewById(R.id.id_txtBodyStatus);

        mTxtNationality = (TextView) findViewById(R.id.id_txtNationality);
        mTxtFatherNationality = (TextView) findViewById(R.id.id_txtFatherNationality);
        mTxtFatherDateofBirth = (TextView) findViewById(R.id.id_txtFatherDateOfBirth);
        mTxtMotherNationality = (TextView) findViewById(R.id.id_txtMotherNationality);
        mTxtMotherDateofBirth = (TextView) findViewById(R.id.id_txtMotherDateOfBirth);
        mTxtHeaderNumber = (TextView) findViewById(R.id.id_txtHeaderNumber);
        mTxtHeaderBookNumber = (TextView) findViewById(R.id.id_txtHeaderBookNumber);
        mTxtHeaderYear = (TextView) findViewById(R.id.id_txtHeaderYear);
        mTxtHeaderProvince = (TextView) findViewById(R.id.id_txtHeaderProvince);
        mTxtHeaderDistrict = (TextView) findViewById(R.id.id_txtHeaderDistrict);
        mTxtHeaderCommune = (TextView) findViewById(R.id.id_txtHeaderCommune);
        mTxtFooterLocationRegister = (TextView) findViewById(R.id.id_txtFooterLocationRegister);
        mTxtUpdateBy = (TextView) findViewById(R.id.id_txtUpdateBy);
        mTxtupdateDate = (TextView) findViewById(R.id.id_txtUpdateDate);

        mTxtDateDeath = (TextView) findViewById(R.id.id_txtDateDeath);

        mTxtTitleHeaderBookNumber = (TextView) findViewById(R.id.id_titleHeaderBookNumber);
        mTxtVersion = (TextView) findViewById(R.id.id_txtVersion);

        // Each tap starts a new request; nothing in this listener stops a second tap while one is
        // still pending.
        this.mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeathCertificateInfo();
            }
        });
    }

    /**
     * Reloads the stored record from the server. The guards run in a fixed order: helper, then
     * connectivity, then record. Each guard returns before showProgressDialog, so no early exit
     * leaves a dialog open. Only the missing-connection case tells the user; a missing helper or
     * record returns silently.
     */
    private void getDeathCertificateInfo()
    {
        if (this.mGeneralClass == null) return;

        if (!this.mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        cGDID_DeathCertificateInfo deathCertificateInfo = this.mDeathCertificateInfo;
        if (deathCertificateInfo == null) return;

        showProgressDialog();

        // The stored record itself is passed as the lookup input. The callback runs later, after
        // this method has returned, and it alone closes the progress dialog.
        this.mGeneralClass.getDeathCertificateInfoByID(deathCertificateInfo, new Callback<cGDID_DeathCertificateInfo>() {
            @Override
            public void onResponse(Call<cGDID_DeathCertificateInfo> call, Response<cGDID_DeathCertificateInfo> response) {
                // A successful response with a null body keeps the stored record and shows a fail
                // message, so later taps still send a request.
                if (response.isSuccessful()) {
                    cGDID_DeathCertificateInfo deathCertificateInfo = response.body();

                    if (deathCertificateInfo == null) {
                        showFailMessage("");
                    }
                    else {
                        // Stored before refilling the views, so the next tap asks for the record
                        // just received.
                        mDeathCertificateInfo = deathCertificateInfo;

                        setDeathCertificateInfo(deathCertificateInfo);
                    }
                }
                else {
                    if (response != null) {
                        int status_code = response.code();
                        // A non-success status such as 404 produces the text "Error code 404".
                        String message = "Error code " + status_code;
                        showFailMessage(message);
                    }
                    else
                        showFailMessage("");
                }

                // Reached on every onResponse path, so the dialog closes after success, empty body
                // and error status alike, each time after the message is shown.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_DeathCertificateInfo> call, Throwable t) {
                // Runs when the call produced no HTTP response. The dialog is closed first, then
                // the throwable's message is shown; a throwable without a message passes null to
                // showFailMessage.
                hideProgressDialog();

                if (t != null) {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else
                    showFailMessage("");
            }
        });
    }

    /**
     * Copies each text field of the record into its view. A field is written only when both the
     * field and its view are non-null. A null field therefore leaves the text the view already
     * showed, so a reload that lacks a value keeps the earlier one rather than clearing it. Values
     * are shown exactly as received, with no date or code formatting.
     */
    private void setDeathCertificateInfo(cGDID_DeathCertificateInfo deathCertificateInfo)
    {
        if (deathCertificateInfo == null) return;

        if (deathCertificateInfo.mKidCode != null && this.mTxtKidCode != null) {
            this.mTxtKidCode.setText(deathCertificateInfo.mKidCode);
        }

        // The record's mLastName fills the view held in mTxtFirstNameKh, and mFirstName fills
        // mTxtLastNameKh. The Latin, father and mother names below follow the same crossed
        // pairing, so changing one pair means checking the matching layout labels too.
        if (deathCertificateInfo.mLastName != null && this.mTxtFirstNameKh != null) {
            this.mTxtFirstNameKh.setText(deathCertificateInfo.mLastName);
        }

        if (deathCertificateInfo.mFirstName != null && this.mTxtLastNameKh != null) {
            this.mTxtLastNameKh.setText(deathCertificateInfo.mFirstName);
        }

        if (deathCertificateInfo.mLastNameLatin != null && this.mTxtFirstNameEn != null) {
            this.mTxtFirstNameEn.setText(deathCertificateInfo.mLastNameLatin);
        }

        if (deathCertificateInfo.mFirstNameLatin != null && this.mTxtLastNameEn != null) {
            this.mTxtLastNameEn.setText(deathCertificateInfo.mFirstNameLatin);
        }

        if (deathCertificateInfo.mGender != null && this.mTxtGender != null) {
            this.mTxtGender.setText(deathCertificateInfo.mGender);
        }

        if (deathCertificateInfo.mDateofBirth != null && this.mTxtBirthDate != null) {
            this.mTxtBirthDate.setText(deathCertificateInfo.mDateofBirth);
        }

        if (deathCertificateInfo.mPlaceOfBirth != null && this.mTxtPlaceOfBirth != null) {
            this.mTxtPlaceOfBirth.setText(deathCertificateInfo.mPlaceOfBirth);
        }

        if (deathCertificateInfo.mFatherLastName != null && this.mTxtFatherFirstNameKh != null) {
            this.mTxtFatherFirstNameKh.setText(deathCertificateInfo.mFatherLastName);
        }

        if (deathCertificateInfo.mFatherFirstName != null && this.mTxtFatherLastNameKh != null) {
            this.mTxtFatherLastNameKh.setText(deathCertificateInfo.mFatherFirstName);
        }

        if (deathCertificateInfo.mFatherLastNameLatin != null && this.mTxtFatherFirstNameEn != null) {
            this.mTxtFatherFirstNameEn.setText(deathCertificateInfo.mFatherLastNameLatin);
        }

        if (deathCertificateInfo.mFatherFirstNameLatin != null && this.mTxtFatherLastNameEn != null) {
            this.mTxtFatherLastNameEn.setText(deathCertificateInfo.mFatherFirstNameLatin);
        }

        if (deathCertificateInfo.mMotherLastName != null && this.mTxtMotherFirstNameKh != null) {
            this.mTxtMotherFirstNameKh.setText(deathCertificateInfo.mMotherLastName);
        }

        if (deathCertificateInfo.mMotherFirstName != null && this.mTxtMotherLastNameKh != null) {
            this.mTxtMotherLastNameKh.setText(deathCertificateInfo.mMotherFirstName);
        }

        if (deathCertificateInfo.mMotherLastNameLatin != null && this.mTxtMotherFirstNameEn != null) {
            this.mTxtMotherFirstNameEn.setText(deathCertificateInfo.mMotherLastNameLatin);
        }

        if (deathCertificateInfo.mMotherFirstNameLatin != null && this.mTxtMotherLastNameEn != null) {
            this.mTxtMotherLastNameEn.setText(deathCertificateInfo.mMotherFirstNameLatin);
        }

        if (deathCertificateInfo.mBodyStatus != null && this.mTxtBodyStatus != null) {
            this.mTxtBodyStatus.setText(deathCertificateInfo.mBodyStatus);
        }

        // The death date is written here, between body status and nationality, although its view
        // is bound separately near the end of createUiForDeathDetail.
        if (deathCertificateInfo.mDateDead != null && this.mTxtDateDeath != null) {
            this.mTxtDateDeath.setText(deathCertificateInfo.mDateDead);
        }

        if (deathCertificateInfo.mNationality != null && this.mTxtNationality != null)
        {
            this.mTxtNationality.setText(deathCertificateInfo.mNationality);
        }

        if (deathCertificateInfo.mFatherNationality != null && this.mTxtFatherNationality != null)
        {
            this.mTxtFatherNationality.setText(deathCertificateInfo.mFatherNationality);
        }

        if (deathCertificateInfo.mFatherDateOfBirth != null && this.mTxtFatherDateofBirth != null)
        {
            this.mTxtFatherDateofBirth.setText(deathCertificateInfo.mFatherDateOfBirth);
        }

        if (deathCertificateInfo.mMotherNationality != null && this.mTxtMotherNationality != null)
        {
            this.mTxtMotherNationality.setText(deathCertificateInfo.mMotherNationality);
        }

        if (deathCertificateInfo.mMotherDateOfBirth != null && this.mTxtMotherDateofBirth != null)
        {
            this.mTxtMotherDateofBirth.setText(deathCertificateInfo.mMotherDateOfBirth);
        }

        // The registration number fills the header number view.
        if (deathCertificateInfo.mRegNo != null && this.mTxtHeaderNumber != null)
        {
            this.mTxtHeaderNumber.setText(deathCertificateInfo.mRegNo);
        }

        if (deathCertificateInfo.mHeaderBookNumber != null && this.mTxtHeaderBookNumber != null)
        {
            this.mTxtHeaderBookNumber.setText(deathCertificateInfo.mHeaderBookNumber);
        }

        if (deathCertificateInfo.mHeaderYear != null && this.mTxtHeaderYear != null)
        {
            this.mTxtHeaderYear.setText(deathCertificateInfo.mHeaderYear);
        }

        if (deathCertificateInfo.mHeaderProvince != null && this.mTxtHeaderProvince != null)
        {
            this.mTxtHeaderProvince.setText(deathCertificateInfo.mHeaderProvince);
        }

        if (deathCertificateInfo.mHeaderDistrict != null && this.mTxtHeaderDistrict != null)
        {
            this.mTxtHeaderDistrict.setText(deathCertificateInfo.mHeaderDistrict);
        }

        if (deathCertificateInfo.mHeaderCommune != null && this.mTxtHeaderCommune != null)
        {
            this.mTxtHeaderCommune.setText(deathCertificateInfo.mHeaderCommune);
        }

        if (deathCertificateInfo.mLocationRegister != null && this.mTxtFooterLocationRegister != null)
        {
            this.mTxtFooterLocationRegister.setText(deathCertificateInfo.mLocationRegister);
        }

        if (deathCertificateInfo.mUpdateBy != null && this.mTxtUpdateBy != null)
        {
            this.mTxtUpdateBy.setText(deathCertificateInfo.mUpdateBy);
        }

        if (deathCertificateInfo.mUpdateDate != null && this.mTxtupdateDate != null)
        {
            this.mTxtupdateDate.setText(deathCertificateInfo.mUpdateDate);
        }

        if (deathCertificateInfo.mTitleHeader != null && this.mTxtTitleHeaderBookNumber != null)
        {
            // A non-empty header gets a trailing colon, so "Book" shows as "Book:". An empty
            // string leaves the label as the layout set it.
            if (deathCertificateInfo.mTitleHeader.length() > 0)
                this.mTxtTitleHeaderBookNumber.setText(deathCertificateInfo.mTitleHeader + ":");
        }

        if (deathCertificateInfo.mVersion != null && this.mTxtVersion != null)
        {
            // As with the header label, an empty version string leaves the view unchanged instead
            // of blanking it.
            if (deathCertificateInfo.mVersion.length() > 0)
                this.mTxtVersion.setText(deathCertificateInfo.mVersion);
        }
    }
}
