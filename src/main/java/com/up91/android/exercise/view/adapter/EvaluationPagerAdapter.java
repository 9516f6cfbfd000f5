/*
 * Pager that serves exactly two pages: an evaluation analysis fragment at position 0 and a race
 * rank fragment at position 1. Because getCount is fixed at 2, the pager never asks for other
 * positions.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.view.fragment.EvaluationAnalysysFragment;
import com.up91.android.exercise.view.fragment.RaceRankFragment;

public class EvaluationPagerAdapter extends FragmentStatePagerAdapter
{

    public int currentIndex = 0;

    public EvaluationPagerAdapter (FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem (int position)
    {
        AssistFragment fragment = null;
        // A new fragment is built each time the state adapter requests a page. Any position other
        // than 0 or 1 returns null.
        switch (position) {
            case 0:
                fragment = new EvaluationAnalysysFragment();
                break;
            case 1:
                fragment = new RaceRankFragment();
                break;
        }
        return fragment;
    }

    /**
     * 有两页
     */
    @Override
    public int getCount()
    {
        return 2;
    }
}
