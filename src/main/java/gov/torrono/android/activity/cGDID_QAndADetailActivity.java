/*
 * Shows one question-and-answer record passed in as the serialized "q_and_a_info" extra: its
 * document type, question, reply, and any attached image URLs in a horizontal strip. onCreate
 * binds the views and fills the texts. It then builds mArrayListImageInfo from the String
 * attachments and hands that list to a recycler adapter. getImagePosition reads the same list, so
 * it only finds images once onCreate has filled it, and it opens the chosen one full screen.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageInfo;
import gov.torrono.android.model.cGDID_QAndAInfo;
import gov.torrono.android.view.adapter.cGDID_RecyclerBaseAdapter;

import java.util.ArrayList;

public class cGDID_QAndADetailActivity extends cGDID_Activity {

    private TextView mTxtQuestion = null;
    private TextView mTxtAnswer = null;
    private LinearLayout mLinearGroupQuestion = null;
    private TextView mTxtDocType = null;
    /**
     * Record taken from the intent; it stays null if the extra is missing or of another type.
     */
    private cGDID_QAndAInfo mQAndAInfo = null;

    // image list
    private ArrayList mArrayListImageInfo = null;
    private cGDID_RecyclerBaseAdapter mRecycleAdapter;
    private RecyclerView mRecyclerView;

    private cGDIDGeneralClass mGeneralClass = null;

    public cGDID_QAndADetailActivity(){
        super();
        mTxtQuestion = null;
        mTxtAnswer = null;
        mLinearGroupQuestion = null;
        mTxtDocType = null;
        mQAndAInfo = null;
        // Created here so that onCreate's image-building step and getImagePosition can add to and
        // read it without null checks.
        mArrayListImageInfo = new ArrayList();
        mGeneralClass = new cGDIDGeneralClass(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_and_a_detail_activity_ayout);
        createActionBar(getString(R.string.detail_information));
        mIsNoneProgressThread = true;
        mTxtQuestion = (TextView) findViewById(R.id.id_txtQuestion);
        mTxtAnswer = (TextView) findViewById(R.id.id_txtAnswer);
        mTxtDocType = (TextView) findViewById(R.id.id_txtDocumentType);
        mLinearGroupQuestion = (LinearLayout) findViewById(R.id.id_linearGroupQuestion);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recycleView);

        cGDID_QAndAInfo qandAInfo = null;
        if(getIntent().hasExtra("q_and_a_info") && getIntent().getSerializableExtra("q_and_a_info") instanceof cGDID_QAndAInfo){
            qandAInfo = (cGDID_QAndAInfo) getIntent().getSerializableExtra("q_and_a_info");
            this.mQAndAInfo = qandAInfo;
        }
        // Without a valid record every text keeps its layout default and no images are built.
        if(qandAInfo == null){
            return;
        }
        if(mTxtDocType != null || qandAInfo != null) {
            if (qandAInfo.mDocumentTypeNameKh != null) {
                mTxtDocType.setText(qandAInfo.mDocumentTypeNameKh);
            }
        }
        if(qandAInfo.mComment != null){
            if(qandAInfo.mComment.length() > 0){
                mTxtQuestion.setText(qandAInfo.mComment);
            }
        }

        // The group with id_linearGroupQuestion is hidden when there is no reply, for both null
        // and an empty string, so an unanswered question shows no empty answer area.
        if(qandAInfo.mReplyComment != null){
            if(qandAInfo.mReplyComment.length() > 0){
                mTxtAnswer.setText(qandAInfo.mReplyComment);
            } else {
                mLinearGroupQuestion.setVisibility(View.GONE);
            }
        } else {
            mLinearGroupQuestion.setVisibility(View.GONE);
        }

        // Both stored preferences must exist; if either is missing the method stops here, before
        // any attachment is turned into an image.
        String permission_type = getPreference("permission_type");
        String document_type_id = getPreference("document_type_id");
        if (permission_type == null || document_type_id == null) {
            return;
        }

        if (qandAInfo.mArrayListAttachmentInfo == null) {
            return;
        }

        if(mArrayListImageInfo == null){
            return;
        }
        // Only String entries become images, each marked as coming from the web; other entries are
        // skipped, so ["a", 5, "b"] gives two images.
        if(qandAInfo.mArrayListAttachmentInfo.size()>0){
            ArrayList listAttachment = qandAInfo.mArrayListAttachmentInfo;
            for(int i=0;i<listAttachment.size();i+=1){
                if(listAttachment.get(i) instanceof String){
                    String url = (String) listAttachment.get(i);
                    cGDID_ImageInfo imageInfo = new cGDID_ImageInfo();
                    imageInfo.mImageUrl = url;
                    imageInfo.mImageFromWeb = true;
                    mArrayListImageInfo.add(imageInfo);
                }
            }
        }

        // Hides the strip when nothing was added, for example when every attachment was a
        // non-string, and skips creating the adapter.
        if(mArrayListImageInfo.size() == 0){
            mRecyclerView.setVisibility(View.GONE);
            return;
        }

        // A horizontal, non-reversed layout, so the images scroll sideways in list order.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false);
        mRecyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        mRecycleAdapter = new cGDID_RecyclerBaseAdapter(this, mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    /**
     * Opens the image at the given index in cGDID_FullScreenImageActivity, passing it as the
     * "image_info" extra; nothing happens when the list is empty.
     */
    public void getImagePosition(int position){
        if(mArrayListImageInfo == null){
            return;
        }
        if(mArrayListImageInfo.size()>0){
            if(mArrayListImageInfo.get(position) instanceof cGDID_ImageInfo){
                cGDID_ImageInfo imageInfo = (cGDID_ImageInfo) mArrayListImageInfo.get(position);
                Intent intent = new Intent(this, cGDID_FullScreenImageActivity.class);
                intent.putExtra("image_info", imageInfo);
                startActivity(intent);
            }
        }
    }
}
