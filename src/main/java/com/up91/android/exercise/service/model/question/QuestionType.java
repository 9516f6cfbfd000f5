package com.up91.android.exercise.service.model.question;

import java.util.Arrays;
import java.util.List;

/**
 * 题型: 10 单选题, 15 多选题, 20 不定项选择题, 25 简答题 (the user judges his own answer), 30 判断题,
 * 35 填空题, 50 套题 (a group of sub-questions under one body).
 */
public class QuestionType {

    /** 判断题选项的文字 */
    public static final List<String> TRUE_OR_FALSE_OPTIONS = Arrays.asList("正确", "错误");

    /** 简答题的自评选项 */
    public static final List<String> OBJECTIVE_OPTIONS = Arrays.asList("我答对了", "我答错了");

    /** 判断题的答案 (正确, 错误) */
    public static final List<String> judgeAnswerList = Arrays.asList("对", "错");

    /** 旧版判断题的答案 */
    public static final List<String> oldJudgeAnswerList = Arrays.asList("√", "×");

    /** 简答题自评的答案 (答对, 答错) */
    public static final List<String> judgeBriefAnswerList = Arrays.asList("答对", "答错");

    public static boolean isSingleChoice(int type) {
        return type == 10;
    }

    public static boolean isMultiChoice(int type) {
        return type == 15 || type == 20;
    }

    public static boolean isChoice(int type) {
        return isSingleChoice(type) || isMultiChoice(type);
    }

    /**
     * 客观题: the choices and the judgement, which are marked against the standard answer.
     */
    public static boolean isObjective(int type) {
        return isChoice(type) || type == 30;
    }

    public static String getTypeName(int type) {
        switch (type) {
            case 10:
                return "单选题";
            case 15:
                return "多选题";
            case 20:
                return "不定项选择题";
            case 25:
                return "简答题";
            case 30:
                return "判断题";
            case 35:
                return "填空题";
            case 50:
                return "套题";
            default:
                return "";
        }
    }

    /**
     * The index of a judgement answer in the judgement lists (current, old, self-judged), -1 for
     * any other answer.
     */
    public static int judgeIndexOf(String answer) {
        int index = judgeAnswerList.indexOf(answer);
        if (index < 0) {
            index = oldJudgeAnswerList.indexOf(answer);
        }
        if (index < 0) {
            index = judgeBriefAnswerList.indexOf(answer);
        }
        return index;
    }

    /**
     * Whether an objective answer is the standard one: a choice has the same letters in any order,
     * a judgement the same index.
     */
    public static boolean isSameAnswer(int type, String answer, String standard) {
        if (standard == null) {
            return false;
        }
        if (type == 30) {
            return judgeIndexOf(answer) >= 0 && judgeIndexOf(answer) == judgeIndexOf(standard);
        }
        char[] mine = answer.toCharArray();
        char[] right = standard.toCharArray();
        Arrays.sort(mine);
        Arrays.sort(right);
        return Arrays.equals(mine, right);
    }
}
