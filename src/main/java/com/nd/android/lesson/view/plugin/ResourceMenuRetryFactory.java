/*
 * Builds the same resource menu dialog as ResourceMenuFragmentFactory, but reads the resource,
 * course info and open-directly flag from a ResourceMenuCallback at create time.
 */
package com.nd.android.lesson.view.plugin;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ResourceMenuDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

    class ResourceMenuRetryFactory implements DialogHelper.FragmentFactory<DialogFragment> {
        final ResourceMenuCallback callback;

        ResourceMenuRetryFactory(ResourceMenuCallback callback) {
            this.callback = callback;
        }

        @Override
        public DialogFragment create() {
            return ResourceMenuDialogFragment.newInstance(null, callback.resource, callback.info, callback.openDirectly);
        }
    }
