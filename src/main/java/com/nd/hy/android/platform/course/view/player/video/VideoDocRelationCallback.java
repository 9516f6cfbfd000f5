/*
 * Final step of document loading. It receives the video-document relation, copies each relation's
 * duration onto the page with the same index in the loader's document, and then reports the
 * document as loaded. It relies on DocumentLoader having stored the document before starting this
 * query.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.DocRelation;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import java.util.List;

import rx.functions.Action1;

class VideoDocRelationCallback implements Action1 {

    final DocLoadingListener callback;

    final DocumentLoader owner;

    VideoDocRelationCallback(DocumentLoader owner, DocLoadingListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        applyRelations((VideoDocRelation) o);
    }

    public void applyRelations(VideoDocRelation relation) {
        List<Page> pages = owner.document.getPageList();
        List<DocRelation> docRelations = relation.getRelations();
        // Durations are matched by position only, so relation i sets the duration of page i.
        if (docRelations.size() == pages.size()) {
            for (int i = 0; i < pages.size(); i++) {
                VideoDocPage page = (VideoDocPage) pages.get(i);
                page.setDuration(docRelations.get(i).getDuration());
            }
        } else {
            // On a size mismatch, say 5 relations for 4 pages, every page gets Integer.MAX_VALUE
            // as its duration.
            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
            for (int i = 0; i < pages.size(); i++) {
                VideoDocPage page = (VideoDocPage) pages.get(i);
                page.setDuration(Integer.MAX_VALUE);
            }
        }
        // Completion is reported in both branches, so a mismatch still yields a usable document.
        callback.onDocLoadingComplete(owner.document);
    }
}
