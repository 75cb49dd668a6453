/*
 * Supplies a pager of up to three tabs whose titles come from the constructor's array. getItem
 * creates each fragment on first request and keeps it in a field, so refreshFragments can call
 * onRefresh on whichever fragments exist so far. The restoreState override is empty, so pager
 * state saved by the superclass is not restored.
 */
package com.lorvono.ydmerge.course.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydmerge.course.fragment.CourseOutlineFragment;
import com.lorvono.ydmerge.course.fragment.CourseServersFragment;
import com.lorvono.ydmerge.course.fragment.TodayTaskFragment;

public class MyCourseDetailsFragmentAdapter extends FragmentStatePagerAdapter {

    public String[] titles;
    public TodayTaskFragment todayTaskFragment;
    public CourseOutlineFragment courseOutlineFragment;
    public CourseServersFragment courseServersFragment;

    public MyCourseDetailsFragmentAdapter(FragmentManager fm, int behavior, String[] titles) {
        super(fm, behavior);
        this.titles = titles;
    }

    /**
     * Fragments never requested are still null and are skipped.
     */
    public void refreshFragments() {
        if (todayTaskFragment != null) {
            todayTaskFragment.onRefresh();
        }
        if (courseOutlineFragment != null) {
            courseOutlineFragment.onRefresh();
        }
        if (courseServersFragment != null) {
            courseServersFragment.onRefresh();
        }
    }

    /**
     * Leaving this empty skips the superclass restoring saved fragments, so pages come back
     * through getItem and the fields.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getCount() {
        // The tab count follows the titles array, while getItem only builds positions 0 to 2.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position above 2 returns null.
        switch (position) {
            case 0:
                if (todayTaskFragment != null) {
                    return todayTaskFragment;
                }
                return todayTaskFragment = new TodayTaskFragment();
            case 1:
                if (courseOutlineFragment != null) {
                    return courseOutlineFragment;
                }
                return courseOutlineFragment = new CourseOutlineFragment();
            case 2:
                if (courseServersFragment != null) {
                    return courseServersFragment;
                }
                return courseServersFragment = new CourseServersFragment();
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
