/*
 * Lists contact addresses in a RecyclerView, one text row per cGDID_ContactAddressInfo showing its
 * address, and passes row taps to OnItemClickListener with the tapped index. The constructor keeps
 * the caller's list by reference along with the listener. onCreateViewHolder inflates a row whose
 * holder finds the text view once, and onBindViewHolder fills it and sets the click handler.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_ContactAddressInfo;

import java.util.ArrayList;

public class cGDID_FindLocationAdapter extends RecyclerView.Adapter<cGDID_FindLocationAdapter.ViewHolder>
{

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private ArrayList mArrayList;
    private cGDIDGeneralClass mGeneralClass;

    /**
     * @param context
     * @param alImage
     * @desc Constructor
     */
    public cGDID_FindLocationAdapter(Context context, ArrayList alImage, OnItemClickListener onItemClickListener)
    {
        this.mOnItemClickListener = onItemClickListener;
        this.mContext = context;
        this.mArrayList = alImage;
        mGeneralClass = new cGDIDGeneralClass((Activity) context);
    }

    /**
     * @desc Define viewholder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtLocation;

        public ViewHolder(View itemView)
        {
            super(itemView);
            txtLocation = (TextView) itemView.findViewById(R.id.id_txtLocation);
        }
    }

    @Override
    public cGDID_FindLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_layout, parent, false);
        return new cGDID_FindLocationAdapter.ViewHolder(view);
    }

    /**
     * @param holder
     * @param position
     * @desc Overide bind data
     */

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        // A null or empty list binds nothing.
        if (mArrayList != null)
        {
            if (mArrayList.size() <= 0)
            {
                return;
            }

            // Elements of other types get neither text nor a click listener, so a recycled row
            // keeps its previous text and handler.
            if (mArrayList.get(position) instanceof cGDID_ContactAddressInfo)
            {
                cGDID_ContactAddressInfo contactAddressInfo = ((cGDID_ContactAddressInfo) mArrayList.get(position));
                String txtLocation = contactAddressInfo.mAddress;
                holder.txtLocation.setText(txtLocation);

                // The listener is replaced on each bind, so the reported position always matches
                // the latest binding of this row.
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // position is fixed when the row is bound; a tap that comes after the list
                        // has shrunk below it is dropped.
                        if (position >= mArrayList.size())
                        {
                            return;
                        }
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }


        }

    }

    /**
     * @desc Override get item count
     */
    @Override
    public int getItemCount()
    {

        // Needs a non-null list; the count follows the caller's list as it changes.
        return mArrayList.size();
    }

    /**
     * @desc Click recycle view item
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
