/*
 * Holds an ordered list of fragments, with optional titles, for a ViewPager and remembers the
 * pager it is attached to so callers can read or switch the current page by index or by fragment
 * class. Pages are appended through addFragment; the pager reads count, items and titles, and its
 * startUpdate call is where the adapter captures the pager. Until that call, page queries report 0
 * and page switches do nothing.
 */
package com.ixvafen.caixuninternet.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : ViewPager 的 Fragment 适配器，只让当前页走到 onResume（懒加载）
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    /**
     * Page order is insertion order; getCount and getItem read only this list.
     */
    private final List<F> mFragmentSet = new ArrayList<>();
    /**
     * Titles grow only through the titled overload, so a title's index is its rank among titled
     * adds, not the page it was added with.
     */
    private final List<CharSequence> mTitles = new ArrayList<>();
    /**
     * Null until the pager first calls startUpdate.
     */
    private ViewPager mViewPager;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Uses the child manager, for a pager that lives inside a fragment.
     */
    public BaseFragmentAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
    }

    public void addFragment(F fragment, CharSequence title) {
        addFragment(fragment);
        mTitles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles list get null, as do pages added without a title.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        // A ViewPager passes itself as the container, which is how the adapter learns its pager.
        if (container instanceof ViewPager) {
            mViewPager = (ViewPager) container;
        }
    }

    public int getCurrentItem() {
        // Before the pager has started an update this reports page 0.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        // Calls made before the pager is known are dropped, not queued.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /** 切换到这个类的 Fragment */
    public void setCurrentItem(Class<? extends Fragment> clazz) {
        // Compares exact runtime classes, so a subclass does not match; the first matching page
        // wins, and no match leaves the current page unchanged.
        for (int i = 0; i < mFragmentSet.size(); i++) {
            if (mFragmentSet.get(i).getClass() == clazz) {
                setCurrentItem(i);
                return;
            }
        }
    }
}
