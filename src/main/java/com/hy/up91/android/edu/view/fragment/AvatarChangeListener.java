/*
 * Reacts to a new avatar photo by broadcasting its Uri on the event bus under CHANGE_PHOTO. Then,
 * 200 ms later, it asks the modify-avatar dialog to upload the photo.
 */
package com.hy.up91.android.edu.view.fragment;

import android.net.Uri;
import android.os.Handler;

import com.hy.up91.android.edu.util.photo.AvatarPhotoHelper;
import com.nd.hy.android.commons.bus.EventBus;

class AvatarChangeListener implements AvatarPhotoHelper.AvatarResultCallback {

    final ModifyAvartarFragmentDialog dialog;

    AvatarChangeListener(ModifyAvartarFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPhotoChanged(Uri uri) {
        EventBus.post("CHANGE_PHOTO", uri);
        // new Handler() binds to the calling thread's Looper, so onPhotoChanged must run on a
        // thread that has one.
        new Handler().postDelayed(new AvatarChangeRunnable(this), 200);
    }
}
