package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.injection.component.EduComponent;
import com.hy.up91.android.edu.service.ServiceBundle;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

/**
 * Fragment基类: an assist fragment with the app's services injected
 */
public abstract class EduBaseFragment extends AssistFragment {

    ServiceBundle serviceBundle;

    /**
     * With no component set, injection is skipped and getDataLayer gives null.
     */
    public EduBaseFragment() {
        if (EduComponent.EduComponentHolder.getComponent() != null) {
            EduComponent.EduComponentHolder.getComponent().injectFragment(this);
        }
    }

    public ServiceBundle getDataLayer() {
        return serviceBundle;
    }
}
