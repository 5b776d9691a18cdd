/*
 * Shows one marriage certificate record and lets the user reload it from the server. onCreate
 * reads the record from the "crvs_wedding_info" intent extra, takes its title for the action bar,
 * binds every view through setWeddingCertificateUI and then fills them with
 * setWeddingCertificateInfo. The update button calls getWeddingCertificateInfo. That method sends
 * the stored record through cGDIDGeneralClass and passes any returned record to the same setter.
 * mWeddingCertificateInfo is the state shared across these steps: it is read as the request key
 * and overwritten by each response that has a body. Views must be bound before the setter runs,
 * because it skips every view reference that is still null.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_WeddingCertificateInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single marriage certificate record. The layout, action bar, progress dialog and
 * failure messages come from the cGDID_Activity base class.
 */
public class cGDID_WeddingCertificateDetailActivity extends cGDID_Activity {
    /**
     * Created in onCreate and never reset, so it is non-null once onCreate has run.
     * getWeddingCertificateInfo uses it to check connectivity and to send the fetch, and returns
     * silently if it is null.
     */
    private cGDIDGeneralClass mGeneralClass = null;
    /**
     * The record currently shown. It is passed back as the request key on reload and replaced by
     * each successful response that carries a body.
     */
    private cGDID_WeddingCertificateInfo mWeddingCertificateInfo = null;

    /**
     * Bound in setWeddingCertificateUI, where its click listener starts a reload of the current
     * record.
     */
    private MaterialButton mBtnUpdate = null;

    /**
     * Each TextView field stays null until setWeddingCertificateUI binds it. findViewById returns
     * null when the layout has no view with that id, and setWeddingCertificateInfo then skips that
     * field instead of failing.
     */
    private TextView mTxtHusbandPOB = null;
    private TextView mTxtDateReg = null;
    private TextView mTxtPlaceReg = null;
    private TextView mTxtDateAnnouncement = null;
    private TextView mTxtHKidCode = null;
    private TextView mTxtHFirstNameKh = null;
    private TextView mTxtHLastNameKh = null;
    private TextView mTxtHFirstNameEn = null;
    private TextView mTxtHLastNameEn = null;
    private TextView mTxtHDateofBirth = null;
    private TextView mTxtHFatherFirstNameKh = null;
    private TextView mTxtHFatherLastNameKh = null;
    private TextView mTxtHFatherFirstNameEn = null;
    private TextView mTxtHFatherLastNameEn = null;
    private TextView mTxtHMotherFirstNameKh = null;
    private TextView mTxtHMotherLastNameKh = null;
    private TextView mTxtHMotherFirstNameEn = null;
    private TextView mTxtHMotherLastNameEn = null;

    private TextView mTxtWKidCode = null;
    private TextView mTxtWFirstNameKh = null;
    private TextView mTxtWLastNameKh = null;
    private TextView mTxtWFirstNameEn = null;
    private TextView mTxtWLastNameEn = null;
    private TextView mTxtWDateofBith = null;
    private TextView mTxtWifePOB = null;
    private TextView mTxtWFatherFirstNameKh = null;
    private TextView mTxtWFatherLastNameKh = null;
    private TextView mTxtWFatherFirstNameEn = null;
    private TextView mTxtWFatherLastNameEn = null;
    private TextView mTxtWMotherFirstNameKh = null;
    private TextView mTxtWMotherLastNameKh = null;
    private TextView mTxtWMotherFirstNameEn = null;
    private TextView mTxtWMotherLastNameEn = null;

    private TextView mTxtHusbandNationality = null;
    private TextView mTxtHusbandJob = null;
    private TextView mTxtWifeNationality = null;
    private TextView mTxtWifeJob = null;
    private TextView mTxtHusbandFatherNationality = null;
    private TextView mTxtHusbandFatherDateOfBirth = null;
    private TextView mTxtHusbandMotherNationality = null;
    private TextView mTxtHusbandMotherDateOfBirth = null;
    private TextView mTxtWifeFatherNationality = null;
    private TextView mTxtWifedFatherDateOfBirth = null;
    private TextView mTxtWifeMotherNationality = null;
    private TextView mTxtWifeMotherDateOfBirth = null;

