/*
 * Keeps the list of open documents and whiteboards for a session and passes document events
 * between the routine layer and the display views. Events from the server arrive through the
 * IDocEvent callbacks. Most hand their work to postPool, and those runnables update the shared
 * docs list and mCurDoc, notify the IDocCallBack and post numbered messages. Outgoing requests
 * such as page turns, annotations, new whiteboards and image uploads go through getRoutine() and
 * report back through OnTaskRet or AbsTaskRet callbacks. setDocView and setDocViewGx pass the
 * view's handler to setHandler and register this object as the view's AnnoAction.
 */
package com.gensee.doc;

import android.content.Context;

import com.gensee.callback.IDocCallBack;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.AnnoAction;
import com.gensee.pdu.AnnoCleaner;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.IRoutine;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.FileUtil;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 负责1:与pduDoc打交道,控制打开关闭文档 2:与routine.doc打交道
 */
public class DocEventImpl extends AbsModule implements IDocModule,
        AnnoAction, IRTEvent.IDocEvent {
    /**
     * Log tag used throughout the class and returned by onGetLogTag.
     */
    private static final String TAG = "DocEventImpl";

    /**
     * Receives open, close, page, save and upload-status events; every call site checks it for
     * null, so it may be left unset.
     */
    IDocCallBack mDocCallBack;
    /**
     * 当前文档
     */
    PduDoc mCurDoc;

    /***
     * 文档图片个数。
     */
    private int mPhotoCount = 0;
    /**
     * Gets a new random value on each onDocJoinConfirm; in this class it is only written to the
     * log.
     */
    private int annoTmpUserId;
    /**
     * Time of the last annotation added to the current document, kept so onAnnoAdd can measure the
     * gap between two arrivals.
     */
    private long lastAnnoReceiveTime = 0;

    /**
     * Sets PduPage's file directory to the "rtsdk" cache dir; release later deletes whatever
     * directory PduPage.getFileDir reports.
     */
    public static void initPageCachDir(Context context) {
        PduPage.setFileDir(FileUtil.getCachDir(context, "rtsdk"));
    }

    /**
     * Every method that reads or changes this list locks on the list itself, except getDocs, which
     * returns the live list to callers.
     */
    private List<PduDoc> docs = new ArrayList<PduDoc>(0);

    /**
     * gl display
     */
    GSDocViewGx mGlDocView;

    /**
     * 2d display
     */
    private GSDocView mDocView;

    /**
     * A null view clears the handler. A non-null view takes over the handler, and if the current
     * document already has a current page, message 138 is sent with it straight away.
     */
    public void setDocView(GSDocView docView) {
        this.mDocView = docView;
        if (mDocView != null) {
            setHandler(mDocView.getHandler());
            mDocView.setAnnoAction(this);

            if (mCurDoc != null) {
                PduPage pduPage = mCurDoc.getCurPage();
                if (pduPage != null) {
                    sendMessage(138, pduPage);
                }
            }
        } else {
            setHandler(null);
        }
    }

    /**
     * Unlike setDocView, passing null here leaves the handler as it was. Once a GL view is set,
     * onDocPageReady decodes pages with onGlContent instead of onContent.
     */
    public void setDocViewGx(GSDocViewGx docViewGx) {
        this.mGlDocView = docViewGx;
        if (mGlDocView != null) {
            this.mGlDocView.setAnnoAction(this);
            setHandler(mGlDocView.getHandler());

            if (mCurDoc != null) {
                PduPage pduPage = mCurDoc.getCurPage();
                if (pduPage != null) {
                    sendMessage(138, pduPage);
                }
            }
        }
    }

    public void setDocCallbak(IDocCallBack docCb) {
        this.mDocCallBack = docCb;
    }

    @Override
    public List<PduDoc> getDocs() {
        return docs;
    }

    @Override
    public PduDoc getCurrentDoc() {
        return mCurDoc;
    }

    /**
     * 是否是当前文档
     * 
     * @param doc
     * @return
     */
    @Override
    public boolean isCurrentDoc(PduDoc doc) {
        // Matches on doc id only and returns false when either side is null.
        return doc != null && mCurDoc != null && doc.getDocId() == mCurDoc.getDocId();
    }

    /**
     * docId is used as a list position, not as a doc id. With three documents added,
     * changeCurDoc(2) selects the third one added, whatever its getDocId returns; an index past
     * the end returns null and leaves mCurDoc unchanged.
     */
    public PduDoc changeCurDoc(int docId) {
        synchronized (docs) {
            if (docId < docs.size()) {
                PduDoc doc = docs.get(docId);
                if (doc instanceof PduDoc) {
                    mCurDoc = doc;
                    return mCurDoc;
                }
            }

            return null;

        }
    }

    /**
     * 跳转页
     * 
     * @param page
     * @param insertOper
     */
    @Override
    public void gotoPage(PduPage page, boolean insertOper, OnTaskRet onTaskRet) {
        // With no page or no routine the callback still fires once, with false, code 0 and
        // "switchPage". Otherwise the result comes from routine.docGotoPage.
        IRoutine routine = getRoutine();
        if (page == null || routine == null) {
            if (onTaskRet != null) {
                onTaskRet.onTaskRet(false, 0, "switchPage");
            }
            return;
        }
        routine.docGotoPage(page.getDocId(), page.getPageId(),
                insertOper, onTaskRet);
    }

    @Override
    public void gotoAnimation(PduPage page, int aniStep, boolean isInsertOper,
            OnTaskRet onTaskRet) {
        // Same early-failure pattern as gotoPage, reporting "gotoAnimation".
        IRoutine routine = getRoutine();
        if (page == null || routine == null) {
            if (onTaskRet != null) {
                onTaskRet.onTaskRet(false, 0, "gotoAnimation");
            }
            return;
        }

        routine.docGotoAnimation(page.getDocId(), page.getPageId(), aniStep,
                isInsertOper, onTaskRet);
    }

    /**
     * 通过id查找文档
     * 
     * @param docId
     * @return
     */
    final PduDoc getDocById(int docId) {
        PduDoc doc;
        // The current document is checked first so the common case needs no lock. Otherwise the
        // list is scanned under its lock and the first document with a matching id is returned, or
        // null if none matches.
        if (mCurDoc != null && mCurDoc.getDocId() == docId) {
            doc = mCurDoc;
        } else {
            synchronized (docs) {
                for (Object object : docs) {
                    if (object instanceof PduDoc) {
                        doc = (PduDoc) object;
                        if (doc != null && doc.getDocId() == docId) {
                            return doc;
                        }
                    }
                }
            }

            doc = null;
        }
        return doc;
    }

    /**
     * 添加批注
     * 
     * @param anno
     */
    final void onAnnoAdd(AbsAnno anno) {

        // Annotations for the current document are stored and may trigger a redraw message. Those
        // for any other known document are only stored, and unknown doc ids are dropped.
        if (null == anno) {
            return;
        }

        if (null != mCurDoc && mCurDoc.getDocId() == anno.getDocId()) {


            // The arrival time is recorded only for annotations on the current document.
            long thisTime = System.currentTimeMillis();

            long duration = thisTime - lastAnnoReceiveTime;

            lastAnnoReceiveTime = thisTime;

            // A return of -1 posts nothing. For other types, 0 posts 136 and 1 posts 141. Type 16
            // posts 136 with a 100 ms delay for any result except -1, and when the previous
            // arrival was under 10 ms earlier the pending 136 is cancelled first. With arrivals at
            // 0, 5 and 8 ms, only one 136 stays pending, due at 108 ms.
            int ret = mCurDoc.addAnno(anno);
            if (isCurPagePrepared() && ret != -1) {
                if (anno.getType() == 16) {
                    if (duration < 10) {
                        removeMessages(136);
                    }

                    sendMessageDelayed(136, anno, 100);
                } else if (ret == 0) {
                    sendMessage(136, anno);
                } else if (ret == 1) {
                    sendMessage(141, anno);
                }
            }
        } else {
            PduDoc doc = getDocById(anno.getDocId());
            if (null != doc) {
                doc.addAnno(anno);
            }
        }
    }

    /**
     * 清除批注
     * 
     * @param anno
     */
    final void onClean(AbsAnno anno) {
        if (null == anno) {
            return;
        }

        if (mCurDoc != null && mCurDoc.getDocId() == anno.getDocId()) {
            // Message 144 is sent only when delAnno reports a removal and the current page is
            // prepared.
            if (mCurDoc.delAnno(anno)) {
                if (isCurPagePrepared()) {
                    sendMessage(144, null);
                }
            }
        } else {
            PduDoc doc = getDocById(anno.getDocId());
            if (null != doc) {
                doc.delAnno(anno);
            }
        }
    }

    /**
     * 激光笔
     * 
     * @param anno
     */
    final void onPoint(AbsAnno anno) {
        if (null == anno) {
            return;
        }
        GenseeLog.d(TAG, "onPoint p = " + anno);

        if (mCurDoc != null && mCurDoc.getDocId() == anno.getDocId()) {
            if (mCurDoc.changePoint(anno)) {
                if (isCurPagePrepared()) {
                    // Removing pending 135 messages before sending keeps at most one pointer
                    // refresh queued.
                    removeMessages(135);
                    sendMessage(135, null);
                }

            }
        } else {
            PduDoc doc = getDocById(anno.getDocId());
            if (null != doc) {
                doc.changePoint(anno);
            }
        }
    }

    /**
     * 发送批注数据
     * @param anno
     * @return
     */
    @Override
    public boolean sendAnno(AbsAnno anno) {
        IRoutine routine = getRoutine();
        if (mCurDoc != null && routine != null) {
            // The anno's doc id is overwritten with the current document's id, while its page id
            // is sent as given. The method returns false without a current document or routine;
            // otherwise it returns routine.docAddAnnotation's result.
            anno.setDocId(mCurDoc.getDocId());
            OnTaskRet onTaskRet = new OnTaskRet() {

                @Override
                public void onTaskRet(boolean bRet, int nCode, String msg) {
                    GenseeLog.d(TAG, "sendAnno onTask" + anno.toString());

                }
            };
            return routine.docAddAnnotation(anno.getDocId(),
                    anno.getPageId(), anno, onTaskRet);
        }
        return false;
    }

    /**
     *  清除批注
     * @param anno
     * @param isAllDel 是否删除全部批注
     */
    @Override
    public boolean deleteAnno(AbsAnno anno, boolean isAllDel) {
        IRoutine routine = getRoutine();
        boolean ret = false;
        if (mCurDoc != null && routine != null) {
            // The doc id comes from the current document and the page id from anno. isAllDel
            // removes every annotation on that page instead of only this one. No completion
            // callback is passed.
            int docId = mCurDoc.getDocId();
            int pageId = anno.getPageId();
            GenseeLog.d(TAG, "deleteAnno " + anno.toString());
            if (isAllDel) {
                ret = routine.docRemoveAllAnnotation(docId, pageId, null);
            } else {
                ret = routine.docRemoveAnnotation(docId, pageId, anno, null);
            }

        }
        return ret;
    }

    /**
     * 添加文档或者白板
     * 
     * @param doc
     */
    final void onDocOrLodAdd(PduDoc doc) {

        // A document already in the list by equals is not added again, so onDocOpened can run for
        // the same document more than once.
        synchronized (docs) {
            if (!docs.contains(doc)) {
                docs.add(doc);
            }
        }

    }

    /**
     * 移除文档或者白板
     * 
     * @param obj
     *            此值可传文档
     */
    final void onDocOrLodRemove(Object obj) {
        synchronized (docs) {
            // Finds the entry by equals, so the caller can pass a new object that only equals the
            // stored one.
            int index = docs.indexOf(obj);
            if (index != -1) {
                docs.remove(index);
            }
        }

    }

    /**
     * 创建白板
     * 
     * @param anonName
     *            白板标题
     * @param iscreate
     * @param onTaskRet
     * @return
     */
    @Override
    public boolean docNewWhiteboard(String anonName, boolean iscreate,
            OnTaskRet onTaskRet) {
        // Delegates directly to the routine and returns its result.
        return getRoutine().docNewWhiteboard(anonName, iscreate, onTaskRet);
    }


    /**
     * 通知服务器打开一个文档
     * 
     * @param docName
     *            文档名称
     * @param data
     *            文档数据
     * @param width
     *            文档图片宽度
     * @param height
     *            文档图片高度
     */
    @Override
    public void openDoc(String docName, final byte[] data, final int width,
            final int height) {
        String contentType;
        // The UTF-8 decode only acts as a gate: if it throws, the method returns before counting
        // or opening anything.
        try {
            contentType = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            contentType = null;
        }
        if (contentType == null) {
            return;
        }

        // Counts open attempts before the server answers, so it also includes uploads that later
        // fail; release resets it to zero.
        mPhotoCount++;
        IRoutine routine = getRoutine();
        // Steps run strictly in order, each started from inside the previous callback. docOpen is
        // called with 5. A PduDoc result is added locally through onDocOpened, then
        // docTranslateBegin runs and status 1 is reported. Next, docTranslataData sends the whole
        // byte array as page 0 with width and height, and status 2 is reported. Last,
        // docTranslateEnd receives that step's bRet, and status 3 is reported. Statuses are
        // reported whatever bRet is. A result that is not a PduDoc ends the chain silently.
        routine.docOpen(docName, 5, new AbsTaskRet() {

            @Override
            public void onTaskRet(Object result, String errMsg) {
                if (result instanceof PduDoc) {
                    final PduDoc doc = (PduDoc) result;
                    onDocOpened(doc);
                    IRoutine routine = getRoutine();
                    routine.docTranslateBegin(doc.getDocId(), new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean bRet, int nCode,
                                String msg) {
                            if (null != mDocCallBack) {
                                mDocCallBack.onDocUploadStatus(doc.getDocId(),
                                        1);
                            }
                            IRoutine routine = getRoutine();
                            routine.docTranslataData(doc.getDocId(), 0, width,
                                    height, 0, "1", "", "", "", data,
                                    new OnTaskRet() {
                                        @Override
                                        public void onTaskRet(boolean bRet,
                                                int nCode, String msg) {
                                            if (null != mDocCallBack) {
                                                mDocCallBack
                                                        .onDocUploadStatus(
                                                                doc.getDocId(),
                                                                2);
                                            }
                                            GenseeLog.d(TAG,
                                                    "docTranslataData ret = "
                                                            + bRet
                                                            + " data len = "
                                                            + data.length,
                                                    " width = "
                                                            + width
                                                            + " height = "
                                                            + height);

                                            IRoutine routine = getRoutine();
                                            routine.docTranslateEnd(
                                                    doc.getDocId(), bRet,
                                                    new OnTaskRet() {
                                                        @Override
                                                        public void onTaskRet(
                                                                boolean bRet,
                                                                int nCode,
                                                                String msg) {
                                                            if (null != mDocCallBack) {
                                                                mDocCallBack
                                                                        .onDocUploadStatus(
                                                                                doc.getDocId(),
                                                                                3);
                                                            }

                                                            GenseeLog.d(TAG,
                                                                    "docTranslateEnd ret = "
                                                                            + bRet);
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    /**
     * Dereferences mCurDoc, so callers must first make sure it is non-null; every caller here
     * does.
     */
    private boolean isCurPagePrepared() {
        PduPage pg = mCurDoc.getCurPage();
        return null != pg && pg.isPrepare();
    }

    @Override
    public void onDocJoinConfirm(final boolean bRet) {
        // The callback is queued on the pool while annoTmpUserId is assigned on the calling
        // thread, so the callback may run before or after that assignment.
        postPool(new Runnable() {

            @Override
            public void run() {
                if (null != mDocCallBack) {
                    mDocCallBack.onDocJoinConfirm(bRet);
                }
            }
        });

        annoTmpUserId = new Random().nextInt();
        GenseeLog.d(TAG, "onDocJoinConfirm bRet = " + bRet
                +" annoTmpUserId = " + annoTmpUserId);
    }

    @Override
    public void onDocOpened(final PduDoc doc) {
        // Runs for server events and also from openDoc's open callback.
        postPool(new Runnable() {

            @Override
            public void run() {
                GenseeLog.d(TAG, "onDocOpened docId = " + doc.getDocId()
                        + " docName = " + doc.getDocName());
                onDocOrLodAdd(doc);
                if (null != mDocCallBack) {
                    mDocCallBack.onDocOpened(doc);
                }
            }
        });
    }

    @Override
    public void onDocClosed(final int docId) {
        postPool(new Runnable() {

            @Override
            public void run() {
                GenseeLog.d(TAG, "onDocClosed docId = " + docId);
                // mCurDoc is cleared before the removal so that later events no longer match the
                // closed document.
                if (null != mCurDoc && mCurDoc.getDocId() == docId) {
                    mCurDoc = null;
                }
                // A new PduDoc(docId) is used as the key, so removal depends on PduDoc.equals
                // matching the stored instance.
                onDocOrLodRemove(new PduDoc(docId));
                if (null != mDocCallBack) {
                    mDocCallBack.onDocClosed(docId);
                }

            }
        });
    }

    @Override
    public void onDocGotoPage(final int docId, final int pageId,
            final int aniStep) {
        postPool(new Runnable() {
            @Override
            public void run() {
                runDocGotoPage(docId, pageId, aniStep);
            }
        });
    }

    /**
     * Fast path: when the current document's current page already has this id, only its animation
     * step is updated and 142 is sent, with no callbacks. Otherwise the document is looked up,
     * onCmd gives the page, the document becomes current, the callback gets the page and its image
     * size, and 138 follows if the page is prepared. For example, with current doc 7 on page 3,
     * event (7,3,2) takes the fast path, and (7,4,0) takes the full path. An unknown docId changes
     * nothing.
     */
    final void runDocGotoPage(int docId, int pageId, int aniStep) {
        GenseeLog.d(TAG, "onDocGotoPage docId = " + docId + " pageId = "
                + pageId + " aniStep = " + aniStep);
        PduDoc doc = getCurrentDoc();
        // 如果当前文档满足这个条件
        if (doc != null && docId == doc.getDocId()) {
            PduPage curPage = doc.getCurPage();
            // 如果翻页当前页
            if (curPage != null && curPage.getPageId() == pageId) {
                curPage.setAniStep(aniStep);
                sendMessage(142, curPage);
                return;
            }
        }

        doc = getDocById(docId);
        if (null != doc) {
            PduPage page = doc.onCmd(pageId, aniStep);
            mCurDoc = doc;
            if (null != mDocCallBack) {
                mDocCallBack.onDocGotoPage(docId, pageId, aniStep);
                if (page != null) {
                    mDocCallBack.onDocPageSize(page.getImgWidth(),
                            page.getImgHeight());
                }
            }

            if (isCurPagePrepared()) {
                sendMessage(138, page);
            }
        }
    }

    @Override
    public void onDocGotoAnimation(final int docId, final int pageId,
            final int step) {
        // Logged on the calling thread. Unlike runDocGotoPage, this never switches document; a
        // step for a page that is not current is ignored.
        GenseeLog.d(TAG, "onDocGotoAnimation docId = " + docId + " pageId = "
                + pageId + " step = " + step);

        postPool(new Runnable() {

            @Override
            public void run() {
                PduPage curPage = null;
                if (null != mCurDoc) {
                    curPage = mCurDoc.getCurPage();
                }

                if (null != curPage && curPage.getPageId() == pageId) {
                    curPage.setAniStep(step);
                    sendMessage(142, curPage);
                }
            }
        });
    }

    @Override
    public void onDocSavedOnServer(final int docId, final boolean bRet,
                                   final boolean savedByMyself) {
        GenseeLog.d(TAG, "onDocSavedOnServer docId = " + docId + " bRet = "
                + bRet);

        postPool(new Runnable() {

            @Override
            public void run() {
                PduDoc doc = null;
                if (mCurDoc != null && mCurDoc.getDocId() == docId) {
                    doc = mCurDoc;
                } else {
                    doc = getDocById(docId);
                }

                if (null != doc) {
                    // The saved flag is stored as byte 1 or 0. The callback fires even when the
                    // document is unknown.
                    doc.setSavedOnServer((byte) (bRet ? 1 : 0));
                }
                if (null != mDocCallBack) {
                    mDocCallBack.onDocSavedOnServer(docId, bRet,savedByMyself);
                }
            }
        });

    }

    @Override
    public void onDocPageReady(final int docId, final PduPage page,
            final byte[] data) {
        // A null page is dropped before logging; data must be non-null because its length is
        // logged.
        if (null == page) {
            return;
        }
        GenseeLog.d(TAG, "onDocPageReady docId = " + docId + " pageId = "
                + page.getPageId() + " data len = " + data.length);

        postPool(new Runnable() {

            @Override
            public void run() {
                // The page is tagged with docId before any lookup, so addPage and the content
                // calls see the right id.
                page.setDocId(docId);

                boolean isCurPage = false;

                PduDoc doc = null;
                PduPage curPage = null;
                if (mCurDoc != null && mCurDoc.getDocId() == docId) {
                    doc = mCurDoc;
                    curPage = mCurDoc.getCurPage();
                    if (curPage != null
                            && curPage.getPageId() == page.getPageId()) {
                        isCurPage = true;
                    }
                } else {
                    doc = getDocById(docId);
                }

                if (doc != null) {
                    // curPage is still null here when the document is not current or has no
                    // current page. In that case a newly added page becomes curPage, but isCurPage
                    // stays false, so 140 is not posted for it.
                    if (curPage == null && doc.addPage(page)) {
                        curPage = page;
                    }
                }

                if (null != doc) {
                    // The decoding path depends only on whether a GL view has been set.
                    if (null != mGlDocView) {
                        doc.onGlContent(page.getPageId(), data, isCurPage);
                    } else {
                        doc.onContent(page.getPageId(), data, isCurPage);
                    }

                    if (isCurPage) {
                        sendMessage(140, curPage);
                    }
                }
                // The callback fires for every non-null page, including pages of unknown
                // documents.
                if (null != mDocCallBack) {
                    mDocCallBack.onDocPageReady(docId, page, data);
                }
            }
        });
    }

    @Override
    public void onDocReceiveAnno(int docId, int pageId, final AbsAnno anno) {
        postPool(new Runnable() {

            @Override
            public void run() {

                // Types 1 and 9 go to onPoint, 2 and 4 to 8 and 16 go to onAnnoAdd, and 3 goes to
                // onClean. Any other type is dropped without notice.
                switch (anno.getType()) {
                    case 1:
                    case 9:
                        onPoint(anno);
                        break;

                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        onAnnoAdd(anno);
                        break;

                    case 3:
                        onClean(anno);
                        break;

                    case 16:
                        onAnnoAdd(anno);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDocRemoveAnno(final int docId, final int pageId,
                                final long llAnnoId) {
        GenseeLog.d(TAG, "onDocRemoveAnno docId = " + docId + " pageId = "
                + pageId + " llAnnoId = " + llAnnoId);

        postPool(new Runnable() {

            @Override
            public void run() {
                // A removal by id is wrapped in an AnnoCleaner so it goes through the same onClean
                // path as a type-3 annotation.
                AnnoCleaner cleaner = new AnnoCleaner();
                cleaner.setDocId(docId);
                cleaner.setPageId(pageId);
                cleaner.setRemovedId(llAnnoId);

                onClean(cleaner);
            }
        });

    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    /**
     * Each document is cleaned, with a flag telling it whether it is the current one. Then mCurDoc
     * is cleared and the list emptied, all under the list lock. Views and handler are left alone;
     * release handles those.
     */
    public void cleanData() {

        synchronized (docs) {
            Iterator<PduDoc> iterator = docs.iterator();
            while (iterator.hasNext()) {
                PduDoc pduDoc = iterator.next();
                if (null != pduDoc) {
                    pduDoc.clean(pduDoc.equals(mCurDoc));
                }
            }
            mCurDoc = null;
            docs.clear();
        }
    }

    /**
     * 同步当前文档（仅主讲及嘉宾角色生效）
     */
    @Override
    public void synCurrentDoc() {
        // Only the host or a panelist re-sends the current document and page, with insertOper
        // true. Without a current document or page it does nothing.
        if (UserManager.getIns().isHost() || UserManager.getIns().isPanlist()) {
            if (null != mCurDoc) {
                PduPage curPage = mCurDoc.getCurPage();
                if (null != curPage) {
                    getRoutine().docGotoPage(mCurDoc.getDocId(),
                            curPage.getPageId(), true, null);
                }
            }
        }
    }

    @Override
    public int getPhotoCount() {
        return mPhotoCount;
    }

    @Override
    public void release() {
        // Resets the image count, detaches both views and the handler, and deletes the page cache
        // directory. The docs list stays as it is; cleanData empties it.
        mPhotoCount = 0;
        mDocView = null;
        mGlDocView = null;
        setHandler(null);

        String cache = PduPage.getFileDir();
        if (null != cache) {
            FileUtil.deleteFile(new File(cache));
        }
    }
}
