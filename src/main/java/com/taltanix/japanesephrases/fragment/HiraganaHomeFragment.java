/*
 * Shows the hiragana section as tabs. The layout's TabLayout and ViewPager are bound, then a
 * HiraganaHomeFragmentAdapter built from the hiragana_tabs string array supplies the pages, and
 * the tabs are linked to the pager.
 */
package com.taltanix.japanesephrases.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.adapter.HiraganaHomeFragmentAdapter;

import java.util.Arrays;

public class HiraganaHomeFragment extends Fragment{
    public View rootView;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public final void bindViews(View containerView){
        tabLayout = containerView.findViewById(R.id.tabs);
        viewPager = containerView.findViewById(R.id.viewpager);
    }

    public final void setupViewPager(){
        String[] tabTitles = getResources().getStringArray(R.array.hiragana_tabs);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();
        HiraganaHomeFragmentAdapter adapter = new HiraganaHomeFragmentAdapter(fm, Arrays.asList(tabTitles));
        viewPager.setAdapter(adapter);
        // Tab labels come from the adapter's page titles, and selecting a tab or swiping keeps the
        // two in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v("show debug", "FragmentFirst onCreateView");
        rootView = inflater.inflate(R.layout.fragment_hiragana_home, container, false);
        // bindViews must run first because setupViewPager uses the fields it fills.
        bindViews(rootView);
        setupViewPager();
        return rootView;
    }

}
