/*
 * Hosts one menu page, chosen by the MenuFragmentTag passed through start, together with its
 * argument bundle. afterCreate reads both extras back, builds the matching fragment and adds it to
 * the container only on a fresh start.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.hy.up91.android.edu.view.fragment.OffLineCourseFragment;
import com.hy.up91.android.edu.view.fragment.PaperFragment;
import com.hy.up91.android.edu.view.fragment.RaceFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.up91.p137.R;

/**
 * 容器页: shows the page of a menu (races, papers, offline courses) with its arguments.
 */
public class ContainerActivity extends AssistActivity {

    public static void start(Activity activity, MenuFragmentTag tag, Bundle args) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("MENU_FRAGMENT_TAG", tag);
        intent.putExtra("MENU_FRAGMENT_ARGS", args);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment that was already added;
        // adding it again would put a second copy on screen.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment;
        switch ((MenuFragmentTag) getIntent().getSerializableExtra("MENU_FRAGMENT_TAG")) {
            case RaceFragment:
                fragment = new RaceFragment();
                break;
            case PaperFragment:
                fragment = PaperFragment.newInstance();
                break;
            // Any tag other than RaceFragment and PaperFragment opens the offline course page.
            default:
                fragment = new OffLineCourseFragment();
                break;
        }
        // The bundle given to start reaches the fragment unchanged, and it may be null.
        fragment.setArguments(getIntent().getBundleExtra("MENU_FRAGMENT_ARGS"));
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }
}
