/*
 * Base for the exercise screens: before creation it turns on keep-screen-on when the cached
 * setting for the current user and app asks for it, and it gives subclasses the activity_exercise
 * layout, a showFragment helper that swaps the fragment in fragment_container, and back-key
 * handling routed through EventBus. Each subclass picks its fragment in afterCreate.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.R;

/**
 * 刷题的基类Activity
 */
public abstract class ExerciseBaseActivity extends AssistActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

        // The key joins a fixed prefix, the user id and the app key, so each user and app has
        // its own setting. With nothing cached, the screen flag is left unchanged.
        SettingInfo settingInfo = SettingCache
                .get("CACHE_IS_REMIDE_LIVE"
                        + AssistModule.INSTANCE.getUserState().getUserId()
                        + AssistConfig.getInstance().getAppKey());
        if (settingInfo != null && settingInfo.isScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    /**
     * Redeclared abstract so every subclass must supply it, typically ending in a call to
     * showFragment.
     */
    @Override
    protected abstract void afterCreate(Bundle savedInstanceState);
    
    /**
     * Uses replace, so a second call swaps out the previous fragment instead of stacking it, and
     * nothing is added to the back stack.
     */
    protected void showFragment(AssistFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is posted as "KEYCODE_BACK" and consumed, leaving EventBus
        // subscribers to decide whether the screen closes; repeated events from a held key fall
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.post("KEYCODE_BACK");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
