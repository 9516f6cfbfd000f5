/*
 * Supplies a two-page fragment pager, with a DailyCompetitionFragment on page 0 and a
 * MyCompetitionFragment on page 1.
 */
package com.hy.up91.android.edu.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.hy.up91.android.edu.view.competition.DailyCompetitionFragment;
import com.hy.up91.android.edu.view.competition.MyCompetitionFragment;

public class CompetitionPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    public CompetitionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;

        // A new fragment is built on each call. FragmentPagerAdapter calls getItem only for
        // positions below getCount, and only when no fragment for that position is already
        // attached.
        switch (position) {
            case 0:
                frag = new DailyCompetitionFragment();
                break;
            case 1:
                frag = new MyCompetitionFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
