/*
 * Shows a temporary residence certificate that arrives as a serializable extra on the launching
 * intent. onCreate sets the layout and action bar, builds the shared general helper, binds views
 * in createUI, then reads the "document_info" extra and passes it to setDataToUI when it has the
 * expected type. setDataToUI copies fields into the guest views and turns dates into Khmer
 * day-month-year text through the helper. The order matters: the helper and the views must exist
 * before setDataToUI runs, since every fill skips a null view and the dates need the helper.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_TempRSCertificateInfo;

/**
 * Temporary Residential Certificate Activity Class
 * Use to display Temporary Residential Certificate document
 *
 */
public class cGDID_TempRSCertificateActivity extends cGDID_Activity {
    // Guest part
    private TextView mTxtGuestIDCNumber = null;
    /**
     * Each view stays null if the layout has no matching id, and setDataToUI then leaves that slot
     * untouched rather than failing.
     */
    private TextView mTxtGuestKidcode = null;
    private TextView mTxtGuestFullnameKH = null;
    private TextView mTxtGuestAddress = null;
    private TextView mTxtGuestGender = null;
    private TextView mTxtGuestDOB = null;
    private TextView mTxtGuestEthic = null;
    private TextView mTxtGuestJob = null;
    private TextView mTxtGuestBookNumber = null;
    private TextView mTxtGuestMoveIn = null;
    private TextView mTxtGuestMoveOut = null;
    private TextView mTxtGuestReason = null;

    // Owner part
    private TextView mTxtOwnerIDCNumber = null;
    private TextView mTxtOwnerKidcode = null;
    private TextView mTxtOwnerFullnameKH = null;
    private TextView mTxtOwnerAddress = null;
    private TextView mTxtOwnerGender = null;
    private TextView mTxtOwnerDOB = null;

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
        // The layout must be set before createUI, because findViewById only looks in the current
        // content view.
        setContentView(R.layout.temp_rs_certificate_activity_layout);

        //Create Action Bar
        createActionBar(getString(R.string.temporary_residential_certificate));

        //General Class
        mGeneralClass = new cGDIDGeneralClass(this);

        // Create User Interface
        createUI();

