/*
 * Toggles a chapter row in the download catalog between folded and expanded by editing the
 * adapter's shared item list in place. Expanding inserts the chapter's listed resources right
 * after it; folding removes them, sets the flag and reports the bound position to the adapter's
 * callback.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;

import java.util.List;

class ChapterFoldListener implements View.OnClickListener {
    final DownloadCatalogAdapter adapter;
    final Chapter chapter;
    final int position;

    ChapterFoldListener(DownloadCatalogAdapter adapter, Chapter chapter, int position) {
        this.adapter = adapter;
        this.chapter = chapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (chapter.isFold()) {
            // Each kept resource goes at the running index, so a chapter at 3 with resources A and
            // B puts A at 4 and B at 5.
            int insertIndex = adapter.items.indexOf(chapter) + 1;
            List<LessonResource> resources = chapter.getLessonResources();

            if (resources != null) {
                for (LessonResource resource : resources) {
                    // resources of type 101 are not listed
                    if (resource.getResourceType() != 101) {
                        adapter.items.add(insertIndex, resource);
                        insertIndex++;
                    }
                }
            }

            chapter.setIsFold(false);
            adapter.notifyDataSetChanged();

        } else {
            int indexOfChapter = adapter.items.indexOf(chapter);
            if (chapter.getLessonResources() != null) {
                // removeAll drops every list element equal to any of the chapter's resources; type
                // 101 ones were never inserted and are simply not found.
                adapter.items.removeAll(chapter.getLessonResources());
            }
            chapter.setIsFold(true);
            adapter.notifyDataSetChanged();
            // Only folding notifies the callback, with the position captured when the row was
            // bound.
            adapter.callback.onChapterFold(position);
        }
    }
}
