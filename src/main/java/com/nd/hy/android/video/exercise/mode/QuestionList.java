/*
 * Ordered list of the video's questions that holds no duplicates.
 */
package com.nd.hy.android.video.exercise.mode;

import java.util.ArrayList;
import java.util.List;

public class QuestionList{
    private List<VideoQuestion> questions = new ArrayList<VideoQuestion>();

    public void addQuestion(VideoQuestion question){
        // VideoQuestion does not override equals, so only the same instance counts as a duplicate.
        if(! questions.contains(question)){
            questions.add(question);
        }
    }

    public List<VideoQuestion> getQuestions() {
        return questions;
    }
}
