/*
 * Exercise source for offline video. When the exercise manager binds it, it parses the task's word
 * data and turns each word relation into one question entry shown at that relation's duration. It
 * then delivers the whole list in a single onModeChanged call.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.model.WordRelation;
import com.nd.hy.android.video.exercise.ExerciseModeSource;
import com.nd.hy.android.video.exercise.mode.QuestionList;
import com.nd.hy.android.video.exercise.mode.VideoQuestion;

import java.util.List;

class VideoExerciseLoader extends ExerciseModeSource {

    final DownloadTaskConverter parent;
    final DownloadTask task;

    VideoExerciseLoader(DownloadTaskConverter parent, DownloadTask task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public void bindModeListener(ModeListener l) {
        // Parsing happens at bind time. A null result, or an empty relation list, means the
        // listener is never called.
        VideoWord wordList = parent.parseVideoWord(task);
        if (wordList != null) {
            List<WordRelation> wordRelationList = wordList.getWordRelations();
            if (wordRelationList != null && wordRelationList.size() > 0) {
                QuestionList questionList = new QuestionList();
                for (int i = 0; i < wordRelationList.size(); i++) {
                    WordRelation wordRelation = wordRelationList.get(i);
                    VideoQuestion videoQuestion = new VideoQuestion();
                    // All question IDs of one relation are grouped into a single VideoQuestion.
                    for (Integer questItem : wordRelation.getQuestionIds()) {
                        videoQuestion.addQuestionId(questItem);
                    }
                    videoQuestion.setQuestionInTime(wordRelation.getDuration());
                    // Every question built here is flagged as already answered.
                    videoQuestion.setIsAnswered(true);
                    questionList.addQuestion(videoQuestion);
                }
                l.onModeChanged(questionList);
            }
        }
    }

}
