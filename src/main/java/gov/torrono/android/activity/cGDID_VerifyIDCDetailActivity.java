/*
 * Shows the image carried by the cGDID_VerifyIDCInfo passed under "idc_info", decoding its Base64
 * text into a bitmap. If the extra is absent or of another type, or its image is null or empty,
 * the ImageView stays blank.
 */
package gov.torrono.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_VerifyIDCInfo;

public class cGDID_VerifyIDCDetailActivity extends cGDID_Activity
{
    // region Variables
    private ImageView mImageView = null;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_idc_detail_activity_layout);
        createActionBar(getString(R.string.detail_information));

        mImageView = (ImageView) findViewById(R.id.id_img);

        if (getIntent().hasExtra("idc_info") && getIntent().getSerializableExtra("idc_info") instanceof cGDID_VerifyIDCInfo)
        {
            cGDID_VerifyIDCInfo info = (cGDID_VerifyIDCInfo) getIntent().getSerializableExtra("idc_info");

            if (info == null) return;

            if (info.mImage == null) return;

            if (info.mImage.length() == 0) return;

            // The image comes as a Base64 string
            byte[] imageByte = Base64.decode(info.mImage, 0);
            // decodeByteArray returns null when the bytes are not a supported image format, and
            // setImageBitmap(null) leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
            mImageView.setImageBitmap(bitmap);
        }
    }
}
