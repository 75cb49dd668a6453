/*
 * Pages a replaceable list of fragments and keeps the pager in step with that list rather than
 * with saved state. getItemPosition reports POSITION_NONE for fragments no longer in the list,
 * instantiateItem substitutes the list's fragment when the cached one differs, and destroyItem
 * removes dropped fragments outright. saveState returns null, so nothing is restored.
 */
package com.lorvono.ydmerge.home.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public FragmentManager fragmentManager;

    public HomeFragmentAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        // Only swaps the list; the pager sees it after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A detached fragment or one not in the list gets POSITION_NONE, so the pager destroys and
        // recreates that page; otherwise its current list index is returned.
        if (((Fragment) object).isAdded()) {
            if (fragments.contains(object)) {
                return fragments.indexOf(object);
            } else {
                return POSITION_NONE;
            }
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back the fragment it kept for this position, which after the
        // list is replaced can be an older one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment newFragment = fragments.get(position);
        if (fragment != newFragment) {
            // Adds the list's fragment to the container and commits at once, even after state has
            // been saved.
            fragmentManager.beginTransaction().add(container.getId(), newFragment).commitNowAllowingStateLoss();
            return newFragment;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Fragments still in the list go through the base class; dropped ones are removed
        // immediately.
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null carries no page state across recreation, matching the empty restoreState.
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {

    }
}
