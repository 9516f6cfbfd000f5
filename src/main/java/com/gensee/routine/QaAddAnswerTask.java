/*
 * Sends an answer to a question by id through Routine.qaAddAnswer when executed, then gives the
 * boolean outcome to an optional callback tagged "qaAddAnswer".
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAddAnswerTask implements IGSTask {

    final Routine routine;
    private final String questId;
    private final String answerContent;
    private final OnTaskRet taskRet;

    /**
     * _strId is stored as questId, and the answer text is kept alongside it unchanged.
     */
    QaAddAnswerTask(Routine _routine, String _strId, String _answerContent, OnTaskRet _taskRet) {
        routine = _routine;
        questId = _strId;
        answerContent = _answerContent;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        boolean result = routine.qaAddAnswer(questId, answerContent);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "qaAddAnswer");
        }
        return 0;
    }
}
