/*
 * Shows a full-screen dialog that back press cannot close, holding a title, a ViewPager of slides
 * fed by cGDID_PopupSlideViewPager, a row of dot indicators and a close button.
 * showAlertDialogSuccess inflates the layout and hands the list to setImageSlideInfo. That method
 * installs the adapter, builds the dots through setSlider and starts a Timer whose MyTimerTask
 * moves the pager forward on the UI thread. mPage, mDotscount, mImgDots and mTimer are shared
 * between these steps and the timer task. Closing reports to mAlertDialogInterface, which also
 * receives slide taps.
 */
package gov.torrono.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import gov.torrono.android.R;
import gov.torrono.android.view.adapter.cGDID_PopupSlideViewPager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class cGDID_AlertDialogHotNews {

    private Activity mActivity;
    private Dialog mDialog;
    private ViewPager mViewPager;
    private LinearLayout mSliderDotspanel;
    private ImageView[] mImgDots;
    /**
     * Number of pages the adapter reports; it sizes mImgDots and bounds mPage.
     */
    private int mDotscount;
    /**
     * Index of the next page the timer will select; it runs from 0 up to mDotscount and is reset
     * to 0 when it reaches mDotscount.
     */
    private int mPage = 0;
    /**
     * The latest auto-advance timer, kept so that a new slide set or a finishing activity can
     * cancel it.
     */
    private Timer mTimer;

    public cGDID_AlertDialogHotNews(Activity activity) {
        if (activity == null) { return; }
        mActivity = activity;
    }

    public void showAlertDialogSuccess(final String message, final ArrayList slideBannerlist) {

        mDialog = new Dialog(mActivity, R.style.full_screen_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps cannot close it; in this class only the close button
        // dismisses it.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.alert_hotnews_today);

        TextView txtTitle = (TextView) mDialog.findViewById(R.id.id_txtTitle);
        txtTitle.setText(message);

        mViewPager = (ViewPager) mDialog.findViewById(R.id.id_viewPager);
        mSliderDotspanel = (LinearLayout) mDialog.findViewById(R.id.id_slideDot);

        // Must run after mDialog exists and the pager and dot panel are looked up, because it
        // fills those views and attaches the dismiss listener.
        setImageSlideInfo(slideBannerlist);

        mDialog.findViewById(R.id.id_btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the dismiss listener set in setImageSlideInfo, which cancels
                // the slide timer; the listener is then told the dialog closed.
                mDialog.dismiss();
                if (mAlertDialogInterface == null) {
                    return;
                }
                mAlertDialogInterface.clickPositiveButton();
            }
        });

        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.show();
    }

    /**
     * True when the screen size bucket, masked out of screenLayout, is large or bigger.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Multiplies by densityDpi/160, so an input of 10 at 480 dpi returns 30. The int cast
     * truncates the fraction, and the method returns 0 when no activity was given.
     */
    private int convertPxToDP(int px)
    {
        if (mActivity == null) { return 0; }
        Resources resources = mActivity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (px * (metrics.densityDpi / 160f));
        return dp;
    }

    private void setImageSlideInfo(ArrayList slideList) {
        // The memory cache is cleared on the calling thread, while the disk cache is cleared on a
        // new thread because Glide requires that call off the main thread.
        Glide.get(mActivity).clearMemory();
        new Thread(
                new Runnable() {
                    public void run() {
                        Glide.get(mActivity).clearDiskCache();
                    }
                }
        ).start();

        // A null or empty list leaves the pager empty with no timer and no dismiss listener; the
        // caches are cleared anyway.
        if (slideList == null) { return; }
        if (slideList.size() == 0) { return; }

        cGDID_PopupSlideViewPager viewPagerAdater = new cGDID_PopupSlideViewPager(mActivity, slideList);

        // Slide taps are passed on with the adapter position and dropped if no listener is set.
        viewPagerAdater.mViewPagerOnItemClick = new cGDID_PopupSlideViewPager.ViewPagerOnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (mAlertDialogInterface == null) { return; }
                mAlertDialogInterface.onItemClick(position);
            }
        };
        mViewPager.setAdapter(viewPagerAdater);
        mDotscount = viewPagerAdater.getCount();
        setSlider();

        // Cancels any earlier timer so that repeated calls do not leave two timers moving the same
        // pager.
        if (mTimer != null) { mTimer.cancel(); }
        final Timer timer = new Timer();
        mTimer = timer;
        // The first tick comes after 2 s, then one every 4 s.
        timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000);
        // Captures this timer in a final local, so dismissal cancels the timer created here.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                timer.cancel();
            }
        });
    }

    private void setSlider() {
        // One dot per page, each added with 10-pixel side margins; dot 0 starts active to match
        // the pager's first page.
        mImgDots = new ImageView[mDotscount];
        for (int i = 0; i <mDotscount ; i++) {
            mImgDots[i] = new ImageView(mActivity);
            mImgDots[i].setImageDrawable(ContextCompat.getDrawable(mActivity.getApplicationContext(),R.drawable.nonactive_dot));
            mImgDots[i].setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(10, 0, 10, 0);
            mSliderDotspanel.addView(mImgDots[i], params);
        }

        mImgDots[0].setImageDrawable(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.active_dot));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to inactive and then marks the selected one, so one dot is
                // active whether the page changed by swipe or by the timer.
                for (int i = 0; i < mDotscount; i++) {
                    mImgDots[i].setImageDrawable(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.nonactive_dot));
                }
                mImgDots[position].setImageDrawable(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int position) { }
        });
    }

    public class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it only checks the activity here; all pager and mPage
         * work is posted to the UI thread.
         */
        public void run() {
            if (mActivity == null) { return; }
            // Stops the schedule once the activity is finishing, so no more UI work is posted for
            // it.
            if (mActivity.isFinishing()) {
                if (mTimer != null) { mTimer.cancel(); }
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // With 3 pages the ticks select 0, 1 and 2. On the fourth tick mPage is 3 and
                    // is only reset, so page 2 stays up for one extra period before page 0
                    // returns.
                    if (mPage >= mDotscount) {
                        mPage = 0;
                    }
                    else {
                        mViewPager.setCurrentItem(mPage);
                        mPage++;
                    }
                }
            });
        }
    }

    /**
     * Public with no setter, so assign it directly; null means close and slide taps give no
     * callback.
     */
    public iAlertDialogInterface mAlertDialogInterface;
    public interface iAlertDialogInterface {
        void clickPositiveButton();
        void onItemClick(int position);
    }
}
