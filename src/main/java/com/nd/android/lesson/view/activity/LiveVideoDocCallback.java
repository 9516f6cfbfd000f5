/*
 * Receives document events from the live SDK but reacts only when a page is ready. At that point
 * it flags pending progress on the activity and hands the view update to the UI thread. All other
 * document events are ignored.
 */
package com.nd.android.lesson.view.activity;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

class LiveVideoDocCallback implements IDocCallBack {
    final LiveVideoActivity activity;

    LiveVideoDocCallback(LiveVideoActivity liveVideoActivity) {
        activity = liveVideoActivity;
    }

    @Override
    public void onDocPageSize(int width, int height) {

    }

    @Override
    public void onDocUploadStatus(int docId, int status) {

    }

    @Override
    public void onDocJoinConfirm(boolean confirmed) {

    }

    @Override
    public void onDocOpened(PduDoc doc) {

    }

    @Override
    public void onDocClosed(int docId) {

    }

    @Override
    public void onDocGotoPage(int docId, int pageId, int step) {

    }

    @Override
    public void onDocGotoAnimation(int docId, int pageId, int step) {

    }

    @Override
    public void onDocSavedOnServer(int docId, boolean success, boolean saveAll) {

    }

    @Override
    public void onDocPageReady(int docId, PduPage pageInfo, byte[] data) {

        // The flag is set on the calling thread before the runnable is queued, so it is already
        // true when the runnable runs.
        activity.progressPending = true;
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so the view changes always happen there.
        activity.runOnUiThread(new DocPageReadyRunnable(this));
    }

    @Override
    public void onDocReceiveAnno(int docId, int pageId, AbsAnno anno) {

    }

    @Override
    public void onDocRemoveAnno(int docId, int pageId, long annoId) {

    }
}
