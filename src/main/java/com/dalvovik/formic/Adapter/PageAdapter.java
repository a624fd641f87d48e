/*
 * Supplies a two-page pager: position 0 is a new ReviewFragment titled "Review", and position 1 a
 * new EpisodeFragment titled "All Episode".
 */
package com.dalvovik.formic.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalvovik.formic.Fragment.EpisodeFragment;
import com.dalvovik.formic.Fragment.ReviewFragment;

public class PageAdapter  extends FragmentPagerAdapter {

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if(position == 1){
            return new EpisodeFragment();
        }
        else if(position == 0){
            return new ReviewFragment();
        }
        // getCount is fixed at 2, so this null is reached only for positions outside 0 and 1.
        return null;

    }

    @Override
    public int getCount() {

        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 1){
            return "All Episode";
        }
        else if(position == 0){
            return "Review";
        }
        return null;

    }
}
