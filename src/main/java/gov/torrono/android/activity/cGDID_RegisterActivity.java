/*
 * First step of registration: shows the ID card data held in a cGDID_MRZInfo from the
 * "id_card_info" extra. It displays the card image, decoded from its file path, along with the
 * number, name, gender and dates. Each field is filled only with a non-empty value and otherwise
 * keeps its layout default. The Next button opens cGDID_RegisterPasswordActivity for a result;
 * when that returns RESULT_OK, this activity also returns RESULT_OK and finishes, passing success
 * back to its own caller.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_MRZInfo;

public class cGDID_RegisterActivity extends cGDID_Activity implements View.OnClickListener{

    private ImageView mImageView = null;
    private TextView mTxtNumber = null;
    private TextView mTxtFullName = null;
    private TextView mTxtGender = null;
    private TextView mTxtBirthDate = null;
    private TextView mTxtExpireDate = null;
    private MaterialButton mBtnNext = null;

    /**
     * Request code that onActivityResult uses to recognise the reply from the password screen.
     */
    private static final int REQUEST_REGISTER_PASSWORD_CODE = 506;

    public cGDID_RegisterActivity(){
        this.mImageView = null;
        this.mTxtNumber = null;
        this.mTxtFullName = null;
        this.mTxtGender = null;
        this.mTxtBirthDate = null;
        this.mTxtExpireDate = null;
        this.mBtnNext = null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_layout);
        mImageView = (ImageView) findViewById(R.id.id_imgView);
        createActionBar(getString(R.string.register_to_use));
        cGDID_MRZInfo mrzInfo = null;
        if(getIntent().hasExtra("id_card_info") && getIntent().getSerializableExtra("id_card_info") instanceof cGDID_MRZInfo){
            mrzInfo = (cGDID_MRZInfo) getIntent().getSerializableExtra("id_card_info");

            String imagePath = mrzInfo.mImageUrl;
            // Decoded from a local file path; if decoding fails the bitmap is null and the image
            // view ends up showing no image.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            mImageView.setImageBitmap(bitmap);
        }
        mTxtNumber = (TextView) findViewById(R.id.id_edt_number);
        mTxtFullName = (TextView) findViewById(R.id.id_edt_name);
        mTxtGender = (TextView) findViewById(R.id.id_edt_gender);
        mTxtBirthDate = (TextView) findViewById(R.id.id_edt_birthdate);
        mTxtExpireDate = (TextView) findViewById(R.id.id_edt_expiredate);
        mBtnNext = (MaterialButton) findViewById(R.id.id_btn_next);
        // The listener is set before the mrzInfo check, so Next still works when no card data
        // arrived.
        mBtnNext.setOnClickListener(this);
        if(mrzInfo == null){
            return;
        }
        if(mTxtNumber != null){
            if(mrzInfo.mNumber != null){
                if(mrzInfo.mNumber.length() > 0){
                    // The hint names the document type; if mIDType contains both "PN" and "ID",
                    // the ID card hint wins because it is set last.
                    if(mrzInfo.mIDType.contains("PN")){
                        mTxtNumber.setHint(getString(R.string.passport));
                    }
                    if(mrzInfo.mIDType.contains("ID")){
                        mTxtNumber.setHint(getString(R.string.idc));
                    }
                    mTxtNumber.setText(mrzInfo.mNumber);
                }
            }
        }

        if(mTxtFullName != null){
            if(mrzInfo.mFullName != null){
                if(mrzInfo.mFullName.length() > 0){
                    mTxtFullName.setText(mrzInfo.mFullName);
                }
            }
        }

        if(mTxtGender != null){
            if(mrzInfo.mGender != null){
                if(mrzInfo.mGender.length() > 0){
                    String male = "";
                    // Maps the code to a localized label. "F" is checked last, so it wins if both
                    // letters occur. Any other value, such as "X", leaves male empty and the field
                    // unchanged.
                    if(mrzInfo.mGender.contains("M")){
                        male = getString(R.string.male);
                    }
                    if(mrzInfo.mGender.contains("F")){
                        male = getString(R.string.female);
                    }
                    if(male.length() > 0){
                        mTxtGender.setText(male);
                    }
                }
            }
        }

        if(mTxtBirthDate != null){
            if(mrzInfo.mBirthDate != null){
                if(mrzInfo.mBirthDate.length() > 0){
                    mTxtBirthDate.setText(mrzInfo.mBirthDate);
                }
            }
        }

        if(mTxtExpireDate != null){
            if(mrzInfo.mExpireDate != null){
                if(mrzInfo.mExpireDate.length() > 0){
                    mTxtExpireDate.setText(mrzInfo.mExpireDate);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_next) {
            handleClickNextButton();
        }
    }

    private void handleClickNextButton(){
        Intent intent = new Intent(this, cGDID_RegisterPasswordActivity.class);
        startActivityForResult(intent, REQUEST_REGISTER_PASSWORD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode){
            // Other request codes, and a cancelled or failed password step, fall through to super
            // without finishing, so the user stays on this screen.
            case REQUEST_REGISTER_PASSWORD_CODE:{
                if (RESULT_OK == resultCode) {
                    // The returned intent carries no extras, so the caller learns only that
                    // registration succeeded.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
