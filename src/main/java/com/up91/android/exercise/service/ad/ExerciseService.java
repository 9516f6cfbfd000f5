/*
 * Static wrappers around the shared AppClient API for race operations: fetching a race paper,
 * starting and ending a race, submitting answers, reading answers after submission, race status,
 * server time and error feedback. Each method makes one synchronous request on the calling thread
 * and calls throwExceptionIfError, so a server-reported error reaches the caller as BizException;
 * then it returns the entry's data. Two methods also persist what they receive:
 * fetchExerciseSerial stamps and saves the paper, and fetchUserAnswers stores the answers in
 * UserAnswerStore and in the current user's database rows.
 */
package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ApiConfig;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.data.ModelDao;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswerStore;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.model.request.RequestRaceAnswer;

import java.util.List;

/**
 * 练习服务类
 */
public class ExerciseService {

    /**
     * 取得试卷
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @return ExerciseSerial 试卷结构对象
     * @throws BizException
     */
    public static ExerciseSerial fetchExerciseSerial(int courseId, int raceId) throws BizException {
        BaseEntry<ExerciseSerial> result =
                AppClient.INSTANCE.getApi().getRaceQuestionList(courseId, raceId);
        result.throwExceptionIfError();
        ExerciseSerial serial = result.getData();
        // With no data in the entry nothing is saved and null is returned, so callers must handle
        // a null paper.
        if (serial != null) {
            // The user id becomes a string through concatenation; uid, courseId and raceId are set
            // before save() so the saved record carries the current user and the ids this call
            // used.
            serial.setUid(AssistModule.INSTANCE.getUserState().getUserId() + "");
            serial.setCourseId(courseId);
            serial.setRaceId(raceId);
            serial.save();
        }
        return serial;

    }

    /**
     * 提交考试答案
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @param answers  考试答案数据 see @{@link com.up91.android.exercise.service.model.request.RequestRaceAnswer}
     * @return Boolean 是否提交成功
     * @throws BizException
     */
    public static RequestBooleanResult submitRaceAnswers(
            int courseId, int raceId, List<RequestAnswer> answers) throws BizException {
        // The request body bundles the race id, the answers and the ApiConfig.PLAT_CODE platform
        // code; the course id travels separately as the path segment.
        RequestRaceAnswer raceAnswers = new RequestRaceAnswer(
                raceId, answers, ApiConfig.PLAT_CODE);
        BaseEntry<RequestBooleanResult> result =
                AppClient.INSTANCE.getApi().saveRaceAnswers(courseId, raceAnswers);
        result.throwExceptionIfError();
        return result.getData();
    }

    /**
     * Same pattern as endRace: the returned result may be null if the entry carried no data.
     */
    public static RequestBooleanResult startRace(int courseId, int raceId) throws BizException {
        BaseEntry<RequestBooleanResult> result =
                AppClient.INSTANCE.getApi().startRace(courseId, raceId);
        result.throwExceptionIfError();
        return result.getData();
    }

    /**
     * 结束考试
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @return RequestBooleanResult 是否结束成功
     * @throws BizException
     */
    public static RequestBooleanResult endRace(int courseId, int raceId) throws BizException {
        BaseEntry<RequestBooleanResult> result =
                AppClient.INSTANCE.getApi().endRace(courseId, raceId);
        result.throwExceptionIfError();
        return result.getData();
    }

    /**
     * 考后答题结果 (在交卷后取得已交卷的答案用)
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @return BaseEntry<List<UserAnswer>>    用户答案列表
     * @throws BizException
     */
    public static BaseEntry<List<UserAnswer>> fetchUserAnswers(int courseId, int raceId) throws BizException {
        BaseEntry<List<UserAnswer>> result =
                AppClient.INSTANCE.getApi().getRaceAnswerDetail(courseId, raceId);
        result.throwExceptionIfError();
        List<UserAnswer> answers = result.getData();
        // A null answer list skips both stores, but the entry is still returned.
        if (answers != null) {
            UserAnswerStore.saveUserAnswers(answers);
            ModelDao<UserAnswer> answerDao = new ModelDao<>(UserAnswer.class);
            // This where clause scopes the DAO to rows whose uid equals the current user id before
            // replaceAll runs.
            WhereBuilder uid = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId());
            answerDao.setWhere(uid.getWhere());
            answerDao.setWhereArgs(uid.getArgs());
            answerDao.replaceAll(answers, UserExerciseCache.getUserAnswerCount());
        }
        // Unlike the other methods, this one returns the whole entry rather than only its data.
        return result;
    }

    /**
     * Always returns null after success; the response data is discarded, so callers learn the
     * outcome only from whether BizException was thrown.
     */
    public static String saveErrorFeedback(int courseId, int questionId,
                                           String desctription, List<Integer> checkedTypes)
            throws BizException {
        BaseEntry<Object> result = AppClient.INSTANCE.getApi().saveErrorQuestion(courseId, questionId,
                desctription, checkedTypes);
        result.throwExceptionIfError();
        return null;
    }

    public static UserRaceState fetchUserRaceState(int courseId, int raceId) throws BizException {
        BaseEntry<UserRaceState> result = AppClient.INSTANCE.getApi().getUserRaceState(courseId, raceId);
        result.throwExceptionIfError();
        return result.getData();
    }

    /**
     * Needs no course or race id; the endpoint path has no course segment.
     */
    public static ServerTime fetchServerTime() throws BizException {
        BaseEntry<ServerTime> result = AppClient.INSTANCE.getApi().getServerTime();
        result.throwExceptionIfError();
        return result.getData();
    }
}
