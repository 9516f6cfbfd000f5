/*
 * Rx error action for question loads that undoes the loading state on failure: the loader is
 * hidden, refreshing stops, requesting is cleared and the error message is toasted.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import rx.functions.Action1;

class RefreshQuestionLoadError implements Action1
{
    final RefreshQuestionFragment fragment;

    RefreshQuestionLoadError(RefreshQuestionFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void call(Object o)
    {
        // The cast throws unless the emitted object is a Throwable.
        onLoadError((Throwable)o);
    }

    public void onLoadError(Throwable e)
    {
        // pbLoading.hide() runs only when the view exists and is visible.
        if (fragment.pbLoading != null && fragment.pbLoading.getVisibility() == View.VISIBLE) fragment.pbLoading.hide();
        fragment.setRefreshing(false);
        fragment.showToast(e.getMessage());
        fragment.requesting = false;
        fragment.adapter.notifyDataSetChanged();
    }


}
