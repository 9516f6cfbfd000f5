/*
 * Hosts ShareFriendsFragment under a header titled for course sharing; the sharing itself is
 * handled by that fragment.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.ShareFriendsFragment;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;

/**
 * 课程分享
 */
public class ShareLessonActivity extends BaseActivity {
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_share;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base class's afterCreate runs first, before the header title is set.
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.title_activity_share_course));
        showShareFragment();
    }

    /**
     * Puts a new ShareFriendsFragment into ll_container unless one is already there.
     */
    private void showShareFragment() {

        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the fragment it already
        // held, so adding another would stack a second copy in the container.
        if (fragmentManager.findFragmentById(R.id.ll_container) != null) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        ShareFriendsFragment shareFragment = new ShareFriendsFragment();

        transaction.add(R.id.ll_container, shareFragment);

        // commit schedules the transaction to run later on the main thread rather than executing
        // it immediately.
        transaction.commit();

    }

}
