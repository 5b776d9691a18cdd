/*
 * Shows an e-wallet as swipeable pages, one cGDID_EWalletFragment per page, held in fragmentlist,
 * which the view-pager adapter reads. onCreate sets FLAG_SECURE, reads the cGDID_EWalletInfo extra
 * for the title, builds mMaxCount pages from it and wires a button that appends one more page.
 * delete removes the first page whose position matches. Each change to fragmentlist is followed by
 * notifyDataSetChanged so the pager picks it up.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_EWalletFragment;
import gov.torrono.android.model.cGDID_EWalletInfo;
import gov.torrono.android.view.adapter.cGDID_ViewPagerEWalletAdapter;

import java.util.ArrayList;

public class cGDID_EWalletActivity extends cGDID_Activity {

    private cGDID_ViewPagerEWalletAdapter mpg;

    private ArrayList<cGDID_EWalletFragment> fragmentlist = new ArrayList<cGDID_EWalletFragment>();

    public FragmentManager fmr = getSupportFragmentManager();

    /**
     * Filled from the intent in onCreate; read by the page loop and by the add button's listener.
     */
    private cGDID_EWalletInfo lEwalletInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //To hide the screen in recent and recording
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_wallet_activity_layout);
        String lActionBarTitle = getString(R.string.my_wallet);
        Intent intent = getIntent();
        if (intent != null) {
            if (true == intent.hasExtra("e_wallet_info")) {
                 if (true == (getIntent().getSerializableExtra("e_wallet_info") instanceof cGDID_EWalletInfo)) {
                     // This local shadows the field; the next line copies it into the field so the
                     // click listener sees it.
                     cGDID_EWalletInfo lEwalletInfo = (cGDID_EWalletInfo) getIntent().getSerializableExtra("e_wallet_info");
                     this.lEwalletInfo = lEwalletInfo;
                     lActionBarTitle = lEwalletInfo.mTitle;
                 }
            }
        }
            createActionBar(lActionBarTitle);

            ViewPager vpg = (ViewPager) findViewById(R.id.viewPager);
            mpg = new cGDID_ViewPagerEWalletAdapter(fmr, fragmentlist);
            vpg.setAdapter(mpg);

        // e.g. mMaxCount 3 adds three pages, each built from the same info object.
        for (int i =0; i < lEwalletInfo.mMaxCount; i++) {

            fragmentlist.add(cGDID_EWalletFragment.newInstance(lEwalletInfo));
            mpg.notifyDataSetChanged();

        }

            Button button = (Button) findViewById(R.id.button);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int fragmentCount = mpg.getCount();

                    // Sets mPosition on the shared info object to the page count plus one before
                    // the new page is built, e.g. 3 pages give mPosition 4.
                    lEwalletInfo.mPosition = fragmentCount+1;
                    fragmentlist.add(cGDID_EWalletFragment.newInstance(lEwalletInfo));
                    mpg.notifyDataSetChanged();
                }
            });

        }
        /**
         * Matches position against each fragment's getPosition and removes only the first match;
         * with no match the list is unchanged, but the adapter is still notified.
         */
        public void delete(int position){
            // Find the fragment with the given position and remove it.
            int loc=-1;
            for (int i =0;i<fragmentlist.size();i++){
                if(position == fragmentlist.get(i).getPosition()){
                    loc=i;
                    break;
                }
            }
           if (loc >= 0) {
               fragmentlist.remove(loc);
           }
           mpg.notifyDataSetChanged();
        }


}
