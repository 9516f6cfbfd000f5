package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

/**
 * Stand-in for the live SDK's IDocCallBack (the SDK jar can't be had): the room's documents.
 */
public interface IDocCallBack {
    void onDocPageSize(int width, int height);

    /** Upload steps of a document this client opened: 1 begun, 2 data sent, 3 ended. */
    void onDocUploadStatus(int docId, int status);

    void onDocJoinConfirm(boolean confirmed);

    void onDocOpened(PduDoc doc);

    void onDocClosed(int docId);

    void onDocGotoPage(int docId, int pageId, int step);

    void onDocGotoAnimation(int docId, int pageId, int step);

    void onDocSavedOnServer(int docId, boolean success, boolean savedByMyself);

    void onDocPageReady(int docId, PduPage page, byte[] data);

    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageId, long annoId);
}
