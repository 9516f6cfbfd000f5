/*
 * Static entry points that pack exercise data into a Bundle and start the matching activity, plus
 * the reverse step that rebuilds a RaceExercise from such a bundle. Race, paper and smart
 * launchers nest their bundle under the extra "EXERCISE_ACTIVITY_INTENT", with the type under
 * "EXERCISE_TYPE" and race data under "EXERCISE_RACE_PARAM"; result screens, collections, notes
 * and error-question practice put their keys straight into the intent extras. Launchers and
 * getExerciseFromBundle must agree on these key strings. Most launchers return silently, after at
 * most a log line, when their required argument is null.
 */
package com.up91.android.exercise.view.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.activity.CollectExerciseActivity;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;
import com.up91.android.exercise.view.activity.EvaluationResultActivity;
import com.up91.android.exercise.view.activity.ExerciseActivity;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;
import com.up91.android.exercise.view.activity.PaperEvaluationResultActivity;
import com.up91.android.exercise.view.activity.PaperExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseEvaluationResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ExerciseNavigator {

    private static final String logTag = "LLL" + ExerciseNavigator.class.getName();

    /**
     * 从头开始考题
     */
    public static void startRaceExercise(Context context, Race race) {
        // A null race only logs an error and starts nothing, so the caller gets no signal back.
        if (race == null) {
            Log.e("TAG", "finishRace param is null!");
            return;
        }

        Intent intent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        // RACE_NORMAL_RESPONSE starts answering from scratch; getExerciseFromBundle reads this
        // type back to decide how the exercise behaves.
        bundle.putSerializable("EXERCISE_TYPE", ExerciseType.RACE_NORMAL_RESPONSE);
        // 这里的question position会从0开始
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, 0));
        // The bundle is nested under one extra rather than merged into the intent, so the
        // receiving activity has to read it as a nested bundle under that key.
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }

    /**
     * 查看结束练习
     */
    public static void startFinishRaceExercise(Context context, FinishRace race) {
        if (race == null) {
            Log.e("TAG", "finishRace is null!");
            return;
        }

        Intent intent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", ExerciseType.RACE_FINISH_RESPONSE);
        // Reviewing a finished race also opens at the first question, index 0.
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, 0));
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }

    /**
     * 从指定位置开始继续答题
     */
    public static void startContinueRaceExercise(Context context, Race race, int position) {
        if (race == null) {
            Log.e("TAG", "finishRace param is null!");
            return;
        }

        // Only negative positions are rejected; no upper bound is checked here, so any value from
        // 0 upward reaches the activity.
        if (position < 0) {
            Log.e("TAG", "position param is not legal!");
            return;
        }

        Intent intent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        // Same launch as startRaceExercise apart from the continue type and the caller's position;
        // for example position 7 resumes at the eighth question, since positions count from 0.
        bundle.putSerializable("EXERCISE_TYPE", ExerciseType.RACE_CONTINUE_UNUSUAL_NORMAL_RESPONSE);
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, position));
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }

    /**
     * 从指定位置开始继续练习(FinishRace)
     */
    public static void startContinueFinishRaceExercise(Context context, FinishRace race, int position) {
        if (race == null) {
            Log.e("TAG", "finishRace param is null!");
            return;
        }

        if (position < 0) {
            Log.e("TAG", "position param is not legal!");
            return;
        }

        Intent intent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        // The FinishRace counterpart of the method above, with its own continue type so the
        // exercise is rebuilt in finished mode.
        bundle.putSerializable("EXERCISE_TYPE", ExerciseType.RACE_CONTINUE_UNUSUAL_FINISH_RESPONSE);
        bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, position));
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }

    /**
     * exercise must be non-null, because its type is read before anything else.
     */
    public static void startEvaluationResult(Context context, BaseExercise exercise) {
        Intent intent = new Intent(context, EvaluationResultActivity.class);
        Bundle bundle = new Bundle();
        // Normal-response exercises send their Race under "race"; every other type sends the
        // FinishRace under "finish_race", so the result screen receives only one of the two keys.
        if (exercise.getExerciseType().isNormalResponse()) {
            bundle.putSerializable("race", exercise.getRace()); // 从Race
        } else {
            bundle.putSerializable("finish_race", exercise.getFinishRace());// 从FinishRace返回
        }
        // Flat extras here, not the nested bundle that ExerciseActivity receives.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * General form of the race launchers: the caller chooses type and RaceParam, and neither is
     * null-checked.
     */
    public static void startExercise(Context context, ExerciseType type, RaceParam raceParam) {
        Intent intent = new Intent(context, ExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", type);
        bundle.putSerializable("EXERCISE_RACE_PARAM", raceParam);
        intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
        context.startActivity(intent);
    }

    /**
     * 获取用户中断时的考试状态
     */
    public static RaceUnusualState getRaceUnusualState() {
        // Reads the interrupted-race state straight from the user exercise cache; this class
        // stores none of it.
        return UserExerciseCache.getUnusualState();
    }

    /**
     * Expects the nested bundle written by the launchers above, not the intent extras themselves;
     * a null bundle yields null.
     */
    public static BaseExercise getExerciseFromBundle(Bundle bundle) {
        BaseExercise exercise = null;
        if (bundle != null) {
            // The bundle must hold EXERCISE_TYPE, because isResponse() is called on it without a
            // null check.
            ExerciseType exerciseType = (ExerciseType) bundle.get("EXERCISE_TYPE");
            // Answering and submitted types both become a RaceExercise built from the same
            // RaceParam key; the type passed in is what sets its display rules.
            if (exerciseType.isResponse()) {
                RaceParam raceParam = (RaceParam) bundle.get("EXERCISE_RACE_PARAM");
                exercise = new RaceExercise(exerciseType, raceParam);
            } else {//提交了
                RaceParam raceParam = (RaceParam) bundle.get("EXERCISE_RACE_PARAM");
                exercise = new RaceExercise(exerciseType, raceParam);
            }
        }

        return exercise;
    }

    public static void startPaperExercise(Context context, Paper paper, ExerciseType exerciseType) {
        if (paper != null) {
            Intent intent = new Intent(context, PaperExerciseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXERCISE_TYPE", exerciseType);
            // The paper goes under "PAPER" beside the type inside the nested bundle.
            bundle.putSerializable("PAPER", paper);
            intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
            context.startActivity(intent);
        }
    }

    public static void startPaperEvaluationResult(Context context, Paper paper) {
        if (paper != null) {
            Intent intent = new Intent(context, PaperEvaluationResultActivity.class);
            Bundle bundle = new Bundle();
            // The finished paper is sent under "paper_has_finish" as a flat extra.
            bundle.putSerializable("paper_has_finish", paper);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * collectCataloge is not null-checked; a null value is still put into the extras and the
     * activity is started.
     */
    public static void startCollectExercise(Context context, CollectCataloge collectCataloge) {
        Intent intent = new Intent(context, CollectExerciseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("collect_catalog", collectCataloge);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startSmartExercise(Context context, SmartExerciseData smartExerciseData) {
        if (smartExerciseData != null) {
            Intent intent = new Intent(context, SmartExerciseActivity.class);
            Bundle bundle = new Bundle();
            // Practice and its result screen both read the data under "SMART_EXERCISE_DATA" inside
            // the same wrapper extra.
            bundle.putSerializable("SMART_EXERCISE_DATA", smartExerciseData);
            intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
            context.startActivity(intent);
        }
    }

    public static void startSmartEvaluationResult(Context context, SmartExerciseData smartExerciseData) {
        if (smartExerciseData != null) {
            Intent intent = new Intent(context, SmartExerciseEvaluationResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SMART_EXERCISE_DATA", smartExerciseData);
            intent.putExtra("EXERCISE_ACTIVITY_INTENT", bundle);
            context.startActivity(intent);
        }
    }

    public static void startMyNoteExercise(Context context, int questionId, List<Integer> questionIds, boolean hasLoadAd) {
        // Nothing starts for a null or empty id list.
        if (questionIds != null && questionIds.size() > 0) {
            Intent intent = new Intent(context, MyNoteExerciseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("QUESTION_ID", questionId);
            if (questionIds != null && questionIds.size() > 0) {
                // The cast needs questionIds to be an ArrayList at runtime; any other List
                // implementation throws ClassCastException.
                bundle.putSerializable("QUESTION_IDS", (ArrayList<Integer>) questionIds);
            }
            // The flag travels as "has_load_advertisement" next to the start id and the id list.
            bundle.putBoolean("has_load_advertisement", hasLoadAd);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 启动纠错练习
     */
    public static void startErrorQuestionExercise(Context context, ErrowQuestionKnowledge knowledge) {
        if (knowledge != null) {
            Intent intent = new Intent(context,ErrorQuestionExerciseActivity.class);
            Bundle bundle = new Bundle();
            // The knowledge is sent as a flat extra under "ERROR_QUESTION_KNOWLEDGE".
            bundle.putSerializable("ERROR_QUESTION_KNOWLEDGE", knowledge);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
