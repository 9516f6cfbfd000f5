/*
 * Static helpers that call the exercise API through AppClient for the course in AssistModule's
 * user state, raise server errors as BizException, and write the fetched questions and answers
 * into the local model cache. Several loaders follow one pattern. They fetch question details and
 * mark (collect) results for the same slice of ids, map each question id to its result with -1
 * when it has none, stamp the user id and serial, add one collect-type copy per question, and save
 * both rows. The brush-answer methods post RequestBrushAnswer batches, and refreshBrushQuestions
 * and submitBrushAnswerMap drive submitBrushAnswers over a map of such batches. loadCollectSerial
 * pages through the whole mark list, then uses computeQuestionWindow both to choose which ids to
 * cache and to record the last answered position.
 */
package com.up91.android.exercise.service.ad;

import android.text.TextUtils;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ApiConfig;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.data.ModelDao;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.CollectResult;
import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.MarkListEntry;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswerStore;
import com.up91.android.exercise.service.model.brush.BrushQuestion;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.service.model.request.RequestBrushAnswer;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.view.common.ServerTimeSync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExerciseRequests {

    /**
     * Returns null when both ids are negative or the server sends no error questions. Otherwise it
     * caches details for at most ten ids through attachQuestionDetails before wrapping the list.
     */
    public static RequestErrorQuestion getErrorQuestions(int paperId, int subjectId) throws BizException {
        RequestErrorQuestion result = null;
        if (paperId < 0 && subjectId < 0) {
            return result;
        }
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<List<ErrorQuestion>> baseEntry = null;
        // A negative id means that filter is absent. subjectId alone selects
        // getErrorQuestionsByCatalog, paperId alone selects getErrorQuestionsByType, and two
        // non-negative ids select getErrorQuestionsFiltered.
        if (paperId < 0 || subjectId < 0) {
            if (subjectId >= 0) {
                baseEntry = AppClient.INSTANCE.getApi().getErrorQuestionsByCatalog(subjectId, courseId);
            } else {
                baseEntry = AppClient.INSTANCE.getApi().getErrorQuestionsByType(paperId, courseId);
            }
        } else {
            baseEntry = AppClient.INSTANCE.getApi().getErrorQuestionsFiltered(paperId, subjectId, courseId);
        }
        // Errors are raised before getData is read, so a failed request never reaches the cache
        // step.
        baseEntry.throwExceptionIfError();
        List<ErrorQuestion> errorQuestionList = baseEntry.getData();
        if (errorQuestionList != null && errorQuestionList.size() > 0) {
            attachQuestionDetails(errorQuestionList);

            result = new RequestErrorQuestion();
            result.setErrorQuestionList(errorQuestionList);
        }
        return result;
    }

    /**
     * Flattens the question ids of every error group into one list, fetches details and mark
     * results for at most the first ten, and saves each question together with a collect-type
     * copy.
     */
    private static void attachQuestionDetails(List<ErrorQuestion> errorQuestionList) throws BizException {

        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();

        List<Integer> questionIds = new ArrayList<>();
        String serial = "";
        for (ErrorQuestion e : errorQuestionList) {
            if (e.getQuestionId() != null && e.getQuestionId().size() > 0) {
                questionIds.addAll(e.getQuestionId());
            }
            // The serial becomes the last non-empty serial id among the groups, and a group with
            // an empty one keeps the earlier value. For example, groups with "a", "" and "b" give
            // "b".
            serial = !TextUtils.isEmpty(e.getSerialId()) ? e.getSerialId() : serial;
        }
        if (questionIds != null && questionIds.size() > 0) {
            //当查询量大于10时，切割为10个
            List<Integer> cache = new ArrayList<>();
            // Only the head of the list is fetched. For example, 23 collected ids give subList(0,
            // 10), so ids 0 to 9 are fetched and cached here and the other 13 are not.
            if (questionIds.size() > 10) {
                cache.addAll(questionIds.subList(0, 10));
            } else {
                cache.addAll(questionIds);
            }
            BaseEntry<List<Question>> baseEntry = AppClient.INSTANCE.getApi().getQuestions(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), cache);
            baseEntry.throwExceptionIfError();

            BaseEntry<List<CollectResult>> collectResultBaseEntry = AppClient.INSTANCE.getApi().getMarkResults(courseId, cache);
            collectResultBaseEntry.throwExceptionIfError();

            List<Question> questionList = baseEntry.getData();
            if (questionList != null && questionList.size() > 0) {
                // Maps question id to mark result. A question with no entry gets -1 below, so -1
                // marks a question the server sent no result for.
                HashMap<Integer, Integer> collectResultMap = new HashMap<>();
                if (collectResultBaseEntry.getData() != null && collectResultBaseEntry.getData().size() > 0) {
                    for (CollectResult collectResult : collectResultBaseEntry.getData()) {
                        collectResultMap.put(collectResult.getQuestionId(), collectResult.getResult());
                    }
                }
                for (Question question : questionList) {
                    question.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                    // The break keeps the type of the first group whose id list holds the
                    // question, if an id appears in more than one group.
                    for (ErrorQuestion e : errorQuestionList) {
                        if (e.getQuestionId() != null && e.getQuestionId().size() > 0 && e.getQuestionId().contains(question.getQuestionId())) {
                            question.setErrorQuestionType(e.getType());
                            break;
                        }
                    }
                    question.setSerialId(serial);
                    if (collectResultMap.get(question.getQuestionId()) != null) {
                        question.setCollectResult(collectResultMap.get(question.getQuestionId()));
                    } else {
                        question.setCollectResult(-1);
                    }
                }
                //处理收藏
                List<Question> temp = new ArrayList<>();
                // Each fetched question gets a second record holding only uid, id, mark result and
                // serial, with isCollectType set to true. questionList thus ends with twice as
                // many entries as the server returned, and all of them are saved one by one.
                for (Question question : questionList) {
                    Question myQuestion = new Question();
                    myQuestion.setUid(question.getUid());
                    myQuestion.setQuestionId(question.getQuestionId());
                    myQuestion.setCollectResult(question.getCollectResult());
                    myQuestion.setIsCollectType(true);
                    myQuestion.setSerialId(question.getSerialId());
                    temp.add(myQuestion);
                }
                questionList.addAll(temp);
                //缓存
                for (Question question : questionList) {
                    question.save();
                }
            }
        }
    }

    /**
     * Writes the current course id into the caller's ErrorQuestionId before sending, so the passed
     * object is changed. The result is the boolean the server returns.
     */
    public static boolean updateQuestionState(ErrorQuestionId errorQuestionId) throws BizException {
        errorQuestionId.setCourseId(AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        BaseEntry<RequestBooleanResult> errorQuestionBooleanBaseEntry = AppClient.INSTANCE.getApi().setErrorQuestionState(errorQuestionId.getCourseId(), errorQuestionId.getQuestionId(), errorQuestionId.getState());
        errorQuestionBooleanBaseEntry.throwExceptionIfError();
        return errorQuestionBooleanBaseEntry != null ? errorQuestionBooleanBaseEntry.getData().getResult() : false;
    }

    /**
     * Posts the answer list and cost seconds for the question under its serial and course. It
     * returns true whenever the call completes, and it writes nothing to the cache.
     */
    public static boolean commitAnswer(Question question) throws BizException {
        BaseEntry<UserAnswer> baseEntry = AppClient.INSTANCE.getApi().saveSerialAnswer(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), question.getSerialId(), question.getQuestionId(),
                question.getUserAnswer().getCostSeconds(), ApiConfig.PLAT_CODE, question.getUserAnswer().genAnswerList());
        baseEntry.throwExceptionIfError();
        return baseEntry != null ? true : false;
    }

    /**
     * Sends the same request as commitAnswer. When the server returns data, it marks the
     * question's UserAnswer as committed and saves it through ModelSaver with the where clause
     * below. It still returns true after a normal return when the data is null.
     */
    public static boolean submitUserAnswer(Question question) throws BizException {
        BaseEntry<UserAnswer> baseEntry = AppClient.INSTANCE.getApi().saveSerialAnswer(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), question.getSerialId(), question.getQuestionId(),
                question.getUserAnswer().getCostSeconds(), ApiConfig.PLAT_CODE, question.getUserAnswer().genAnswerList());
        baseEntry.throwExceptionIfError();
        if (baseEntry != null && baseEntry.getData() != null){
            UserAnswer userAnswer = question.getUserAnswer();
            userAnswer.setIsCommit(true);
            Class userAnswerClass = UserAnswer.class;
            //按用户、题目、序列、比赛和课程定位已缓存的答案
            WhereBuilder whereBuilder = new WhereBuilder("uid", question.getUid())
                    .and("questionId", question.getQuestionId())
                    .and("serialId", question.getSerialId())
                    .and("raceId", ServerTimeSync.displayHeight)
                    .and("courseId", ServerTimeSync.displayWidth);
            // The row is matched with the race and course of ServerTimeSync, while the
            // request itself used the user-state course id.
            new ModelSaver<>(userAnswerClass, whereBuilder.getWhere(), whereBuilder.getArgs()).save(userAnswer);
        }
        return baseEntry != null ? true : false;
    }

    /**
     * Reads the serial id from the first answer only, so the list must hold at least one entry and
     * every answer is sent under that one serial. An empty serial id returns false without a
     * request. Success means the server returned at least one UserAnswer.
     */
    public static Boolean submitBrushAnswers(List<BrushAnswer> brushAnswerList) throws BizException {
        String serialId = brushAnswerList.get(0).getSerialId();
        Boolean isSubmitBrushSuccess;
        if (TextUtils.isEmpty(serialId)){
            isSubmitBrushSuccess = false;
        }else {
            int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
            RequestBrushAnswer requestBrushAnswer = new RequestBrushAnswer(serialId, ApiConfig.PLAT_CODE, brushAnswerList);
            BaseEntry<List<UserAnswer>> baseEntry = AppClient.INSTANCE.getApi().saveBrushAnswers(courseId, requestBrushAnswer);
            baseEntry.throwExceptionIfError();
            List<UserAnswer> userAnswers = baseEntry.getData();
            isSubmitBrushSuccess = userAnswers != null && userAnswers.size() > 0? true :false ;
        }
        return isSubmitBrushSuccess;
    }

    /**
     * Submits every batch first and only then fetches spread questions, whose final flag is true
     * only when subjectId is 0. A null or empty map returns null without any request.
     */
    public static RefreshQuestion refreshBrushQuestions(HashMap<Integer, ArrayList<BrushAnswer>> brushAnswerMap, int subjectId, int count, int activityId) throws BizException {
        RefreshQuestion refreshQuestion = null;
        if (brushAnswerMap != null && brushAnswerMap.size() > 0){
            // Batches are looked up under the keys 0 to size - 1, in that order. Each submit
            // result is discarded, so only a BizException stops the refresh.
            for (int i = 0; i < brushAnswerMap.size(); i ++){
                submitBrushAnswers(brushAnswerMap.get(i));
            }

            int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
            BaseEntry<RefreshQuestion> baseEntry = AppClient.INSTANCE.getApi().getSpreadQuestions(courseId, subjectId, count, activityId, subjectId == 0);
            baseEntry.throwExceptionIfError();
            refreshQuestion = baseEntry.getData();
        }
        return refreshQuestion;
    }

    /**
     * Submits the batches the same way as refreshBrushQuestions but fetches no questions. The
     * returned None is always null.
     */
    public static None submitBrushAnswerMap(HashMap<Integer, ArrayList<BrushAnswer>> brushAnswerMap) throws BizException {
        None myNone = null;
        if (brushAnswerMap != null && brushAnswerMap.size() > 0){
            for (int i = 0; i < brushAnswerMap.size(); i ++){
                submitBrushAnswers(brushAnswerMap.get(i));
            }
        }
        return myNone;
    }


    /**
     * Unlike submitBrushAnswers, this takes the serial id from the caller and sends it without an
     * emptiness check.
     */
    public static boolean submitBrushAnswersForSerial(String serialId, List<BrushAnswer> brushAnswerList) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        RequestBrushAnswer requestBrushAnswer = new RequestBrushAnswer(serialId, ApiConfig.PLAT_CODE, brushAnswerList);
        BaseEntry<List<UserAnswer>> baseEntry = AppClient.INSTANCE.getApi().saveBrushAnswers(courseId, requestBrushAnswer);
        baseEntry.throwExceptionIfError();
        List<UserAnswer> userAnswers = baseEntry.getData();
        return userAnswers != null && userAnswers.size() > 0? true :false ;
    }

    /**
     * Asks the server to build a brush serial at the given index, caches details for its first ten
     * ids under the serial it returns, and returns the ids together with that serial. It returns
     * null when the server sends no ids.
     */
    public static BrushQuestionIds loadBrushQuestionIds(int subjectId, String serialId, int activityId, int chapterId, int cacheSize, int index) throws BizException {

        BrushQuestionIds brushQuestionIds = new BrushQuestionIds();
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<BrushQuestion> baseEntry = AppClient.INSTANCE.getApi().buildBrushSerial(courseId, subjectId, serialId, activityId, index, -1);
        baseEntry.throwExceptionIfError();
        if (baseEntry.getData() != null) {
            List<Integer> questionIds = baseEntry.getData().getQuestionIds();
            if (questionIds != null && questionIds.size() > 0) {
                cacheQuestionPage(questionIds, baseEntry.getData().getSerialId());
                brushQuestionIds.setQuestionIds((ArrayList<Integer>) baseEntry.getData().getQuestionIds());
                brushQuestionIds.setSerialId(baseEntry.getData().getSerialId());
                return brushQuestionIds;
            }
        }
        return null;
    }

    /**
     * This is the shared cache step. It fetches details and mark results for at most the first ten
     * ids, stamps the user id, the given serial and the mark result (-1 when absent), then saves
     * each question plus a collect-type copy.
     */
    private static void cacheQuestionPage(List<Integer> questionIds, String serialId) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();

        List<Integer> cache = new ArrayList<>();
        if (questionIds.size() > 10) {
            cache.addAll(questionIds.subList(0, 10));
        } else {
            cache.addAll(questionIds);
        }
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
                question.setSerialId(serialId);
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
     * Builds a new serial id first, then pulls the whole mark list page by page. It caches a
     * window of up to ten ids around the question held in spCollectQuestion and returns the serial
     * with the full id list. It returns null when the mark list is empty.
     */
    public static ExerciseSerial loadCollectSerial(int cacheSize, int type, SpCollectQuestion spCollectQuestion)
            throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        //计算序列化id
        List<CollectResult> totalMarkList = new ArrayList<>();
        String serialId = loadSerialId(type, cacheSize);
        int totalPageCount = -1;
        int currentPageIndex = -1;
        int perPageSize = 50;
        do {
            // The page index advances by one on every request, so the first request asks for
            // page 0, the second for page 1, and so on.
            currentPageIndex++;
            BaseEntry<MarkListEntry> markListEntryBaseEntry = AppClient.INSTANCE.getApi().getMarkList(courseId, cacheSize, type, currentPageIndex, perPageSize);
            markListEntryBaseEntry.throwExceptionIfError();
            if (markListEntryBaseEntry.getData() != null) {
                List<CollectResult> pageMarkList = markListEntryBaseEntry.getData().getMarkList();
                if (pageMarkList != null) {
                    totalMarkList.addAll(pageMarkList);
                }
            }
            // The page count is fixed from the first response as (totalCount - 1) / 50 and is
            // never recomputed. For example, 120 marks give 2, so pages 0, 1 and 2 are fetched, 51
            // marks give 1, and 50 give 0, which stops the loop after page 0. With no data the
            // count is 0, and the loop also ends after one page.
            totalPageCount = totalPageCount < 0 ? (markListEntryBaseEntry.getData() != null ? (markListEntryBaseEntry.getData().getTotalCount() - 1) / perPageSize : 0) : totalPageCount;
        } while (totalPageCount > 0 && currentPageIndex < totalPageCount);
        if (totalMarkList != null && totalMarkList.size() > 0) {
            List<Integer> questionIds = new ArrayList<>();
            for (CollectResult c : totalMarkList) {
                questionIds.add(c.getQuestionId());
            }
            //只取问题ID
            ExerciseSerial exerciseSerial = new ExerciseSerial();
            cacheQuestionPage(computeQuestionWindow(questionIds, spCollectQuestion, exerciseSerial), serialId);

            exerciseSerial.setSerialId(serialId);
            exerciseSerial.setQuestionIds(questionIds);
            return exerciseSerial;
        }
        return null;
    }

    /**
     * Finds where the current question of spCollectQuestion sits in questionIds, records that
     * position on exerciseSerial, and returns up to ten ids around it. It records -1 and returns
     * the full list when spCollectQuestion is null, has an empty id list or a negative id, or when
     * no position is found.
     */
    private static List<Integer> computeQuestionWindow(List<Integer> questionIds, SpCollectQuestion spCollectQuestion, ExerciseSerial exerciseSerial) {
        int begin = 0;
        int end = 0;
        int index = -1;
        if (spCollectQuestion != null && spCollectQuestion.getQuestionIdList() != null && spCollectQuestion.getQuestionIdList().size() > 0
                && spCollectQuestion.getQuestionId() >= 0) {
            if (!questionIds.contains(spCollectQuestion.getQuestionId())) {
                // When the current id is not among the collected ids, the scan walks the id list
                // of spCollectQuestion from its stored index onward and takes the first id that is
                // present.
                for (int i = spCollectQuestion.getQuestionIdIndex(); i < spCollectQuestion.getQuestionIdList().size(); i++) {
                    if (questionIds.contains(spCollectQuestion.getQuestionIdList().get(i))) {
                        // index is the position of the matched id in questionIds.
                        index = questionIds.indexOf(spCollectQuestion.getQuestionIdList().get(i));
                        break;
                    }
                }
            } else {
                //当前题目在List中
                index = questionIds.indexOf(spCollectQuestion.getQuestionId());
            }
            if (index < 0) {
                exerciseSerial.setLastAnswerQuestionPosition(-1);
                return questionIds;
            } else { //找到
                List<Integer> questions = new ArrayList<>();

                // Window examples with 30 ids: index 3 gives ids 0 to 9, index 27 gives ids 20 to
                // 29, and index 12 gives subList(7, 17). With only 8 ids and index 6, the second
                // branch clamps begin to 0 and returns all 8.
                if (index - 5 <= 0) {
                    begin = 0;
                    end = 10 <= questionIds.size() ? 10 : questionIds.size();
                } else if (index + 5 >= questionIds.size()) {
                    end = questionIds.size();
                    begin = questionIds.size() - 10 < 0 ? 0 : questionIds.size() - 10;
                } else if (index - 5 <= 0 && index + 5 >= questionIds.size()) {
                    begin = 0;
                    end = questionIds.size();
                } else {
                    begin = index - 5;
                    end = index + 5;
                }
                exerciseSerial.setLastAnswerQuestionPosition(index);
                questions.addAll(questionIds.subList(begin, end));
                return questions;
            }
        } else {
            exerciseSerial.setLastAnswerQuestionPosition(-1);
        }
        return questionIds;
    }

    /**
     * Asks buildSerial for a serial of the given type and returns only its id. The response must
     * carry data, since getData() is dereferenced without a check.
     */
    public static String loadSerialId(int type, int cacheSize) throws BizException {

        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<ExerciseSerial> serialBaseEntry = AppClient.INSTANCE.getApi().buildSerial(courseId, type, 5, cacheSize, "", -1);
        serialBaseEntry.throwExceptionIfError();
        return serialBaseEntry.getData().getSerialId();
    }

    /**
     * Builds a serial by bank and fetches details and mark results for all of its ids in one
     * request, with no ten-id cap. It saves those questions with their collect-type copies and
     * returns the id list, or null when the server sends none.
     */
    public static ArrayList<Integer> loadSerialQuestionIds(int cacheSize) throws BizException {

        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<ExerciseSerial> baseEntry = AppClient.INSTANCE.getApi().buildSerialByBank(courseId, cacheSize, 7, null);
        baseEntry.throwExceptionIfError();
        if (baseEntry.getData() != null) {
            List<Integer> questionIds = baseEntry.getData().getQuestionIds();
            if (questionIds != null && questionIds.size() > 0) {
                BaseEntry<List<Question>> repositoryQuestionBaseEntry = AppClient.INSTANCE.getApi().getQuestions(courseId, questionIds);
                repositoryQuestionBaseEntry.throwExceptionIfError();

                BaseEntry<List<CollectResult>> collectResultBaseEntry = AppClient.INSTANCE.getApi().getMarkResults(courseId, questionIds);
                collectResultBaseEntry.throwExceptionIfError();
                if (repositoryQuestionBaseEntry != null) {
                    //序列问题详情
                    List<Question> totalQuestions = new ArrayList<>();
                    totalQuestions.addAll(repositoryQuestionBaseEntry.getData());
                    if (totalQuestions != null && totalQuestions.size() > 0) {
                        HashMap<Integer, Integer> collectResultMap = new HashMap<>();
                        if (collectResultBaseEntry.getData() != null && collectResultBaseEntry.getData().size() > 0) {
                            for (CollectResult collectResult : collectResultBaseEntry.getData()) {
                                collectResultMap.put(collectResult.getQuestionId(), collectResult.getResult());
                            }
                        }
                        for (Question question : totalQuestions) {
                            question.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
                            question.setSerialId(baseEntry.getData().getSerialId());
                            if (collectResultMap.get(question.getQuestionId()) != null) {
                                question.setCollectResult(collectResultMap.get(question.getQuestionId()));
                            } else {
                                question.setCollectResult(-1);
                            }
                        }
                        //处理收藏
                        List<Question> temp = new ArrayList<>();
                        for (Question question : totalQuestions) {
                            Question myQuestion = new Question();
                            myQuestion.setUid(question.getUid());
                            myQuestion.setQuestionId(question.getQuestionId());
                            myQuestion.setCollectResult(question.getCollectResult());
                            myQuestion.setIsCollectType(true);
                            myQuestion.setSerialId(question.getSerialId());
                            temp.add(myQuestion);
                        }
                        totalQuestions.addAll(temp);
                        //缓存
                        Class questionClass = Question.class;
                        WhereBuilder whereBuilder = new WhereBuilder("uid",
                                AssistModule.INSTANCE.getUserState().getUserId());
                        // Unlike the other loaders, this hands the whole list, detail rows and
                        // collect-type rows alike, to one ModelSaver scoped to the current user
                        // id.
                        new ModelSaver<>(questionClass, whereBuilder.getWhere(), whereBuilder.getArgs()).saveList(totalQuestions);

                        return (ArrayList<Integer>) baseEntry.getData().getQuestionIds();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Fetches the user's answers for the given serial and ids. It returns false when the server
     * sends no data or an empty list. Otherwise it prepares the answers and stores them scoped to
     * the current user id, limited by UserExerciseCache.getUserAnswerCount(), and returns true.
     */
    public static boolean saveUserAnswers(String serialId, ArrayList<Integer> questionIds) throws BizException {

        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<List<UserAnswer>> baseEntry = AppClient.INSTANCE.getApi().getSerialAnswersByIds(courseId, serialId, questionIds);
        baseEntry.throwExceptionIfError();
        if (baseEntry.getData() == null) {
            return false;
        }
        List<UserAnswer> userAnswers = new ArrayList<>();

        userAnswers.addAll(baseEntry.getData());
        if (userAnswers != null && userAnswers.size() > 0) {
            UserAnswerStore.prepareForSave(userAnswers);

            ModelDao<UserAnswer> userAnswerDao = new ModelDao<>(UserAnswer.class);
            WhereBuilder uid = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId());
            userAnswerDao.setWhere(uid.getWhere());
            userAnswerDao.setWhereArgs(uid.getArgs());
            userAnswerDao.replaceAll(userAnswers, UserExerciseCache.getUserAnswerCount());
            return true;
        }
        return false;
    }
}
