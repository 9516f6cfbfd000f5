/*
 * Groups three query callbacks passed in at construction and hands them out through plain getters.
 * Each callback returns an RxJava Observable: a boolean flag for a course id, a RefreshQuestion
 * for a catalog, or a page of objects.
 */
package com.hy.up91.android.edu.service;

import com.up91.android.exercise.service.model.RefreshQuestion;

import java.util.List;

public class ServiceBundle {
  ObjectListQuery objectListQuery;
  RefreshQuestionQuery refreshQuestionQuery;
  BooleanQuery booleanQuery;
  public ServiceBundle(ObjectListQuery objectListQuery,
                       RefreshQuestionQuery refreshQuestionQuery,
                       BooleanQuery booleanQuery) {
    this.objectListQuery = objectListQuery;
    this.refreshQuestionQuery = refreshQuestionQuery;
    this.booleanQuery = booleanQuery;
  }

  public ObjectListQuery getObjectListQuery(){
    return objectListQuery;
  }

  public RefreshQuestionQuery getRefreshQuestionQuery(){
    return refreshQuestionQuery;
  }

  public BooleanQuery getBooleanQuery() {
    return booleanQuery;
  }

  public static interface BooleanQuery{
    rx.Observable<Boolean> queryFlag(long courseId);
  }

  public static interface RefreshQuestionQuery{
    /**
     * catalogId selects the parent catalog; depth and bankId are passed on with it.
     */
    rx.Observable<RefreshQuestion> queryRefreshQuestion(int catalogId, int depth, int bankId);
  }

  public static interface ObjectListQuery{
    /**
     * pageIndex and pageSize choose the page; items come back as untyped Object.
     */
    rx.Observable<List<Object>> queryObjectList(final int pageIndex, final int pageSize);
  }
}
