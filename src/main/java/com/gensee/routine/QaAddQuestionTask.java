/*
 * Posts one question's text through Routine.qaAddQuestion when executed and reports the boolean
 * outcome, code 0 and the label "qaAddQuestion" to an optional callback.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAddQuestionTask implements IGSTask {

    final Routine routine;
    private final String questContent;
    private final OnTaskRet taskRet;

    QaAddQuestionTask(Routine _routine, String _questContent, OnTaskRet _taskRet) {
        routine = _routine;
        questContent = _questContent;
        taskRet = _taskRet;
    }

    @Override
    public int doTask() {
        // Only the content is sent, and no question id exists yet at this point.
        boolean result = routine.qaAddQuestion(questContent);
        if (taskRet != null) {
            taskRet.onTaskRet(result, 0, "qaAddQuestion");
        }
        return 0;
    }
}
