/*
 * Shows a family book record handed over in the starting intent, filling its address and
 * identifier text views and a circular profile photo. Two buttons both use the stored book's ID
 * with cGDIDGeneralClass. One fetches the book again and redraws the same views. The other fetches
 * the member list and opens cGDID_ListFamilyMemberActivity with it. The views are bound and the
 * buttons wired only when the intent carries a valid book. The refreshed book is shown but never
 * stored, so both requests always use the ID from the intent.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_FamilyBookInfo;
import gov.torrono.android.model.cGDID_FamilyMemberInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_FamilyBookActivity extends cGDID_Activity implements View.OnClickListener
{
    /**
     * Book read from the intent extra. Its mFamilyBookID keys both server requests, and the
     * refresh callback does not replace it.
     */
    private cGDID_FamilyBookInfo   mFamilyBookInfo = null;
    /**
     * Helper created in onCreate. It is used for the connectivity check and for both requests.
     */
    private cGDIDGeneralClass      mGeneralClass = null;

    private TextView    mTxtBookNumber = null;
    private TextView    mTxtPageNumber = null;
    private TextView    mTxtProvinceName = null;
    private TextView    mTxtDistrictName = null;
    private TextView    mTxtCommuneName = null;
    private TextView    mTxtVillageName = null;
    private TextView    mTxtGroup = null;
    private TextView    mTxtStreet = null;
    private TextView    mTxtHouseNumber = null;
    private TextView    mTxtFamilyFIDC = null;

    private MaterialButton  mBtnUpdate = null;
    private MaterialButton  mBtnShowListMember = null;
    private TextView        mTxtVersion = null;
    private ImageView       mImgProfile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_book_activity_layout);
        createActionBar(getString(R.string.family_book));
        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(cGDID_FamilyBookActivity.this);

        cGDID_FamilyBookInfo    familyBookInfo = null;
        // The extra must be present and be a cGDID_FamilyBookInfo. Otherwise familyBookInfo stays
        // null, and initializeComponent returns before any view is looked up or any button gets a
        // listener.
        if (true == getIntent().hasExtra("family_book_info"))
        {
            if (getIntent().getSerializableExtra("family_book_info") instanceof cGDID_FamilyBookInfo)
            {
                familyBookInfo =
                        (cGDID_FamilyBookInfo) getIntent().getSerializableExtra("family_book_info");
                mFamilyBookInfo = familyBookInfo;
            }
        }
        // Called even with a null book; initializeComponent's own null check handles that case.
        initializeComponent(familyBookInfo);
    }

    private void initializeComponent(cGDID_FamilyBookInfo familyBookInfo)
    {
        // On this early return every view field stays null. The per-field null checks in
        // setFamilyBookInfoForComponent rely on that.
        if (null == familyBookInfo)
        {
            return;
        }

        mTxtBookNumber = (TextView) findViewById(R.id.id_txtBookNumber);
        mTxtPageNumber = (TextView) findViewById(R.id.id_txtPageNumber);
        mTxtProvinceName = (TextView) findViewById(R.id.id_txtProvince);
        mTxtDistrictName = (TextView) findViewById(R.id.id_txtDisctrict);
        mTxtCommuneName = (TextView) findViewById(R.id.id_txtCommune);
        mTxtVillageName = (TextView) findViewById(R.id.id_txtVillage);
        mTxtGroup = (TextView) findViewById(R.id.id_txtGroup);
        mTxtStreet = (TextView) findViewById(R.id.id_txtStreet);
        mTxtHouseNumber = (TextView) findViewById(R.id.id_txtHomeNumber);
        mTxtFamilyFIDC = (TextView) findViewById(R.id.id_txtFIDC);
        mImgProfile = (ImageView) findViewById(R.id.id_imgProfile);
        mTxtVersion = (TextView) findViewById(R.id.id_txtVersion);

        mBtnUpdate = (MaterialButton) findViewById(R.id.id_btnUpdateNewInfo);
        // The activity itself is the listener for both buttons, and onClick tells them apart by
        // view ID.
        mBtnUpdate.setOnClickListener(this);

        mBtnShowListMember = (MaterialButton) findViewById(R.id.id_btnShowFamilyMember);
        mBtnShowListMember.setOnClickListener(this);

        setFamilyBookInfoForComponent(familyBookInfo );
    }

    /**
     * Copies each non-null field into its view. A null field leaves the view's current text, so
     * when a refreshed book omits a value, the earlier value stays on screen. Used both for the
     * intent's book and for the refresh response.
     */
    private void setFamilyBookInfoForComponent(cGDID_FamilyBookInfo familyBookInfo)
    {
        if (null == familyBookInfo)
        {
            return;
        }

        if ((null != familyBookInfo.mFamilyBookNumber) && (null != mTxtBookNumber))
        {
            mTxtBookNumber.setText(familyBookInfo.mFamilyBookNumber);
        }

        if ((null != familyBookInfo.mFamilyBookPageNumber) && (null != mTxtPageNumber))
        {
            mTxtPageNumber.setText(familyBookInfo.mFamilyBookPageNumber);
        }

        if ((null != familyBookInfo.mFamilyBookProvinceName) && (null != mTxtProvinceName))
        {
            mTxtProvinceName.setText(familyBookInfo.mFamilyBookProvinceName);
        }

        if ((null != familyBookInfo.mFamilyBookDistrictName) && (null != mTxtDistrictName))
        {
            mTxtDistrictName.setText(familyBookInfo.mFamilyBookDistrictName);
        }

        if ((null != familyBookInfo.mFamilyBookCommuneName) && (null != mTxtCommuneName))
        {
            mTxtCommuneName.setText(familyBookInfo.mFamilyBookCommuneName);
        }

        if ((null != familyBookInfo.mFamilyBookVillageName) && (null != mTxtVillageName))
        {
            mTxtVillageName.setText(familyBookInfo.mFamilyBookVillageName);
        }

        if ((null != familyBookInfo.mFamilyBookGroup) && (null != mTxtGroup))
        {
            mTxtGroup.setText(familyBookInfo.mFamilyBookGroup);
        }

        if ((null != familyBookInfo.mFamilyBookStreet) && (null != mTxtStreet))
        {
            mTxtStreet.setText(familyBookInfo.mFamilyBookStreet);
        }

        if ((null != familyBookInfo.mFamilyBookHouseNumber) && (null != mTxtHouseNumber))
        {
            mTxtHouseNumber.setText(familyBookInfo.mFamilyBookHouseNumber);
        }

        if ((null != familyBookInfo.mFamilyBookFIDC) && (null != mTxtFamilyFIDC))
        {
            mTxtFamilyFIDC.setText(familyBookInfo.mFamilyBookFIDC);
        }

        // The version text is applied only when it is non-empty, so an empty version string does
        // not blank the text already shown.
        if ((null != familyBookInfo.mVersion) && (null != mTxtVersion))
        {
            if (familyBookInfo.mVersion.length() > 0)
            {
                mTxtVersion.setText(familyBookInfo.mVersion);
            }
        }

        // The photo loads only when the URL is non-empty. The placeholder shows until the download
        // ends. NO_CACHE makes Picasso skip its cache and go to the network. The image is then
        // scaled to fit inside 200x200 with its aspect kept and cut to a circle.
        if (familyBookInfo.mPhotoUrl.length() > 0)
        {
            Picasso.with(cGDID_FamilyBookActivity.this)
                    .load(familyBookInfo.mPhotoUrl)
                    .placeholder(R.drawable.ic_profile_round)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(200, 200)
                    .centerInside()
                    .transform(new cGDID_CircleViewTransform())
                    .into(mImgProfile);
        }
    }

    @Override
    public void onClick(View view)
    {
        // IDs other than the two buttons are ignored.
        int id = view.getId();
        if (id == R.id.id_btnUpdateNewInfo)
        {
            getFamilyBookInfoUpdate();
        }
        else if (id == R.id.id_btnShowFamilyMember)
        {
            getAllFamilyMember();
        }
    }

    /**
     * Runs the guards on helper, connectivity and stored book before anything is shown. It then
     * opens the progress dialog and requests the book by ID. Each callback path hides the dialog
     * again.
     */
    private void getFamilyBookInfoUpdate()
    {
        if (null == mGeneralClass)
        {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection())
        {
            // When offline, only the message appears; no dialog has been opened, so there is
            // nothing to hide.
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if (null == mFamilyBookInfo)
        {
            return;
        }

        // The dialog opens only after every guard has passed, so no early return leaves it
        // showing.
        showProgressDialog();
        mGeneralClass.getFamilyBookInfoByBookID(mFamilyBookInfo.mFamilyBookID, new Callback<cGDID_FamilyBookInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_FamilyBookInfo> call, Response<cGDID_FamilyBookInfo> response)
            {
                if (true == response.isSuccessful())
                {
                    cGDID_FamilyBookInfo familyBookInfo = response.body();
                    // A successful response with an empty body changes nothing on screen; only the
                    // dialog is hidden.
                    if (null != familyBookInfo)
                    {
                        setFamilyBookInfoForComponent(familyBookInfo);
                    }
                }
                else
                {
                    if (null != response)
                    {
                        // A non-2xx status is shown with its number, for example "Error code 404".
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }

                // Reached on every branch of onResponse, so the dialog closes after success and
                // after error alike.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_FamilyBookInfo> call, Throwable throwable)
            {
                if (null != throwable)
                {
                    String message = throwable.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
                hideProgressDialog();
            }
        });
    }

    /**
     * Uses the same guards and dialog handling as getFamilyBookInfoUpdate. On success it hands the
     * received members to the list screen instead of drawing them here.
     */
    private void getAllFamilyMember()
    {
        if (null == mGeneralClass)
        {
            return;
        }

        if (false == mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if (null == mFamilyBookInfo)
        {
            return;
        }

        showProgressDialog();
        mGeneralClass.getFamilyMemberInfoByBookID(mFamilyBookInfo.mFamilyBookID, new Callback<List<cGDID_FamilyMemberInfo>>()
        {
            @Override
            public void onResponse(Call<List<cGDID_FamilyMemberInfo>> call, Response<List<cGDID_FamilyMemberInfo>> response)
            {
                if (true == response.isSuccessful())
                {
                    List<cGDID_FamilyMemberInfo> list = response.body();
                    // The body is copied into an ArrayList because the intent extra needs that
                    // type. A null body becomes an empty list rather than a null.
                    ArrayList<cGDID_FamilyMemberInfo> listFamilyMember = (null != list)
                            ? new ArrayList<cGDID_FamilyMemberInfo>(list)
                            : new ArrayList<cGDID_FamilyMemberInfo>();
                    // An empty list opens no screen and shows no message; the user only sees the
                    // dialog close.
                    if (listFamilyMember.size() > 0)
                    {
                        Intent intent = new Intent(cGDID_FamilyBookActivity.this, cGDID_ListFamilyMemberActivity.class);
                        // The raw ArrayList cast lets the list pass to
                        // putParcelableArrayListExtra, which is typed for lists of Parcelable
                        // elements.
                        intent.putParcelableArrayListExtra("list_family_member_info", (ArrayList) listFamilyMember);
                        startActivity(intent);
                    }
                }
                else
                {
                    if (null != response)
                    {
                        showFailMessage("Error code " + response.code());
                    }
                    else
                    {
                        showFailMessage("");
                    }
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<List<cGDID_FamilyMemberInfo>> call, Throwable throwable)
            {
                // Here the dialog is hidden before the message is shown, and the throwable's
                // message, if any, is displayed.
                hideProgressDialog();
                if (null != throwable)
                {
                    String message = throwable.getMessage();
                    showFailMessage(message);
                }
                else
                {
                    showFailMessage("");
                }
            }
        });
    }
}
