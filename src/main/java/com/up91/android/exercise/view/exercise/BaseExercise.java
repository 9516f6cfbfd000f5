/*
 * Shared base for exercise sessions that turns the answers cached in UserExerciseCache into the
 * shapes other code needs: an index-to-state map, upload batches of at most 45 answers, and
 * batches of question ids for fetching. Subclasses supply getLocalQuestionIds and the other
 * IDataPolicy and ShowPolicy methods, and set the protected flags. getAnswerStateMap falls back to
 * the ids given through setQuestionIds when the subclass returns none. Commit dialogs are built
 * here from string resources and the count of unanswered questions.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class BaseExercise implements IDataPolicy, ShowPolicy, Serializable {
    private List<Integer> questionIdList;             //纯出题用的题目id
    private boolean isMyNoteType;                     //标识笔记的来源类型

    protected boolean mShowSubTimer;                  //是否显示组合题小题计时器
    protected boolean mShowTimer;                     //是否显示大题计时器
    protected boolean mTimeOut;                       //标识时间超时
    protected boolean mIsStartResponse;               //标识开考
    protected boolean mSaveUserAnswer;                //是否保存用户答案
    protected boolean mShowOptionResult;              //是否显示选项结果（比赛过程中不显示选项结果）
    protected boolean mShowExplanation;               //是否显示答案解析

    /**
     * Batch sizes: the first id batch holds 3 ids and later ones hold 50, while answer uploads are
     * split into groups of 45.
     */
    private static final int GET_QUESTION_SIZE = 50;
    private static final int FIRST_QUESTION_SIZE = 3;
    private static final int SEND_USER_ANSWER_SIZE = 45;

    public boolean isMyNoteType() {
        return isMyNoteType;
    }

    public void setIsMyNoteType(boolean isMyNoteType) {
        this.isMyNoteType = isMyNoteType;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIdList = questionIds;
    }

    /**
     * Counts cached answers that have a user answer and subtracts them from the total, clamped at
     * zero. Total 10 with 4 answered gives 6; with 12 answered it gives 0. A missing cache counts
     * as nothing answered.
     */
    public int getUserAnswerUndoCount(int totalQuestionSize) {
        int solvedSize = 0;
        List<UserAnswer> userAnswers = UserExerciseCache.getUserAnswers();
        if (userAnswers != null) {
            for (UserAnswer userAnswer : userAnswers) {
                if (userAnswer.getAnswerState().hasUserAnswer()) {
                    solvedSize++;
                }
            }
        }
        return totalQuestionSize >= solvedSize ? totalQuestionSize - solvedSize : 0;
    }

    /**
     * Keys are the question's position, as a string, in the local ids or else the setQuestionIds
     * list; answers whose id is absent are skipped. With ids [11, 22, 33] and an answer for 33,
     * the map holds key "2". Returns null if either list is null.
     */
    @Override
    public HashMap<String, AnswerState> getAnswerStateMap() {
        HashMap<String, AnswerState> hashMap = null;
        List<Integer> questionIds = getLocalQuestionIds();
        if (questionIds == null || questionIds.size() <= 0) {
            questionIds = questionIdList;
        }
        List<UserAnswer> userAnswers = UserExerciseCache.getUserAnswers();
        if (questionIds != null && userAnswers != null) {
            hashMap = new HashMap<>();
            for (UserAnswer userAnswer : userAnswers) {
                int index = questionIds.indexOf(userAnswer.getQuestionId());
                if (index >= 0) {
                    hashMap.put(String.valueOf(index), userAnswer.getAnswerState());
                }
            }
        }
        return hashMap;
    }

    /**
     * Builds upload batches keyed 0, 1, 2 and so on, each holding up to 45 RequestAnswer objects
     * in cache order, with one string per sub-question. Example: 100 answers give 100/45+1 = 3
     * batches, covering positions 0–44, 45–89 and 90–99. Returns null when there is no cached
     * list.
     */
    public HashMap<Integer, ArrayList<RequestAnswer>> getRequestAnswerMap() {
        HashMap<Integer, ArrayList<RequestAnswer>> answerHashMap = new HashMap<>();
        List<UserAnswer> userAnswers = UserExerciseCache.getUserAnswers();
        //该课程下剔除含未答小题的答案
        if (AssistModule.INSTANCE.getUserState().getCurrentCourseId() == 1771) {
            if (userAnswers != null && userAnswers.size() > 0) {
                // Removing through the iterator is what lets entries be dropped from the list
                // while looping over it.
                Iterator<UserAnswer> itUserAnswer = userAnswers.iterator();
                while (itUserAnswer.hasNext()) {
                    UserAnswer userAnswer = itUserAnswer.next();
                    List<String> subUserAnswerList = new ArrayList<>();
                    List<UserAnswer.SubUserAnswer> subAnswers = userAnswer.getSubUserAnswers();
                    for (UserAnswer.SubUserAnswer subUserAnswer : subAnswers) {
                        subUserAnswerList.add(subUserAnswer.getAnswer());
                    }
                    if (subUserAnswerList.contains("")) {
                        itUserAnswer.remove();
                    }
                }
            }
            //都是未答题数据则直接返回
            if (userAnswers == null || userAnswers.size() <= 0) {
                return null;
            }
        }

        if (userAnswers == null) {
            answerHashMap = null;
        } else {
            int answerSize = userAnswers.size();
            for (int mapIndex = 0; mapIndex < answerSize / SEND_USER_ANSWER_SIZE + 1; mapIndex++) {
                ArrayList<RequestAnswer> subRequestAnswers = new ArrayList<>();
                // The start offset comes from the number of batches already stored, which equals
                // mapIndex because each pass adds exactly one. The second condition stops the last
                // batch at the end of the list.
                for (int messageIndex = answerHashMap.size() * SEND_USER_ANSWER_SIZE; messageIndex < answerHashMap.size() * SEND_USER_ANSWER_SIZE + SEND_USER_ANSWER_SIZE && messageIndex < answerSize; messageIndex++) {
                    UserAnswer userAnswer = userAnswers.get(messageIndex);
                    List<String> subUserAnswerList = new ArrayList<>();
                    List<UserAnswer.SubUserAnswer> subAnswers = userAnswer.getSubUserAnswers();
                    for (UserAnswer.SubUserAnswer subUserAnswer : subAnswers) {
                        subUserAnswerList.add(subUserAnswer.getAnswer());
                    }
                    subRequestAnswers.add(new RequestAnswer(userAnswer.getQuestionId(), subUserAnswerList, userAnswer.getCostSeconds()));
                }
                answerHashMap.put(mapIndex, subRequestAnswers);
            }
        }
        return answerHashMap;
    }

    /**
     * Flattens every cached answer into a BrushAnswer with its sub-answers, cost seconds and
     * serial id. Returns null, not an empty list, when nothing is cached.
     */
    public List<BrushAnswer> getAnswerList() {
        List<UserAnswer> userAnswers = UserExerciseCache.getUserAnswers();
        List<BrushAnswer> brushAnswers = null;
        if (userAnswers != null && userAnswers.size() > 0) {
            brushAnswers = new ArrayList<>();
            for (int index = 0; index < userAnswers.size(); index++) {
                UserAnswer userAnswer = userAnswers.get(index);
                List<String> subUserAnswerList = new ArrayList<>();
                List<UserAnswer.SubUserAnswer> subAnswers = userAnswer.getSubUserAnswers();
                for (UserAnswer.SubUserAnswer subUserAnswer : subAnswers) {
                    subUserAnswerList.add(subUserAnswer.getAnswer());
                }
                brushAnswers.add(new BrushAnswer(userAnswer.getQuestionId(), subUserAnswerList, userAnswer.getCostSeconds(), userAnswer.getSerialId()));
            }
        }
        return brushAnswers;
    }

    /**
     * Works like getRequestAnswerMap, but reads the uncommitted answers, builds BrushAnswer
     * objects with serial ids, and applies its filter for every course.
     */
    public HashMap<Integer, ArrayList<BrushAnswer>> getBrushAnswerMap() {
        HashMap<Integer, ArrayList<BrushAnswer>> answerHashMap = new HashMap<>();
        List<UserAnswer> userAnswers = UserExerciseCache.getUncommittedAnswers();

        if (userAnswers != null && userAnswers.size() > 0) {
            Iterator<UserAnswer> itUserAnswer = userAnswers.iterator();
            while (itUserAnswer.hasNext()) {
                UserAnswer userAnswer = itUserAnswer.next();
                List<String> subUserAnswerList = new ArrayList<>();
                List<UserAnswer.SubUserAnswer> subAnswers = userAnswer.getSubUserAnswers();
                for (UserAnswer.SubUserAnswer subUserAnswer : subAnswers) {
                    subUserAnswerList.add(subUserAnswer.getAnswer());
                }
                // An answer with an empty sub-answer is dropped unless isShowExplanation is true
                // for it.
                if (subUserAnswerList.contains("") && !userAnswer.isShowExplanation()) {
                    itUserAnswer.remove();
                }
            }
        }

        // Null whenever no answers remain after filtering.
        if (userAnswers == null || userAnswers.size() <= 0) {
            answerHashMap = null;
        } else {
            int answerSize = userAnswers.size();
            for (int mapIndex = 0; mapIndex < answerSize / SEND_USER_ANSWER_SIZE + 1; mapIndex++) {
                ArrayList<BrushAnswer> subRequestAnswers = new ArrayList<>();
                for (int messageIndex = answerHashMap.size() * SEND_USER_ANSWER_SIZE; messageIndex < answerHashMap.size() * SEND_USER_ANSWER_SIZE + SEND_USER_ANSWER_SIZE && messageIndex < answerSize; messageIndex++) {
                    UserAnswer userAnswer = userAnswers.get(messageIndex);
                    List<String> subUserAnswerList = new ArrayList<>();
                    List<UserAnswer.SubUserAnswer> subAnswers = userAnswer.getSubUserAnswers();
                    for (UserAnswer.SubUserAnswer subUserAnswer : subAnswers) {
                        subUserAnswerList.add(subUserAnswer.getAnswer());
                    }
                    subRequestAnswers.add(new BrushAnswer(userAnswer.getQuestionId(), subUserAnswerList, userAnswer.getCostSeconds(), userAnswer.getSerialId()));
                }
                answerHashMap.put(mapIndex, subRequestAnswers);
            }
        }
        return answerHashMap;
    }

    /**
     * Does nothing without an activity. The unanswered count is computed only when quesCountRes is
     * positive. If that count is above zero, the content is quesCountRes formatted with it;
     * otherwise it is tipCommitRes. The provider receives this exercise, and the dialog is shown
     * under the tag commit_dialog.
     */
    public void showCommitDialogFragment(CommitDialogType commitDialogType, FragmentActivity activity, int questionSize, int titleRes, int quesCountRes, int tipCommitRes) {
        if (activity != null) {
            String title = activity.getResources().getString(titleRes);
            int undoQuestionCount = 0;
            if (quesCountRes > 0) {
                undoQuestionCount = getUserAnswerUndoCount(questionSize);
            }
            String content = undoQuestionCount > 0 ? activity.getResources().getString(quesCountRes, undoQuestionCount) :
                    activity.getResources().getString(tipCommitRes);
            CommitDialogProvider commitDialogProvider = new CommitDialogProvider(this,
                    commitDialogType, title, content);
            DialogHelper.showDialog(activity.getSupportFragmentManager(), commitDialogProvider, "commit_dialog");
        }
    }

    /**
     * Returns a copy of questionIds without the ids that have an answer in userAnswers, or null
     * for null input; the input list is not modified. Example: ids [1, 2, 3] with an answer for 2
     * gives [1, 3].
     */
    public List<Integer> buildWrongExplainExercise(List<Integer> questionIds, List<UserAnswer> userAnswers) {
        List<Integer> remainingQuestionIds = null;
        if (questionIds == null) {
            remainingQuestionIds = null;
        } else {
            remainingQuestionIds = new ArrayList<>();
            remainingQuestionIds.addAll(questionIds);
            if (userAnswers != null && userAnswers.size() > 0) {
                List<Integer> trueAnswersIds = new ArrayList<>();
                for (UserAnswer userAnswer : userAnswers) {
                    trueAnswersIds.add(userAnswer.getQuestionId());
                }
                for (UserAnswer userAnswer : userAnswers) {
                    try {
                        // Boxing the id makes this List.remove(Object), which removes the first
                        // matching value; a plain int would select remove(int) and delete by
                        // position instead.
                        remainingQuestionIds.remove(new Integer(userAnswer.getQuestionId()));
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return remainingQuestionIds;
    }

    /**
     * Splits ids into fetch batches: key 0 holds the first 3, and each later key holds up to 50
     * more. Example: 110 ids run the loop up to (110-3)/50+2 = 4, so keys 1 to 3 cover positions
     * 3–52, 53–102 and 103–109. questionIds is dereferenced at once, so it must not be null.
     */
    public HashMap<Integer, ArrayList<Integer>> getQuestionIdMap(List<Integer> questionIds) {
        int idSize = questionIds.size();
        HashMap<Integer, ArrayList<Integer>> questionIdArray = new HashMap<>();
        ArrayList<Integer> subQuestions = new ArrayList<>();
        for (int index = 0; index < FIRST_QUESTION_SIZE && index < idSize; index++) {
            subQuestions.add(questionIds.get(index));
        }
        questionIdArray.put(0, subQuestions);

        for (int index = 1; index < (idSize - FIRST_QUESTION_SIZE) / GET_QUESTION_SIZE + 2; index++) {
            ArrayList<Integer> subQuestionIds = new ArrayList<>();
            // The start offset uses the map size minus one, which equals index here because keys
            // are added in order.
            for (int idIndex = FIRST_QUESTION_SIZE + (questionIdArray.size() - 1) * GET_QUESTION_SIZE; idIndex < FIRST_QUESTION_SIZE + (questionIdArray.size() - 1) * GET_QUESTION_SIZE + GET_QUESTION_SIZE && idIndex < idSize; idIndex++) {
                subQuestionIds.add(questionIds.get(idIndex));
            }
            questionIdArray.put(index, subQuestionIds);
        }
        return questionIdArray;
    }
}
