/*
 * Shows a strip of image thumbnails with a delete button on every row except the first. Each bind
 * reads the cGDID_ImageInfo at its position and forces a 300-pixel width. It then either fetches a
 * remote image through Glide with a header from cGDIDGeneralClass or decodes a local file. Taps on
 * the thumbnail and on the delete button are forwarded, with the bound position, to the host
 * activity if it is one of four known types. deleteItem removes an entry from the shared list and
 * notifies the RecyclerView so that the rows after it are bound again.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.signature.StringSignature;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_CreateDocumentLostFoundActivity;
import gov.torrono.android.activity.cGDID_CreateQAndAActivity;
import gov.torrono.android.activity.cGDID_LostFoundPenndingActivity;
import gov.torrono.android.activity.cGDID_QAPendingActivity;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ImageInfo;

import java.util.ArrayList;

public class cGDID_RecyclerImageAdapter  extends RecyclerView.Adapter<cGDID_RecyclerImageAdapter.ViewHolder> {

    private ArrayList mArrayList;
    private Context mContext;
    private cGDIDGeneralClass mGeneralClass;

    public cGDID_RecyclerImageAdapter(Context mContext, ArrayList arrayList) {
        this.mContext = mContext;
        mArrayList = arrayList;

        // This cast requires an Activity context, and any other Context makes it throw
        // ClassCastException.
        mGeneralClass = new cGDIDGeneralClass((Activity) mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemLayout = LayoutInflater.from(parent.getContext()).inflate( R.layout.create_recycle_lost_found_item,
                parent, false);
        final ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (null != mArrayList) {
            if (mArrayList.size() > 0) {
                if (mArrayList.get(position) instanceof cGDID_ImageInfo) {

                    cGDID_ImageInfo info = (cGDID_ImageInfo) mArrayList.get(position);

                    // The 300-pixel width is set for every image entry, remote or local, before
                    // the image source is chosen.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
                    holder.imgThumbnail.setLayoutParams(layoutParams);
                    if (true == info.mImageFromWeb) {

                        if (null != info.mImageUrl) {
                            // Remote requests carry one extra header whose name and value both
                            // come from cGDIDGeneralClass.
                            String key = mGeneralClass.getAttibuteAuthentication();
                            String value = mGeneralClass.getKeyAuthentication();

                            LazyHeaders.Builder builder = new LazyHeaders.Builder()
                                    .addHeader(key, value);
                            GlideUrl glideUrl = new GlideUrl(info.mImageUrl, builder.build());

                            // A new time-based signature on each bind, together with
                            // skipMemoryCache, makes Glide treat every bind as a fresh request
                            // instead of reusing an earlier cached result.
                            Glide.with(mContext)
                                    .load(glideUrl)
                                    .placeholder(R.drawable.ic_news)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(true)
                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                    .into(holder.imgThumbnail);
                        }
                    } else {

                        if (null != info.mImageUrl) {

                            // A local path must be non-empty and must decode to a bitmap;
                            // otherwise the ImageView keeps whatever it showed before this bind.
                            if (info.mImageUrl.length() > 0) {
                                Bitmap myBitmap = BitmapFactory.decodeFile(info.mImageUrl);
                                if (null != myBitmap) {
                                    holder.imgThumbnail.setImageBitmap(myBitmap);
                                    // Only rows after the first switch to CENTER_CROP, and row 0
                                    // keeps the scale type it already has.
                                    if (position > 0) {
                                        holder.imgThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Row 0 never shows the delete button, so the first entry cannot be removed through its
        // own row.
        if (0 == position) {
            holder.imgDelete.setVisibility(View.GONE);
        } else {
            holder.imgDelete.setVisibility(View.VISIBLE);
        }

        // This listener captures the position from this bind, and the range notification in
        // deleteItem binds the later rows again so their listeners pick up the shifted positions.
        holder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mContext instanceof cGDID_CreateDocumentLostFoundActivity) {
                    ((cGDID_CreateDocumentLostFoundActivity) mContext).getImagePosition(position);
                }

                if (mContext instanceof cGDID_LostFoundPenndingActivity) {
                    ((cGDID_LostFoundPenndingActivity) mContext).getImagePosition(position);
                }

                if (mContext instanceof cGDID_CreateQAndAActivity) {
                    ((cGDID_CreateQAndAActivity) mContext).getImagePosition(position);
                }

                if (mContext instanceof cGDID_QAPendingActivity) {
                    ((cGDID_QAPendingActivity) mContext).getImagePosition(position);
                }
            }
        });

        // The delete tap only reports the position to the host activity, and the list itself
        // changes only when deleteItem is called.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mContext instanceof cGDID_CreateDocumentLostFoundActivity) {
                    ((cGDID_CreateDocumentLostFoundActivity) mContext).deleteImagePosition(position);
                }

                if (mContext instanceof cGDID_LostFoundPenndingActivity) {
                    ((cGDID_LostFoundPenndingActivity) mContext).deleteImagePosition(position);
                }

                if (mContext instanceof cGDID_CreateQAndAActivity) {
                    ((cGDID_CreateQAndAActivity) mContext).deleteImagePosition(position);
                }

                if (mContext instanceof cGDID_QAPendingActivity) {
                    ((cGDID_QAPendingActivity) mContext).deleteImagePosition(position);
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
        public ImageView imgDelete;
        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            imgDelete = (ImageView) itemView.findViewById(R.id.id_delete);
        }
    }

    /**
     * Removes an entry by index and updates the RecyclerView. With four entries, deleteItem(1)
     * drops index 1, notifies a removal at 1, and then notifies a change starting at 1 with the
     * new count 3, so the rows that moved up are bound again. An index outside the list makes
     * ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        if (null == mArrayList) {
            return;
        }

        mArrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }
}
