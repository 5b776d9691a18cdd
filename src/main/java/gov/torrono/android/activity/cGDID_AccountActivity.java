/*
 * Shows the user's account screen from a profile passed in the launching Intent, and signs the
 * user out. onCreate reads the "profile_info" extra, finds the views in initializeComponent and
 * then fills them in setAccountInfo. Views must be found first, because setAccountInfo skips any
 * view that is still null. Tapping the sign-out row clears stored preferences, stores the
 * privacy-policy agreement again and closes the screen.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_UserProfileInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

public class cGDID_AccountActivity extends cGDID_Activity implements View.OnClickListener {

    private LinearLayout mLinearSignOut = null;
    private cGDIDGeneralClass mGeneralClass = null;
    private TextView mTxtFullName = null;
    private TextView mTxtGender = null;
    private ImageView mImgProfile = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_layout);
        createActionBar(getString(R.string.my_account));

        mGeneralClass = new cGDIDGeneralClass(cGDID_AccountActivity.this);
        cGDID_UserProfileInfo userProfileInfo = null;
        // The extra is used only if it really is a cGDID_UserProfileInfo; otherwise the profile
        // stays null and setAccountInfo leaves every view unchanged.
        if (getIntent().hasExtra("profile_info") && getIntent().getSerializableExtra("profile_info") instanceof cGDID_UserProfileInfo) {
            userProfileInfo = (cGDID_UserProfileInfo) getIntent().getSerializableExtra("profile_info");
        }
        initializeComponent();
        setAccountInfo(userProfileInfo);
    }

    private void setAccountInfo(cGDID_UserProfileInfo userProfileInfo) {
        if (userProfileInfo == null) return;
        if (mTxtFullName != null && userProfileInfo != null && (userProfileInfo.mFirstName != null || userProfileInfo.mLastName != null)) {
            // Shows the last name first. If only one part is set, only that part is shown.
            String lastName = userProfileInfo.mLastName != null ? userProfileInfo.mLastName : "";
            String firstName = userProfileInfo.mFirstName != null ? userProfileInfo.mFirstName : "";
            // For example, last "Tran" and first "An" give "Tran An", while only a first name "An"
            // gives "An" with no stray space.
            mTxtFullName.setText(lastName.length() > 0 && firstName.length() > 0 ? lastName + " " + firstName : lastName + firstName);
        }
        if (mTxtGender != null && userProfileInfo != null && userProfileInfo.mGender != null) {
            String gender = userProfileInfo.mGender;
            // Only the exact lowercase values "male" and "female" are replaced by localized text;
            // any other value is shown as stored.
            if (gender.equals("male")) gender = getString(R.string.male);
            if (gender.equals("female")) gender = getString(R.string.female);
            mTxtGender.setText(gender);
        }

        // Both memory and network caching are skipped, so the photo is fetched fresh each time.
        // The placeholder shows while it loads, then the image is fitted inside 200x200 and cut to
        // a circle.
        if (mImgProfile != null && userProfileInfo != null && userProfileInfo.mPhotoUrl != null && userProfileInfo.mPhotoUrl.length() > 0) {
            Picasso.with(cGDID_AccountActivity.this)
                    .load(userProfileInfo.mPhotoUrl)
                    .placeholder(R.drawable.ic_profile_round)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(200,200)
                    .centerInside()
                    .transform(new cGDID_CircleViewTransform())
                    .into(mImgProfile);
        }
    }

    private void initializeComponent() {
        mTxtFullName = (TextView) findViewById(R.id.id_txtFullName);
        mTxtGender = (TextView) findViewById(R.id.id_txtGender);
        mLinearSignOut = (LinearLayout) findViewById(R.id.id_linearSignOut);
        mLinearSignOut.setOnClickListener(cGDID_AccountActivity.this);
        mImgProfile = (ImageView) findViewById(R.id.id_imgProfile);
    }

    @Override
    public void onClick(View view) {
        // Only the sign-out row is registered with this listener.
        if (view.getId() == R.id.id_linearSignOut) {
            signOutApplication();
        }
    }

    private void signOutApplication() {
        // Clearing comes first so that the re-saved policy agreement survives sign-out. If that
        // save fails, the screen stays open even though the keys are already gone.
        removeAllKeyFromPreference();
        if (!savePreference("policy_privacy", "agree_policy_privacy")) return;
        finish();
    }

}
