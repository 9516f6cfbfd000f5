/*
 * Supplies one question-body page fragment per paper position to a state-saving fragment pager,
 * with the page count taken from the paper. Fragments it creates are remembered per position
 * through weak references. A page asked for again reuses the same fragment while it is still
 * alive, and a new one is built once it has been collected. Each fragment is created from the
 * paper's count and its own position only.
 */
package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.nd.hy.android.exercise.exam.data.ExamPaper;

import java.lang.ref.WeakReference;

/**
 * -用于显示题中信息
 * 
 * @see ExamPaperBodyPageFragment
 * @see FragmentStatePagerAdapter
 */
public class ExamPaperPagerAdapter extends FragmentStatePagerAdapter
{

    /**
     * 创建过得fragment
     */
    private SparseArrayCompat<WeakReference<ExamPaperBodyPageFragment>> fragmentCache;

    /**
     * 试卷
     */
    private ExamPaper paper;

    /**
     * 创建一个新的实例 ExamPaperPagerAdapter.
     */
    public ExamPaperPagerAdapter(FragmentManager fm, ExamPaper paper)
    {
        super(fm);
        fragmentCache = new SparseArrayCompat<WeakReference<ExamPaperBodyPageFragment>>();
        this.paper = paper;
    }

    @Override
    public Fragment getItem(int position)
    {
        // The referent can be collected between the cache check and the get below, so null is
        // tested again before reuse.
        if (isFragmentCached(position))
        {
            ExamPaperBodyPageFragment cached = fragmentCache.get(position).get();
            return cached != null ? cached : createFragment(position);
        }
        else
        {
            return createFragment(position);
        }
    }

    private ExamPaperBodyPageFragment createFragment(int position)
    {
        ExamPaperBodyPageFragment fragment = ExamPaperBodyPageFragment.newInstance(paper.getPaperCount(), position);
        // Overwrites any stale entry for this position; the weak reference leaves the fragment's
        // lifetime to the fragment manager.
        fragmentCache.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    private boolean isFragmentCached(int position)
    {
        WeakReference<ExamPaperBodyPageFragment> weekFragment = fragmentCache.get(position);
        // An entry whose fragment was collected counts as not cached.
        return weekFragment != null && weekFragment.get() != null;
    }

    @Override
    public int getCount()
    {
        return paper.getPaperCount();
    }

}
