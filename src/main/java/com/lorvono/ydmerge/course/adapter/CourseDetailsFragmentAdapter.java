/*
 * Backs a pager with four course-detail pages: info, catalogue, teacher and comments. getItem
 * creates each page's fragment on first request and keeps it in a field, so later requests return
 * the same instance. refreshAll calls onRefresh on whichever of those fragments exist. The titles
 * array sets both the page count and the tab text, while getItem builds fragments only for
 * positions 0 to 3.
 */
package com.lorvono.ydmerge.course.adapter;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvono.ydmerge.course.fragment.CourseCatalogueFragment;
import com.lorvono.ydmerge.course.fragment.CourseCommentFragment;
import com.lorvono.ydmerge.course.fragment.CourseInfoFragment;
import com.lorvono.ydmerge.course.fragment.TeacherInfoFragment;

public class CourseDetailsFragmentAdapter extends FragmentStatePagerAdapter {

    public String[] titles;

    public CourseInfoFragment courseInfoFragment;
    public CourseCatalogueFragment catalogueFragment;
    public TeacherInfoFragment teacherFragment;
    public CourseCommentFragment commentFragment;

    /**
     * behavior is passed straight to FragmentStatePagerAdapter and decides which page's fragment
     * reaches the resumed state.
     */
    public CourseDetailsFragmentAdapter(FragmentManager fm, int behavior, String[] titles) {
        super(fm, behavior);
        this.titles = titles;
    }

    /**
     * Fragments not yet created are skipped. Called before any page has been requested, this does
     * nothing.
     */
    public void refreshAll() {
        if (courseInfoFragment != null) {
            courseInfoFragment.onRefresh();
        }
        if (catalogueFragment != null) {
            catalogueFragment.onRefresh();
        }
        if (teacherFragment != null) {
            teacherFragment.onRefresh();
        }
        if (commentFragment != null) {
            commentFragment.onRefresh();
        }
    }

    @Override
    public int getCount() {
        // The page count is the length of titles. For example, four titles give four pages.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The body is empty, so state saved by FragmentStatePagerAdapter is never restored, and pages
     * come only from getItem.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //do nothing
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is info, 1 is the catalogue, 2 is the teacher and 3 is the comments. Any
        // other position returns null.
        switch (position) {
            case 0:
                if (courseInfoFragment != null) {
                    return courseInfoFragment;
                } else {
                    courseInfoFragment = new CourseInfoFragment();
                    return courseInfoFragment;
                }
            case 1:
                if (catalogueFragment != null) {
                    return catalogueFragment;
                } else {
                    catalogueFragment = new CourseCatalogueFragment();
                    return catalogueFragment;
                }
            case 2:
                if (teacherFragment != null) {
                    return teacherFragment;
                } else {
                    teacherFragment = new TeacherInfoFragment();
                    return teacherFragment;
                }
            case 3:
                if (commentFragment != null) {
                    return commentFragment;
                } else {
                    commentFragment = new CourseCommentFragment();
                    return commentFragment;
                }
            default:
                return null;
        }
    }
}
