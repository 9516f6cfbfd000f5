package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.injection.component.EduComponent;
import com.hy.up91.android.edu.service.ServiceBundle;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

/**
 * Activity基类: an assist page with the app's services injected
 */
public abstract class EduBaseActivity extends AssistActivity {

    ServiceBundle serviceBundle;

    /**
     * Runs before onCreate. With no component set, injection is skipped and getDataLayer gives
     * null.
     */
    public EduBaseActivity() {
        if (EduComponent.EduComponentHolder.getComponent() != null) {
            EduComponent.EduComponentHolder.getComponent().injectActivity(this);
        }
    }

    public ServiceBundle getDataLayer() {
        return serviceBundle;
    }
}
