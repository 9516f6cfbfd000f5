/*
 * Template for list processing in a fixed order: applyFilters runs prepare, then filter on its
 * result, then sort on that.
 */
package com.nd.hy.android.platform.course.view.download;

import java.util.List;

abstract class PipelineFilter<T> {

    List<T> applyFilters(List<T> items) {
        return sort(filter(prepare(items)));
    }

    abstract List<T> prepare(List<T> items);

    abstract List<T> filter(List<T> items);

    abstract List<T> sort(List<T> items);
}
