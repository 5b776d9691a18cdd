/*
 * A spinner that opens a dialog with a multi-choice list instead of a drop-down, so the user can
 * tick several cGDID_SpinnerItemInfo entries, and each entry's mStatus flag records the choice.
 * setItems must run first: it stores the item list and the listener and makes the closed spinner
 * show only mSpinnerTitle. performClick builds the dialog around cGDID_SpinnerAdapter, whose
 * checkbox callback writes mStatus straight into the list the caller passed, so the caller's
 * objects change as boxes are ticked. OK or cancel hands that list to iSpinnerListener, and
 * getSelectedItems or getSelectedIds read the flags afterwards.
 */
package gov.torrono.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatSpinner;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_SpinnerItemInfo;
import gov.torrono.android.model.iSpinnerListener;
import gov.torrono.android.view.adapter.cGDID_SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class cGDID_SpinnerMultiSelect extends androidx.appcompat.widget.AppCompatSpinner implements
        DialogInterface.OnCancelListener
{

    /**
     * Static, so every instance shares these and they hold whichever dialog was opened last.
     */
    public static AlertDialog.Builder mAlertDialogBuilder;
    public static AlertDialog mAlertDialog;
    public String mSpinnerTitle = "";
    /**
     * Public and not set by any constructor here; the caller must assign it, since performClick
     * reads it for the title and casts it to Activity for the list adapter.
     */
    public Context mContext;
    private ArrayList<cGDID_SpinnerItemInfo> mArraySpinnerInfo;
    private iSpinnerListener mSpinnerListener;
    private cGDID_SpinnerAdapter mSpinnerAdapter;

    public cGDID_SpinnerMultiSelect(Context context)
    {
        super(context);
    }

    public cGDID_SpinnerMultiSelect(Context context, int mode)
    {
        super(context, mode);
    }

    public cGDID_SpinnerMultiSelect(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Returns the ticked entries in list order; setItems must have been called first, because the
     * list is iterated directly.
     */
    public List<cGDID_SpinnerItemInfo> getSelectedItems()
    {

        List<cGDID_SpinnerItemInfo> selection = new ArrayList<cGDID_SpinnerItemInfo>();
        for (cGDID_SpinnerItemInfo item : mArraySpinnerInfo)
        {
            boolean isSelected = item.mStatus;
            if (isSelected)
            {
                selection.add(item);
            }
        }
        return selection;
    }

    public List<Long> getSelectedIds()
    {

        List<Long> selection = new ArrayList<Long>();
        for (cGDID_SpinnerItemInfo item : mArraySpinnerInfo)
        {
            boolean isSelected = item.mStatus;
            if (isSelected)
            {
                selection.add(Long.valueOf(item.mID));
            }
        }
        return selection;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // The spinner's own adapter only ever holds the title, so the closed spinner shows the
        // title rather than the choices.
        setAdapter(new ArrayAdapter<String>(getContext(), R.layout.textview_for_spinner, new String[] {mSpinnerTitle}));
        if (mSpinnerAdapter != null)
        {
            mSpinnerAdapter.notifyDataSetChanged();
        }
        // Runs on every cancel. The OK button dismisses rather than cancels, so one OK tap
        // delivers the list to the listener once.
        mSpinnerListener.onItemsSelected(mArraySpinnerInfo);
    }

    @Override
    public boolean performClick()
    {
        String spinnerTitle = "";
        // With mContext unset, the dialog title stays empty even when mSpinnerTitle has text.
        if (mContext != null)
        {
            spinnerTitle = mSpinnerTitle;
        }
        mAlertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.myDialog);
        mAlertDialogBuilder.setTitle(spinnerTitle);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rl = inflater.inflate(R.layout.spinner_listview_layout, null);
        mAlertDialogBuilder.setView(rl);
        ListView lstItem = (ListView) rl.findViewById(R.id.id_listViewSpinner);
        lstItem.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lstItem.setFastScrollEnabled(false);
        // A new adapter is built on each open over the same list, so ticks from an earlier open
        // stay in mStatus and show again.
        mSpinnerAdapter = new cGDID_SpinnerAdapter((Activity) mContext, mArraySpinnerInfo);
        mSpinnerAdapter.mCheckBoxListener = new cGDID_SpinnerAdapter.CheckBoxListener() {
            @Override
            public void checkBox(int numItem, boolean isStatus)
            {
                if (mArraySpinnerInfo == null)
                    return;
                // Only the entry at numItem changes; an index outside the list changes nothing,
                // and set stores the same object back.
                for (int i = 0; i < mArraySpinnerInfo.size(); i++)
                {
                    if (i == numItem)
                    {
                        cGDID_SpinnerItemInfo spinnerInfo = mArraySpinnerInfo.get(i);
                        spinnerInfo.mStatus = isStatus;
                        mArraySpinnerInfo.set(i, spinnerInfo);
                    }
                }
            }
        };

        lstItem.setAdapter(mSpinnerAdapter);

        // OK passes the whole list, ticked or not, to the listener, which must filter on mStatus
        // itself or call getSelectedItems.
        mAlertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                mSpinnerListener.onItemsSelected(mArraySpinnerInfo);
                Log.i("On click: ", " ITEMS : " + mArraySpinnerInfo.size());
                dialog.dismiss();
            }
        });
        // Back or a tap outside the dialog cancels it, and onCancel then reports the list as well.
        mAlertDialogBuilder.setOnCancelListener(this);
        mAlertDialog = mAlertDialogBuilder.show();
        return true;
    }

    public void setItems(ArrayList<cGDID_SpinnerItemInfo> items, iSpinnerListener spinnerListener)
    {

        this.mArraySpinnerInfo = items;
        this.mSpinnerListener = spinnerListener;
        // Replaces any adapter set earlier, so the spinner shows just the current title until it
        // is tapped.
        setAdapter(new ArrayAdapter<String>(getContext(), R.layout.textview_for_spinner, new String[] {mSpinnerTitle}));
    }
}
