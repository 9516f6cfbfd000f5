/*
 * Pager adapter for two fragment pages, evaluation analysis at position 0 and rank at position 1,
 * letting the state pager adapter create and restore pages by position.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.view.fragment.PaperEvaluationAnalysysFragment;
import com.up91.android.exercise.view.fragment.PaperRankFragment;

public class PaperPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Public field that starts at 0 and is not read or changed in this class.
     */
    public int selectedPosition;

    public PaperPagerAdapter(FragmentManager fm)
    {
        super(fm);
        selectedPosition = 0;
    }

    @Override
    public Fragment getItem(int position)
    {

        AssistFragment f = null;
        // Positions outside 0 and 1 return null.
        switch(position){
            case 0:{
                f = new PaperEvaluationAnalysysFragment();
                break;
            }
            case 1:{
                f = new PaperRankFragment();
                break;
            }
        }
        return f;
    }

    @Override
    public int getCount()
    {
        // Must stay in step with the cases handled by getItem(int).
        return 2;
    }

}
