/*
 * Hides the owning guide plugin when the guide view is clicked; VideoDocGuidePlugin attaches it in
 * onCreated.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final VideoDocGuidePlugin owner;

    GuideClickListener(VideoDocGuidePlugin owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hide();
    }
}
