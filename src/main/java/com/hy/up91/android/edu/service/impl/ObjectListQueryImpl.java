/*
 * Builds the ability atlas screen's rows as one untyped list. Observable.fromCallable defers the
 * remote call until subscription, and a thrown exception reaches the subscriber as onError.
 */
package com.hy.up91.android.edu.service.impl;

import com.hy.up91.android.edu.service.ServiceBundle;
import com.hy.up91.android.edu.service.model.AbilityAtlas;
import com.hy.up91.android.edu.service.remote.AbilityRemote;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 能力图谱的列表: the chart's data (the chapters' abilities) first, then a page of the chapters'
 * spreads, the rows of the ability atlas page.
 */
public class ObjectListQueryImpl implements ServiceBundle.ObjectListQuery {

    @Override
    public Observable<List<Object>> queryObjectList(final int pageIndex, final int pageSize) {
        return Observable.fromCallable(new Callable<List<Object>>() {
            @Override
            public List<Object> call() throws Exception {
                AbilityAtlas atlas = AbilityRemote.getAbilityAtlas(pageIndex, pageSize);
                List<Object> rows = new ArrayList<Object>();
                // A null atlas yields an empty list instead of an error.
                if (atlas != null) {
                    // The whole summary list goes in as a single element, even when null, so row 0
                    // is the chart data. For example, a summary and 3 items give 4 rows.
                    rows.add(atlas.getSummary());
                    if (atlas.getItems() != null) {
                        rows.addAll(atlas.getItems());
                    }
                }
                return rows;
            }
        });
    }
}
