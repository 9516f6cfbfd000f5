/*
 * Decides when to show one-time guide dialogs for question types, recording which guides were seen
 * in a GuideUser held by UserExerciseCache. Each checkFirst method reads that GuideUser, sets its
 * own flag false and saves, returning true only while the flag was still set. When no GuideUser
 * exists yet, it saves a new one with its own flag false and the other two true. The multi-choice
 * and group guides are tied: showing either also runs the other's check, which marks that guide as
 * seen too. The error-question guide keeps its own SharedPreferences flag instead.
 */
package com.up91.android.exercise.view.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.GuideType;
import com.up91.android.exercise.service.model.GuideUser;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.view.fragment.ErrorQuestionGuideDialogFragment;
import com.up91.android.exercise.view.fragment.GuideDialogFragment;

public class GuideHelper {

    public static void showQuestionGuide(FragmentActivity activity, int questionType) {
        if (QuestionType.isMultiChoice(questionType)) {
            if (checkFirstMultiChoice((Context) activity)) {
                checkFirstGroup(activity);
                showGuideDialog(activity, GuideType.MULTI_CHOICE);
            }
        } else if (questionType == 50) {
            if (checkFirstGroup(activity)) {
                checkFirstMultiChoice((Context) activity);
                showGuideDialog(activity, GuideType.GROUP);
            }
        }
    }

    /**
     * Returns true only when the group-point dialog was shown on this call. Any type other than 50
     * returns false without touching the cache.
     */
    public static boolean showGroupPointGuide(FragmentActivity activity, int questionType) {
        boolean isShowGroupPointGuide = false;
        if (questionType == 50) {
            if (checkFirstGroupPoint(activity)) {
                showGuideDialog(activity, GuideType.GROUP_POINT);
                isShowGroupPointGuide = true;
            }
        }
        return isShowGroupPointGuide;
    }

    public static void showGuideDialog(FragmentActivity activity, GuideType guideType) {
        GuideDialogFragment.newInstance(guideType).show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Example: with flags (true, true, true), this sets the multi-choice flag false, saves, and
     * returns true; a second call then returns false.
     */
    private static boolean checkFirstMultiChoice(Context context) {
        boolean isShow = true;
        GuideUser guideUser = UserExerciseCache.getGuideUser();
        if (guideUser == null) {
            new GuideUser(false, true, true).save();
        } else {
            if (guideUser.isFirstMultiChoice()) {
                guideUser.setFirstMultiChoice(false);
                guideUser.save();
            } else {
                isShow = false;
            }
        }
        return isShow;
    }

    private static boolean checkFirstGroup(Context context) {
        boolean isShow = true;
        GuideUser guideUser = UserExerciseCache.getGuideUser();
        if (guideUser == null) {
            new GuideUser(true, false, true).save();
        } else {
            if (guideUser.isFirstGroup()) {
                guideUser.setFirstGroup(false);
                guideUser.save();
            } else {
                isShow = false;
            }
        }
        return isShow;
    }

    private static boolean checkFirstGroupPoint(Context context) {
        boolean isShow = true;
        GuideUser guideUser = UserExerciseCache.getGuideUser();
        if (guideUser == null) {
            new GuideUser(true, true, false).save();
        } else {
            if (guideUser.isFirstGroupPoint()) {
                guideUser.setFirstGroupPoint(false);
                guideUser.save();
            } else {
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * The flag is committed before the dialog is shown, so the guide appears at most once while
     * the preference is kept, even if the dialog is closed at once. It passes
     * GuideType.MULTI_CHOICE to the error-question dialog.
     */
    public static void showErrorQuestionGuide(FragmentActivity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("error_question_guide", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("error_question_guide", false)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("error_question_guide", true);
            editor.commit();

            ErrorQuestionGuideDialogFragment errorQuestionGuideDialogFragment =
                    ErrorQuestionGuideDialogFragment.newInstance(GuideType.MULTI_CHOICE);
            errorQuestionGuideDialogFragment.show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * Shows the multi-choice guide for single-choice, multi-choice and type-50 questions alike,
     * with the same tie to the group check as showQuestionGuide.
     */
    public static void showChoiceGuide(FragmentActivity activity, int questionType) {
        if (QuestionType.isMultiChoice(questionType)
                || QuestionType.isSingleChoice(questionType)
                || questionType == 50) {
            if (checkFirstMultiChoice((Context) activity)) {
                checkFirstGroup(activity);
                showGuideDialog(activity, GuideType.MULTI_CHOICE);
            }
        }
    }
}
