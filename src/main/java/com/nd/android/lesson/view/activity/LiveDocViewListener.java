/*
 * Handles gestures on the live document view: a single tap toggles the activity's controls, a
 * double tap switches the display mode, and horizontal swipe ends are left unhandled.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.pdu.GSDocView;

class LiveDocViewListener implements GSDocView.OnDocViewEventListener {
    final LiveVideoActivity activity;

    LiveDocViewListener(LiveVideoActivity liveVideoActivity) {
        activity = liveVideoActivity;
    }

    @Override
    public boolean onSingleClicked(GSDocView docView) {
        activity.toggleControls();
        // Returning true marks the tap as consumed by this listener.
        return true;
    }

    @Override
    public boolean onEndHDirection(GSDocView docView, int from, int to) {
        return false;
    }

    @Override
    public boolean onDoubleClicked(GSDocView docView) {
        // Show mode 1 switches to the adapt view; any other mode switches to the fill view.
        if (docView.getShowMode() != 1) {
            docView.showFillView();
        } else {
            docView.showAdaptView();
        }

        return true;
    }
}
