/*
 * A RecyclerView adapter showing items of type cGDID_RecycleViewItemInfo as a title with an image
 * resource. Each ViewHolder registers itself for click and long click on its row and forwards both
 * to an ItemClickListener set during binding. That listener sends short taps to handleItemClick of
 * the hosting activity, but only when the adapter's context is a cGDID_ServiceInformationActivity
 * or a cGDID_CorrectionProcedureActivity. Long presses are consumed and otherwise ignored.
 */
package gov.torrono.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_CorrectionProcedureActivity;
import gov.torrono.android.activity.cGDID_ServiceInformationActivity;
import gov.torrono.android.model.cGDID_RecycleViewItemInfo;

import java.util.ArrayList;

public class cGDID_RecycleViewUIBaseAdapter extends RecyclerView.Adapter<cGDID_RecycleViewUIBaseAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList mArrayList = null;

    public cGDID_RecycleViewUIBaseAdapter(Context context, ArrayList arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    /**
     * Acts as the row's own click and long-click listener, so a listener must be set by
     * onBindViewHolder before the row can be tapped.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public ImageView mImageView;
        public TextView mTxtTitle;
        private ItemClickListener clickListener;

        public ViewHolder(Context context, View view) {
            super(view);

            mImageView = view.findViewById(R.id.id_imageView);
            mTxtTitle = view.findViewById(R.id.id_txtTitle);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener iscl) {
            this.clickListener = iscl;
        }

        @Override
        public void onClick(View v) {
            // The position is read from the holder when the tap happens, not when the row was
            // bound.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ui_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(mContext, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mArrayList != null && mArrayList.size() > 0) {
            // The cast assumes every element is a cGDID_RecycleViewItemInfo; any other element
            // type throws here.
            cGDID_RecycleViewItemInfo item = (cGDID_RecycleViewItemInfo) mArrayList.get(position);
            String mTitle = "";
            int mImageId = 0;
            // Each listed type copies the same two fields; a type not listed leaves an empty title
            // and image id 0.
            switch (item.mEnumItemType) {
                case CRVS:
                    mTitle = item.mTitle;
                    mImageId = item.mImageID;
                    break;
                case RS:
                    mTitle = item.mTitle;
                    mImageId = item.mImageID;
                    break;
                case IDC:
                    mTitle = item.mTitle;
                    mImageId = item.mImageID;
                    break;
                case PP:
                    mTitle = item.mTitle;
                    mImageId = item.mImageID;
                    break;
            }

            // An empty title or a non-positive image id leaves the view's current content
            // untouched.
            if (mTitle != null && mTitle.length() > 0)
                holder.mTxtTitle.setText(mTitle);

            if (mImageId > 0)
                holder.mImageView.setImageResource(mImageId);
        }


        // A new listener is set on every bind, replacing the one from the holder's previous item.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Only short taps are routed; a host of any other activity type receives nothing.
                if (true != isLongClick) {
                    if (mContext instanceof cGDID_ServiceInformationActivity)
                        ((cGDID_ServiceInformationActivity) mContext).handleItemClick(position);
                    else if (mContext instanceof cGDID_CorrectionProcedureActivity)
                        ((cGDID_CorrectionProcedureActivity) mContext).handleItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the member adapter, an empty list yields no rows at all.
        return mArrayList.size();
    }

    /**
     * The isLongClick flag tells the receiver whether the row was pressed or long-pressed.
     */
    public interface ItemClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }
}
