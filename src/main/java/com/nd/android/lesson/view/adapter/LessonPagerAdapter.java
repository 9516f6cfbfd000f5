/*
 * Pager with two fixed pages: position 0 builds the all-lessons fragment and position 1 the
 * signed-up lessons fragment.
 */
package com.nd.android.lesson.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.android.lesson.view.fragment.AllLessonFragment;
import com.nd.android.lesson.view.fragment.HasSignUpLessonFragment;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;

public class LessonPagerAdapter extends FragmentPagerAdapter {

	public LessonPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		// FragmentPagerAdapter calls getItem only for a page it holds no fragment for yet, so a
		// new instance per call is expected; other positions yield null.
		BaseFragment baseFragment = null;
		switch (i) {
			case 0:
				baseFragment = new AllLessonFragment();
				break;
			case 1:
				baseFragment = new HasSignUpLessonFragment();
				break;
		}
		return baseFragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

}
