/*
 * Displays the details of one contact, taken from a serializable cGDID_AddressInfo passed in the
 * "contact_info" extra. Each non-null field is copied to its matching text view. If the extra is
 * missing or of another type, every view keeps the text its layout defines.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_AddressInfo;

public class cGDID_ContactDetailActivity extends cGDID_Activity {

    private TextView mTxtName = null;
    private TextView mTxtGender = null;
    private TextView mTxtPosition = null;
    private TextView mTxtPhoneNumber = null;
    private TextView mTxtEmail = null;
    private TextView mTxtOther = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_activity_layout);

        createActionBar(getString(R.string.detail_information));

        mTxtName = findViewById(R.id.id_txtName);
        mTxtGender = findViewById(R.id.id_txtGender);
        mTxtPosition = findViewById(R.id.id_txtPosition);
        mTxtPhoneNumber = findViewById(R.id.id_txtPhoneNumber);
        mTxtEmail = findViewById(R.id.id_txtEmail);
        mTxtOther = findViewById(R.id.id_txtOther);

        // The instanceof test fails for a missing extra or one of another type, and in that case
        // nothing is filled in.
        if(getIntent().hasExtra("contact_info") && getIntent().getSerializableExtra("contact_info") instanceof cGDID_AddressInfo){
            cGDID_AddressInfo info = (cGDID_AddressInfo) getIntent().getSerializableExtra("contact_info");
            if(info == null)
                return;

            // A value is written only when both the field and its view exist, so missing data
            // leaves the view's layout text in place.
            if(info.mContactNameKh != null && mTxtName != null)
                mTxtName.setText(info.mContactNameKh);

            // Only the exact values "male" and "female" are turned into localized words; any other
            // value, including "Male", sets the gender view to empty text.
            if(info.mGenderNameKh != null && mTxtGender != null){
                String getListGenderValue = "";
                if(info.mGenderNameKh.equals("male"))
                    getListGenderValue = getString(R.string.male);
                if(info.mGenderNameKh.equals("female"))
                    getListGenderValue = getString(R.string.female);

                mTxtGender.setText(getListGenderValue);
            }

            if(info.mContactPositionNameKh != null && mTxtPosition != null)
                mTxtPosition.setText(info.mContactPositionNameKh);

            if(info.mContactPhone != null && mTxtPhoneNumber != null)
                mTxtPhoneNumber.setText(info.mContactPhone);

            if(info.mContactEmail != null && mTxtEmail != null)
                mTxtEmail.setText(info.mContactEmail);

            if(info.mOther != null && mTxtOther != null)
                mTxtOther.setText(info.mOther);
        }
    }
}
