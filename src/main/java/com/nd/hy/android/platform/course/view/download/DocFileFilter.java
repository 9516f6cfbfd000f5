/*
 * Pipeline filter over document file items. prepare passes the list through unchanged. filter
 * keeps the items whose type matches the constructor's type, ignoring case, and sort orders the
 * survivors by file size, smallest first.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课件文件过滤
 */
public class DocFileFilter extends PipelineFilter<DocFileItem> {

    private static final String TAG = DocFileFilter.class.getSimpleName();
    private String type;

    public DocFileFilter(String type) {
        this.type = type;
    }

    @Override
    List<DocFileItem> prepare(List<DocFileItem> items) {
        return items;
    }

    @Override
    List<DocFileItem> filter(List<DocFileItem> items) {
        List<DocFileItem> filterResult = new ArrayList<>();
        for (DocFileItem item : items) {
            // For example, with type "pdf", items typed PDF and pdf both pass.
            if (item.getType().equalsIgnoreCase(type)) {
                filterResult.add(item);
            }
        }
        Log.d(TAG, "filterType result size = " + filterResult.size());
        return filterResult;
    }

    @Override
    List<DocFileItem> sort(List<DocFileItem> items) {
        // This sorts in place, but under applyFilters the list is the new one built by filter, so
        // the caller's input keeps its order.
        Collections.sort(items, new FileSizeComparator(this));
        return items;
    }
}
