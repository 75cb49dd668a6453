/*
 * Creates each tab's fragment on its first selection; after that, a switch hides every other
 * fragment and shows the chosen one in one transaction. setup must run before addTab, because
 * addTab uses the fragment manager and context it stores. The host installs itself as TabHost's
 * change listener, and setOnTabChangedListener is overridden so an outside listener is called
 * after the switch instead of replacing it.
 */
package com.lorvono.ydmerge.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab host. Each tab's fragment is added once into the container and then only
 * hidden and shown, so a tab that is left keeps its views (and its event subscriptions work).
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    public final List<TabInfo> tabs = new ArrayList<>();
    public Context context;
    public FragmentManager fragmentManager;
    public int containerId;
    public OnTabChangeListener onTabChangeListener;
    /**
     * The tab whose fragment is shown now; selecting it again skips the transaction.
     */
    public TabInfo lastTab;

    public static class TabInfo {
        public String tag;
        public Class<?> clss;
        public Bundle args;
        public Fragment fragment;
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost gets an empty view as each tab's content; the real content lives in the
        // container.
        tabSpec.setContent(tag -> new View(context));
        TabInfo info = new TabInfo();
        info.tag = tabSpec.getTag();
        info.clss = clss;
        info.args = args;
        // a fragment that the manager restored keeps its place
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        tabs.add(info);
        // The base addTab can select the first tab at once and call onTabChanged, so the TabInfo
        // must already be in the list.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            // There is no break, so with duplicate tags the last match wins.
            if (info.tag.equals(tabId)) newTab = info;
        }
        if (newTab != null && newTab != lastTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (TabInfo info : tabs) {
                if (info != newTab && info.fragment != null) ft.hide(info.fragment);
            }
            if (newTab.fragment == null) {
                // Built through the manager's FragmentFactory from the class name, then given its
                // stored arguments and added under its tag, the tag addTab looks up after a
                // restore.
                newTab.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
            // commitAllowingStateLoss lets a switch made after state saving go through instead of
            // throwing, though that change may be lost.
            ft.commitAllowingStateLoss();
            lastTab = newTab;
        }
        // The outside listener hears every change, including a reselect or an unknown tag.
        if (onTabChangeListener != null) onTabChangeListener.onTabChanged(tabId);
    }
}
