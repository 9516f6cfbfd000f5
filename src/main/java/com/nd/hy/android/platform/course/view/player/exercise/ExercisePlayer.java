/*
 * Plays an exercise or paper resource by reflectively creating the fragment class named in the
 * course info and placing it in the player's container. The fragment gets the ResourceProvider as
 * a serializable argument. Its simple class name is kept in a static tag that release later uses
 * to find and remove it. close releases the fragment, hides the root view, forces portrait and
 * asks the host to relayout.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nd.hy.android.commons.util.LogUtils;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.base.PlayerController;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

public class ExercisePlayer extends PlayerController {

    public ExercisePlayer(PlayerView mHost, CoursePlayer mPlayer) {
        super(mHost, mPlayer);
    }

    @Override
    public void playResource(ResourceProvider provider) {

        // The class comes from the course's extra data under "exerciseClass". The cast is
        // unchecked, so a value of another type fails only where it is used, not here.
        Class<? extends Fragment> exServiceClass = (Class<? extends Fragment>) provider.getPlatformCourseInfo()
                .getExData().get("exerciseClass");
        if (exServiceClass == null) {
            LogUtils.error("ExercisePlayer", "未配置练习准备页！");
            return;
        }

        Fragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor. Either reflection failure
            // leaves fragment null, which the check below reports.
            fragment = exServiceClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (fragment == null) {
            LogUtils.error("ExercisePlayer", "Exercise Fragment Create Fail! " + exServiceClass.getName());
            return;
        }

        try {
            Bundle bundle = new Bundle();
            // The fragment reads the provider back from the key "exercise_provider".
            bundle.putSerializable("exercise_provider", provider);
            fragment.setArguments(bundle);
            // The tag is static, so it holds the name from the most recent playResource across all
            // ExercisePlayer instances.
            fragmentTag = fragment.getClass().getSimpleName();
            FragmentTransaction ft = mHost.getSupportFragmentManager().beginTransaction();
            // replace swaps out whatever fragment currently occupies the player view's container.
            ft.replace(mPlayer.getId(), fragment, fragmentTag);
            ft.commit();
        } catch (Exception e) {
            LogUtils.error(e);
        }

    }

    public static String fragmentTag;

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void close() {

        // Removing the fragment first means that hiding the view and rotating the screen do not
        // leave the exercise fragment attached.
        release();
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        // Forces portrait whatever orientation the exercise used.
        mHost.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHost.updateLayout(false, true);
    }

    @Override
    public void release() {
        try {
            // If fragmentTag is still null because nothing was played, no fragment is found and
            // nothing is removed.
            Fragment fragment = mHost.getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                FragmentTransaction ft = mHost.getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }
}
