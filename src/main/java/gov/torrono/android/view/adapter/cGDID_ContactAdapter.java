/*
 * Shows contacts in a RecyclerView, one row per cGDID_AddressInfo with its name, position and
 * phone number, and reports row taps to OnItemClickListener with the row's index.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the three text views once;
 * onBindViewHolder then fills them from the element at the bound index. The list is held by
 * reference and not copied, so getItemCount follows whatever the caller's list holds at the time.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_AddressInfo;

import java.util.ArrayList;

public class cGDID_ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Raw list shared with the caller; only cGDID_AddressInfo elements are bound, and any other
     * element leaves its row as inflated or recycled.
     */
    private ArrayList mArrayList = null;
    private Activity mActivity = null;
    private cGDID_ContactAdapter.OnItemClickListener onItemClickListener;

    public cGDID_ContactAdapter(cGDID_ContactAdapter.OnItemClickListener onItemClickListener, Activity activity, ArrayList alImage)
    {
        this.mArrayList = alImage;
        this.mActivity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The row is inflated against the parent without attaching it, so RecyclerView places it
     * itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_contact_item, parent, false);
        return new cGDID_ContactAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listIndex)
    {
        // Only rows made by onCreateViewHolder have this holder type; any other holder is left
        // untouched.
        if (!(holder instanceof cGDID_ContactAdapter.ViewHolder))
        {
            return;
        }

        // Each text defaults to empty, so a null field on the element blanks its view instead of
        // leaving text from a recycled row.
        String txtName = "";
        String txtPosition = "";
        String txtPhoneNumber = "";
        cGDID_AddressInfo addressInfo;
        cGDID_ContactAdapter.ViewHolder viewHolder = (cGDID_ContactAdapter.ViewHolder) holder;
        if (mArrayList.size() > 0)
        {
            if (mArrayList.get(listIndex) instanceof cGDID_AddressInfo)
            {
                addressInfo = (cGDID_AddressInfo) mArrayList.get(listIndex);
                if (addressInfo != null)
                {
                    if (addressInfo.mContactNameKh != null)
                    {
                        txtName = addressInfo.mContactNameKh;
                    }
                    if (addressInfo.mContactPositionNameKh != null)
                    {
                        txtPosition = addressInfo.mContactPositionNameKh;
                    }

                    if(addressInfo.mContactPhone != null)
                    {
                        txtPhoneNumber = addressInfo.mContactPhone;
                    }
                }

                // Without an activity the row is neither filled nor made clickable.
                if (mActivity != null)
                {
                    String stName = mActivity.getString(R.string.contact_name);
                    String stPosition = mActivity.getString(R.string.position);
                    String stTelephone = mActivity.getString(R.string.telephone);
                    viewHolder.txtName.setText( txtName);
                    viewHolder.txtPosition.setText(txtPosition);
                    viewHolder.txtPhoneNumber.setText(txtPhoneNumber);

                    // Each bind replaces the listener, so a recycled row reports its new index,
                    // not the one it showed before.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The index is captured at bind time; if the list has shrunk since
                            // then, a tap on a row past the new end is dropped instead of being
                            // passed on.
                            if(listIndex >= mArrayList.size())
                            {
                                return;
                            }
                            onItemClickListener.onItemClick(v, listIndex);
                        }
                    });
                }
            }
        }
    }


    public int getItemCount()
    {
        return mArrayList.size();
    }

    /**
     * The id equals the position, so it changes when elements are inserted or removed before it.
     */
    public long getItemId(int position)
    {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtName;

        public TextView txtPosition;

        public TextView txtPhoneNumber;

        /**
         * Runs once per created row, so the findViewById lookups are not repeated on each bind.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.id_txtName);
            txtPosition = (TextView) itemView.findViewById(R.id.id_txtPosition);
            txtPhoneNumber = (TextView) itemView.findViewById(R.id.id_txtPhoneNumber);
        }
    }

    /**
     * @desc Click recycle view item
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

}
