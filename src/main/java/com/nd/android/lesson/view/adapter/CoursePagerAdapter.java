/*
 * Supplies the two pages of a course screen to a fragment pager: the communication fragment at
 * position 0 and the document chapter list at position 1.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.android.lesson.view.fragment.CourseCommunicationFragment;
import com.nd.android.lesson.view.fragment.DocChapterListFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

public class CoursePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public CoursePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through the switch and returns null; getCount keeps
        // the pager within those two.
        AssistFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CourseCommunicationFragment();
                break;
            case 1:
                fragment = new DocChapterListFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
