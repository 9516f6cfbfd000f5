package com.hy.up91.android.edu.injection.component;

import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseFragment;

/**
 * 注入器: hands the services (ServiceBundle) to the app's pages.
 */
public interface EduComponent {

    void injectActivity(EduBaseActivity eduBaseActivity);

    void injectFragment(EduBaseFragment eduBaseFragment);

    class EduComponentHolder {

        /**
         * Set once by the application at start; pages made before that get no services.
         */
        private static EduComponent component;

        public static void setComponent(EduComponent component) {
            EduComponentHolder.component = component;
        }

        public static EduComponent getComponent() {
            return component;
        }
    }
}
