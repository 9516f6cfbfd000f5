/*
 * Fetches question details and mark (collect) results from the API and writes them into the local
 * Question cache for the current user. loadQuestions caches every id it is given, loadQuestionPage
 * caches a window of at most seven ids around a position, and loadSingleQuestion caches one id
 * tagged with a serial and an error type. Each method maps question id to mark result, with -1
 * when absent. loadQuestions and loadQuestionPage store a collect-type copy beside every fetched
 * question, and loadSingleQuestion saves only the first question and its copy.
 */
package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.data.ModelDao;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.CollectResult;
import com.up91.android.exercise.service.model.question.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionPageLoader {
    /**
     * Returns the raw question entry after caching. Both requests use the same ids, and an error
     * in either raises BizException before anything is cached.
     */
    public static BaseEntry<List<Question>> loadQuestions(int courseId, List<Integer> questionIds, int cacheSize) throws BizException {

        BaseEntry<List<Question>> questinoBaseEntry = AppClient.INSTANCE.getApi().getQuestions(courseId, questionIds);
        questinoBaseEntry.throwExceptionIfError();

        BaseEntry<List<CollectResult>> collectResultBaseEntry = AppClient.INSTANCE.getApi().getMarkResults(courseId, questionIds);
        collectResultBaseEntry.throwExceptionIfError();

        List<Question> list = questinoBaseEntry.getData();
        if (list != null && list.size() > 0) {
            HashMap<Integer, Integer> collectResultMap = new HashMap<>();
            if (collectResultBaseEntry.getData() != null && collectResultBaseEntry.getData().size() > 0) {
                for (CollectResult collectResult : collectResultBaseEntry.getData()) {
                    collectResultMap.put(collectResult.getQuestionId(), collectResult.getResult());
                }
            }
            for (Question question : list) {
                question.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                if (collectResultMap.get(question.getQuestionId()) != null) {
                    question.setCollectResult(collectResultMap.get(question.getQuestionId()));
                } else {
                    question.setCollectResult(-1);
                }
            }
            // These copies carry no serial id, because loadQuestions never sets one on the
            // questions.
            List<Question> temp = new ArrayList<>();
            for (Question question : list) {
                Question myQuestion = new Question();
                myQuestion.setUid(question.getUid());
                myQuestion.setQuestionId(question.getQuestionId());
                myQuestion.setCollectResult(question.getCollectResult());
                myQuestion.setIsCollectType(true);
                temp.add(myQuestion);
            }
            list.addAll(temp);
            //缓存
            ModelDao<Question> questionDao = new ModelDao<>(Question.class);
            WhereBuilder uid = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId());
            questionDao.setWhere(uid.getWhere());
            questionDao.setWhereArgs(uid.getArgs());
            // cacheSize * 2 is passed, while the list holds two rows per fetched question, the
            // detail row and its collect copy.
            questionDao.replaceAll(list, cacheSize * 2);

        }
        return questinoBaseEntry;
    }


    /**
     * Caches a window of up to 2n + 1 = 7 ids around currentPosition, with n = 3, and returns
     * nothing to the caller.
     */
    public static void loadQuestionPage(List<Integer> questionIds, int currentPosition) throws BizException {
        int n = 3;
        int begin;
        int end;
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // Clamps the position to the range 0 to size, so a negative position acts like 0 and a
        // position past the end acts like the last ids.
        if (currentPosition <= 0) {
            currentPosition = 0;
        } else if (currentPosition >= questionIds.size()) {
            currentPosition = questionIds.size();
        }
        // For size 20: position 2 gives ids 0..6, position 18 gives 13..19, and position 10 gives
        // subList(7, 14), which is 7 ids.
        if (currentPosition - n <= 0) {
            begin = 0;
            end = n * 2 + 1 <= questionIds.size() ? n * 2 + 1 : questionIds.size();
        } else if (currentPosition + n >= questionIds.size()) {
            end = questionIds.size();
            begin = questionIds.size() - (n * 2 + 1) < 0 ? 0 : questionIds.size() - (n * 2 + 1);
        } else if (currentPosition - n <= 0 && currentPosition + n >= questionIds.size()) {
            begin = 0;
            end = questionIds.size();
        } else {
            begin = currentPosition - n;
            end = currentPosition + n + 1;
        }
        List<Integer> cache = new ArrayList<>();
        cache.addAll(questionIds.subList(begin, end));

        BaseEntry<List<Question>> baseEntry = AppClient.INSTANCE.getApi().getQuestions(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), cache);
        baseEntry.throwExceptionIfError();

        BaseEntry<List<CollectResult>> collectResultBaseEntry = AppClient.INSTANCE.getApi().getMarkResults(courseId, cache);
        collectResultBaseEntry.throwExceptionIfError();

        List<Question> list = baseEntry.getData();
        if (list != null && list.size() > 0) {
            HashMap<Integer, Integer> collectResultMap = new HashMap<>();
            if (collectResultBaseEntry.getData() != null && collectResultBaseEntry.getData().size() > 0) {
                for (CollectResult collectResult : collectResultBaseEntry.getData()) {
                    collectResultMap.put(collectResult.getQuestionId(), collectResult.getResult());
                }
            }
            for (Question question : list) {
                question.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                if (collectResultMap.get(question.getQuestionId()) != null) {
                    question.setCollectResult(collectResultMap.get(question.getQuestionId()));
                } else {
                    question.setCollectResult(-1);
                }
            }
            //处理收藏

            List<Question> temp = new ArrayList<>();
            for (Question question : list) {
                Question myQuestion = new Question();
                myQuestion.setUid(question.getUid());
                myQuestion.setQuestionId(question.getQuestionId());
                myQuestion.setCollectResult(question.getCollectResult());
                myQuestion.setIsCollectType(true);
                // The serial id is copied from the fetched question, because this method never
                // sets one itself.
                myQuestion.setSerialId(question.getSerialId());
                temp.add(myQuestion);
            }
            list.addAll(temp);
            //缓存
            for (Question question : list) {
                question.save();
            }
        }
    }

    /**
     * Fetches one question, tags it with the given serial and error type, and saves it plus one
     * collect-type copy. It returns null when the server sends no question.
     */
    public static Question loadSingleQuestion(int courseId, int questionId, String serialId, int errorQuestionType)
            throws BizException {
        // The single id is wrapped in a list, because both API calls take a list of ids.
        List<Integer> questionIds=new ArrayList<>();
        questionIds.add(questionId);
        BaseEntry<List<Question>> baseEntry = AppClient.INSTANCE.getApi().getQuestions(courseId, questionIds);
        baseEntry.throwExceptionIfError();

        BaseEntry<List<CollectResult>> collectResultBaseEntry = AppClient.INSTANCE.getApi().getMarkResults(courseId, questionIds);
        collectResultBaseEntry.throwExceptionIfError();

        List<Question> list = baseEntry.getData();
        if (list != null && list.size() > 0) {
            HashMap<Integer, Integer> collectResultMap = new HashMap<>();
            if (collectResultBaseEntry.getData() != null && collectResultBaseEntry.getData().size() > 0) {
                for (CollectResult collectResult : collectResultBaseEntry.getData()) {
                    collectResultMap.put(collectResult.getQuestionId(), collectResult.getResult());
                }
            }
            for (Question question : list) {
                question.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                if (collectResultMap.get(question.getQuestionId()) != null) {
                    question.setCollectResult(collectResultMap.get(question.getQuestionId()));
                } else {
                    question.setCollectResult(-1);
                }
                question.setSerialId(serialId);
                question.setErrorQuestionType(errorQuestionType);
            }
            // Every returned entry was stamped above, but only the first question and one
            // collect-type copy are saved and returned.
            Question question = list.get(0);
            question.save();
            Question myQuestion = new Question();
            myQuestion.setUid(question.getUid());
            myQuestion.setQuestionId(question.getQuestionId());
            myQuestion.setCollectResult(question.getCollectResult());
            myQuestion.setIsCollectType(true);
            myQuestion.setSerialId(serialId);
            myQuestion.save();
            return question;
        }
       return null;
    }
}
