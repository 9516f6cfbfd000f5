package com.gensee.callback;


/**
 * Stand-in for the live SDK's IQACallback (the SDK jar can't be had): the room's questions and answers.
 */
public interface IQACallback {
    void onQaJoinConfirm(boolean joined);

    void onQaQuestion(String questionId, String question, long userId, String userName);

    void onQaAnswer(String questionId, String answer, long userId, String userName);
}
