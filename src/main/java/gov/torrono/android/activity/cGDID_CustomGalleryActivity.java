/*
 * Queries MediaStore once, in onCreate, for the file paths of external images, newest first, and
 * shows them in a grid whose cells mark the current selection. mArrayImagePath backs the grid and
 * mArraySelectedPath holds the chosen subset. A tap toggles a path's membership under the cap and
 * redraws the grid, and Done returns the selection as one joined string.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks images from the device. The result extra "data" holds the chosen file paths joined by
 * "|"; the extra "maximum_image" caps how many can be chosen (none means no cap).
 */
public class cGDID_CustomGalleryActivity extends cGDID_Activity
{
    /**
     * Filled once at creation and never reloaded, so images added while the screen is open do not
     * appear.
     */
    private ArrayList<String> mArrayImagePath = new ArrayList<>();
    /**
     * Kept in tap order, which is also the order of paths in the result string.
     */
    private ArrayList<String> mArraySelectedPath = new ArrayList<>();
    /**
     * Any value of 0 or below means no cap, because the cap check applies only when this is
     * positive.
     */
    private int mMaximumImage = 0;
    private BaseAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_gallery_activity_layout);
        createActionBar(getString(R.string.please_select_image));
        mMaximumImage = getIntent().getIntExtra("maximum_image", 0);

        // Only the DATA column is requested, so getString(0) reads it. A null cursor leaves the
        // grid empty.
        Cursor lCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (null != lCursor)
        {
            while (lCursor.moveToNext())
            {
                mArrayImagePath.add(lCursor.getString(0));
            }
            lCursor.close();
        }

        mAdapter = new BaseAdapter()
        {
            public int getCount()
            {
                return mArrayImagePath.size();
            }

            public Object getItem(int position)
            {
                return mArrayImagePath.get(position);
            }

            public long getItemId(int position)
            {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {
                View lView = convertView;
                if (null == lView)
                {
                    lView = getLayoutInflater().inflate(R.layout.custom_gallery_item_layout, parent, false);
                }
                // Recycled views are rebound on every call, so both the image and the check state
                // are set for the current position, not only when the view is inflated.
                String lPath = mArrayImagePath.get(position);
                ImageView lImgView = lView.findViewById(R.id.id_imgView);
                Glide.with(cGDID_CustomGalleryActivity.this).load(new File(lPath)).centerCrop().into(lImgView);
                CheckBox lChkSelect = lView.findViewById(R.id.id_chkSelect);
                // The check state is derived from mArraySelectedPath on every bind, so that list
                // alone decides what shows as selected.
                lChkSelect.setChecked(mArraySelectedPath.contains(lPath));
                return lView;
            }
        };
        GridView lGridView = findViewById(R.id.id_gridGallery);
        lGridView.setAdapter(mAdapter);
        lGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String lPath = mArrayImagePath.get(position);
                // A selected path can always be removed, even when the cap has been reached.
                if (mArraySelectedPath.contains(lPath))
                {
                    mArraySelectedPath.remove(lPath);
                }
                else if (mMaximumImage > 0 && mArraySelectedPath.size() >= mMaximumImage)
                {
                    showFailMessage(getString(R.string.select_maximum_image, mMaximumImage));
                    return;
                }
                else
                {
                    mArraySelectedPath.add(lPath);
                }
                // Redrawing the whole grid updates the tapped cell's checkbox.
                mAdapter.notifyDataSetChanged();
            }
        });

        MaterialButton lBtnDone = findViewById(R.id.id_btnDone);
        lBtnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Done with nothing chosen keeps the screen open instead of returning an empty
                // result.
                if (mArraySelectedPath.size() <= 0)
                {
                    showFailMessage(getString(R.string.please_select_image));
                    return;
                }
                Intent lIntent = new Intent();
                // Two chosen paths "/a.jpg" and "/b.jpg" become "/a.jpg|/b.jpg", which the caller
                // splits on "|".
                lIntent.putExtra("data", TextUtils.join("|", mArraySelectedPath));
                setResult(Activity.RESULT_OK, lIntent);
                finish();
            }
        });
    }
}
