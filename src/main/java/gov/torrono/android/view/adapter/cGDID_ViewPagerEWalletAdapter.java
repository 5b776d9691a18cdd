/*
 * Pages a list of wallet fragments that the caller owns; getItem and getCount read that list at
 * each call.
 */
package gov.torrono.android.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import gov.torrono.android.fragement.cGDID_EWalletFragment;

import java.util.ArrayList;

/**
 * Wallet pages; the list is kept by reference, so pages added to it show after notifyDataSetChanged.
 */
public class cGDID_ViewPagerEWalletAdapter extends FragmentPagerAdapter
{
    private ArrayList<cGDID_EWalletFragment> mFragmentList;

    public cGDID_ViewPagerEWalletAdapter(FragmentManager manager, ArrayList<cGDID_EWalletFragment> fragmentList)
    {
        super(manager);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position)
    {
        // getCount and getItem read the same list, so any position below the count the pager last
        // got is valid while the list is unchanged.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount()
    {
        return mFragmentList.size();
    }
}
