/*
 * Shows one question page in note mode. The QuestionParam arrives in the arguments under
 * EXERCISE_CONTAINER, and the question is fetched from the server by id. The banner is filled from
 * ads held in static fields of BaseExerciseFragment. Answers are not stored by this page, because
 * saveUserAnswer has an empty body.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.action.QuestionByIdAction;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.exercise.QuestionParam;

public class MyNoteQuestionExerciseFragment extends BaseRaceQuestionFragment {
    public static MyNoteQuestionExerciseFragment newInstance(
            QuestionParam questionParam) {
        MyNoteQuestionExerciseFragment fm = new MyNoteQuestionExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", questionParam);
        fm.setArguments(bundle);
        return fm;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isActive follows page visibility, and startTime is reset to the current time each time
        // the page becomes visible.
        isActive = isVisibleToUser;
        if (isActive) {
            startTime = System.currentTimeMillis();
        }

        if(questionParam == null || question != null) {
            return;
        }

    }

    @Override
    protected void loadQuestionFromServer(int questionId) {
        request(new QuestionByIdAction(questionId), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question data) {
                loadingProgress.hide();
                EventBus.post("UPDATE_COLLECTION");
                hideLoading();
                showQuestion(questionParam, data);
            }

            @Override
            public void onFail(RequestError error) {
                loadingProgress.hide();
                // The error view's click listener holds this fragment and the question id, so it
                // knows which question this page was loading.
                showNetworkError(false, new NoteQuestionClickListener(MyNoteQuestionExerciseFragment.this, questionId));

            }
        });
    }

    @Override
    protected void showBanner() {
        // The ad is read from a static field on BaseExerciseFragment, so every page sees the same
        // loaded ad. A native ad takes precedence over the third-party web ad.
        Advertisement advertisement = BaseExerciseFragment.advertisement;
        if (advertisement != null) {
            adView.setVisibility(View.VISIBLE);
            adWebView.setVisibility(View.GONE);
            adView.showAds(advertisement.getItems(), 6);
            bannerLayout.setVisibility(View.VISIBLE);
        } else {

            adView.setVisibility(View.GONE);
            // Without a native ad, the banner falls back to the third-party ads.
            showAdWebView();
        }
    }

    @Override
    protected void saveUserAnswer(UserAnswer userAnswer) {
        //重写
    }

    /**
     * show the third-party advertisement, if one was loaded
     */
    private void showAdWebView() {
        AdResDealResult adResDealResult = BaseExerciseFragment.adResult;

        // A result is shown only if it has at least one display item. Otherwise the web view and
        // the banner keep their current visibility.
        if(adResDealResult != null && adResDealResult.getAdDisplayDataList() != null &&
                adResDealResult.getAdDisplayDataList().size() > 0){
            adWebView.showAds(adResDealResult, 6);
            adWebView.setVisibility(View.VISIBLE);
            adWebView.setiThirdAdListener(new NoteChangeListener(MyNoteQuestionExerciseFragment.this));
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }
}
