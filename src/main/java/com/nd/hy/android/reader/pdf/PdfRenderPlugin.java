package com.nd.hy.android.reader.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.PageNavigator;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.image.ImageRenderPlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders a PDF document, a local file: each page is drawn into a PNG in the app's cache (a
 * folder for each reader), and the pages are then shown as an image document. The drawn pages are
 * deleted when the reader stops, since the file itself is kept encrypted.
 */
public class PdfRenderPlugin extends ImageRenderPlugin {

    /**
     * Pages are drawn at twice the size the PDF gives them, so they stay sharp when zoomed.
     */
    private static final int RENDER_SCALE = 2;

    private File mPageDir;

    public PdfRenderPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /**
     * Throws RenderFoundException for a null or non-PDF document and for a file that can't be
     * read as a PDF.
     */
    @Override
    public PageNavigator open(Document data) throws RenderFoundException {
        if (data == null || data.getDocType() != Document.Type.PDF) {
            throw new RenderFoundException();
        }
        mPageDir = new File(getContext().getCacheDir(), "pdf_pages" + File.separator + getAppId());
        deletePages();
        mPageDir.mkdirs();

        Document pages = new Document(data.getTitle());
        pages.setId(data.getId());
        pages.setDocType(Document.Type.IMAGE);
        pages.setDocUri(mPageDir.getPath() + File.separator);
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(data.getDocUri()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(fd);
            } catch (IOException | RuntimeException e) {
                fd.close();
                throw e;
            }
            try {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    Page page = new Page();
                    page.setNumber(i);
                    page.setPageUrl((i + 1) + ".png");
                    renderPage(renderer.openPage(i), new File(mPageDir, page.getPageUrl()));
                    pages.addPage(page);
                }
            } finally {
                renderer.close();
            }
        } catch (IOException | RuntimeException e) {
            throw new RenderFoundException();
        }
        return super.open(pages);
    }

    private void renderPage(PdfRenderer.Page page, File file) throws IOException {
        try {
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * RENDER_SCALE,
                    page.getHeight() * RENDER_SCALE, Bitmap.Config.ARGB_8888);
            // PDF pages are drawn on a transparent bitmap; paper is white.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
        } finally {
            page.close();
        }
    }

    private void deletePages() {
        File[] files = mPageDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (mPageDir != null) {
            deletePages();
        }
    }
}
