/*
 * Receives the result of an address lookup for the pay dialog, logs it, and hands the first
 * address to the fragment for display, or null when there is none. It is an untyped Action1, so
 * call casts its argument to AddressWrapper before delegating.
 */
package com.nd.android.lesson.view.fragment;

import android.util.Log;

import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.AddressWrapper;

import java.util.List;

import rx.functions.Action1;

class AddressCallback implements Action1 {
    final CoursePayDialogFragment fragment;

    AddressCallback(CoursePayDialogFragment coursePayDialogFragment) {
        fragment = coursePayDialogFragment;
    }

    @Override
    public void call(Object object) {
        onAddressLoaded((AddressWrapper) object);
    }

    public void onAddressLoaded(AddressWrapper wrapper) {
        if (wrapper != null) {
            Log.i(CoursePayDialogFragment.class.getSimpleName(), wrapper.toString());
        }

        List<AddressInfo> addressList = wrapper != null ? wrapper.getItems() : null;
        // A null wrapper, a null list and an empty list all fall through to showAddress(null);
        // otherwise the first item is stored on the fragment before it is shown.
        if ((addressList != null) && (addressList.size() > 0)) {
            fragment.addressInfo = addressList.get(0);
            fragment.showAddress(fragment.addressInfo);
            return;
        }
        fragment.showAddress(null);
    }
}
