/*
 * Keeps a user's answer as one string. Choice answers are turned into zero-based option indices
 * and back through the QuestionType, and fill-in answers are split on BLANK_SEPARATOR, one piece
 * per blank.
 */
package com.nd.up91.module.exercise.data;

import com.nd.up91.module.exercise.type.QuestionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用户对一道题的作答. 选择题的答案是选项字母(判断题为对/错), 填空题各空以 BLANK_SEPARATOR 连接
 */
public class UserAnswer implements Serializable {

    public static final String BLANK_SEPARATOR = "|";

    private int qid;
    private QuestionType type;
    /**
     * Never null, because setAnswer turns null into "", so the split and length calls below always
     * have a string to work on.
     */
    private String answer = "";
    private boolean remark;

    public UserAnswer(int qid, QuestionType type) {
        this.qid = qid;
        this.type = type;
    }

    public int getQid() {
        return qid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer == null ? "" : answer;
    }

    public boolean isRemark() {
        return remark;
    }

    /**
     * 已选的选项序号(从0起)
     */
    public List<Integer> getChecks() {
        // A null type, or a conversion that returns null, both give a fresh empty list that
        // callers may change.
        List<Integer> checks = type == null ? null : type.changeAnswerToCheck(answer);
        return checks == null ? new ArrayList<Integer>() : checks;
    }

    /**
     * 选中或取消第 index 个选项; 单选时选中即替换原选项
     */
    public void checkAnswer(int index, boolean checked) {
        // Multiple choice starts from the current picks. Any other type starts from an empty list,
        // so checking option 2 replaces an earlier pick, and unchecking leaves no answer at all.
        List<Integer> checks = type.isMultChoice() ? getChecks() : new ArrayList<Integer>();
        // Removing first keeps an index from appearing twice when it is checked again.
        // Integer.valueOf picks remove(Object) rather than remove by position.
        checks.remove(Integer.valueOf(index));
        if (checked) {
            checks.add(index);
        }
        // Sorting makes checking 2 then 0 store the same answer as checking 0 then 2.
        Collections.sort(checks);
        answer = type.changeCheckToAnswer(checks);
    }

    /**
     * 第 index 个空的答案(从1起), 没有时为null
     */
    public String getAnswer(int index) {
        // The backslash escapes the regex "|", and limit -1 keeps empty trailing blanks. For
        // "x||z", getAnswer(2) is "" and getAnswer(4) is null.
        String[] blanks = answer.split("\\" + BLANK_SEPARATOR, -1);
        return index >= 1 && index <= blanks.length ? blanks[index - 1] : null;
    }

    /**
     * Rebuilds the answer with as many blanks as the standard answer has. Blank index (counted
     * from 1) gets text, and the other blanks keep their old text or become "". For example, with
     * 3 blanks, answer "a", index 3 and text "c", the result is "a||c".
     */
    public void setCompletionAnswer(Question question, int index, String text) {
        String[] blanks = new String[question.getStdAnswer().getFillAnswerCount()];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < blanks.length; i++) {
            String blank = i + 1 == index ? text : getAnswer(i + 1);
            if (i > 0) {
                builder.append(BLANK_SEPARATOR);
            }
            builder.append(blank == null ? "" : blank);
        }
        answer = builder.toString();
    }
}