    /**
     * These header views take the registration number, book number, year and the province,
     * district and commune parts of the record.
     */
    private TextView mTxtHeaderNumber = null;
    private TextView mTxtHeaderBookNumber = null;
    private TextView mTxtHeaderYear = null;
    private TextView mTxtHeaderProvince = null;
    private TextView mTxtHeaderDistrict = null;
    private TextView mTxtHeaderCommune = null;

    /**
     * These footer views show the place of registration and who last updated the record and when.
     */
    private TextView mTxtFooterLocationRegister = null;
    private TextView mTxtUpdateBy = null;
    private TextView mTxtupdateDate = null;

    /**
     * Holds the label for the book number, built from the record's mTitleHeader with a trailing
     * colon. mTxtVersion shows the record's version text.
     */
    private TextView mTxtTitleHeaderBookNumber = null;
    private TextView mTxtVersion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wedding_certificate_activity_layout);

        // The generic string resource is the default title. It is used when no record arrives or
        // the record has no mTitle.
        String title = this.getString(R.string.wedding_certificate);

        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(this);

        // The local variable decides further down whether any views get filled. The field keeps
        // the same record as the key for later reloads.
        cGDID_WeddingCertificateInfo weddingCertificateInfo = null;
        if (getIntent().hasExtra("crvs_wedding_info")) {
            // An extra of any other type fails this instanceof test. The screen then keeps the
            // default title and shows only the layout's own text.
            if (getIntent().getSerializableExtra("crvs_wedding_info") instanceof cGDID_WeddingCertificateInfo) {
                weddingCertificateInfo = ((cGDID_WeddingCertificateInfo) getIntent().getSerializableExtra("crvs_wedding_info"));
                mWeddingCertificateInfo = weddingCertificateInfo;
                if (mWeddingCertificateInfo != null) {
                    // A non-null mTitle replaces the default title, even when it is an empty
                    // string.
                    if (mWeddingCertificateInfo.mTitle != null) {
                        title = mWeddingCertificateInfo.mTitle;
                    }
                }
            }
        }

        // The action bar title is fixed here. A later reload does not change it, even if the new
        // record carries a different mTitle.
        createActionBar(title);

        // The views are bound before the early return below, so the update button is wired even
        // without a record. A tap in that case reaches the null-record check in
        // getWeddingCertificateInfo and does nothing.
        setWeddingCertificateUI();

        // Without a record from the intent, the bound views keep whatever text the layout gives
        // them.
        if (weddingCertificateInfo == null) {
            return;
        }

        // Called only after setWeddingCertificateUI, so the view references the setter checks are
        // already bound.
        setWeddingCertificateInfo(weddingCertificateInfo);
    }


    /**
     * Looks up each view by its layout id and stores it in the matching field. It must run before
     * setWeddingCertificateInfo, which reads those fields and skips any that are null.
     */
    private void setWeddingCertificateUI() {
        mTxtHusbandPOB = findViewById(R.id.id_txtHusbandPlaceOfBirth);
        mTxtDateReg = findViewById(R.id.id_txtDateRegister);
        mTxtPlaceReg = findViewById(R.id.id_txtPlaceRegister);
        mTxtDateAnnouncement = findViewById(R.id.id_txtAnnouncement);
        mTxtHKidCode = findViewById(R.id.id_txtHusbandKidCode);
        mTxtHFirstNameKh = findViewById(R.id.id_txtHusbandFirstNameKh);
        mTxtHLastNameKh = findViewById(R.id.id_txtHusbandLastNameKh);
        mTxtHFirstNameEn = findViewById(R.id.id_txtHusbandFirstNameEn);
        mTxtHLastNameEn = findViewById(R.id.id_txtHusbandLastNameEn);
        mTxtHDateofBirth = findViewById(R.id.id_txtHusbandDOB);
        mTxtHFatherFirstNameKh = findViewById(R.id.id_txtHusbandFatherFirstNameKh);
        mTxtHFatherLastNameKh = findViewById(R.id.id_txtHusbandFatherLastNameKh);
        mTxtHFatherFirstNameEn = findViewById(R.id.id_txtHusbandFatherFirstNameEn);
        mTxtHFatherLastNameEn = findViewById(R.id.id_txtHusbandFatherLastNameEn);
        mTxtHMotherFirstNameKh = findViewById(R.id.id_txtHusbandMotherFirstNameKh);
        mTxtHMotherLastNameKh = findViewById(R.id.id_txtHusbandMotherLastNameKh);
        mTxtHMotherFirstNameEn = findViewById(R.id.id_txtHusbandMotherFirstNameEn);
        mTxtHMotherLastNameEn = findViewById(R.id.id_txtHusbandMotherLastNameEn);

        mTxtWKidCode = findViewById(R.id.id_txtWifeKidCode);
        mTxtWFirstNameKh = findViewById(R.id.id_txtWifeFirstNameKh);
        mTxtWLastNameKh = findViewById(R.id.id_txtWifeLastNameKh);
        mTxtWFirstNameEn = findViewById(R.id.id_txtWifeFirstNameEn);
        mTxtWLastNameEn = findViewById(R.id.id_txtWifeLastNameEn);
        mTxtWDateofBith = findViewById(R.id.id_txtWifeDOB);
        mTxtWifePOB = findViewById(R.id.id_txtWifePlaceOfBirth);
        mTxtWFatherFirstNameKh = findViewById(R.id.id_txtWifeFatherFirstNameKh);
        mTxtWFatherLastNameKh = findViewById(R.id.id_txtWifeFatherLastNameKh);
        mTxtWFatherFirstNameEn = findViewById(R.id.id_txtWifeFatherFirstNameEn);
        mTxtWFatherLastNameEn = findViewById(R.id.id_txtWifeFatherLastNameEn);
        mTxtWMotherFirstNameKh = findViewById(R.id.id_txtWifeMotherFirstNameKh);
        mTxtWMotherLastNameKh = findViewById(R.id.id_txtWifeMotherLastNameKh);
        mTxtWMotherFirstNameEn = findViewById(R.id.id_txtWifeMotherFirstNameEn);
        mTxtWMotherLastNameEn = findViewById(R.id.id_txtWifeMotherLastNameEn);

        mTxtHusbandNationality = findViewById(R.id.id_txtHusbandNationality);
        mTxtHusbandJob = findViewById(R.id.id_txtHusbandJob);
        mTxtWifeNationality = findViewById(R.id.id_txtWifeNationality);
        mTxtWifeJob = findViewById(R.id.id_txtWifeJob);
        mTxtHusbandFatherNationality = findViewById(R.id.id_txtHusbandFatherNationality);
        mTxtHusbandFatherDateOfBirth = findViewById(R.id.id_txtHusbandFatherDateOfBirth);
        mTxtHusbandMotherNationality = findViewById(R.id.id_txtHusbandMotherNationality);
        mTxtHusbandMotherDateOfBirth = findViewById(R.id.id_txtHusbandMotherDateOfBirth);
        mTxtWifeFatherNationality = findViewById(R.id.id_txtWifeFatherNationality);
        mTxtWifedFatherDateOfBirth = findViewById(R.id.id_txtWifeFatherDateOfBirth);
        mTxtWifeMotherNationality = findViewById(R.id.id_txtWifeMotherNationality);
        mTxtWifeMotherDateOfBirth = findViewById(R.id.id_txtWifeMotherDateOfBirth);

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

        mBtnUpdate = findViewById(R.id.id_btnUpdateInfo);
        // A tap reloads the record that is currently stored, not the one the screen first
        // received. After a reload with a body, the next tap sends the server's latest version.
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWeddingCertificateInfo();
            }
        });
    }

    /**
     * Copies each text field of the record into its view, but only when both the field and the
     * view are non-null. A null field leaves the view's current text in place, so on reload a
     * value that has become null keeps showing the older text. Empty strings are written and blank
     * the view, except for the title header and version, which skip empty values. A null record
     * returns at once; this happens when a successful response has no body.
     */
    private void setWeddingCertificateInfo(cGDID_WeddingCertificateInfo weddingCertificateInfo) {
        if (weddingCertificateInfo == null) {
            return;
        }

        if (weddingCertificateInfo.mHusbandPOB != null && mTxtHusbandPOB != null) {
            mTxtHusbandPOB.setText(weddingCertificateInfo.mHusbandPOB);
        }

        if (weddingCertificateInfo.mDateReg != null && mTxtDateReg != null) {
            mTxtDateReg.setText(weddingCertificateInfo.mDateReg);
        }

        if (weddingCertificateInfo.mPlaceReg != null && mTxtPlaceReg != null) {
            mTxtPlaceReg.setText(weddingCertificateInfo.mPlaceReg);
        }

        if (weddingCertificateInfo.mDateAnnouncement != null && mTxtDateAnnouncement != null) {
            mTxtDateAnnouncement.setText(weddingCertificateInfo.mDateAnnouncement);
        }

        if (weddingCertificateInfo.mHKidCode != null && mTxtHKidCode != null) {
            mTxtHKidCode.setText(weddingCertificateInfo.mHKidCode);
        }

        // Name views are filled crosswise. Each view named ...FirstName receives the record's
        // matching LastName field, and each view named ...LastName receives the FirstName field.
        // This holds for the Kh and En sets of all six people: husband, wife and both sets of
        // parents.
        if (weddingCertificateInfo.mHLastName != null && mTxtHFirstNameKh != null) {
            mTxtHFirstNameKh.setText(weddingCertificateInfo.mHLastName);
        }

        if (weddingCertificateInfo.mHFirstName != null && mTxtHLastNameKh != null) {
            mTxtHLastNameKh.setText(weddingCertificateInfo.mHFirstName);
        }

        if (weddingCertificateInfo.mHLastNameEn != null && mTxtHFirstNameEn != null) {
            mTxtHFirstNameEn.setText(weddingCertificateInfo.mHLastNameEn);
        }

        if (weddingCertificateInfo.mHFirstNameEn != null && mTxtHLastNameEn != null) {
            mTxtHLastNameEn.setText(weddingCertificateInfo.mHFirstNameEn);
        }

        if (weddingCertificateInfo.mHDateofBirth != null && mTxtHDateofBirth != null) {
            mTxtHDateofBirth.setText(weddingCertificateInfo.mHDateofBirth);
        }

        if (weddingCertificateInfo.mHFatherLastName != null && mTxtHFatherFirstNameKh != null) {
            mTxtHFatherFirstNameKh.setText(weddingCertificateInfo.mHFatherLastName);
        }

        if (weddingCertificateInfo.mHFatherFirstName != null && mTxtHFatherLastNameKh != null) {
            mTxtHFatherLastNameKh.setText(weddingCertificateInfo.mHFatherFirstName);
        }

        if (weddingCertificateInfo.mHFatherLastNameEn != null && mTxtHFatherFirstNameEn != null) {
            mTxtHFatherFirstNameEn.setText(weddingCertificateInfo.mHFatherLastNameEn);
        }

        if (weddingCertificateInfo.mHFatherFirstNameEn != null && mTxtHFatherLastNameEn != null) {
            mTxtHFatherLastNameEn.setText(weddingCertificateInfo.mHFatherFirstNameEn);
        }

        if (weddingCertificateInfo.mHMotherLastName != null && mTxtHMotherFirstNameKh != null) {
            mTxtHMotherFirstNameKh.setText(weddingCertificateInfo.mHMotherLastName);
        }

        if (weddingCertificateInfo.mHMotherFirstName != null && mTxtHMotherLastNameKh != null) {
            mTxtHMotherLastNameKh.setText(weddingCertificateInfo.mHMotherFirstName);
        }

        if (weddingCertificateInfo.mHMotherLastNameEn != null && mTxtHMotherFirstNameEn != null) {
            mTxtHMotherFirstNameEn.setText(weddingCertificateInfo.mHMotherLastNameEn);
        }

        if (weddingCertificateInfo.mHMotherFirstNameEn != null && mTxtHMotherLastNameEn != null) {
            mTxtHMotherLastNameEn.setText(weddingCertificateInfo.mHMotherFirstNameEn);
        }

        if (weddingCertificateInfo.mWKidCode != null && mTxtWKidCode != null) {
            mTxtWKidCode.setText(weddingCertificateInfo.mWKidCode);
        }

        if (weddingCertificateInfo.mWLastName != null && mTxtWFirstNameKh != null) {
            mTxtWFirstNameKh.setText(weddingCertificateInfo.mWLastName);
        }

        if (weddingCertificateInfo.mWFirstName != null && mTxtWLastNameKh != null) {
            mTxtWLastNameKh.setText(weddingCertificateInfo.mWFirstName);
        }

        if (weddingCertificateInfo.mWLastNameEn != null && mTxtWFirstNameEn != null) {
            mTxtWFirstNameEn.setText(weddingCertificateInfo.mWLastNameEn);
        }

        if (weddingCertificateInfo.mWFirstNameEn != null && mTxtWLastNameEn != null) {
            mTxtWLastNameEn.setText(weddingCertificateInfo.mWFirstNameEn);
        }

        // The date-of-birth view for the wife uses the same "DateofBith" spelling as the record
        // field it reads, in both the field and the view name.
        if (weddingCertificateInfo.mWDateofBith != null && mTxtWDateofBith != null) {
            mTxtWDateofBith.setText(weddingCertificateInfo.mWDateofBith);
        }

        if (weddingCertificateInfo.mWifePOB != null && mTxtWifePOB != null) {
            mTxtWifePOB.setText(weddingCertificateInfo.mWifePOB);
        }

        if (weddingCertificateInfo.mWFatherLastName != null && mTxtWFatherFirstNameKh != null) {
            mTxtWFatherFirstNameKh.setText(weddingCertificateInfo.mWFatherLastName);
        }

        if (weddingCertificateInfo.mWFatherFirstName != null && mTxtWFatherLastNameKh != null) {
            mTxtWFatherLastNameKh.setText(weddingCertificateInfo.mWFatherFirstName);
        }

        if (weddingCertificateInfo.mWFatherLastNameEn != null && mTxtWFatherFirstNameEn != null) {
            mTxtWFatherFirstNameEn.setText(weddingCertificateInfo.mWFatherLastNameEn);
        }

        if (weddingCertificateInfo.mWFatherFirstNameEn != null && mTxtWFatherLastNameEn != null) {
            mTxtWFatherLastNameEn.setText(weddingCertificateInfo.mWFatherFirstNameEn);
        }

        if (weddingCertificateInfo.mWMotherLastName != null && mTxtWMotherFirstNameKh != null) {
            mTxtWMotherFirstNameKh.setText(weddingCertificateInfo.mWMotherLastName);
        }

        if (weddingCertificateInfo.mWMotherFirstName != null && mTxtWMotherLastNameKh != null) {
            mTxtWMotherLastNameKh.setText(weddingCertificateInfo.mWMotherFirstName);
        }

        if (weddingCertificateInfo.mWMotherLastNameEn != null && mTxtWMotherFirstNameEn != null) {
            mTxtWMotherFirstNameEn.setText(weddingCertificateInfo.mWMotherLastNameEn);
        }

        if (weddingCertificateInfo.mWMotherFirstNameEn != null && mTxtWMotherLastNameEn != null) {
            mTxtWMotherLastNameEn.setText(weddingCertificateInfo.mWMotherFirstNameEn);
        }

        if (weddingCertificateInfo.mHusbandNationality != null && mTxtHusbandNationality != null) {
            mTxtHusbandNationality.setText(weddingCertificateInfo.mHusbandNationality);
        }

        if (weddingCertificateInfo.mHusbandJob != null && mTxtHusbandJob != null) {
            mTxtHusbandJob.setText(weddingCertificateInfo.mHusbandJob);
        }

        if (weddingCertificateInfo.mWifeNationality != null && mTxtWifeNationality != null) {
            mTxtWifeNationality.setText(weddingCertificateInfo.mWifeNationality);
        }

        if (weddingCertificateInfo.mWifeJob != null && mTxtWifeJob != null) {
            mTxtWifeJob.setText(weddingCertificateInfo.mWifeJob);
        }

        if (weddingCertificateInfo.mHusbandFatherNationality != null && mTxtHusbandFatherNationality != null) {
            mTxtHusbandFatherNationality.setText(weddingCertificateInfo.mHusbandFatherNationality);
        }

        if (weddingCertificateInfo.mHusbandFatherDateOfBirth != null && mTxtHusbandFatherDateOfBirth != null) {
            mTxtHusbandFatherDateOfBirth.setText(weddingCertificateInfo.mHusbandFatherDateOfBirth);
        }

        if (weddingCertificateInfo.mHusbandMotherNationality != null && mTxtHusbandMotherNationality != null) {
            mTxtHusbandMotherNationality.setText(weddingCertificateInfo.mHusbandMotherNationality);
        }

        if (weddingCertificateInfo.mHusbandMotherDateOfBirth != null && mTxtHusbandMotherDateOfBirth != null) {
            mTxtHusbandMotherDateOfBirth.setText(weddingCertificateInfo.mHusbandMotherDateOfBirth);
        }

        if (weddingCertificateInfo.mWifeFatherNationality != null && mTxtWifeFatherNationality != null) {
            mTxtWifeFatherNationality.setText(weddingCertificateInfo.mWifeFatherNationality);
        }

        if (weddingCertificateInfo.mWifedFatherDateOfBirth != null && mTxtWifedFatherDateOfBirth != null) {
            mTxtWifedFatherDateOfBirth.setText(weddingCertificateInfo.mWifedFatherDateOfBirth);
        }

        if (weddingCertificateInfo.mWifeMotherNationality != null && mTxtWifeMotherNationality != null) {
            mTxtWifeMotherNationality.setText(weddingCertificateInfo.mWifeMotherNationality);
        }

        if (weddingCertificateInfo.mWifeMotherDateOfBirth != null && mTxtWifeMotherDateOfBirth != null) {
            mTxtWifeMotherDateOfBirth.setText(weddingCertificateInfo.mWifeMotherDateOfBirth);
        }

        // The record's registration number mRegNo fills the header number view; no field on the
        // record is named for that view.
        if (weddingCertificateInfo.mRegNo != null && mTxtHeaderNumber != null) {
            mTxtHeaderNumber.setText(weddingCertificateInfo.mRegNo);
        }

        if (weddingCertificateInfo.mHeaderBookNumber != null && mTxtHeaderBookNumber != null) {
            mTxtHeaderBookNumber.setText(weddingCertificateInfo.mHeaderBookNumber);
        }

        if (weddingCertificateInfo.mHeaderYear != null && mTxtHeaderYear != null) {
            mTxtHeaderYear.setText(weddingCertificateInfo.mHeaderYear);
        }

        if (weddingCertificateInfo.mHeaderProvince != null && mTxtHeaderProvince != null) {
            mTxtHeaderProvince.setText(weddingCertificateInfo.mHeaderProvince);
        }

        if (weddingCertificateInfo.mHeaderDistrict != null && mTxtHeaderDistrict != null) {
            mTxtHeaderDistrict.setText(weddingCertificateInfo.mHeaderDistrict);
        }

        if (weddingCertificateInfo.mHeaderCommune != null && mTxtHeaderCommune != null) {
            mTxtHeaderCommune.setText(weddingCertificateInfo.mHeaderCommune);
        }

        if (weddingCertificateInfo.mLocationRegister != null && mTxtFooterLocationRegister != null) {
            mTxtFooterLocationRegister.setText(weddingCertificateInfo.mLocationRegister);
        }

        if (weddingCertificateInfo.mUpdateBy != null && mTxtUpdateBy != null) {
            mTxtUpdateBy.setText(weddingCertificateInfo.mUpdateBy);
        }

        if (weddingCertificateInfo.mUpdateDate != null && mTxtupdateDate != null) {
            mTxtupdateDate.setText(weddingCertificateInfo.mUpdateDate);
        }

        // A non-empty mTitleHeader gets a colon appended before display, so "Book" is shown as
        // "Book:". An empty value is skipped, which leaves the layout's label instead of showing a
        // lone ":".
        if (weddingCertificateInfo.mTitleHeader != null && mTxtTitleHeaderBookNumber != null) {
            if (weddingCertificateInfo.mTitleHeader.length() > 0) {
                mTxtTitleHeaderBookNumber.setText(weddingCertificateInfo.mTitleHeader + ":");
            }
        }

        // An empty version string is skipped, so the layout's default text stays visible rather
        // than being blanked.
        if (weddingCertificateInfo.mVersion != null && mTxtVersion != null) {
            if (weddingCertificateInfo.mVersion.length() > 0) {
                mTxtVersion.setText(weddingCertificateInfo.mVersion);
            }
        }
    }

    /**
     * Reloads the stored record from the server and refreshes the views. The checks run in a fixed
     * order. A missing helper returns silently, a lost connection shows a message, and a missing
     * record returns silently. The progress dialog is shown only after all three checks pass, so
     * none of these early returns leaves a dialog open. Both callbacks below close the dialog.
     */
    private void getWeddingCertificateInfo() {
        if (mGeneralClass == null) {
            return;
        }

        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // This check comes after the connectivity check, so with no record and no connection the
        // user still sees the connection message.
        if (mWeddingCertificateInfo == null) {
            return;
        }

        showProgressDialog();

        // The whole current record is sent as the lookup key. Retrofit delivers these callbacks on
        // the Android main thread, which lets them update views and dialogs directly.
        mGeneralClass.getWeddingCertificateInfoByID(
                mWeddingCertificateInfo,
                new Callback<cGDID_WeddingCertificateInfo>() {
                    @Override
                    public void onResponse(Call<cGDID_WeddingCertificateInfo> call, Response<cGDID_WeddingCertificateInfo> response) {
                        // isSuccessful is true for HTTP status codes from 200 to 299. Any other
                        // status goes to the else branch.
                        if (response.isSuccessful()) {
                            // A successful response may carry no body. The stored record is then
                            // kept and the setter returns without touching the views.
                            cGDID_WeddingCertificateInfo weddingCertificateInfo = response.body();
                            // Only a non-null body replaces the stored record. After an empty 2xx
                            // response, the next reload sends the previous record again.
                            if (weddingCertificateInfo != null) {
                                mWeddingCertificateInfo = weddingCertificateInfo;
                            }
                            setWeddingCertificateInfo(weddingCertificateInfo);
                        } else {
                            if (response != null) {
                                // The numeric HTTP status is formatted into the message. For
                                // example, a 404 reply shows "Error code 404".
                                showFailMessage(String.format("Error code %s", response.code()));
                            } else {
                                showFailMessage("");
                            }
                        }

                        // Runs after both the success and error branches, so every server reply
                        // closes the dialog opened before the call.
                        hideProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<cGDID_WeddingCertificateInfo> call, Throwable t) {
                        if (t != null) {
                            // The throwable's message is shown as is and can itself be null. A
                            // null throwable falls back to an empty message.
                            String error = t.getMessage();
                            showFailMessage(error);
                        } else {
                            showFailMessage("");
                        }

                        // Closes the dialog on the failure path, matching onResponse, so the
                        // screen is not left behind an open progress indicator.
                        hideProgressDialog();
                    }
                }
        );
    }
}
