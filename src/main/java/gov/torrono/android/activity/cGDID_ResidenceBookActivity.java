/*
 * Shows one residence book passed in through the intent and lets the user refresh it or open its
 * member list from the server. onCreate reads the book, initializeComponent looks up the views and
 * wires both buttons to onClick, and setResidenceBookInfoForComponent fills them. The same filler
 * is reused when a refresh answer arrives. onClick routes to one of two request methods. Each
 * checks connectivity and the stored book, shows progress, and asks cGDIDGeneralClass for data by
 * the stored book ID through a Retrofit callback that hides progress on every outcome.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ResidenceBookInfo;
import gov.torrono.android.model.cGDID_ResidenceMemberInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_ResidenceBookActivity extends cGDID_Activity implements View.OnClickListener {

    /**
     * Book read from the intent; its ID keys both server requests. It is never replaced by
     * refreshed data, so later requests still use the original ID.
     */
    private cGDID_ResidenceBookInfo mResidencebookInfo = null;
    /**
     * Helper for connectivity checks and server calls, built in onCreate. Both request methods
     * return silently while it is null.
     */
    private cGDIDGeneralClass mGeneralClass = null;
    
    private TextView mTxtBookBookNumber = null,
                     mTxtBookPageNumber = null,
                     mTxtProvinceName = null,
                     mTxtDistrictName = null,
                     mTxtCommuneName = null,
                     mTxtVillageName = null,
                     mTxtGroup = null,
                     mTxtStreet = null,
                     mTxtHouseNumber = null,
                     mTxtResidenceRIDC = null;
    private MaterialButton mBtnUpdate = null,
                           mBtnShowListMember = null;
    private TextView       mTxtVersion = null;
    private ImageView      mImgProfile = null;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residence_book_activity_layout);
        createActionBar(getString(R.string.residence_book));
        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(this);
        cGDID_ResidenceBookInfo residencebook = null;
        // instanceof is false when the extra is absent or null and when it holds another type, so
        // residencebook stays null in those cases and the cast cannot fail.
        if (getIntent().hasExtra("residence_book_info") && (getIntent().getSerializableExtra("residence_book_info") instanceof cGDID_ResidenceBookInfo)) {
            residencebook = (cGDID_ResidenceBookInfo) getIntent().getSerializableExtra("residence_book_info");
            if (residencebook != null) {
                mResidencebookInfo = residencebook;
            }
        }

        // Called even with null; initializeComponent then returns before looking up any view,
        // leaving the layout's defaults and no click listeners.
        initializeComponent(residencebook);
    }

    private void initializeComponent(cGDID_ResidenceBookInfo info) {
        if (info == null) return;
        mTxtBookBookNumber = findViewById(R.id.id_txtBookBookNumber);
        mTxtBookPageNumber = findViewById(R.id.id_txtBookNumber);
        mTxtProvinceName = findViewById(R.id.id_txtProvince);
        mTxtDistrictName = findViewById(R.id.id_txtDisctrict);
        mTxtCommuneName = findViewById(R.id.id_txtCommune);
        mTxtVillageName = findViewById(R.id.id_txtVillage);
        mTxtGroup = findViewById(R.id.id_txtGroup);
        mTxtStreet = findViewById(R.id.id_txtStreet);
        mTxtHouseNumber = findViewById(R.id.id_txtHomeNumber);
        mTxtResidenceRIDC = findViewById(R.id.id_txtRIDC);
        mImgProfile = findViewById(R.id.id_imgProfile);
        mTxtVersion = findViewById(R.id.id_txtVersion);

        mBtnUpdate = findViewById(R.id.id_btnUpdateNewInfo);
        mBtnUpdate.setOnClickListener(this);
        mBtnShowListMember = findViewById(R.id.id_btnShowResidenceMember);
        mBtnShowListMember.setOnClickListener(this);

        setResidenceBookInfoForComponent(info);
    }

    /**
     * Writes each non-null field into its view and skips null ones, so on a refresh a field
     * missing from the server answer keeps the text shown before rather than being cleared.
     */
    private void setResidenceBookInfoForComponent(cGDID_ResidenceBookInfo info) {
        if (info == null) return;

        if (info.mResidenceBookBookNumber != null && mTxtBookBookNumber != null) {
            mTxtBookBookNumber.setText(info.mResidenceBookBookNumber);
        }
        if (info.mResidenceBookPageNumber != null && mTxtBookPageNumber != null) {
            mTxtBookPageNumber.setText(info.mResidenceBookPageNumber);
        }
        if (info.mResidenceBookProvinceName != null && mTxtProvinceName != null) {
            mTxtProvinceName.setText(info.mResidenceBookProvinceName);
        }
        if (info.mResidenceBookDistrictName != null && mTxtDistrictName != null) {
            mTxtDistrictName.setText(info.mResidenceBookDistrictName);
        }
        if (info.mResidenceBookCommuneName != null && mTxtCommuneName != null) {
            mTxtCommuneName.setText(info.mResidenceBookCommuneName);
        }
        if (info.mResidenceBookVillageName != null && mTxtVillageName != null) {
            mTxtVillageName.setText(info.mResidenceBookVillageName);
        }
        if (info.mResidenceBookGroup != null && mTxtGroup != null) {
            mTxtGroup.setText(info.mResidenceBookGroup);
        }
        if (info.mResidenceBookStreet != null && mTxtStreet != null) {
            mTxtStreet.setText(info.mResidenceBookStreet);
        }
        if (info.mResidenceBookHouseNumber != null && mTxtHouseNumber != null) {
            mTxtHouseNumber.setText(info.mResidenceBookHouseNumber);
        }
        if (info.mResidenceBookRIDC != null && mTxtResidenceRIDC != null) {
            mTxtResidenceRIDC.setText(info.mResidenceBookRIDC);
        }
        if (info.mVersion != null && mTxtVersion != null) {
            // An empty version string is skipped as well, like a null one.
            if (info.mVersion.length() > 0) mTxtVersion.setText(info.mVersion);
        }
        // Both memory and disk caches are skipped, so each call fetches the image again. It is
        // scaled to fit within 200 by 200 pixels keeping its aspect ratio, then passed through
        // cGDID_CircleViewTransform into mImgProfile, with the placeholder shown meanwhile. An
        // empty URL leaves the current image as it is.
        if (info.mPhotoUrl.length() > 0) {
            Picasso.with(this).load(info.mPhotoUrl)
                    .placeholder(R.drawable.ic_profile_round)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(200, 200)
                    .centerInside()
                    .transform(new cGDID_CircleViewTransform())
                    .into(mImgProfile);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the clicked view's id picks the request.
        int id = view.getId();
        if (id == R.id.id_btnUpdateNewInfo) {
            getResidenceInfoUpdate();
        } else if (id == R.id.id_btnShowResidenceMember) {
            getAllResidenceMember();
        }
    }

    private void getResidenceInfoUpdate() {
        if (mGeneralClass == null) return;
        // The connectivity check comes first, so the no-connection message appears even when no
        // book was loaded.
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if (mResidencebookInfo == null) return;
        // Progress is shown only after every early return, so those paths never leave a dialog
        // open.
        showProgressDialog();

        mGeneralClass.getResidenceBookInfoByBookID(mResidencebookInfo.mResidenceBookID, new Callback<cGDID_ResidenceBookInfo>() {
            @Override
            public void onResponse(Call<cGDID_ResidenceBookInfo> call, Response<cGDID_ResidenceBookInfo> response) {
                // A successful answer with a null body changes nothing on screen; the dialog is
                // just hidden.
                if (response.isSuccessful()) {
                    cGDID_ResidenceBookInfo info = response.body();
                    if (info != null) {
                        setResidenceBookInfoForComponent(info);
                    }
                }
                else {
                    if (response != null) {
                        // Non-success answers report the HTTP status; a 404, for example, shows
                        // "Error code 404".
                        showFailMessage("Error code " + response.code());
                    }
                    else {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_ResidenceBookInfo> call, Throwable t) {
                // Network or conversion failures land here. The dialog is hidden first and then
                // the throwable's message is shown.
                hideProgressDialog();
                if (t != null) {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else {
                    showFailMessage("");
                }
            }
        });
    }

    private void getAllResidenceMember() {
        if (mGeneralClass == null) return;
        if (!mGeneralClass.checkInternetConnection()) {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        if (mResidencebookInfo == null) return;
        showProgressDialog();

        mGeneralClass.getResidenceMemberInfoByBookID(mResidencebookInfo.mResidenceBookID, new Callback<List<cGDID_ResidenceMemberInfo>>() {
            @Override
            public void onResponse(Call<List<cGDID_ResidenceMemberInfo>> call, Response<List<cGDID_ResidenceMemberInfo>> response) {
                if (response.isSuccessful()) {
                    List<cGDID_ResidenceMemberInfo> list = response.body();
                    // The body is copied into an ArrayList because the intent extra takes that
                    // type; a null body becomes an empty list.
                    ArrayList<cGDID_ResidenceMemberInfo> listMember = (list != null) ? new ArrayList<cGDID_ResidenceMemberInfo>(list) : new ArrayList<cGDID_ResidenceMemberInfo>();

                    // Only a non-empty list opens the member list screen. An empty or null body
                    // just closes the dialog without any message.
                    if (listMember.size() > 0) {
                        Intent intent = new Intent(cGDID_ResidenceBookActivity.this, cGDID_ListResidenceMemberActivity.class);
                        // The raw cast matches putParcelableArrayListExtra's parameter type, and
                        // the list travels under "list_residence_member_info".
                        intent.putParcelableArrayListExtra("list_residence_member_info", (ArrayList) listMember);
                        startActivity(intent);
                    }
                }
                else {
                    if (response != null) {
                        showFailMessage("Error code " + response.code());
                    }
                    else {
                        showFailMessage("");
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<List<cGDID_ResidenceMemberInfo>> call, Throwable t) {
                hideProgressDialog();
                if (t != null) {
                    String message = t.getMessage();
                    showFailMessage(message);
                }
                else {
                    showFailMessage("");
                }
            }
        });
    }
}
