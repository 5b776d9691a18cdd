/*
 * Shows the details of one lost/found document record, which arrives as a serializable intent
 * extra under "document_lost_found_info", along with a horizontal strip of attachment images and a
 * map button. onCreate reads the record and keeps it in mLostFoundDocumentInfo for later use by
 * showMap. It copies each non-null field into its text view and turns String attachments into
 * cGDID_ImageInfo entries in mArrayListImageInfo, the list handed to the recycler adapter.
 * getImagePosition takes an index into that same list and opens the full-screen image activity.
 * onClick sends the map button to showMap, which checks the coordinates and GPS before starting
 * the map activity.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageInfo;
import gov.torrono.android.model.cGDID_LostFoundDocumentInfo;
import gov.torrono.android.model.cGDID_MapInfo;
import gov.torrono.android.view.adapter.cGDID_RecyclerBaseAdapter;

import java.util.ArrayList;

public class cGDID_DocumentLostFoundDetailActivity extends cGDID_Activity implements View.OnClickListener{

    /** Object mLostFoundDocumentInfo. It is contain data for display on this activity. */
    private cGDID_LostFoundDocumentInfo mLostFoundDocumentInfo;

    private TextView mTxtNameOnDocument;
    private TextView mTxtDocumentNumber;
    private TextView mTxtDocumentDate;
    private TextView mTxtTypeOfDocument;
    private TextView mTxtPlaceDocumentLosting;
    private TextView mTxtPhone;
    private TextView mTxtEmail;
    private TextView mTxtAddress;
    private TextView mTxtOther;
    private Button mBtnShowMap;

    /**
     * Built at field initialisation with this activity; onCreate uses it only to turn mCreateDate
     * into day-month-year text.
     */
    private cGDIDGeneralClass mGeneralClass = new cGDIDGeneralClass(this);

    private RecyclerView mRecyclerView;
    private cGDID_RecyclerBaseAdapter mRecycleAdapter;
    /**
     * Raw list of cGDID_ImageInfo items filled in onCreate; the same list object is given to the
     * adapter, so getImagePosition indexes the entries the strip was built from.
     */
    private ArrayList mArrayListImageInfo = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docment_losting_detail_layout);

        // Get intent data.
        Intent intent = getIntent();
        mIsNoneProgressThread = true;

        // Get document losting info.
        cGDID_LostFoundDocumentInfo lLostFoundDocumentInfo = null;

        // The instanceof test is false for a missing extra as well as a wrong type, so
        // lLostFoundDocumentInfo stays null, no views are bound and onCreate returns at the null
        // check below without setting an action bar.
        if(true == (intent.getSerializableExtra("document_lost_found_info") instanceof cGDID_LostFoundDocumentInfo))
        {
            lLostFoundDocumentInfo = (cGDID_LostFoundDocumentInfo) intent.getSerializableExtra("document_lost_found_info");

            mLostFoundDocumentInfo = lLostFoundDocumentInfo;
            // Views are looked up only inside this branch, so these fields stay null when no
            // record arrived; code after the branch reaches them only once the record is known to
            // be non-null.
            mTxtNameOnDocument = (TextView) findViewById(R.id.id_txtNameOnDocument);
            mTxtDocumentNumber = (TextView) findViewById(R.id.id_txtDocumentNumber);
            mTxtDocumentDate = (TextView) findViewById(R.id.id_txtDateDocumentLosting);
            mTxtTypeOfDocument = (TextView) findViewById(R.id.id_txtDocumentTypeLosting);
            mTxtPlaceDocumentLosting = (TextView) findViewById(R.id.id_txtPlaceDocumentLosting);
            mTxtPhone = (TextView) findViewById(R.id.id_txtPhoneContact);
            mTxtEmail = (TextView) findViewById(R.id.id_txtEmail);
            mTxtAddress = (TextView) findViewById(R.id.id_txtAddressDocument);
            mRecyclerView = (RecyclerView) findViewById(R.id.id_recycleView);
            mTxtOther = (TextView) findViewById(R.id.id_txtOther);

            mBtnShowMap = (Button) findViewById(R.id.id_btnShowMap);
            mBtnShowMap.setOnClickListener(this);

            // Each field is written only when non-null, so a missing value leaves the layout's own
            // text in place.
            if(null != lLostFoundDocumentInfo.mName)
            {
                mTxtNameOnDocument.setText(lLostFoundDocumentInfo.mName);
            }

            if(null != lLostFoundDocumentInfo.mDocumentNumber)
            {
                mTxtDocumentNumber.setText(lLostFoundDocumentInfo.mDocumentNumber);
            }


            if(null != lLostFoundDocumentInfo.mCreateDate)
            {
                String strDate = mGeneralClass.getDayMonthYear(lLostFoundDocumentInfo.mCreateDate);
                mTxtDocumentDate.setText(strDate);
            }

            if(null != lLostFoundDocumentInfo.mDocumentType)
            {
                String lDocumentType = lLostFoundDocumentInfo.mDocumentType;
                mTxtTypeOfDocument.setText(lDocumentType);
            }

            // Place of lost document.
            String lFullPlace = "";
            // Joins province, district and commune with two spaces, e.g. province "A", district
            // "B", no commune gives "A  B"; a null province with district "B" gives "  B", and all
            // three null set empty text.
            if(null != lLostFoundDocumentInfo.mProvince){
                lFullPlace = lLostFoundDocumentInfo.mProvince;
            }

            if(null != lLostFoundDocumentInfo.mDistrict){
                lFullPlace += "  "+lLostFoundDocumentInfo.mDistrict;
            }

            if(null != lLostFoundDocumentInfo.mCommune){
                lFullPlace += "  "+lLostFoundDocumentInfo.mCommune;
            }

            mTxtPlaceDocumentLosting.setText(lFullPlace);


            if(null != lLostFoundDocumentInfo.mPhone)
            {
                mTxtPhone.setText(lLostFoundDocumentInfo.mPhone);
            }

            if(null != lLostFoundDocumentInfo.mEmail)
            {
                mTxtEmail.setText(lLostFoundDocumentInfo.mEmail);
            }

            if(null != lLostFoundDocumentInfo.mAddress)
            {
                mTxtAddress.setText(lLostFoundDocumentInfo.mAddress);
            }
        }



        // This runs outside the branch above, so it rechecks the record before touching mTxtOther.
        if(null != lLostFoundDocumentInfo && null != lLostFoundDocumentInfo.mOther )
        {
            mTxtOther.setText(lLostFoundDocumentInfo.mOther);
        }

        // Check validate input.
        if(null == lLostFoundDocumentInfo){
            return;
        }

        // With no attachment list, only the title is set and the recycler gets no adapter.
        if(null == lLostFoundDocumentInfo.mArrayListAttachmentInfo){
            createActionBar(getString(R.string.detail_information));
            return;
        }

        if(null == mArrayListImageInfo){
            return;
        }


        String lActionBarText = "";
        // Maps mType values LOST, FOUND and BROKEN to their labels; any other value leaves
        // lActionBarText empty.
        if(true ==  lLostFoundDocumentInfo.mType.equals("LOST")){
            lActionBarText = getString(R.string.lost_document);

        }else if(true ==  lLostFoundDocumentInfo.mType.equals("FOUND")){
            lActionBarText = getString(R.string.found_document);

        }else if(true ==  lLostFoundDocumentInfo.mType.equals("BROKEN")){
            lActionBarText = getString(R.string.broken_document);

        }

        // Get action bar title.
        String lActionBarTitle = "";

        // Add label for detail information
        lActionBarTitle = getString(R.string.detail_information);

        // Set action bar title.
        createActionBar(lActionBarTitle);

        // Only String entries become images, each marked as coming from the web with the string
        // used as its URL; e.g. attachments ["u1", 5, "u2"] give two entries at positions 0 and 1.
        if (lLostFoundDocumentInfo.mArrayListAttachmentInfo.size() > 0) {
            ArrayList lArrayListImageString = lLostFoundDocumentInfo.mArrayListAttachmentInfo;
            for (int i = 0; i < lArrayListImageString.size(); i++) {
                if (lArrayListImageString.get(i) instanceof String) {
                    String lImageUrl = "";

                    lImageUrl = (String) lArrayListImageString.get(i);

                    cGDID_ImageInfo lImageInfo = new cGDID_ImageInfo();
                    lImageInfo.mImageUrl = lImageUrl;
                    lImageInfo.mImageFromWeb = true;
                    mArrayListImageInfo.add(lImageInfo);
                }

            }

        }

        // If no String attachment was found, the strip is hidden and no adapter is set.
        if (0 == mArrayListImageInfo.size()) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }


        mRecyclerView.setHasFixedSize(true);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so the
        // images scroll side by side.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 0, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecycleAdapter = new cGDID_RecyclerBaseAdapter(this, mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);

        String lPermissionType = getPreference("permission_type");
        String lDocId = getPreference("document_type_id");


    }

    /**
     * Get image position for full scree.
     * */
    public void getImagePosition(int lPosition){
        // lPosition must lie within 0..size-1 for a non-empty list, because ArrayList.get throws
        // IndexOutOfBoundsException otherwise.
        if(null == mArrayListImageInfo){
            return;
        }

        if(0 < mArrayListImageInfo.size()){
            // The raw list gives back Object, so the entry is type-checked before the cast.
            if(true == (mArrayListImageInfo.get(lPosition) instanceof cGDID_ImageInfo)) {
                cGDID_ImageInfo lImageInfo = (cGDID_ImageInfo) mArrayListImageInfo.get(lPosition);

                Intent intent = new Intent(this, cGDID_FullScreenImageActivity.class);
                intent.putExtra("image_info", lImageInfo);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the map button is handled; clicks from any other view do nothing.
        int lId = view.getId();
        if(lId == R.id.id_btnShowMap){
            showMap();
            return;
        }
    }

    /**
     * Show map
     * */
    private void showMap(){
        if(null == mLostFoundDocumentInfo){
            return;
        }

        // A latitude or longitude equal to zero counts as no location, and the button then does
        // nothing.
        if(0.0f == mLostFoundDocumentInfo.mLatitude){
            return;
        }

        if(0.0f == mLostFoundDocumentInfo.mLongitude){
            return;
        }

        boolean isGPSEnable = false;
        // Check GPS status.
        isGPSEnable = checkGPSStatus();
        if(false == isGPSEnable){
            String lMessage = "Please enable your location(GPS)";
            showFailMessage(lMessage);
            return;
        }

        // Redirect to Map Activity.
        Intent intent = new Intent(this, cGDID_MapActivity.class);
        // Only the source coordinates and the title, taken from mAddress, are filled; the other
        // map-info fields keep their defaults.
        cGDID_MapInfo lMapInfo = new cGDID_MapInfo();
        lMapInfo.mSourceLatitude = mLostFoundDocumentInfo.mLatitude;
        lMapInfo.mSourceLongitude = mLostFoundDocumentInfo.mLongitude;
        lMapInfo.mTitle = mLostFoundDocumentInfo.mAddress;
        intent.putExtra("key_map_info", lMapInfo);
        startActivity(intent);
    }

}
