/*
 * Wraps RefreshQuestionRemote.getRefreshQuestion in an Observable for the service bundle.
 * fromCallable runs the call only on subscription, and an exception it throws reaches the
 * subscriber as onError.
 */
package com.hy.up91.android.edu.service.impl;

import com.hy.up91.android.edu.service.ServiceBundle;
import com.hy.up91.android.edu.service.remote.RefreshQuestionRemote;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 刷题的知识点树: the spread of the current course under a catalog, in one bank
 */
public class RefreshQuestionQueryImpl implements ServiceBundle.RefreshQuestionQuery {

    @Override
    public Observable<RefreshQuestion> queryRefreshQuestion(final int catalogId, final int depth, final int bankId) {
        return Observable.fromCallable(new Callable<RefreshQuestion>() {
            @Override
            public RefreshQuestion call() throws Exception {
                // Catalog id, depth and bank id pass through unchanged and in the same order.
                return RefreshQuestionRemote.getRefreshQuestion(catalogId, depth, bankId);
            }
        });
    }
}
