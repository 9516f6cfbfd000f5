package com.hy.up91.android.edu.service;

import com.up91.android.exercise.service.model.RefreshQuestion;

import java.util.List;

/**
 * Holds three query implementations given at construction. Getters return them exactly as stored,
 * including null.
 */
public class ServiceBundle {
  ObjectListQuery userProvider;
  RefreshQuestionQuery refreshQuestionQuery;
  BooleanQuery booleanQuery;
  public ServiceBundle(ObjectListQuery userProvider,
                       RefreshQuestionQuery refreshQuestionQuery,
                       BooleanQuery booleanQuery) {
    this.userProvider = userProvider;
    this.refreshQuestionQuery = refreshQuestionQuery;
    this.booleanQuery = booleanQuery;
  }

  public ObjectListQuery getUserProvider(){
    return userProvider;
  }

  public RefreshQuestionQuery getRefreshQuestionQuery(){
    return refreshQuestionQuery;
  }

  public BooleanQuery getBooleanQuery() {
    return booleanQuery;
  }

  public static interface BooleanQuery{
    rx.Observable<Boolean> queryFlag(long value);
  }

  public static interface RefreshQuestionQuery{
    /**
     * paperId selects the paper; StartIndex and pageSize select the range requested.
     */
    rx.Observable<RefreshQuestion> queryRefreshQuestion(int paperId, int StartIndex, int pageSize);
  }

  public static interface ObjectListQuery{
    rx.Observable<List<Object>> queryObjectList(final int PageIndex, final int PageSize);
  }
}
