/*
 * Toggles a chapter's checked flag when its row is tapped and keeps the "all" entry exclusive with
 * the single chapters. Checking "all" unchecks every other entry, and checking a chapter unchecks
 * index 0 when that entry is "all". The whole list then goes to the adapter's selection listener,
 * if one is set, and the list redraws.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.Chapter;

class ChapterClickListener implements View.OnClickListener {

    final ChapterListAdapter adapter;
    final Chapter chapter;

    ChapterClickListener(ChapterListAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        // The toggle comes first, because the checks below read the new state; unchecking never
        // changes other entries.
        chapter.setIsChecked(!chapter.isChecked());
        if (chapter.isAll()) {
            if (chapter.isChecked()) {
                // Starts at 1, so every entry except index 0 is cleared.
                for (int i = 1; i < adapter.chapters.size(); i++) {
                    adapter.chapters.get(i).setIsChecked(false);
                }
            }
        } else {
            //ALL取消
            if (chapter.isChecked() && adapter.chapters.get(0).isAll()) {
                adapter.chapters.get(0).setIsChecked(false);
            }
        }

        if (adapter.selectionListener != null) {
            adapter.selectionListener.onChaptersLoaded(adapter.chapters);
        }
        adapter.notifyDataSetChanged();
    }
}
