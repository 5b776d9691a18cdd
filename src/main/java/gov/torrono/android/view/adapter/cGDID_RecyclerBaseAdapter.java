/*
 * Binds a list of image entries to thumbnail rows in a RecyclerView and reports thumbnail taps
 * back to the hosting screen. onCreateViewHolder inflates one row layout, and onBindViewHolder
 * reads the cGDID_ImageInfo at the row's position. Entries marked as coming from the web are
 * fetched by Glide with an extra request header taken from cGDIDGeneralClass, while the others are
 * decoded from a local file path. Each bind also installs a click listener that hands the row
 * position to the host activity when it is one of three known activity types.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_DocumentLostFoundDetailActivity;
import gov.torrono.android.activity.cGDID_HotNewsActivity;
import gov.torrono.android.activity.cGDID_NewQAndADetailActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageInfo;

import java.util.ArrayList;

public class cGDID_RecyclerBaseAdapter extends RecyclerView.Adapter<cGDID_RecyclerBaseAdapter.ViewHolder> {

    /**
     * The list is shared with the caller, and getItemCount reads its size directly; entries that
     * are not cGDID_ImageInfo are left unbound.
     */
    private ArrayList mArrayList;
    private Context mContext;
    private cGDIDGeneralClass mGeneralClass;

    public cGDID_RecyclerBaseAdapter(Context mContext, ArrayList arrayList) {
        this.mContext = mContext;
        mArrayList = arrayList;

        // The context is cast to Activity here, so constructing this adapter with any other
        // Context type throws ClassCastException.
        mGeneralClass = new cGDIDGeneralClass((Activity) mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate( R.layout.recycle_item,
                parent, false);
        final ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (null != mArrayList) {
            if (mArrayList.size() > 0) {
                if (mArrayList.get(position) instanceof cGDID_ImageInfo) {

                    cGDID_ImageInfo imageInfo = (cGDID_ImageInfo) mArrayList.get(position);
                    if (true == imageInfo.mImageFromWeb) {
                        if (null != imageInfo.mImageUrl) {
                            // The header name and value both come from cGDIDGeneralClass and are
                            // attached to every remote image request through GlideUrl.
                            String key = mGeneralClass.getAttibuteAuthentication();
                            String value = mGeneralClass.getKeyAuthentication();

                            LazyHeaders.Builder builder = new LazyHeaders.Builder()
                                    .addHeader(key, value);
                            GlideUrl glideUrl = new GlideUrl(imageInfo.mImageUrl, builder.build());

                            // The signature is the current time in milliseconds, so each bind gets
                            // a new cache key: a row bound at 1000 ms and rebound at 2000 ms does
                            // not reuse the earlier disk entry, and the memory cache is skipped as
                            // well.
                            Glide.with(mContext)
                                    .load(glideUrl)
                                    .placeholder(R.drawable.ic_news)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true)
                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                    .into(holder.imgThumbnail);
                        }
                    } else {
                        // Local images get a fixed width of 300 pixels and a wrapped height, and
                        // these parameters are applied only when a path is present.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        if (null != imageInfo.mImageUrl) {
                            // decodeFile returns null when the path cannot be decoded, and
                            // setImageBitmap then clears the thumbnail.
                            Bitmap myBitmap = BitmapFactory.decodeFile(imageInfo.mImageUrl);
                            holder.imgThumbnail.setImageBitmap(myBitmap);
                            holder.imgThumbnail.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }

        // The listener captures the position from this bind, so it reports the right row only
        // until the list shifts and the row is bound again.
        holder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dispatch goes by the context's concrete type, and for a context that is none of
                // these activities the tap does nothing.
                if (mContext instanceof cGDID_DocumentLostFoundDetailActivity) {
                    ((cGDID_DocumentLostFoundDetailActivity) mContext).getImagePosition(position);
                }

                if (mContext instanceof cGDID_HotNewsActivity) {
                    ((cGDID_HotNewsActivity) mContext).getImagePosition(position);
                }

                if (mContext instanceof cGDID_NewQAndADetailActivity) {
                    ((cGDID_NewQAndADetailActivity) mContext).getImagePosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }
}
