/*
 * Document binder for offline video. When the reader binds it, it copies each relation's duration
 * onto the matching document page by index, then reports the document as loaded.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.DocRelation;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import java.util.List;

class VideoDocDurationLoader extends ReaderCallbackBinder {

    final DownloadTaskConverter parent;
    final Document document;
    final VideoDocRelation relation;

    VideoDocDurationLoader(DownloadTaskConverter parent, Document document, VideoDocRelation relation) {
        this.parent = parent;
        this.document = document;
        this.relation = relation;
    }

    @Override
    public void bind(DocLoadingListener l) {
        List<Page> pages = document.getPageList();
        List<DocRelation> relationList = relation.getRelations();
        // Durations are paired by position. With 3 pages and 3 relations, page i gets relation i's
        // duration.
        if (relationList.size() == pages.size()) {
            for (int i = 0; i < pages.size(); ++i) {
                // The pages were created as VideoDocPage by DownloadTaskConverter, which makes
                // this cast valid.
                VideoDocPage page = (VideoDocPage) pages.get(i);
                page.setDuration(relationList.get(i).getDuration());
            }
        } else {
            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
            for (int i = 0; i < pages.size(); ++i) {
                VideoDocPage page = (VideoDocPage) pages.get(i);
                // On a count mismatch, every page gets Integer.MAX_VALUE, so no index pairing is
                // attempted.
                page.setDuration(Integer.MAX_VALUE);
            }
        }

        // Loading completes in both branches. A mismatch is only logged.
        l.onDocLoadingComplete(document);
    }
}
