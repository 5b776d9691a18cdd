/*
 * Feeds a RecyclerView with member rows, each showing an ID card number, a name and a relation
 * after localized labels, plus a round profile photo loaded with Picasso. The list holds
 * family-member and residence-member objects, and each row picks its fields by checking the
 * element's runtime type. A row tap is passed to the listener given at construction, with the
 * bound position. For an empty list getItemCount still reports one row, and binding leaves that
 * row as the inflated layout, with no data and no click handler.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_FamilyMemberInfo;
import gov.torrono.android.model.cGDID_ResidenceMemberInfo;
import gov.torrono.android.view.cGDID_CircleViewTransform;

import java.util.ArrayList;

public class cGDID_MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // save all listener
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Activity mActivity = null;
    /**
     * Raw list of cGDID_FamilyMemberInfo or cGDID_ResidenceMemberInfo elements; any other element
     * type is shown as the labels with empty values.
     */
    private ArrayList mArrayList = null;

    /**
     * Looks up the row's four views once per inflated layout, so binding a recycled row does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCardID;
        public TextView txtName;
        public TextView txtPosition;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);

            txtCardID = view.findViewById(R.id.txtCardID);
            txtName = view.findViewById(R.id.txtName);
            txtPosition = view.findViewById(R.id.txtPosition);
            imageView = view.findViewById(R.id.id_imageView);
        }
    }

    /**
     * Stores the caller's list itself, so later changes to that list are what the adapter reads.
     */
    public cGDID_MemberAdapter(OnItemClickListener onItemClickListener, Activity activity, ArrayList objects) {
        mActivity = activity;
        mArrayList = objects;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_members_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = null;
        // Pairs with getItemCount reporting one row for an empty list; without this check,
        // get(position) on an empty list would throw.
        if (mArrayList.size() > 0) {
            vh = (ViewHolder) holder;
            // A recycled row may still have a photo request in flight for an earlier item, so it
            // is cancelled and the default icon is restored before any new load; a row without a
            // photo then does not keep the previous image.
            Picasso.with(mActivity).cancelRequest(vh.imageView);
            vh.imageView.setImageResource(R.drawable.ic_profile_round);
            String TxtName = "";
            String TxtCardID = "";
            String TxtPosition = "";
            cGDID_FamilyMemberInfo familyMemberInfo = null;
            cGDID_ResidenceMemberInfo memberInfo = null;

            // The element's type decides which model supplies the fields; if it matches neither,
            // both references stay null and all three values stay empty.
            if (mArrayList.get(position) instanceof cGDID_FamilyMemberInfo) {
                familyMemberInfo = (cGDID_FamilyMemberInfo) mArrayList.get(position);
            } else if (mArrayList.get(position) instanceof cGDID_ResidenceMemberInfo) {
                memberInfo = (cGDID_ResidenceMemberInfo) mArrayList.get(position);
            }

            if (familyMemberInfo != null) {
                // Null model fields become empty strings, so the label text is still shown alone.
                TxtName = familyMemberInfo.mFullNameKh != null ? familyMemberInfo.mFullNameKh : "";
                TxtCardID = familyMemberInfo.mMemberIDCard != null ? familyMemberInfo.mMemberIDCard : "";
                TxtPosition = familyMemberInfo.mRelation != null ? familyMemberInfo.mRelation : "";

                //load profile
                if (familyMemberInfo.mPhotoUrl.length() > 0)
                    Picasso.with(mActivity).load(familyMemberInfo.mPhotoUrl)
                            .placeholder(R.drawable.ic_profile_round)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .resize(200, 200)
                            .centerInside()
                            .transform(new cGDID_CircleViewTransform())
                            .into(vh.imageView);
            } else if (memberInfo != null) {
                TxtName = memberInfo.mFullNameKh != null ? memberInfo.mFullNameKh : "";
                TxtCardID = memberInfo.mMemberIDCard != null ? memberInfo.mMemberIDCard : "";
                TxtPosition = memberInfo.mRelation != null ? memberInfo.mRelation : "";

                //load profile
                if (memberInfo.mPhotoUrl.length() > 0)
                    Picasso.with(mActivity).load(memberInfo.mPhotoUrl)
                            .placeholder(R.drawable.ic_profile_round)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .resize(200, 200)
                            .centerInside()
                            .transform(new cGDID_CircleViewTransform())
                            .into(vh.imageView);
            }

            // Each label and its value are joined by a single space; with label L and card number
            // 123 the view shows "L 123", and an empty value leaves "L ".
            String strCardID = mActivity.getString(R.string.identification_id);
            String strName = mActivity.getString(R.string.name);
            String strPosition = mActivity.getString(R.string.relation);
            String txtCardID = strCardID + " " + TxtCardID;
            String txtName = strName + " " + TxtName;
            String txtPosition = strPosition + " " + TxtPosition;
            vh.txtCardID.setText(txtCardID);
            vh.txtName.setText(txtName);
            vh.txtPosition.setText(txtPosition);

            // set click listener
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, so this guards against the
                    // list having shrunk before the tap arrives.
                    if (position < mArrayList.size()) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Reports one placeholder row when the list is empty; onBindViewHolder fills nothing for
        // it.
        if (mArrayList.size() <= 0) {
            return 1;
        }
        return mArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow the row position, not the item, so an id changes when items are inserted
        // or removed before it.
        return position;
    }

}
