/*
 * Shows a small popup with Edit and Delete entries beside an anchor view, forwards taps on either
 * entry to iTooltipInterface, and tells cGDID_ProfileActivity, with the screen number given at
 * construction, when the popup closes. The constructor inflates the content once and wires both
 * entries to onClick. showToolTip configures and positions the same PopupWindow on each call, and
 * dismissTooltip closes it. mContext must be a cGDID_ProfileActivity and mTooltipInterface must be
 * set before any tap.
 */
package gov.torrono.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import gov.torrono.android.R;
import gov.torrono.android.activity.cGDID_ProfileActivity;

public class cGDID_Tooltip implements View.OnClickListener
{


    private Context mContext;
    private View mContentView;

    private PopupWindow mTipWindow;

    private LayoutInflater mInflater;

    private int mNumScreen = 0;

    /**
     * Set by the caller after construction; onClick calls it without a null check.
     */
    public iTooltipInterface mTooltipInterface;

    public cGDID_Tooltip(Context context, int numberScreen)
    {
        mNumScreen = numberScreen;
        mContext = context;
        mTipWindow = new PopupWindow(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused by every showToolTip call, so both entry listeners stay
        // attached.
        mContentView = mInflater.inflate(R.layout.tooltip_layout, null);
        LinearLayout linearEdit = (LinearLayout) mContentView.findViewById(R.id.id_linearEdit);
        linearEdit.setOnClickListener(this);
        LinearLayout linearDelete = (LinearLayout) mContentView.findViewById(R.id.id_linearDelete);
        linearDelete.setOnClickListener(this);
    }

    public void showToolTip(View anchor)
    {
        mTipWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mTipWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mTipWindow.setOutsideTouchable(false);
        mTipWindow.setTouchable(true);
        mTipWindow.setFocusable(true);
        mTipWindow.setBackgroundDrawable(new BitmapDrawable());
        mTipWindow.setContentView(mContentView);
        mTipWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Returns true for touches outside the content's bounds, consuming them before the popup's
        // own handling; touches inside return false and reach the Edit and Delete entries.
        mTipWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 ||
                        event.getY() > v.getHeight())
                {
                    return true;
                }
                return false;
            }
        });

        // The cast requires mContext to be a cGDID_ProfileActivity; passing mNumScreen tells it
        // which screen's tooltip closed.
        mTipWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                ((cGDID_ProfileActivity) mContext).detectDismissTooltip(mNumScreen);
            }
        });

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect =
                new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // Measuring first gives the content's size before it is shown, which the offset below
        // needs.
        mContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = mContentView.getMeasuredHeight();
        int rootWidth = mContentView.getMeasuredWidth();

        // The popup's right edge lands on the anchor's horizontal centre and its top on the
        // anchor's vertical centre; for an anchor at (100, 200) sized 80 by 40 and a popup 120
        // wide, x is 140 - 120 = 20 and y is 240 - 20 = 220.
        int positionX = anchorRect.centerX() - rootWidth;
        int positionY = anchorRect.bottom - (anchorRect.height() / 2);

        mTipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, positionX, positionY);
    }

    public boolean isTooltipShown()
    {
        return mTipWindow != null && mTipWindow.isShowing();
    }

    /**
     * Does nothing when the popup is not showing; an actual dismiss also fires the dismiss
     * listener set in showToolTip.
     */
    public void dismissTooltip()
    {
        if (mTipWindow != null && mTipWindow.isShowing())
        {
            mTipWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the two entries registered in the constructor reach here; any other id is ignored.
        switch (view.getId())
        {
            case R.id.id_linearEdit:
                mTooltipInterface.clickLinearEdit();
                break;
            case R.id.id_linearDelete:
                mTooltipInterface.clickLinearDelete();
                break;
        }
    }

    // Customizable listener for user action
    public static interface iTooltipInterface
    {
        void clickLinearEdit();

        void clickLinearDelete();
    }
}
