/*
 * Turns the queried word data into exercise questions for the player. Each word relation becomes
 * one VideoQuestion with its question ids and its time taken from the relation's duration, and the
 * full list is passed to the mode listener in one call.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.model.WordRelation;
import com.nd.hy.android.video.exercise.ExerciseModeSource;
import com.nd.hy.android.video.exercise.mode.QuestionList;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.List;

import rx.functions.Action1;

class VideoWordCallback implements Action1 {

    final ExerciseModeSource.ModeListener callback;

    final WordLoader owner;

    VideoWordCallback(WordLoader owner, ExerciseModeSource.ModeListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object word) {
        onWordLoaded((VideoWord) word);
    }

    public void onWordLoaded(VideoWord videoWord) {
        // A null result or a null or empty relation list leaves the listener uncalled, so the
        // exercise mode does not change.
        if (null != videoWord){
            List<WordRelation> wordRelations = videoWord.getWordRelations();
            if (wordRelations != null && wordRelations.size() > 0) {
                QuestionList questionList = new QuestionList();
                for (int i = 0; i < wordRelations.size(); i++) {
                    WordRelation relation = wordRelations.get(i);
                    VideoQuestion question = new VideoQuestion();
                    for (Integer questionId : relation.getQuestionIds()) {
                        question.addQuestionId(questionId);
                    }
                    question.setQuestionInTime(relation.getDuration());
                    // Every question is marked answered.
                    question.setIsAnswered(true);
                    questionList.addQuestion(question);
                }
                callback.onModeChanged(questionList);
            }
        }
    }

}
