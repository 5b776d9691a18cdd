package gov.torrono.android.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list and grid adapters: keeps the rows and the inflater for the activity.
 */
public abstract class cGDID_BaseAdapter extends BaseAdapter
{
    public ArrayList      mArrayList;
    public LayoutInflater mInflater;

    public cGDID_BaseAdapter(Activity activity, ArrayList arrayList)
    {
        mArrayList = arrayList;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
