package com.gensee.pdu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's PduPage (the SDK jar can't be had): one page of a document, with its
 * picture once its data came (kept as a file in the page cache folder too), its animation step,
 * annotations and pointer.
 */
public class PduPage {
    private static String fileDir;

    private int docId;
    private final int pageId;
    private int imgWidth;
    private int imgHeight;
    private final String title;
    private int aniStep;
    private volatile Bitmap bitmap;
    private final List<AbsAnno> annos = new ArrayList<AbsAnno>();
    private AbsAnno point;

    public PduPage(int docId, int pageId, int width, int height, String title) {
        this.docId = docId;
        this.pageId = pageId;
        this.imgWidth = width;
        this.imgHeight = height;
        this.title = title;
    }

    public static void setFileDir(String dir) {
        fileDir = dir;
    }

    public static String getFileDir() {
        return fileDir;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setAniStep(int aniStep) {
        this.aniStep = aniStep;
    }

    /**
     * True once the page's picture is decoded.
     */
    public boolean isPrepare() {
        return null != bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Decodes the page's picture from its data and keeps the data in the cache folder.
     */
    void setContent(byte[] data) {
        if (null != fileDir) {
            try {
                FileOutputStream out = new FileOutputStream(new File(fileDir, "doc_" + docId + "_" + pageId));
                out.write(data);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (null != decoded) {
            imgWidth = decoded.getWidth();
            imgHeight = decoded.getHeight();
        }
        bitmap = decoded;
    }

    void clean() {
        bitmap = null;
        synchronized (annos) {
            annos.clear();
        }
        point = null;
    }

    /**
     * -1 when nothing was added, 0 for a new annotation, 1 when it replaced one with its id.
     */
    int addAnno(AbsAnno anno) {
        synchronized (annos) {
            for (int i = 0; i < annos.size(); i++) {
                if (annos.get(i).getId() == anno.getId()) {
                    annos.set(i, anno);
                    return 1;
                }
            }
            annos.add(anno);
            return 0;
        }
    }

    boolean delAnno(long annoId) {
        synchronized (annos) {
            for (int i = 0; i < annos.size(); i++) {
                if (annos.get(i).getId() == annoId) {
                    annos.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    void setPoint(AbsAnno point) {
        this.point = point;
    }
}
