/*
 * Keeps fragments and their tab titles in two lists that addFragment fills side by side, so one
 * position gives both the page and its title.
 */
package gov.torrono.android.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tab pages of a ViewPager, each fragment with its tab title.
 */
public class cGDID_ViewPagerAdapter extends FragmentPagerAdapter
{
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String>   mFragmentTitleList = new ArrayList<>();

    public cGDID_ViewPagerAdapter(FragmentManager manager)
    {
        super(manager);
    }

    @Override
    public Fragment getItem(int position)
    {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount()
    {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title)
    {
        mFragmentList.add(fragment);
        // Appending to both lists keeps index i of each for the same page.
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mFragmentTitleList.get(position);
    }
}
