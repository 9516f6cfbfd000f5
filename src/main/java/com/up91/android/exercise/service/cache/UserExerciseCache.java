/*
 * Reads, saves and deletes the signed-in user's cached exercise data in the local ActiveAndroid
 * database: exercise serials, questions, user answers, guide and race state rows, and notes. Every
 * query is scoped to the uid from AssistModule's user state. The UserAnswer queries other than
 * getUserAnswerCount, and getContinueState, also bind ServerTimeSync.displayWidth as courseId and
 * ServerTimeSync.displayHeight as raceId, so those static fields must be set before these calls.
 * The read methods catch SQLiteException, print it and return null or 0. The delete methods and
 * pruneQuestions catch nothing, so database errors reach the caller.
 */
package com.up91.android.exercise.service.cache;

import android.database.sqlite.SQLiteException;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.GuideUser;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.common.ServerTimeSync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserExerciseCache {

    /**
     * Looks up the single ExerciseSerial row for this user, course and race, binding each id as a
     * string, and returns its question id list; null comes back when the query throws or yields no
     * serial.
     */
    public static List<Integer> getQuestionIds(int courseId, int raceId) {
        ExerciseSerial exerciseSerial = null;
        try {
            exerciseSerial = new Select().from(ExerciseSerial.class)
                          .where("uid=? and courseId=? and raceId=?",
                                 "" + AssistModule.INSTANCE.getUserState().getUserId(), "" + courseId, "" + raceId)
                          .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (exerciseSerial != null) {
            return exerciseSerial.getQuestionIds();
        }
        return null;
    }

    /**
     * Returns the cached Question with this id for the current user, or null when the lookup
     * throws SQLiteException or finds no row.
     */
    public static Question getQuestion(int questionId) {
        Question question = null;
        try {
            question = new Select().from(Question.class)
                                   .where("uid=? and questionId=?",
                                          "" + AssistModule.INSTANCE.getUserState().getUserId(), "" + questionId)
                                   .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return question;
    }

    /**
     * Returns every UserAnswer for the user in the course and race held in ServerTimeSync, read
     * inside an ActiveAndroid transaction; on SQLiteException the transaction ends without being
     * marked successful and null is returned.
     */
    public static List<UserAnswer> getUserAnswers() {
        ActiveAndroid.beginTransaction();
        List<UserAnswer> userAnswers = null;
        try {
            userAnswers = new Select().from(UserAnswer.class)
                               .where("uid=? and courseId=? and raceId=?",
                                      AssistModule.INSTANCE.getUserState().getUserId(),
                                      ServerTimeSync.displayWidth, ServerTimeSync.displayHeight)
                               .execute();
            // Reached only if the select did not throw, so endTransaction in the finally block
            // commits only after a successful read.
            ActiveAndroid.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return userAnswers;
    }

    /**
     * Same scope as getUserAnswers, narrowed to rows whose isCommit is false; the WhereBuilder's
     * getWhere and getArgs supply the clause and its bound values to the select.
     */
    public static List<UserAnswer> getUncommittedAnswers() {
        final WhereBuilder args = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId())
                .and("courseId", ServerTimeSync.displayWidth)
                .and("raceId", ServerTimeSync.displayHeight)
                .and("isCommit", false);
        ActiveAndroid.beginTransaction();
        List<UserAnswer> uncommittedAnswers = null;
        try {
            uncommittedAnswers = new Select().from(UserAnswer.class)
                                      .where(args.getWhere(), args.getArgs())
                                      .execute();
            ActiveAndroid.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return uncommittedAnswers;
    }

    /**
     * Counts every UserAnswer row stored for the user across all courses and races, since only uid
     * is bound; the rows are loaded in full and the list size returned, or 0 on SQLiteException.
     */
    public static int getUserAnswerCount() {
        List<UserAnswer> userAnswers = null;
        try {
            userAnswers = new Select().from(UserAnswer.class)
                          .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId()).execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return userAnswers != null ? userAnswers.size() : 0;
    }

    /**
     * Counts RIGHT answers in the current course and race by loading them, binding the answer
     * state as its enum name string; returns 0 on SQLiteException.
     */
    public static int getRightAnswerCount() {
        List<UserAnswer> rightAnswers = null;
        try {
            final WhereBuilder args = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .and("answerState", AnswerState.RIGHT.toString())
                    .and("courseId", ServerTimeSync.displayWidth)
                    .and("raceId", ServerTimeSync.displayHeight);
            rightAnswers = new Select().from(UserAnswer.class)
                               .where(args.getWhere(), args.getArgs())
                               .execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return rightAnswers != null ? rightAnswers.size() : 0;
    }

    /**
     * Returns the RIGHT answers for the user in the current course and race, or null on
     * SQLiteException.
     */
    public static List<UserAnswer> getRightAnswers() {
        List<UserAnswer> rightAnswers = null;
        try {
            rightAnswers = new Select().from(UserAnswer.class)
                                   .where("uid=? and answerState=? and courseId=? and raceId=?",
                                          AssistModule.INSTANCE.getUserState().getUserId(), AnswerState.RIGHT,
                                          ServerTimeSync.displayWidth, ServerTimeSync.displayHeight)
                                   .execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return rightAnswers;
    }

    /**
     * Returns this user's answer to one question within the current course and race, or null when
     * the lookup throws or finds nothing.
     */
    public static UserAnswer getUserAnswer(int questionId) {
        UserAnswer answer = null;
        try {
            answer = new Select().from(UserAnswer.class)
                             .where("uid=? and questionId=? and courseId=? and raceId=?",
                                    AssistModule.INSTANCE.getUserState().getUserId(), questionId,
                                    ServerTimeSync.displayWidth, ServerTimeSync.displayHeight)
                             .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return answer;
    }

    /**
     * Returns the GuideUser row keyed by the current uid as a string, or null when the lookup
     * throws or finds nothing.
     */
    public static GuideUser getGuideUser() {
        GuideUser guideUser = null;
        try {
            guideUser = new Select().from(GuideUser.class)
                                .where("uid=?", "" + AssistModule.INSTANCE.getUserState().getUserId())
                                .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return guideUser;
    }

    /**
     * Null or empty input saves nothing, so stored answers are left untouched. Otherwise copies of
     * each answer, not the caller's instances, are handed to ModelSaver along with the uid,
     * courseId and raceId scope.
     */
    public static void saveUserAnswers(List<UserAnswer> userAnswers) {
        List<UserAnswer> copyUserAnswers = new ArrayList<UserAnswer>();
        if (userAnswers != null && userAnswers.size() > 0) {
            for (UserAnswer ua : userAnswers) {
                copyUserAnswers.add(ua.copy());
            }
            final WhereBuilder args = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .and("courseId", ServerTimeSync.displayWidth)
                    .and("raceId", ServerTimeSync.displayHeight);
            new ModelSaver<UserAnswer>(UserAnswer.class, args.getWhere(), args.getArgs())
                    .saveList(copyUserAnswers);
        }
    }

    /**
     * Returns the RaceUnusualState stored for the user, with no course or race filter, or null
     * when the lookup throws or finds nothing.
     */
    public static RaceUnusualState getUnusualState() {
        RaceUnusualState raceUnusualState = null;
        try {
            raceUnusualState = new Select().from(RaceUnusualState.class)
                           .where("uid=?", "" + AssistModule.INSTANCE.getUserState().getUserId())
                           .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return raceUnusualState;
    }

    /**
     * Deletes every RaceUnusualState row for the user; a SQLiteException is not caught here.
     */
    public static void clearUnusualState() {
        new Delete().from(RaceUnusualState.class).where("uid=?",
                            AssistModule.INSTANCE.getUserState().getUserId())
                .execute();
    }

    /**
     * Returns the continue state for the user in the ServerTimeSync course and race, committed or
     * not, or null when the lookup throws or finds none.
     */
    public static RaceContinueState getContinueState() {
        RaceContinueState state = null;
        try {
            state = new Select().from(RaceContinueState.class)
                            .where("uid=? and courseId=? and raceId=?",
                                   AssistModule.INSTANCE.getUserState().getUserId(),
                                   ServerTimeSync.displayWidth, ServerTimeSync.displayHeight)
                            .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Keeps only the user's cached questions whose id is in questionIds, then for each kept
     * question that has sub-questions and whose user answer has a non-null answer state, clears
     * every sub-question's option selections and saves the question. Null or empty questionIds
     * does nothing. Example: ids [5, 7] with cached questions 5, 6 and 7 leaves 5 and 7 to
     * process; question 6 is only dropped from the local list, and its row is neither changed nor
     * deleted.
     */
    public static void pruneQuestions(List<Integer> questionIds) {
        if (questionIds != null && questionIds.size() > 0) {
            final WhereBuilder args = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId());
            List<Question> questionList = new Select().from(Question.class)
                                                  .where(args.getWhere(), args.getArgs())
                                                  .execute();
            if (questionList != null && questionList.size() > 0) {
                // Iterator.remove drops entries while walking the list without a
                // ConcurrentModificationException.
                Iterator<Question> questionIterator = questionList.iterator();
                while (questionIterator.hasNext()) {
                    Question q = questionIterator.next();
                    if (!questionIds.contains(q.getQuestionId())) {
                        questionIterator.remove();
                    }
                }

                if (questionList != null && questionList.size() > 0) {
                    // All saves run in one transaction: an exception from any save skips
                    // setTransactionSuccessful, so endTransaction rolls back the saves already
                    // made and the exception propagates.
                    ActiveAndroid.beginTransaction();
                    try {
                    for (int i = 0; i < questionList.size(); i++) {
                        List<SubQuestion> subQuestionList = questionList.get(i).getSubQuestions();
                        if (subQuestionList != null && subQuestionList.size() > 0) {
                            // Questions whose answer state is null keep their option selections
                            // and are not saved.
                            if (questionList.get(i).getUserAnswer().getAnswerState() != null) {
                                for (SubQuestion sq : subQuestionList) {
                                    sq.setOptionSelects(null);
                                }
                                questionList.get(i).save();
                            }
                        }
                    }
                    ActiveAndroid.setTransactionSuccessful();
                    } finally {
                    ActiveAndroid.endTransaction();
                    }
                }
            }
        }
    }

    /**
     * Deletes the user's exercise serials, cached questions and committed continue states across
     * all courses and races; continue states with isCommit false are kept. The three deletes run
     * without a transaction, so a failure midway leaves the earlier ones applied.
     */
    public static void clearExerciseData() {
        new Delete().from(ExerciseSerial.class)
                .where("uid=?", "" + AssistModule.INSTANCE.getUserState().getUserId())
                .execute();
        new Delete().from(Question.class)
                .where("uid=?", "" + AssistModule.INSTANCE.getUserState().getUserId())
                .execute();
        new Delete().from(RaceContinueState.class)
                .where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUserId(), true)
                .execute();
    }

    /**
     * Same as clearExerciseData except that ExerciseSerial rows stay, so the stored question id
     * lists survive while the questions themselves are dropped.
     */
    public static void clearQuestionData() {
        new Delete().from(Question.class)
                .where("uid=?", "" + AssistModule.INSTANCE.getUserState().getUserId())
                .execute();
        new Delete().from(RaceContinueState.class)
                .where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUserId(), true)
                .execute();
    }

    /**
     * Deletes only continue states with isCommit true, so uncommitted ones remain for
     * getContinueState to return.
     */
    public static void clearCommittedContinueStates() {
        new Delete().from(RaceContinueState.class)
                .where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUserId(), true)
                .execute();
    }

    /**
     * Uses the current course id from the user state rather than ServerTimeSync, and filters only
     * by uid and that course id.
     */
    public static void clearNotes() {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        long uid = AssistModule.INSTANCE.getUserState().getUserId();

        final WhereBuilder args = new WhereBuilder("uid", uid)
                .and("courseId", courseId);
        new Delete().from(Note.class)
                .where(args.getWhere(), args.getArgs())
                .execute();
    }

    /**
     * Deletes the user's answers in the current course and race inside a transaction; a
     * SQLiteException is not caught, and the finally block ends the transaction unmarked, so the
     * delete is rolled back.
     */
    public static void clearUserAnswers() {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(UserAnswer.class)
                    .where("uid=? and courseId=? and raceId=?",
                            AssistModule.INSTANCE.getUserState().getUserId(),
                            ServerTimeSync.displayWidth, ServerTimeSync.displayHeight)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
