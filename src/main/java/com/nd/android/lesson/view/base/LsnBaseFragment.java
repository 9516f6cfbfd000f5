/*
 * Base fragment that runs lesson dependency injection from its constructor. Its lessonService
 * field is package-visible so that LsnBaseFragment_MembersInjector can set it.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.di.component.LessonInjector;
import com.nd.android.lesson.service.ValidatorHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;

/**
 * Fragment java 依赖注入基类
 */
public abstract class LsnBaseFragment extends RxBaseFragment {

    ValidatorHolder lessonService;

    public LsnBaseFragment() {
        LessonInjector.LessonInjectorHolder.getInstance().injectFragment(this);
    }
}
