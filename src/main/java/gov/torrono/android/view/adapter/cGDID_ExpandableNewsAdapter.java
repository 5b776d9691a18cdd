/*
 * Serves a two-level list: group positions index mListTitle, and each group's children are the
 * list that mListDetail holds under that title. Group rows and child rows are both built by
 * getTextView, which fills android.R.id.text1 of the given layout.
 */
package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import gov.torrono.android.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Introduction titles as groups, each with its texts as children.
 */
public class cGDID_ExpandableNewsAdapter extends BaseExpandableListAdapter
{
    private Activity mActivity;
    private List<String> mListTitle;
    private LinkedHashMap<String, List<String>> mListDetail;

    public cGDID_ExpandableNewsAdapter(Activity activity, List<String> listTitle, LinkedHashMap<String, List<String>> listDetail)
    {
        mActivity = activity;
        mListTitle = listTitle;
        mListDetail = listDetail;
    }

    @Override
    public int getGroupCount()
    {
        return mListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Every title must be a key of mListDetail; for a title with no entry, get returns null
        // and this call fails.
        return mListDetail.get(mListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mListDetail.get(mListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        return getTextView(R.layout.expandable_news_group_layout, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        return getTextView(R.layout.expandable_news_item_layout, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    private View getTextView(int layoutID, String text, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated with the parent for its layout params but not attached, since the list adds
            // the row itself.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            convertView = inflater.inflate(layoutID, parent, false);
        }
        // Both row layouts must contain a TextView with id android.R.id.text1.
        TextView txtTitle = (TextView) convertView.findViewById(android.R.id.text1);
        txtTitle.setText(text);
        return convertView;
    }
}
