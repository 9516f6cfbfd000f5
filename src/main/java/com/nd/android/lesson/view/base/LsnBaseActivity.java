/*
 * Base activity that runs lesson dependency injection from its constructor and exposes the
 * injected ValidatorHolder through getLessonService.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.di.component.LessonInjector;
import com.nd.android.lesson.service.ValidatorHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

/**
 * Activity java 依赖注入基类
 */
public abstract class LsnBaseActivity extends RxBaseActivity {

    ValidatorHolder lessonService;

    public LsnBaseActivity() {
        // Injection runs during construction, before onCreate or any other lifecycle callback.
        LessonInjector.LessonInjectorHolder.getInstance().injectActivity(this);
    }

    public ValidatorHolder getLessonService() {
        return lessonService;
    }

}
