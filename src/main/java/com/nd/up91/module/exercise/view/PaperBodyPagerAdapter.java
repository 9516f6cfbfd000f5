/*
 * Supplies one PaperBodyPageFragment per page of a paper to a ViewPager. Created fragments are
 * kept as weak references, so a page that is asked for again reuses its fragment while that
 * fragment is still alive. The page count is read from the paper on every call.
 * notifyDataSetChanged sets a counter that makes the following getItemPosition calls return
 * POSITION_NONE.
 */
package com.nd.up91.module.exercise.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.nd.up91.module.exercise.data.Paper;

import java.lang.ref.WeakReference;

public class PaperBodyPagerAdapter extends FragmentStatePagerAdapter {

    private Paper paper;

    private int pendingRefreshCount = 0;

    /**
     * The references are keyed by page position. A reference that has been cleared counts as not
     * cached, and the new fragment replaces the entry.
     */
    private SparseArrayCompat<WeakReference<PaperBodyPageFragment>> fragmentCache =
            new SparseArrayCompat<WeakReference<PaperBodyPageFragment>>();

    public PaperBodyPagerAdapter(FragmentManager fm, Paper paper) {
        super(fm);
        this.paper = paper;
    }

    @Override
    public Fragment getItem(int position) {
        PaperBodyPageFragment fragment;
        if (isFragmentCached(position)) {
            fragment = fragmentCache.get(position).get();
        } else {
            fragment = createFragment(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.paper.getPaperCount();
    }

    private PaperBodyPageFragment createFragment(int position) {
        PaperBodyPageFragment fragment = PaperBodyPageFragment.newInstance(paper.getPaperCount(), position);
        fragmentCache.put(position, new WeakReference<PaperBodyPageFragment>(fragment));
        return fragment;
    }

    private boolean isFragmentCached(int position) {
        WeakReference<PaperBodyPageFragment> ref = fragmentCache.get(position);
        return ref != null && ref.get() != null;
    }

    @Override
    public void notifyDataSetChanged() {
        // For example, with 10 pages the next 10 getItemPosition calls return POSITION_NONE, and
        // after that the default result is used again.
        this.pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    // After a data change, report every page as gone once so all pages are rebuilt
    @Override
    public int getItemPosition(Object object) {
        int superPosition;
        if (pendingRefreshCount > 0) {
            pendingRefreshCount --;
            superPosition = POSITION_NONE;
        } else {
            superPosition = super.getItemPosition(object);
        }
        return superPosition;
    }
}
