/*
 * Hosts one child fragment per position of a LessonPagerAdapter inside a RelativeLayout, driving
 * the adapter's instantiateItem, setPrimaryItem and finishUpdate calls directly instead of through
 * a ViewPager. mCurPosition holds the shown page and is read once the adapter exists. After the
 * view state is restored, every restored child except the current one is hidden.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.adapter.LessonPagerAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;

import java.util.List;

public class LessonFragment extends BaseFragment  {

    private RelativeLayout contentLayout;

    @Restore
    private int mCurPosition;

    private LessonPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson;
    }

    @Override
    protected void onBaseCreate(final Bundle savedInstanceState) {
        setupViews();
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Only runs on recreation, when several restored children may be attached at once.
            showCurrentFragment();
        }
    }

    /**
     * 回复时候重新显示Fragment
     */
    private void showCurrentFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The adapter is finished before a separate transaction decides which children are
        // visible.
        Fragment current = (Fragment) pagerAdapter.instantiateItem(contentLayout, mCurPosition);
        pagerAdapter.finishUpdate(contentLayout);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            int len = fragments.size();
            for (int i = 0; i < len; i++) {
                Fragment fragment = fragments.get(i);
                // Shows only the fragment the adapter holds for the current page position.
                if (fragment == current) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
        // state has been saved.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerAdapter != null) {
            pagerAdapter.saveState();
        }
    }

    private void setupViews() {
        contentLayout = (RelativeLayout) findView(R.id.rl_middle_content);
        // The adapter must exist before setCurrentPosition, which uses it together with
        // contentLayout.
        pagerAdapter = new LessonPagerAdapter(getChildFragmentManager());
        setCurrentPosition(mCurPosition);
    }


    public void setCurrentPosition(int position) {
        mCurPosition = position;
        // The page's fragment is set as the primary item and the update is finished, so a position
        // switch needs no ViewPager.
        Fragment current = (Fragment) pagerAdapter.instantiateItem(contentLayout, position);
        pagerAdapter.setPrimaryItem(contentLayout, 0, current);
        pagerAdapter.finishUpdate(contentLayout);
    }

    public int getCurrentPosition() {
        return mCurPosition;
    }

}
