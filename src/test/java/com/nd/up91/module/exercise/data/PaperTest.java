/*
 * Scores a completion question blank by blank and a group question through its two sub-questions,
 * then checks the paper totals.
 */
package com.nd.up91.module.exercise.data;

import static org.junit.Assert.assertEquals;

import com.nd.up91.module.exercise.type.QuestionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @Test
    public void scoresBlanksOneByOneAndGroupsOnlyWhenEverySubQuestionIsRight() {
        // Blanks of the standard answer are separated by |, so this one has two blanks, a then b.
        Question fill = new Question(21, QuestionType.COMPLETION, "__ and __", null,
                new StdAnswer(QuestionType.COMPLETION, "a|b"), "");
        Question group = new Question(30, QuestionType.GROUP, "Read this", null, null, "");
        group.setSubQuestions(Arrays.asList(
                new Question(31, QuestionType.SINGLE_CHOICE, "?", Arrays.asList("x", "y"),
                        new StdAnswer(QuestionType.SINGLE_CHOICE, "B"), ""),
                new Question(32, QuestionType.JUDGMENT, "?", null, new StdAnswer(QuestionType.JUDGMENT, "对"), "")));
        Paper paper = new Paper("p", "t", Arrays.asList(21, 30));
        paper.addQuestionToList(fill);
        paper.addQuestionToList(group);

        UserAnswer blanks = paper.getUserAnswerByQid(21);
        // Blank numbers start at 1: filling only the second blank leaves the first empty and the
        // answer wrong.
        blanks.setCompletionAnswer(fill, 2, "b");
        assertEquals(AnswerResult.ERROR, paper.checkUserAnswerResult(blanks));
        blanks.setCompletionAnswer(fill, 1, " a ");
        // The stored answer keeps the typed spaces, yet it still scores right against the standard
        // a.
        assertEquals(" a |b", blanks.getAnswer());
        assertEquals(AnswerResult.RIGHT, paper.checkUserAnswerResult(blanks));

        UserAnswer groupAnswer = paper.getUserAnswerByQid(30);
        assertEquals(AnswerResult.UNDO, paper.checkUserAnswerResult(groupAnswer));
        // Ticking option 0 then option 1 on a single-choice question leaves only B, the later
        // tick.
        paper.getUserAnswerByQid(31).checkAnswer(0, true);
        paper.getUserAnswerByQid(31).checkAnswer(1, true);
        assertEquals("B", paper.getUserAnswerByQid(31).getAnswer());
        // A right answer on 31 alone is not enough while 32 has no answer.
        assertEquals(AnswerResult.ERROR, paper.checkUserAnswerResult(groupAnswer));
        paper.getUserAnswerByQid(32).checkAnswer(0, true);
        assertEquals(AnswerResult.RIGHT, paper.checkUserAnswerResult(groupAnswer));

        // The totals count the two top-level questions, not the sub-questions, and the rate is a
        // percentage: 2 of 2 gives 100.
        UserAnswerResult result = paper.getUserAnswerResult();
        assertEquals(2, result.getTotalCnt());
        assertEquals(2, result.getRightCnt());
        assertEquals(100, result.getRate());
    }
}
