/*
 * Declares injection for LsnBaseActivity and LsnBaseFragment. The nested holder builds one
 * DaggerLessonComponent on the first getInstance call and returns that same instance afterwards.
 */
package com.nd.android.lesson.di.component;

import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.android.lesson.view.base.LsnBaseFragment;

/**
 * 为Activity与Fragment注入依赖
 */
public interface LessonInjector {

    public void injectActivity(LsnBaseActivity lsnBaseActivity);

    public void injectFragment(LsnBaseFragment lsnBaseFragment);

    static class LessonInjectorHolder {
        /**
         * Stays null until the first getInstance call.
         */
        private static LessonInjector instance;

        public static LessonInjector getInstance() {
            if (instance == null) {
                instance = DaggerLessonComponent.builder().build(); //自动产生的实现类
            }
            return instance;
        }
    }
}
