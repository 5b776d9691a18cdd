/*
 * Supplies rows for a drop-down list, one title per element, taken from the name field that fits
 * the element's model type: location, document type, service department, document status, QA
 * action or gender. The list and the inflater come from cGDID_BaseAdapter. Rows reuse a holder of
 * cGDID_SpinnerAdapter's ViewHolder type, tagged on the view, whose single title field maps to the
 * row layout's text view.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_DocumentStatusInfo;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.model.cGDID_GenderInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_QAActionInfo;
import gov.torrono.android.model.cGDID_ServiceDepartmentInfo;

import java.util.ArrayList;

public class cGDID_DropDownAdapter extends cGDID_BaseAdapter
{

    public cGDID_DropDownAdapter(Activity activity, ArrayList alValue)
    {
        super(activity, alValue);
    }

    /**
     * An empty list still reports one row, which getView inflates but leaves without a title.
     */
    public int getCount()
    {
        if (mArrayList.size() <= 0)
        {
            return 1;
        }
        return mArrayList.size();
    }

    /**
     * Returns the position itself rather than the element, so a caller needing the model object
     * must read it from its own list.
     */
    public Object getItem(int position)
    {

        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The class used for the tag and for the cast in the else branch must match, or reusing a
        // row throws ClassCastException.
        final cGDID_SpinnerAdapter.ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.dropdown_item_layout, null);

            holder = new cGDID_SpinnerAdapter.ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.id_dropDownItem);
            convertView.setTag(holder);
        }
        else
        {
            holder = (cGDID_SpinnerAdapter.ViewHolder) convertView.getTag();
        }

        if (mArrayList.size() > 0)
        {
            // The type checks run in this order and the first match wins; an element of any other
            // type sets no text, so a reused row keeps the title it showed before.
            if (mArrayList.get(position) instanceof cGDID_LocationInfo)
            {
                cGDID_LocationInfo locationHolder = (cGDID_LocationInfo) mArrayList.get(position);
                holder.txtTitle.setText(locationHolder.mLocationNameKH);
            }
            else if (mArrayList.get(position) instanceof cGDID_DocumentTypeInfo)
            {
                cGDID_DocumentTypeInfo documentTypeInfo = (cGDID_DocumentTypeInfo) mArrayList.get(position);
                holder.txtTitle.setText(documentTypeInfo.mDocumentTypeNameKh);
            }
            else if (mArrayList.get(position) instanceof cGDID_ServiceDepartmentInfo)
            {
                cGDID_ServiceDepartmentInfo serviceDepartmentInfo =
                        (cGDID_ServiceDepartmentInfo) mArrayList.get(position);
                // Department rows show the short name field, not a full name.
                holder.txtTitle.setText(serviceDepartmentInfo.mDeptNickNameKh);
            }
            else if (mArrayList.get(position) instanceof cGDID_DocumentStatusInfo)
            {
                cGDID_DocumentStatusInfo documentStatusInfo = (cGDID_DocumentStatusInfo) mArrayList.get(position);
                holder.txtTitle.setText(documentStatusInfo.mName);
            }
            else if(mArrayList.get(position) instanceof cGDID_QAActionInfo)
            {
                cGDID_QAActionInfo qaActionInfo = (cGDID_QAActionInfo) mArrayList.get(position);
                holder.txtTitle.setText(qaActionInfo.mName);
            }
            else if(mArrayList.get(position) instanceof cGDID_GenderInfo)
            {
                cGDID_GenderInfo genderInfo = (cGDID_GenderInfo) mArrayList.get(position);
                holder.txtTitle.setText(genderInfo.mName);
            }
        }

        return convertView;
    }

    public static class ViewHolder
    {
        public TextView txtTitle;
    }


}
