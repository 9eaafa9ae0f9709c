/*
 * Pages the hiragana home screen with one page per title. Only the current page is resumed.
 */
package com.taltanix.japanesephrases.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltanix.japanesephrases.fragment.ChartFragment;
import com.taltanix.japanesephrases.fragment.LearnFragment;

import java.util.List;

/**
 * The hiragana home pages: the kana grid first, then the kana chart, one per title.
 */
public class HiraganaHomeFragmentAdapter extends FragmentPagerAdapter {
    public List<String> titles;

    public HiraganaHomeFragmentAdapter(FragmentManager fm, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets a ChartFragment, so a third title would show a second
        // chart.
        if (position == 0) {
            return new LearnFragment();
        }
        return new ChartFragment();
    }

    @Override
    public int getCount() {
        // The page count comes from the titles alone, so the list must not be null.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
