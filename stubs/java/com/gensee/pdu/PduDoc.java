package com.gensee.pdu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live SDK's PduDoc (the SDK jar can't be had): one document of the room, its
 * pages by id and the page it shows. Two PduDoc with the same id are the same document.
 */
public class PduDoc {
    private final int docId;
    private final String docName;
    private final Map<Integer, PduPage> pages = new LinkedHashMap<Integer, PduPage>();
    private PduPage curPage;
    private byte savedOnServer;

    public PduDoc(int docId) {
        this(docId, "");
    }

    public PduDoc(int docId, String docName) {
        this.docId = docId;
        this.docName = docName;
    }

    public int getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public synchronized PduPage getCurPage() {
        return curPage;
    }

    public synchronized List<PduPage> getPages() {
        return new ArrayList<PduPage>(pages.values());
    }

    public void setSavedOnServer(byte savedOnServer) {
        this.savedOnServer = savedOnServer;
    }

    /**
     * Adds a page unknown so far; the first page becomes the current one.
     */
    public synchronized boolean addPage(PduPage page) {
        if (pages.containsKey(page.getPageId())) {
            return false;
        }
        page.setDocId(docId);
        pages.put(page.getPageId(), page);
        if (null == curPage) {
            curPage = page;
        }
        return true;
    }

    private PduPage pageOf(int pageId) {
        PduPage page = pages.get(pageId);
        if (null == page) {
            page = new PduPage(docId, pageId, 0, 0, "");
            pages.put(pageId, page);
        }
        return page;
    }

    /**
     * The page with that id becomes the current one, at that animation step.
     */
    public synchronized PduPage onCmd(int pageId, int aniStep) {
        curPage = pageOf(pageId);
        curPage.setAniStep(aniStep);
        return curPage;
    }

    public synchronized void onContent(int pageId, byte[] data, boolean isCurPage) {
        pageOf(pageId).setContent(data);
    }

    /**
     * The GL view draws from the same decoded picture.
     */
    public void onGlContent(int pageId, byte[] data, boolean isCurPage) {
        onContent(pageId, data, isCurPage);
    }

    /**
     * -1 when the annotation's page is unknown or not the one shown (it is kept all the same on a
     * known page), 0 for a new annotation on the shown page, 1 when it replaced one there.
     */
    public synchronized int addAnno(AbsAnno anno) {
        PduPage page = pages.get(anno.getPageId());
        if (null == page) {
            return -1;
        }
        int ret = page.addAnno(anno);
        return page == curPage ? ret : -1;
    }

    /**
     * A cleaner removes the annotation of its removed id, any other annotation removes itself.
     */
    public synchronized boolean delAnno(AbsAnno anno) {
        PduPage page = pages.get(anno.getPageId());
        if (null == page) {
            return false;
        }
        long id = anno instanceof AnnoCleaner ? ((AnnoCleaner) anno).getRemovedId() : anno.getId();
        return page.delAnno(id);
    }

    /**
     * Moves the pointer of the annotation's page; true when that page is the one shown.
     */
    public synchronized boolean changePoint(AbsAnno anno) {
        PduPage page = pages.get(anno.getPageId());
        if (null == page) {
            return false;
        }
        page.setPoint(anno);
        return page == curPage;
    }

    /**
     * Drops every page's picture and annotations; resetCurrent also forgets the page shown.
     */
    public synchronized void clean(boolean resetCurrent) {
        for (PduPage page : pages.values()) {
            page.clean();
        }
        if (resetCurrent) {
            curPage = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PduDoc && ((PduDoc) o).docId == docId;
    }

    @Override
    public int hashCode() {
        return docId;
    }
}