        // Display Certificate in the view
        if(getIntent() != null){
            // Checking hasExtra first means an intent without the extra shows the layout's default
            // text.
            if(getIntent().hasExtra("document_info")) {
                Object objGDID = getIntent().getSerializableExtra("document_info");

                // The instanceof test covers a missing value and a wrong type alike, so in either
                // case nothing is displayed.
                if(objGDID instanceof cGDID_TempRSCertificateInfo) {
                    // Get temporary residential certificate object from parameter
                    cGDID_TempRSCertificateInfo rsInfo = (cGDID_TempRSCertificateInfo) objGDID;

                    // Display Temporary Residential Certificate to UI
                    setDataToUI(rsInfo);
                }
            }
        }
    }

    /**
     * createUI is to create User interface
     */
    private void createUI() {
        // init all UI text view
        // Guest part
        mTxtGuestIDCNumber = findViewById(R.id.id_txtGuestIDCNumber);
        mTxtGuestKidcode = findViewById(R.id.id_txtGuestKidCode);
        mTxtGuestFullnameKH = findViewById(R.id.id_txtGuestFullNameKH);
        mTxtGuestAddress = findViewById(R.id.id_txtGuestAddress);
        mTxtGuestGender = findViewById(R.id.id_txtGuestGender);
        mTxtGuestDOB = findViewById(R.id.id_txtGuestDOB);
        mTxtGuestEthic = findViewById(R.id.id_txtGuestEthic);
        mTxtGuestJob = findViewById(R.id.id_txtGuestJob);
        mTxtGuestBookNumber = findViewById(R.id.id_txtGuestBookNumber);
        mTxtGuestMoveIn = findViewById(R.id.id_txtGuestMoveIn);
        mTxtGuestMoveOut = findViewById(R.id.id_txtGuestMoveOut);
        mTxtGuestReason = findViewById(R.id.id_txtReason);

        // Owner part
        mTxtOwnerIDCNumber = findViewById(R.id.id_txtOwnerIDCNumber);
        mTxtOwnerKidcode = findViewById(R.id.id_txtOwnerKidCode);
        mTxtOwnerFullnameKH = findViewById(R.id.id_txtOwnerFullNameKH);
        mTxtOwnerAddress = findViewById(R.id.id_txtOwnerAddress);
        mTxtOwnerGender = findViewById(R.id.id_txtOwnerGender);
        mTxtOwnerDOB = findViewById(R.id.id_txtOwnerDOB);

        // Bind button resource to java class
        mBtnUpdate = findViewById(R.id.id_btnUpdate);
        // The listener is set but does nothing, so a tap on the button has no effect.
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action
            }
        });
    }

    /**
     * setDataToUI is to display Certificate info to UI
     *
     * @param rsInfo
     */
    private void setDataToUI(cGDID_TempRSCertificateInfo rsInfo){
        // Validate
        if(rsInfo == null) return;

        // Guest part
        if(mTxtGuestIDCNumber != null){
            // The literal text "null" counts as no value here, as well as null and empty. This
            // also holds for kid code and both move dates, but not for full name or book number.
            if(rsInfo.mMembeKhID != null && rsInfo.mMembeKhID.length() > 0 && !rsInfo.mMembeKhID.equals("null")){
                mTxtGuestIDCNumber.setText(rsInfo.mMembeKhID);
            }
        }
        if(mTxtGuestKidcode != null){
            if(rsInfo.mMembeKidCode != null && rsInfo.mMembeKidCode.length() > 0 && !rsInfo.mMembeKidCode.equals("null")) {
                mTxtGuestKidcode.setText(rsInfo.mMembeKidCode);
            }
        }
        if(mTxtGuestFullnameKH != null){
            if(rsInfo.mMemberFullnameKh != null && rsInfo.mMemberFullnameKh.length() > 0){
                mTxtGuestFullnameKH.setText(rsInfo.mMemberFullnameKh);
            }
        }
        if(mTxtGuestBookNumber != null){
            if(rsInfo.mStayingPermitMember != null && rsInfo.mStayingPermitMember.length() > 0){
                mTxtGuestBookNumber.setText(rsInfo.mStayingPermitMember);
            }
        }
        if(mTxtGuestMoveIn != null){
            if(rsInfo.mMoveInDate != null && rsInfo.mMoveInDate.length() > 0 && !rsInfo.mMoveInDate.equals("null")){
                // Reverse the order of the date parts
                String strMoveIn = rsInfo.mMoveInDate;
                // The date needs at least three '-' parts, and the order is reversed: "A-B-C"
                // becomes "C-B-A" before the Khmer formatter gets it. With fewer than three parts,
                // the lookup at index 2 throws.
                String[] arrInVal = strMoveIn.split("-");
                strMoveIn = arrInVal[2] + "-"+arrInVal[1] + "-"+arrInVal[0];
                strMoveIn = mGeneralClass.getKhmerDayMonthYear(strMoveIn);
                mTxtGuestMoveIn.setText(strMoveIn);
            }
        }
        if(mTxtGuestMoveOut != null){
            if(rsInfo.mMoveOutDate != null && rsInfo.mMoveOutDate.length() > 0 && !rsInfo.mMoveOutDate.equals("null")){
                // Reverse the order of the date parts
                String strMoveOut = rsInfo.mMoveOutDate;
                // Same reversal as the move-in date; for example, parts "P-Q-R" reach the
                // formatter as "R-Q-P".
                String[] arrOutVal = strMoveOut.split("-");
                strMoveOut = arrOutVal[2] + "-"+arrOutVal[1] + "-"+arrOutVal[0];
                strMoveOut = mGeneralClass.getKhmerDayMonthYear(strMoveOut);
                mTxtGuestMoveOut.setText(strMoveOut);
            }
        }

        if(mTxtGuestAddress != null){
            // Commune, district and province are each added with a leading space, so the text
            // starts with a space. For example, only commune "X" and province "Z" give " X Z".
            // When all three are missing the text stays empty and the view keeps its layout text.
            String stAddress = "";
            if(rsInfo.mCommuneName != null && rsInfo.mCommuneName.length() > 0){
                stAddress = stAddress + " "+ rsInfo.mCommuneName;
            }
            if(rsInfo.mDistrictName != null && rsInfo.mDistrictName.length() > 0){
                stAddress = stAddress + " "+ rsInfo.mDistrictName;
            }
            if(rsInfo.mProvinceName != null && rsInfo.mProvinceName.length() > 0){
                stAddress = stAddress + " "+ rsInfo.mProvinceName;
            }

            // The length test stops an empty address from wiping the view's default text.
            if(stAddress.length() > 0){
                mTxtGuestAddress.setText(stAddress);
            }
        }
    }

}
