/*
 * Shows the details of one household member passed as a Serializable intent extra. onCreate reads
 * the member and stops before looking up any view when the extra is missing or of another type.
 * Otherwise it copies each non-null field into its text view and loads the photo.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_ResidenceMemberInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

public class cGDID_ResidenceMemberActivity extends cGDID_Activity {

    private TextView mTxtResidenceBookRIDC = null,
                    mTxtMemberKIDC = null,
                    mTxtMemberIDCard = null,
                    mTxtGivenName = null,
                    mTxtSurName = null,
                    mTxtFullName = null,
                    mTxtGender = null,
                    mTxtRelation = null;
    private ImageView mImgProfile = null;

    /**
     * getSerializableExtra(String) is deprecated in newer Android releases, which is what the
     * suppression covers.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residence_member_activity_layout);
        createActionBar(getString(R.string.detail_information));

        cGDID_ResidenceMemberInfo info = null;
        // instanceof rejects an absent or null extra as well as one of another type, leaving info
        // null.
        if (getIntent().hasExtra("residence_member_info") && (getIntent().getSerializableExtra("residence_member_info") instanceof cGDID_ResidenceMemberInfo)) {
            info = (cGDID_ResidenceMemberInfo) getIntent().getSerializableExtra("residence_member_info");
        }
        // Returning here leaves the layout's default texts and image untouched.
        if (info == null) return;

        mTxtResidenceBookRIDC = findViewById(R.id.id_txtResidenceBookRIDC);
        mTxtMemberKIDC = findViewById(R.id.id_txtMemberKIDC);
        mTxtMemberIDCard = findViewById(R.id.id_txtMemberIDC);
        mTxtGivenName = findViewById(R.id.id_txtGivenName);
        mTxtSurName = findViewById(R.id.id_txtSurName);
        mTxtFullName = findViewById(R.id.id_txtFullName);
        mTxtGender = findViewById(R.id.id_txtGender);
        mTxtRelation = findViewById(R.id.id_txtRelation);
        mImgProfile = findViewById(R.id.id_imgProfile);

        // Null fields are skipped, so their views keep the layout's default text.
        if (info.mResidenceBookRIDC != null && mTxtResidenceBookRIDC != null) {
            mTxtResidenceBookRIDC.setText(info.mResidenceBookRIDC);
        }
        if (info.mMemberKIDC != null && mTxtMemberKIDC != null) {
            mTxtMemberKIDC.setText(info.mMemberKIDC);
        }
        if (info.mMemberIDCard != null && mTxtMemberIDCard != null) {
            mTxtMemberIDCard.setText(info.mMemberIDCard);
        }
        if (info.mLastNameKh != null && mTxtGivenName != null) {
            mTxtGivenName.setText(info.mLastNameKh);
        }
        if (info.mFirstNameKh != null && mTxtSurName != null) {
            mTxtSurName.setText(info.mFirstNameKh);
        }
        if (info.mFullNameKh != null && mTxtFullName != null) {
            mTxtFullName.setText(info.mFullNameKh);
        }
        if (info.mGender != null && mTxtGender != null) {
            mTxtGender.setText(info.mGender);
        }
        if (info.mRelation != null && mTxtRelation != null) {
            mTxtRelation.setText(info.mRelation);
        }
        // Unlike the book screen, only the network policy is set here. A copy in Picasso's memory
        // cache can still be shown while the disk cache is bypassed. The image is fitted into 200
        // by 200 pixels and passed through cGDID_CircleViewTransform. An empty URL leaves the
        // layout's image.
        if (info.mPhotoUrl.length() > 0) {
            Picasso.with(this).load(info.mPhotoUrl)
                    .placeholder(R.drawable.ic_profile_round)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(200, 200)
                    .centerInside()
                    .transform(new cGDID_CircleViewTransform())
                    .into(mImgProfile);
        }
    }
}
