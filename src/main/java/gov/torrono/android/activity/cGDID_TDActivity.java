package gov.torrono.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_TDInfo;

/**
 * TD Activity Class
 * Use to display the TD certificate
 *
 */
public class cGDID_TDActivity extends cGDID_Activity {
    // Declare all text view member
    private TextView mTxtTDNum = null;
    private TextView mTxtNameKH = null;
    private TextView mTxtBirthDate = null;
    private TextView mTxtGender = null;
    private TextView mTxtHeight = null;
    private TextView mTxtPublishedDate = null;
    private TextView mTxtExpiredDate = null;
    private TextView mTxtSecureNo = null;

    // English Text view resource
    private TextView mTxtNameEng = null;
    private TextView mTxtBirthDateEng = null;
    private TextView mTxtGenderEng = null;
    private TextView mTxtHeightEng = null;
    private TextView mTxtPublishedDateEng = null;
    private TextView mTxtExpiredDateEng = null;

    private TextView mTxtVerify = null;

    // Declare button member
    private MaterialButton mBtnUpdate = null;

    /**
     * onCreate is to do the action when the activity is starting
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.td_activity_layout);
        createActionBar(getString(R.string.td_certificate));

        //General Class
        mGeneralClass = new cGDIDGeneralClass(this);

        //Create UI
        createUI();

        // Display Certificate in the view
        if(getIntent() != null){
            // The sender must use the key "td_info"; a missing key or a value of another type
            // leaves every field with its layout text.
            if(getIntent().hasExtra("td_info")) {
                Object objGDID = getIntent().getSerializableExtra("td_info");

                // instanceof is also false for a null extra, so no separate null check is needed.
                if(objGDID instanceof cGDID_TDInfo)  {
                    // Get TD object from parameter
                    cGDID_TDInfo tdInfo = (cGDID_TDInfo) objGDID;

                    // Display TD info to UI
                    setDataToUI(tdInfo);
                }
            }
        }
    }

    /**
     * createUI is to initialize UI
     */
    private void createUI(){
        // Bind all Text view resource to Java class member
        // Khmer Text view resource
        mTxtTDNum = findViewById(R.id.id_txtTDNum);
        mTxtNameKH = findViewById(R.id.id_txtNameKH);
        mTxtBirthDate = findViewById(R.id.id_txtBirthOfDate);
        mTxtGender = findViewById(R.id.id_txtGender);
        mTxtHeight = findViewById(R.id.id_txtHeight);
        mTxtPublishedDate = findViewById(R.id.id_txtPublishDate);
        mTxtExpiredDate = findViewById(R.id.id_txtExpiredDate);
        mTxtSecureNo = findViewById(R.id.id_txtSecureNo);

        // English Text view resource
        mTxtNameEng = findViewById(R.id.id_txtNameEng);
        mTxtBirthDateEng = findViewById(R.id.id_txtBirthOfDateEng);
        mTxtGenderEng = findViewById(R.id.id_txtGenderEng);
        mTxtHeightEng = findViewById(R.id.id_txtHeightEng);
        mTxtPublishedDateEng = findViewById(R.id.id_txtPublishDateEng);
        mTxtExpiredDateEng = findViewById(R.id.id_txtExpiredDateEng);

        // Verification Text view resource
        mTxtVerify = findViewById(R.id.id_txtVerify);
        // The link movement method and the click listener both act on this view; the underline is
        // OR-ed in so existing paint flags are kept.
        mTxtVerify.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtVerify.setPaintFlags(mTxtVerify.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        mTxtVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.privacy_policy_url))); //URL
                startActivity(intent);
            }
        });

        // Bind button resource to java class
        mBtnUpdate = findViewById(R.id.id_btnUpdate);
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action
            }
        });
    }

    /**
     * setDataToUI is to set data to UI
     *
     * @param tdInfo
     */
    private void setDataToUI(cGDID_TDInfo tdInfo){
        if(tdInfo == null) return;
        // Khmer runs first and sets the number and secure number, which the English pass does not
        // touch; both passes write the same English name.
        setDataForKhmer(tdInfo);
        setDataForEnglish(tdInfo);
    }

    private void setDataForKhmer(cGDID_TDInfo tdInfo){
        if(tdInfo == null) return;
        String farePo = tdInfo.mExpireDate;

        // Show TD Number
        if(mTxtTDNum != null) {
            // Here and below, a null or empty value leaves the view's current text unchanged
            // rather than clearing it.
            if (tdInfo.mNum != null && tdInfo.mNum.length() > 0) {
                mTxtTDNum.setText(tdInfo.mNum);
            }
        }

        // Show TD Name in Khmer
        if(mTxtNameKH != null) {
            if (tdInfo.mName != null  && tdInfo.mName.length() > 0) {
                mTxtNameKH.setText(tdInfo.mName);
            }
        }

        // Show TD Name in English
        if(mTxtNameEng != null) {
            if (tdInfo.mNameEN != null  && tdInfo.mNameEN.length() > 0) {
                mTxtNameEng.setText(tdInfo.mNameEN);
            }
        }

        // Show TD Date of Birth in Khmer
        if(mTxtBirthDate != null) {
            if (tdInfo.mDOB != null  && tdInfo.mDOB.length() > 0) {
                // Expects at least eight characters, cut as 2-2-4: "01021990" becomes
                // "01-02-1990". Characters past the eighth are dropped; fewer than eight throws.
                String date = tdInfo.mDOB.substring(0,2)
                        + "-"
                        + tdInfo.mDOB.substring(2,4)
                        + "-"
                        + tdInfo.mDOB.substring(4,8);
                date = mGeneralClass.getKhmerDayMonthYear(date);
                mTxtBirthDate.setText(date);
            }
        }

        // Show TD Gender in Khmer
        if(mTxtGender != null) {
            if (tdInfo.mSex != null  && tdInfo.mSex.length() > 0) {
                String strSex = tdInfo.mSex;
                String sex = "";
                // Only exact, case-sensitive "M" and "F" are mapped; any other value sets empty
                // text, clearing the view.
                if(true == strSex.equals("M")){
                    sex = getString(R.string.male);
                }
                else if(true == strSex.equals("F")){
                    sex = getString(R.string.female);
                }

                mTxtGender.setText(sex);
            }
        }

        // Show TD Height in Khmer
        if(mTxtHeight != null) {
            if (tdInfo.mHeight != null  && tdInfo.mHeight.length() > 0) {
                mTxtHeight.setText(tdInfo.mHeight);
            }
        }

        // Show Secure no
        if(mTxtSecureNo != null) {
            if (tdInfo.mSecureNo != null  && tdInfo.mSecureNo.length() > 0) {
                mTxtSecureNo.setText(tdInfo.mSecureNo);
            }
        }

        // The expire date field holds the published and expired dates separated by '/'
        if(farePo == null) return;
        if(farePo.length() == 0) return;
        // Needs a '/' between the two dates, and each part at least eight characters:
        // "01012020/01012030" gives "01-01-2020" and "01-01-2030". Without a '/', reading the
        // second part throws.
        String[] arrPo = farePo.split("/");
        String fareDate = arrPo[0];
        String poDate = arrPo[1];

        fareDate = fareDate.substring(0,2)
                + "-"
                + fareDate.substring(2,4)
                + "-"
                + fareDate.substring(4,8);

        poDate = poDate.substring(0,2)
                + "-"
                + poDate.substring(2,4)
                + "-"
                + poDate.substring(4,8);

        fareDate = mGeneralClass.getKhmerDayMonthYear(fareDate);
        poDate = mGeneralClass.getKhmerDayMonthYear(poDate);

        // Show published date
        if(mTxtPublishedDate != null) {
            // The converted value is checked again before display, so a null or empty conversion
            // result leaves the view as it is.
            if (fareDate != null  && fareDate.length() > 0) {
                mTxtPublishedDate.setText(fareDate);
            }
        }

        // Show expired date
        if(mTxtExpiredDate != null) {
            if (poDate != null  && poDate.length() > 0) {
                mTxtExpiredDate.setText(poDate);
            }
        }
    }

    /**
     * English pass: fills only the English views plus the shared name; number and secure number
     * come from the Khmer pass.
     */
    private void setDataForEnglish(cGDID_TDInfo tdInfo){
        if(tdInfo == null) return;
        String farePo = tdInfo.mExpireDate;

        // Show TD Name in English
        if(mTxtNameEng != null) {
            if (tdInfo.mNameEN != null  && tdInfo.mNameEN.length() > 0) {
                mTxtNameEng.setText(tdInfo.mNameEN);
            }
        }

        // Show TD Date of Birth in English
        if(mTxtBirthDateEng != null) {
            if (tdInfo.mDOB != null  && tdInfo.mDOB.length() > 0) {
                String date = tdInfo.mDOB.substring(0,2)
                        + "-"
                        + tdInfo.mDOB.substring(2,4)
                        + "-"
                        + tdInfo.mDOB.substring(4,8);
                // Same 2-2-4 cut as the Khmer pass, but converted with the non-Khmer formatter.
                date = mGeneralClass.getDayMonthYear(date);
                mTxtBirthDateEng.setText(date);
            }
        }

        // Show TD Gender in English
        if(mTxtGenderEng != null) {
            if (tdInfo.mSex != null  && tdInfo.mSex.length() > 0) {
                // Unlike the Khmer pass, the raw code is shown here, so any value appears as
                // received.
                String sex = tdInfo.mSex;
                mTxtGenderEng.setText(sex);
            }
        }

        // Show TD Height in English
        if(mTxtHeightEng != null) {
            if (tdInfo.mHeight != null  && tdInfo.mHeight.length() > 0) {
                mTxtHeightEng.setText(tdInfo.mHeight);
            }
        }

        // The expire date field holds the published and expired dates separated by '/'
        if(farePo == null) return;
        if(farePo.length() == 0) return;
        // Same layout as in the Khmer pass: two eight-character dates joined by '/'; a missing '/'
        // throws when the second part is read.
        String[] arrPo = farePo.split("/");
        String fareDate = arrPo[0];
        String poDate = arrPo[1];

        fareDate = fareDate.substring(0,2)
                + "-"
                + fareDate.substring(2,4)
                + "-"
                + fareDate.substring(4,8);

        poDate = poDate.substring(0,2)
                + "-"
                + poDate.substring(2,4)
                + "-"
                + poDate.substring(4,8);

        fareDate = mGeneralClass.getDayMonthYear(fareDate);
        poDate = mGeneralClass.getDayMonthYear(poDate);

        // Show published date in English
        if(mTxtPublishedDateEng != null) {
            if (fareDate != null  && fareDate.length() > 0) {
                mTxtPublishedDateEng.setText(fareDate);
            }
        }

        // Show expired date in English
        if(mTxtExpiredDateEng != null) {
            if (poDate != null  && poDate.length() > 0) {
                mTxtExpiredDateEng.setText(poDate);
            }
        }
    }
}
