/*
 * Toggles a chapter row in the adapter's flat list. Collapsing cuts every row after the chapter,
 * up to the next chapter or the end of the list, out of the list and parks those rows on the
 * chapter as its children. Expanding puts those children back right after the chapter in their
 * stored order and clears the parked list.
 */
package com.nd.hy.android.platform.course.view.content;

import android.view.View;

import com.nd.hy.android.commons.bridge.ExportServiceManager;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.hy.android.platform.course.view.common.ItemType;

import java.util.ArrayList;
import java.util.List;

class ChapterClickListener implements View.OnClickListener {
    final CatalogListItem       item;
    final StudyListAdapter adapter;

    ChapterClickListener(StudyListAdapter adapter, CatalogListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isExpanded()) {
            int       i        = adapter.items.indexOf(item);
            List childItems = new ArrayList();
            int       offset   = 0;
            // Example: a chapter at index 3, resources at 4 and 5, and the next chapter at 6.
            // Index 4 is removed twice, the two resources are stored, and the next chapter moves
            // up to index 4.
            while ((adapter.items.size() > i + 1)
                    && adapter.items.get(i + 1)
                                            .getType() != ItemType.CHAPTER) {
                CatalogListItem removed = adapter.items.remove(i + 1);
                childItems.add(removed);
                offset = offset + 1;
            }
            item.setChildren(childItems);
            item.setExpanded(false);
            adapter.notifyDataSetChanged();
            // After collapsing, the exported scroll method brings the chapter's index back into
            // view.
            ExportServiceManager.invoke("com.nd.hy.android.platform.course.CatalogScroll", Integer.valueOf(i));

        } else {
            int       i     = adapter.items.indexOf(item) + 1;
            List childList = item.getChildren();
            if (childList != null) {
                for (Object child : childList) {
                    adapter.items.add(i, (CatalogListItem) child);
                    i = i + 1;
                }
            }
            item.setChildren(null);
            item.setExpanded(true);
            adapter.notifyDataSetChanged();
        }
    }
}
