/*
 * Shows one image in a zoomable view, taken either from a local file path in "image_full_screen"
 * or from the URL in an "image_info" extra. A path is decoded directly with BitmapFactory. A URL
 * is loaded through a separate Picasso instance whose OkHttp client adds an authentication header
 * from cGDIDGeneralClass to each request. That instance is kept so onDestroy can shut it down.
 */
package gov.torrono.android.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class cGDID_FullScreenImageActivity extends cGDID_Activity
{
    private ZoomageView mImageView;
    private Picasso mPicasso;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_image_activity_layout);
        createActionBar(getString(R.string.full_image));
        mGeneralClass = new cGDIDGeneralClass(cGDID_FullScreenImageActivity.this);

        mImageView = (ZoomageView) findViewById(R.id.id_imageFullScreen);
        if (true == getIntent().hasExtra("image_full_screen"))
        {
            String filePath = getIntent().getStringExtra("image_full_screen");
            // An empty path returns from onCreate, so an "image_info" extra in the same intent is
            // then not processed.
            if (true == filePath.equals(""))
            {
                return;
            }
            Bitmap bitmap =
                    BitmapFactory.decodeFile(filePath);
            mImageView.setImageBitmap(bitmap);
        }

        if (true == getIntent().hasExtra("image_info"))
        {
            if (getIntent().getSerializableExtra("image_info") instanceof cGDID_ImageInfo)
            {
                cGDID_ImageInfo imageInfo = (cGDID_ImageInfo)getIntent().getSerializableExtra("image_info");
                // Without a URL, nothing is loaded and mPicasso stays null.
                if (null == imageInfo.mImageUrl)
                {
                    return;
                }

                final String authAttribute = mGeneralClass.getAttibuteAuthentication();
                final String authKey = mGeneralClass.getKeyAuthentication();
                // Each request made by this client gets the header named by authAttribute with the
                // value authKey added before it is sent.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor()
                        {
                            @Override
                            public Response intercept(Chain chain) throws IOException
                            {
                                Request request = chain.request();
                                Request newRequest = request.newBuilder()
                                        .addHeader(authAttribute, authKey)
                                        .build();
                                return chain.proceed(newRequest);
                            }
                        })
                        .build();

                // A dedicated instance is built instead of Picasso.with, so the header-adding
                // downloader applies. It is stored in mPicasso for shutdown.
                Picasso picasso = new Picasso.Builder(cGDID_FullScreenImageActivity.this)
                        .downloader(new OkHttp3Downloader(client))
                        .build();
                mPicasso = picasso;
                // NO_CACHE skips Picasso's cache, so each opening downloads the image again.
                picasso.load(imageInfo.mImageUrl)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(mImageView);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // mPicasso is null when only a file path was shown. Otherwise the instance built in
        // onCreate is shut down and the reference dropped before the superclass teardown.
        if (null != mPicasso)
        {
            mPicasso.shutdown();
            mPicasso = null;
        }
        super.onDestroy();
    }
}
