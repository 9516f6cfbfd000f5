package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad;
import android.support.v4.app.t;

import com.nd.hy.android.exercise.exam.data.ExamPaper;

import java.lang.ref.WeakReference;

/**
 * -用于显示题中信息
 * 
 * @see ExamPaperBodyPageFragment
 * @see ad
 */
public class ExamPaperPagerAdapter extends ad
{

    /**
     * 创建过得fragment
     */
    private android.support.v4.e.l<WeakReference<ExamPaperBodyPageFragment>> fragmentCache;

    /**
     * 试卷
     */
    private ExamPaper paper;

    /**
     * 创建一个新的实例 ExamPaperPagerAdapter.
     */
    public ExamPaperPagerAdapter(t fm, ExamPaper paper)
    {
        super(fm);
        fragmentCache = new android.support.v4.e.l<WeakReference<ExamPaperBodyPageFragment>>();
        this.paper = paper;
    }

    /**
     * Returns the page fragment for a position. A cached fragment is reused only while its weak
     * reference still holds it. Otherwise a new one is built and cached.
     */
    @Override
    public Fragment a(int position)
    {
        if (isFragmentCached(position))
        {
            return fragmentCache.a(position).get();
        }
        else
        {
            return createFragment(position);
        }
    }

    /**
     * The page gets the total count and its own position. The weak reference lets unused pages be
     * collected; a later request rebuilds them.
     */
    private ExamPaperBodyPageFragment createFragment(int position)
    {
        ExamPaperBodyPageFragment fragment = ExamPaperBodyPageFragment.newInstance(paper.getPaperCount(), position);
        fragmentCache.b(position, new WeakReference<>(fragment));
        return fragment;
    }

    private boolean isFragmentCached(int position)
    {
        WeakReference<ExamPaperBodyPageFragment> weekFragment = fragmentCache.a(position);
        return weekFragment != null && weekFragment.get() != null;
    }

    /**
     * This is read from the paper on every call, so the paper must not be null.
     */
    @Override
    public int getCount()
    {
        return paper.getPaperCount();
    }

}
