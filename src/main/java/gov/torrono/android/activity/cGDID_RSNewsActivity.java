/*
 * Hosts a three-tab pager of hot news, family books and residence books, with tab titles from
 * string resources. setupViewPager reads the two book lists from the intent and gives each to its
 * fragment as the "list_document_type_info" argument. It then adds the fragments to a
 * cGDID_ViewPagerAdapter in tab order. onCreate links the tab bar to the pager afterwards.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gov.torrono.android.R;
import gov.torrono.android.fragement.cGDID_FamilyBookFragement;
import gov.torrono.android.fragement.cGDID_ListHotNewsRSFragment;
import gov.torrono.android.fragement.cGDID_StayingBookFragement;
import gov.torrono.android.view.adapter.cGDID_ViewPagerAdapter;

import java.util.ArrayList;

public class cGDID_RSNewsActivity extends cGDID_NewsActivity{

    private ViewPager mViewPager = null;
    private TabLayout mTabLayout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_news_layout);
        createActionBar(getResources().getString(R.string.rs_system));

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        // Must run before setupWithViewPager so that the tab bar takes its tabs and titles from
        // the adapter.
        setupViewPager(mViewPager);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager){
        // These start empty, so a missing extra gives the fragment an empty list rather than null.
        ArrayList listFamilyBookInfo = new ArrayList();
        ArrayList listStayingBookInfo = new ArrayList();

        if(viewPager == null){
            return;
        }
        cGDID_ViewPagerAdapter adapter = new cGDID_ViewPagerAdapter(getSupportFragmentManager());
        String family_book = getResources().getString(R.string.family_book);
        String residence_book = getResources().getString(R.string.residence_book);
        String hot_news = getResources().getString(R.string.hot_news_department);
        // The instanceof check also fails for null, so the list is only replaced by a real
        // ArrayList.
        if(getIntent().hasExtra("list_family_book_info") &&
                getIntent().getParcelableArrayListExtra("list_family_book_info") instanceof ArrayList){
            listFamilyBookInfo = getIntent().getParcelableArrayListExtra("list_family_book_info");
        }
        if(listFamilyBookInfo == null){
            return;
        }
        // The hot-news fragment gets no arguments.
        cGDID_ListHotNewsRSFragment listHotNewsRSFragment = new cGDID_ListHotNewsRSFragment();
        cGDID_FamilyBookFragement familyBookFragement = new cGDID_FamilyBookFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list_document_type_info", listFamilyBookInfo);
        familyBookFragement.setArguments(bundle);

        if(getIntent().hasExtra("list_staying_book_info") &&
                getIntent().getParcelableArrayListExtra("list_staying_book_info") instanceof ArrayList){
            listStayingBookInfo = getIntent().getParcelableArrayListExtra("list_staying_book_info");
        }
        if(listStayingBookInfo == null){
            return;
        }
        cGDID_StayingBookFragement stayingBookFragement = new cGDID_StayingBookFragement();
        Bundle bundle_stay = new Bundle();
        bundle_stay.putParcelableArrayList("list_document_type_info", listStayingBookInfo);
        stayingBookFragement.setArguments(bundle_stay);

        // The order here sets the tab order: hot news first, then family book, then residence
        // book.
        adapter.addFragment(listHotNewsRSFragment, hot_news);
        adapter.addFragment(familyBookFragement, family_book);
        adapter.addFragment(stayingBookFragement, residence_book);
        viewPager.setAdapter(adapter);
    }
}
