/*
 * Hosts a CourseInfoFragment in a full-screen container, putting a new instance in place on each
 * afterCreate.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.CourseInfoFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

public class CourseDetailActivity extends AssistActivity {
    //region Views
    FrameLayout rootLayout;
    //endregion

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //初始化视图
        rootLayout = (FrameLayout) this.findViewById(R.id.rl_course_detail_root);
        //Fragment管理
        fragmentManager = getSupportFragmentManager();
        // replace removes any fragment restored into the container after recreation, so only the
        // new instance remains. commitAllowingStateLoss lets the commit go through after the state
        // is saved instead of throwing.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rl_course_detail_root, new CourseInfoFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }
}
