/*
 * Holds one paper in memory. questionIds give the page order, questions maps every fetched
 * question and sub-question by qid, and userAnswers maps answers by qid. A page resolves from
 * index to qid to question. getUserAnswerByQid creates empty answers on demand,
 * checkUserAnswerResult grades an answer and recurses into group sub-questions, and
 * getUserAnswerResult totals the grades over the pages.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷: 按顺序的题目id(每个id一页), 已取到的题目, 用户的作答和作答状态
 */
public class Paper implements Serializable {

    private String id;
    private String title;
    private String summary;
    private List<Integer> questionIds;
    private List<PaperStructure> structure;
    private PaperStatus state = PaperStatus.NEW_PAPER;
    /**
     * Stored as given; nothing here checks it against the page count.
     */
    private int currentIndex;
    /**
     * Set only by callers; adding questions does not change it.
     */
    private boolean isGetAllQuestion;
    /** 题目, 含套题的子题, 按qid */
    private Map<Integer, Question> questions = new HashMap<Integer, Question>();
    /**
     * May hold answers whose question has not been fetched, for example answers loaded through
     * setUserAnswers.
     */
    private Map<Integer, UserAnswer> userAnswers = new HashMap<Integer, UserAnswer>();

    public Paper(String id, String title, List<Integer> questionIds) {
        this.id = id;
        this.title = title;
        this.questionIds = questionIds;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    /**
     * 答题卡的分段; 没有设置时整卷为一段
     */
    public List<PaperStructure> getStructure() {
        // The default is built anew on each call, as one section with a null title over the same
        // questionIds list, so changes to it are not kept.
        return structure != null ? structure : Collections.singletonList(new PaperStructure(null, questionIds));
    }

    public void setStructure(List<PaperStructure> structure) {
        this.structure = structure;
    }

    public PaperStatus getState() {
        return state;
    }

    public void setState(PaperStatus state) {
        this.state = state;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isGetAllQuestion() {
        return isGetAllQuestion;
    }

    public void setIsGetAllQuestion(boolean isGetAllQuestion) {
        this.isGetAllQuestion = isGetAllQuestion;
    }

    /**
     * 页数
     */
    public int getPaperCount() {
        return questionIds == null ? 0 : questionIds.size();
    }

    public int getQuestionIdByIndex(int index) {
        // The index must lie in 0 to getPaperCount() - 1, or the list lookup throws.
        return questionIds.get(index);
    }

    public Question getQuestionByIndex(int index) {
        // Returns null while the question for that page has not been fetched.
        return questions.get(getQuestionIdByIndex(index));
    }

    public Question getQuestionByQid(int qid) {
        return questions.get(qid);
    }

    public void addQuestionToList(Question question) {
        // Sub-questions are stored as well, so they resolve by qid. Adding a question with a qid
        // already present replaces it.
        questions.put(question.getQid(), question);
        for (Question sub : question.getSubQuestions()) {
            questions.put(sub.getQid(), sub);
        }
    }

    /**
     * 题目在卷中的序号(从0起), 不在卷中时为null
     */
    public Integer getShowIndexByQid(int qid) {
        // Only page-level ids are searched, so a sub-question's qid gives null.
        int index = questionIds.indexOf(qid);
        return index < 0 ? null : index;
    }

    public int getShowIndexCount() {
        return getPaperCount();
    }

    /**
     * 题目的作答; 已取到的题目没有作答时新建一个空的
     */
    public UserAnswer getUserAnswerByQid(int qid) {
        UserAnswer answer = userAnswers.get(qid);
        Question question = questions.get(qid);
        if (answer == null && question != null) {
            // The created answer is stored, so later calls return the same object. A qid whose
            // question is not fetched gives null and stores nothing.
            answer = new UserAnswer(qid, question.getType());
            userAnswers.put(qid, answer);
        }
        return answer;
    }

    /**
     * 换上保存的作答(如考试的本地记录)
     */
    public void setUserAnswers(List<UserAnswer> answers) {
        if (answers != null) {
            for (UserAnswer answer : answers) {
                // A later answer with the same qid overwrites an earlier one or an existing
                // answer.
                userAnswers.put(answer.getQid(), answer);
            }
        }
    }

    /**
     * 作答的结果; 套题全部子题答对才算对, 有子题作答但未全对算错
     */
    public AnswerResult checkUserAnswerResult(UserAnswer userAnswer) {
        // A null answer, or one for an unfetched question, counts as UNDO.
        Question question = userAnswer == null ? null : questions.get(userAnswer.getQid());
        if (question == null) {
            return AnswerResult.UNDO;
        }
        if (!question.isQuestionGroup()) {
            return question.checkResult(userAnswer);
        }
        int done = 0;
        int right = 0;
        for (Question sub : question.getSubQuestions()) {
            // This may create and store empty answers for sub-questions that had none.
            AnswerResult result = checkUserAnswerResult(getUserAnswerByQid(sub.getQid()));
            if (result != AnswerResult.UNDO) {
                done++;
            }
            if (result == AnswerResult.RIGHT) {
                right++;
            }
        }
        if (done == 0) {
            return AnswerResult.UNDO;
        }
        // For example, a group of 3 with 2 right and 1 unanswered gives done=2 and right=2, which
        // is not 3, so ERROR. All 3 right gives RIGHT.
        return right == question.getSubQuestions().size() ? AnswerResult.RIGHT : AnswerResult.ERROR;
    }

    /**
     * 整卷统计, 每页一题
     */
    public UserAnswerResult getUserAnswerResult() {
        int done = 0;
        int right = 0;
        // Only page qids are counted, so a question group counts once, graded as a whole.
        for (Integer qid : questionIds) {
            AnswerResult result = checkUserAnswerResult(getUserAnswerByQid(qid));
            if (result != AnswerResult.UNDO) {
                done++;
            }
            if (result == AnswerResult.RIGHT) {
                right++;
            }
        }
        // The total is the page count, even for pages whose question is not fetched; those count
        // as UNDO.
        return new UserAnswerResult(getPaperCount(), done, right);
    }
}
