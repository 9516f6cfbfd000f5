package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;

import rx.functions.Action1;

/**
 * Rx success action for a question-tree load. It clears the fragment's requesting flag, then binds
 * the result only if the current course is still the one the request was made for; otherwise it
 * toasts a failure asking for a refresh.
 */
class RefreshQuestionLoadAction implements Action1
{
    final RefreshQuestionFragment fragment;
    /**
     * Course id captured when the request started and compared with the current course on
     * delivery.
     */
    final int requestId;
    final AnswerSpreadData data;
    final boolean forceRefresh;
    final int pageNum;
    final int pageSize;
    RefreshQuestionLoadAction(RefreshQuestionFragment fragment,int requestId,AnswerSpreadData data,boolean forceRefresh,int pageNum,int pageSize)
    {
        this.fragment=fragment;
        this.requestId=requestId;
        this.data=data;
        this.forceRefresh=forceRefresh;
        this.pageNum=pageNum;
        this.pageSize=pageSize;
    }

    @Override
    public void call(Object o)
    {
        // The emitted object must be a RefreshQuestion, or this cast throws.
        onQuestionLoaded((RefreshQuestion)o);
    }

    public void onQuestionLoaded(RefreshQuestion questions)
    {
        fragment.requesting = false;
        if(requestId == AssistModule.INSTANCE.getUserState().getCurrentCourseId())
        {
            fragment.bindQuestion(questions, this.data, this.forceRefresh, this.pageNum, this.pageSize);
        }
        else
        {
            fragment.showToast(fragment.getString(R.string.loading_fail_please_refresh));
        }
    }



}
