/*
 * Injection contract with one inject overload per base type, plus a static holder from which the
 * base classes fetch the active injector in their constructors. Fragments and dialog fragments
 * need the holder set before construction; an activity built earlier is simply left uninjected.
 */
package com.nd.hy.android.platform.course.view.inject;

import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.download.DocumentHandler;
import com.nd.hy.android.platform.course.view.download.VideoHandler;

public interface CourseInjector {

    void inject(BaseCourseActivity activity);

    void inject(BaseCourseFragment fragment);

    void inject(BaseCourseDialogFragment baseCourseDialogFragment);

    void inject(VideoHandler videoHandler);

    void inject(DocumentHandler documentHandler);

    class CourseInjectorHolder {

        /**
         * A single process-wide slot: setInjector replaces it, and objects built earlier keep the
         * data layer they already received.
         */
        private static CourseInjector injector;

        /**
         * 设置注入器
         *
         * @param injector
         */
        static public void setInjector(CourseInjector injector) {
            CourseInjectorHolder.injector = injector;
        }

        static public CourseInjector getInjector() {
            return injector;
        }
    }
}
