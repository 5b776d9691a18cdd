/*
 * Fills a list-style view with dashboard tiles, each showing an image resource and a title from
 * cGDID_DaskboardInfo, with every image forced to the height given at construction. The list and
 * the inflater come from cGDID_BaseAdapter. getView reuses a ViewHolder tagged on the row, so the
 * view lookups happen once per inflated row.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_DaskboardInfo;

import java.util.ArrayList;

public class cGDID_DaskboardAdapter extends cGDID_BaseAdapter
{
    private int mHeightImg = 0;

    public cGDID_DaskboardAdapter(Activity activity, ArrayList alValue, int heightImg)
    {
        super(activity, alValue);
        mHeightImg = heightImg;
    }

    /**
     * An empty list still reports one row, which getView inflates but leaves unfilled because the
     * bind step is skipped.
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
     * Returns the position itself, not the list element.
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
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.daskboard_item, null);

            holder = new ViewHolder();

            holder.imgView = (ImageView) convertView.findViewById(R.id.imgDaskboard);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitleDaskboard);

            // The tag is how a recycled convertView gives back its holder in the else branch.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mArrayList.size() > 0)
        {
            // Each element is cast without a check, so the list must hold only
            // cGDID_DaskboardInfo.
            cGDID_DaskboardInfo daskboardInfo = (cGDID_DaskboardInfo) mArrayList.get(position);
            // The width fills the parent and the height is fixed to mHeightImg, so every tile's
            // image is the same height whatever the drawable's size.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeightImg);
            holder.imgView.setLayoutParams(param);
            holder.imgView.setImageResource(daskboardInfo.mImageID);
            holder.txtTitle.setText(daskboardInfo.mTitle);
        }

        return convertView;
    }

    public static class ViewHolder
    {
        public ImageView imgView;
        public TextView txtTitle;
    }


}
