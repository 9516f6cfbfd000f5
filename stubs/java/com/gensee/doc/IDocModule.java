package com.gensee.doc;

import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

/**
 * Stand-in for the live SDK's IDocModule (the SDK jar can't be had): what the app asks of the
 * room's document module.
 */
public interface IDocModule {
    List<PduDoc> getDocs();

    PduDoc getCurrentDoc();

    boolean isCurrentDoc(PduDoc doc);

    void gotoPage(PduPage page, boolean insertOper, OnTaskRet onTaskRet);

    void gotoAnimation(PduPage page, int aniStep, boolean isInsertOper, OnTaskRet onTaskRet);

    boolean docNewWhiteboard(String name, boolean isCreate, OnTaskRet onTaskRet);

    void openDoc(String docName, byte[] data, int width, int height);

    void synCurrentDoc();

    int getPhotoCount();
}
