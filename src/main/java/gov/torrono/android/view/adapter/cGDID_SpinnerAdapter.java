/*
 * Turns a list of cGDID_SpinnerItemInfo entries into rows that each have a title and a checkbox,
 * using the inflater and list inherited from cGDID_BaseAdapter. Rows are reused through a
 * ViewHolder stored in the view's tag. A checkbox click reports the row position and the new
 * checked state to mCheckBoxListener when a listener is set.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_SpinnerItemInfo;

import java.util.ArrayList;

public class cGDID_SpinnerAdapter extends cGDID_BaseAdapter{

    /**
     * The caller sets this field directly, and while it is null a checkbox click changes only the
     * checkbox itself.
     */
    public CheckBoxListener mCheckBoxListener;

    public static class ViewHolder {
        public TextView txtTitle;
        public CheckBox checkBox;
    }

    public interface CheckBoxListener {
        public void checkBox(int position, boolean checked);
    }

    public cGDID_SpinnerAdapter(Activity activity, final ArrayList arrayList) {
        super(activity, arrayList);
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the spinner shows one unbound row instead of
        // nothing.
        if (mArrayList.size() <= 0)
            return 1;

        return mArrayList.size();
    }

    @Override
    public Object getItem(int lPosition) {

        // Returns the position itself, not the list entry.
        return lPosition;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int lPosition, final View convertView, ViewGroup lparent) {
        final View itemView;
        final ViewHolder holder;
        if (null == convertView) {

            itemView = mInflater.inflate(R.layout.spinner_item_layout, null);

            holder = new ViewHolder();

            holder.txtTitle = (TextView) itemView.findViewById(R.id.id_txtSpinnerTitle);
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.id_chbSpinner);

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            // A recycled row reuses the holder saved in its tag instead of calling findViewById
            // again.
            holder = (ViewHolder) convertView.getTag();
        }

        // This is skipped for the single placeholder row of an empty list, so that row keeps the
        // layout's default text and checkbox.
        if (mArrayList.size() > 0) {
            cGDID_SpinnerItemInfo spinnerItemInfo = (cGDID_SpinnerItemInfo)mArrayList.get(lPosition);

            holder.txtTitle.setText(spinnerItemInfo.mTitle);
            holder.checkBox.setChecked(spinnerItemInfo.mStatus);

            // The listener is replaced on each bind so that it reports this call's position, and
            // the checked state it reads is the one after the click has toggled it.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCheckBoxListener != null) {
                        mCheckBoxListener.checkBox(lPosition, holder.checkBox.isChecked());
                    }
                }
            });

        }

        return itemView;
    }
}
