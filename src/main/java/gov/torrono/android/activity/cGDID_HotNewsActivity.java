/*
 * Shows one news item passed in the intent extra "hot_news_info". Its title and description are
 * rendered from HTML, and each String attachment becomes a web image in a horizontal RecyclerView
 * driven by cGDID_RecyclerBaseAdapter. getImagePosition opens the image at a given list position
 * in cGDID_FullScreenImageActivity.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_HotNewsInfo;
import gov.torrono.android.model.cGDID_ImageInfo;
import gov.torrono.android.view.adapter.cGDID_RecyclerBaseAdapter;

import java.util.ArrayList;

public class cGDID_HotNewsActivity extends cGDID_Activity
{
    private TextView mTxtTitle=null;
    private TextView mTxtDescription=null;
    private RecyclerView mRecyclerView=null;
    private cGDID_RecyclerBaseAdapter mRecycleAdapter = null;
    /**
     * Images built from the attachments in onCreate, handed to the adapter and read by
     * getImagePosition.
     */
    private ArrayList mArrayListImageInfo=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_news_activity_layout);
        createActionBar(getString(R.string.detail_information));
        Intent intent=getIntent();
        cGDID_HotNewsInfo hotNewsInfo=null;
        // Views are looked up only when the extra is a cGDID_HotNewsInfo. A missing or differently
        // typed extra leaves hotNewsInfo null, and onCreate returns below with the text views as
        // the layout defines them.
        if(intent.getSerializableExtra("hot_news_info") instanceof cGDID_HotNewsInfo)
        {
            hotNewsInfo = (cGDID_HotNewsInfo) intent.getSerializableExtra("hot_news_info");
            mTxtTitle = (TextView) findViewById(R.id.id_txtTitle);
            mTxtDescription = (TextView) findViewById(R.id.id_txtDescription);
            mRecyclerView = (RecyclerView) findViewById(R.id.id_recycleView);

            if(null!= hotNewsInfo.mTitle)
            {
                // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument
                // fromHtml. A null title leaves the text view unchanged.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                {
                    mTxtTitle.setText(Html.fromHtml(hotNewsInfo.mTitle,Html.FROM_HTML_MODE_COMPACT));
                }
                else
                {
                    mTxtTitle.setText(Html.fromHtml(hotNewsInfo.mTitle));
                }
            }

            if(null!= hotNewsInfo.mDescripton)
            {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                {
                   mTxtDescription.setText(Html.fromHtml(hotNewsInfo.mDescripton,Html.FROM_HTML_MODE_COMPACT));
                }
                else
                {
                    mTxtDescription.setText(Html.fromHtml(hotNewsInfo.mDescripton));
                }
            }
        }

        if(null== hotNewsInfo || null== hotNewsInfo.mArrayListAttachmentInfo)
        {
            return;
        }

        if(null== mArrayListImageInfo)
        {
            return;
        }

        // Only String entries become images, each stored as the image URL with mImageFromWeb set;
        // elements of any other type are skipped.
        if(hotNewsInfo.mArrayListAttachmentInfo.size()>0)
        {
            ArrayList attachmentArrList= hotNewsInfo.mArrayListAttachmentInfo;
            for(int i=0;i<attachmentArrList.size();i++)
            {
                if(attachmentArrList.get(i) instanceof String)
                {
                    String attachment=(String) attachmentArrList.get(i);
                    cGDID_ImageInfo imageInfo=new cGDID_ImageInfo();
                    imageInfo.mImageUrl=attachment;
                    imageInfo.mImageFromWeb=true;
                    mArrayListImageInfo.add(imageInfo);
                }
            }
        }

        // With no String attachment the strip is hidden rather than shown empty. For example, a
        // list holding only non-String items gives size 0 and hides it.
        if(0==mArrayListImageInfo.size())
        {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }

        // A fixed size lets the RecyclerView skip laying out itself again when the adapter
        // contents change; the manager scrolls the images horizontally, in normal order.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecycleAdapter=new cGDID_RecyclerBaseAdapter(this,mArrayListImageInfo);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }


    /**
     * Opens the full-screen viewer for the image at aPosition, passed as the "image_info" extra.
     * An empty list does nothing; otherwise aPosition must lie within the list, because
     * ArrayList.get throws for any index outside it.
     */
    public void getImagePosition(int aPosition)
    {
        if(null== mArrayListImageInfo)
        {
            return;
        }

        if(mArrayListImageInfo.size()>0)
        {
            if(mArrayListImageInfo.get(aPosition) instanceof cGDID_ImageInfo)
            {
                cGDID_ImageInfo imageInfo = (cGDID_ImageInfo) mArrayListImageInfo.get(aPosition);
                Intent intent = new Intent(this, cGDID_FullScreenImageActivity.class);
                intent.putExtra("image_info",imageInfo);
                startActivity(intent);
            }
        }
    }
}
