package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswerStore;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.model.request.RequestPaperAnswer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模拟试卷服务: papers, their answers, statistics and ranks, and the user's collections, in the
 * current course.
 */
public class PaperService {

    /**
     * 试卷作答信息: the paper's questions in order and by part; the questions around position are
     * fetched and cached.
     *
     * @param isContinued the user goes on with a paper begun before
     * @param position    the question to start at
     */
    public static PaperInfo getPaperInfo(int paperId, boolean isContinued, int position) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<List<Paper>> result = AppClient.INSTANCE.getApi().getPapers(courseId, paperId);
        result.throwExceptionIfError();
        if (result.getData() == null || result.getData().size() <= 0) {
            return null;
        }
        PaperInfo paperInfo = new PaperInfo(result.getData().get(0));
        if (paperInfo.getQuestionIds().size() > 0) {
            QuestionPageLoader.loadQuestionPage(paperInfo.getQuestionIds(), isContinued ? position : 0);
        }
        return paperInfo;
    }

    /**
     * Saves a batch of answers of a paper; the final batch (an empty one included) hands the
     * paper in.
     */
    public static Boolean submitAnswers(int paperId, ArrayList<RequestAnswer> answers, boolean isFinal, boolean isSync)
            throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        List<RequestAnswer> batch = answers != null ? answers : Collections.<RequestAnswer>emptyList();
        BaseEntry<RequestBooleanResult> result = AppClient.INSTANCE.getApi().savePaperResult(courseId,
                new RequestPaperAnswer(paperId, batch, isFinal, isSync));
        result.throwExceptionIfError();
        return result.getData() != null && result.getData().getResult();
    }

    /**
     * Takes the answers the server holds for the given questions of a paper into the local store,
     * where none is stored yet.
     */
    public static Boolean syncAnswers(int paperId, ArrayList<Integer> questionIds) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<List<UserAnswer>> result = AppClient.INSTANCE.getApi().getSpecialPaperAnswers(courseId, paperId, questionIds);
        result.throwExceptionIfError();
        if (result.getData() == null) {
            return false;
        }
        List<UserAnswer> answers = new ArrayList<UserAnswer>();
        for (UserAnswer answer : result.getData()) {
            if (UserExerciseCache.getUserAnswer(answer.getQuestionId()) == null) {
                answers.add(answer);
            }
        }
        UserAnswerStore.prepareForSave(answers);
        for (UserAnswer answer : answers) {
            answer.save();
        }
        return true;
    }

    public static ArrayList<PaperStatistics> getPaperStatistics(ArrayList<Integer> paperIds) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<ArrayList<PaperStatistics>> result = AppClient.INSTANCE.getApi().getPaperStatistics(courseId, paperIds);
        result.throwExceptionIfError();
        return result.getData();
    }

    /**
     * The first count ranks of a paper (PaperRank), followed by the user's own statistics
     * (PaperStatistics) when they have taken it.
     */
    public static ArrayList<Object> getPaperList(int paperId, int count) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<List<PaperRank>> ranks = AppClient.INSTANCE.getApi().getPaperRank(courseId, paperId, count);
        ranks.throwExceptionIfError();
        ArrayList<Object> list = new ArrayList<Object>();
        if (ranks.getData() != null) {
            list.addAll(ranks.getData());
        }
        ArrayList<Integer> paperIds = new ArrayList<Integer>();
        paperIds.add(paperId);
        ArrayList<PaperStatistics> statistics = getPaperStatistics(paperIds);
        if (list.size() > 0 && statistics != null && statistics.size() > 0 && statistics.get(0).getUserPosition() > 0) {
            list.add(statistics.get(0));
        }
        return list;
    }

    /**
     * 收藏: files a question under a category.
     */
    public static None saveCollectResult(SaveCollectResult collectResult) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        List<SaveCollectResult> marks = new ArrayList<SaveCollectResult>();
        marks.add(collectResult);
        BaseEntry<RequestIntResult> result = AppClient.INSTANCE.getApi().saveMarks(courseId, marks);
        result.throwExceptionIfError();
        return null;
    }

    /**
     * 取消收藏: true when the questions' collections were removed.
     */
    public static Boolean checkIds(ArrayList<Integer> questionIds) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<RequestIntResult> result = AppClient.INSTANCE.getApi().removeMarks(courseId, questionIds);
        result.throwExceptionIfError();
        return result.getData() != null && result.getData().getResult() > 0;
    }
}
