/*
 * Shows one family member passed as the serializable "family_member_info" extra: book and member
 * identifiers, names, gender, relation and a circular photo. Nothing is fetched apart from the
 * photo. When the extra is missing or of another type, onCreate returns after setting up the
 * layout, so the views keep their layout defaults.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_FamilyMemberInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

public class cGDID_FamilyMemberActivity extends cGDID_Activity
{
    private TextView    mTxtFamilyBookFIDC = null;
    private TextView    mTxtMemberKIDC = null;
    private TextView    mTxtMemberIDCard = null;
    private TextView    mTxtGivenName = null;
    private TextView    mTxtSurName = null;
    private TextView    mTxtFullName = null;
    private TextView    mTxtGender = null;
    private TextView    mTxtRelation = null;
    private ImageView   mImgProfile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_activity_layout);
        createActionBar(getString(R.string.detail_information));

        cGDID_FamilyMemberInfo  familyMemberInfo = null;
        // The extra must exist and be a cGDID_FamilyMemberInfo, or familyMemberInfo stays null and
        // the early return below is taken.
        if (true == getIntent().hasExtra("family_member_info"))
        {
            if (getIntent().getSerializableExtra("family_member_info") instanceof cGDID_FamilyMemberInfo)
            {
                familyMemberInfo = (cGDID_FamilyMemberInfo)getIntent().getSerializableExtra("family_member_info");
            }
        }

        if (null == familyMemberInfo)
        {
            return;
        }

        mTxtFamilyBookFIDC = (TextView)findViewById(R.id.id_txtFamilyBookFIDC);
        mTxtMemberKIDC = (TextView)findViewById(R.id.id_txtMemberKIDC);
        mTxtMemberIDCard = (TextView)findViewById(R.id.id_txtMemberIDC);
        mTxtGivenName = (TextView)findViewById(R.id.id_txtGivenName);
        mTxtSurName = (TextView)findViewById(R.id.id_txtSurName);
        mTxtFullName = (TextView)findViewById(R.id.id_txtFullName);
        mTxtGender = (TextView)findViewById(R.id.id_txtGender);
        mTxtRelation = (TextView)findViewById(R.id.id_txtRelation);
        mImgProfile = (ImageView) findViewById(R.id.id_imgProfile);

        // Each view is set only when its field is non-null, so a missing value keeps the layout's
        // default text.
        if ((null != familyMemberInfo.mFamilyBookFIDC) && (null != mTxtFamilyBookFIDC))
        {
            mTxtFamilyBookFIDC.setText(familyMemberInfo.mFamilyBookFIDC);
        }

        if ((null != familyMemberInfo.mMemberKIDC) && (null != mTxtMemberKIDC))
        {
            mTxtMemberKIDC.setText(familyMemberInfo.mMemberKIDC);
        }

        if ((null != familyMemberInfo.mMemberIDCard) && (null != mTxtMemberIDCard))
        {
            mTxtMemberIDCard.setText(familyMemberInfo.mMemberIDCard);
        }

        // The Khmer last-name field fills the given-name view, and the first-name field fills the
        // surname view.
        if ((null != familyMemberInfo.mLastNameKh) && (null != mTxtGivenName))
        {
            mTxtGivenName.setText(familyMemberInfo.mLastNameKh);
        }

        if ((null != familyMemberInfo.mFirstNameKh) && (null != mTxtSurName))
        {
            mTxtSurName.setText(familyMemberInfo.mFirstNameKh);
        }

        if ((null != familyMemberInfo.mFullNameKh) && (null != mTxtFullName))
        {
            mTxtFullName.setText(familyMemberInfo.mFullNameKh);
        }

        if ((null != familyMemberInfo.mGender) && (null != mTxtGender))
        {
            mTxtGender.setText(familyMemberInfo.mGender);
        }

        if ((null != familyMemberInfo.mRelation) && (null != mTxtRelation))
        {
            mTxtRelation.setText(familyMemberInfo.mRelation);
        }

        // Same loading as the family book screen: placeholder while loading, no cache read, fit
        // inside 200x200, circle transform. It runs only for a non-empty URL.
        if (familyMemberInfo.mPhotoUrl.length() > 0)
        {
            Picasso.with(cGDID_FamilyMemberActivity.this)
                    .load(familyMemberInfo.mPhotoUrl)
                    .placeholder(R.drawable.ic_profile_round)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(200, 200)
                    .centerInside()
                    .transform(new cGDID_CircleViewTransform())
                    .into(mImgProfile);
        }
    }
}
