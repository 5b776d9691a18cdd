/*
 * Shows a read-only question-and-answer record passed in the "q_and_a_info" intent extra. onCreate
 * copies the question, answer, document type and privacy into their fields. Privacy values PUBLIC
 * and PRIVATE are turned into localized labels. String entries in the record's attachment list
 * become web image entries in a horizontal RecyclerView, which is hidden when there are none.
 * getImagePosition opens the full-screen image screen for the entry at a given position in that
 * same list.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.view.adapter.cGDID_RecyclerBaseAdapter;

import java.util.ArrayList;

public class cGDID_NewQAndADetailActivity extends cGDID_Activity
{
    private TextInputEditText                   mEdtQuestion = null;
    private TextInputEditText                   mEdtAnswer = null;
    private AutoCompleteTextView                mAutoComDocType = null;
    private AutoCompleteTextView                mAutoComQAType = null;
    private RecyclerView                        mRecyclerView = null;
    private cGDID_RecyclerBaseAdapter           mRecycleAdapter = null;
    private cGDID_QAndAInfo                     mQAndAInfo = null;

    /**
     * Holds the cGDID_ImageInfo entries built from the attachments. The same list is given to the
     * adapter and indexed by getImagePosition.
     */
    private ArrayList                           mArrayListImageInfo = new ArrayList();

    private cGDIDGeneralClass                   mGeneralClass = new cGDIDGeneralClass(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_q_a_detail_activity_layout);
        createActionBar(getString(R.string.detail_information));
        mIsNoneProgressThread = true;
        mEdtQuestion = (TextInputEditText)findViewById(R.id.id_edtQuestion);
        mEdtAnswer = (TextInputEditText)findViewById(R.id.id_edtAnswer);
        mRecyclerView = (RecyclerView)findViewById(R.id.id_recycleView);
        mAutoComDocType = (AutoCompleteTextView)findViewById(R.id.id_autoCompleteDocType);
        mAutoComQAType = (AutoCompleteTextView)findViewById(R.id.id_autoCompleteQAType);

        if (getIntent().hasExtra("q_and_a_info") == true)
        {
            if (getIntent().getSerializableExtra("q_and_a_info") instanceof cGDID_QAndAInfo)
            {
                mQAndAInfo = (cGDID_QAndAInfo) getIntent().getSerializableExtra("q_and_a_info");
            }
        }

        // With no valid record the fields stay empty and the image list is not set up.
        if (null == mQAndAInfo)
        {
            return;
        }

        // Only non-empty values overwrite the fields; null or empty values leave the layout's
        // defaults.
        if (null != mQAndAInfo.mComment)
        {
            if (mQAndAInfo.mComment.length() > 0)
            {
                mEdtQuestion.setText(mQAndAInfo.mComment);
            }
        }

        if (null != mQAndAInfo.mReplyComment)
        {
            if (mQAndAInfo.mReplyComment.length() > 0)
            {
                mEdtAnswer.setText(mQAndAInfo.mReplyComment);
            }
        }

        if (null != mQAndAInfo.mDocumentTypeNameKh)
        {
            if (mQAndAInfo.mDocumentTypeNameKh.length() > 0)
            {
                mAutoComDocType.setText(mQAndAInfo.mDocumentTypeNameKh);
                // A zero drop-down height stops the field from opening a suggestion list, since
                // the value here is only for display.
                mAutoComDocType.setDropDownHeight(0);
            }
        }

        if (null != mQAndAInfo.mPrivacy)
        {
            if (mQAndAInfo.mPrivacy.length() > 0)
            {
                String mPrivacy = mQAndAInfo.mPrivacy;
                // The match is exact: "PUBLIC" becomes the public label, while a value such as
                // "public" or "OTHER" is shown unchanged.
                if (true == mPrivacy.contentEquals("PUBLIC"))
                {
                    mPrivacy = getString(R.string.public_qestion);
                } else if (true == mPrivacy.contentEquals("PRIVATE"))
                {
                    mPrivacy = getString(R.string.private_question);
                }
                mAutoComQAType.setText(mPrivacy);
                mAutoComQAType.setDropDownHeight(0);
            }
        }

        if (null == mQAndAInfo.mArrayListAttachmentInfo)
        {
            return;
        }

        if (null == mArrayListImageInfo)
        {
            return;
        }

        if (mQAndAInfo.mArrayListAttachmentInfo.size() > 0)
        {
            for (int i = 0; i < mQAndAInfo.mArrayListAttachmentInfo.size(); i++)
            {
                Object object = mQAndAInfo.mArrayListAttachmentInfo.get(i);
                // Non-String attachments are skipped. Each URL becomes an image entry marked as
                // coming from the web.
                if (object instanceof String)
                {
                    String mImageUrl = (String) mQAndAInfo.mArrayListAttachmentInfo.get(i);
                    cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
                    imageInfo.mImageUrl = mImageUrl;
                    imageInfo.mImageFromWeb = true;
                    mArrayListImageInfo.add(imageInfo);
                }
            }
        }

        // A record without usable image URLs hides the image strip altogether.
        if ( mArrayListImageInfo.size() == 0)
        {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        mRecyclerView.setHasFixedSize(true);
        // The images scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecycleAdapter = new cGDID_RecyclerBaseAdapter(this,mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    @Override
    public void tokenReNewComplete() {

    }

    /**
     * Looks up the entry at iPostion in the image list. When it is a cGDID_ImageInfo, it opens
     * cGDID_FullScreenImageActivity with that entry as the "image_info" extra. An empty list does
     * nothing.
     */
    public void getImagePosition(int iPostion)
    {
        if( null == mArrayListImageInfo)
        {
            return;
        }

        if( mArrayListImageInfo.size() > 0)
        {
            Object object = mArrayListImageInfo.get(iPostion);
            if( object instanceof cGDID_ImageInfo)
            {
                cGDID_ImageInfo imageInfo = (cGDID_ImageInfo)mArrayListImageInfo.get(iPostion);
                Intent intent = new Intent(this, cGDID_FullScreenImageActivity.class);
                intent.putExtra("image_info",imageInfo);
                startActivity(intent);
            }
        }
    }
}
