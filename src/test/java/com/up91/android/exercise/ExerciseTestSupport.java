/*
 * Builds a test's exercise environment. The constructor creates a fresh StubServer, takes its
 * "exercise" state node, and initialises FrameContext, the ActiveAndroid database and AssistModule
 * with a private UserState, in that order. It then signs in the given user. signIn can be called
 * again to switch users partway through a test: it changes the one User object given to
 * AssistModule.init in place and registers a new token on the server. The static answer fills each
 * sub-question's option selections the way the option lists do, then marks and saves the user
 * answer.
 */
package com.up91.android.exercise;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.user.UserState;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * The exercise's world for a test: the stand-in server, the database, and a user of course 101
 * signed in with a token of the stand-in (a user of its own for each test, so the answers of one
 * test don't count in another's statistics).
 */
public class ExerciseTestSupport {

    /**
     * User.getCurrentCourseId reports this value, and the tests pass it wherever an action takes a
     * course id.
     */
    public static final int COURSE = 101;

    /**
     * The field is public so tests can rewrite server.state directly, for example the clock
     * offset, tokens, online config and ad reports.
     */
    public final StubServer server;
    /**
     * Jackson's with() returns the existing "exercise" object or creates it, so tests can remove
     * questions from it or set course_id.
     */
    public final ObjectNode exercise;
    /**
     * One User instance lives as long as the support object, and signIn changes it rather than
     * replacing it.
     */
    private final User user = new User();

    public ExerciseTestSupport(long userId) throws Exception {
        server = StubServer.fresh();
        exercise = server.state.with("exercise");
        Application app = RuntimeEnvironment.getApplication();
        FrameContext.init(app);
        // the online parameters' agent of an earlier test still reads that test's application
        Field agent = OnlineConfigAgent.class.getDeclaredField("sInstance");
        agent.setAccessible(true);
        // The null first argument addresses the static field itself, and the null value clears the
        // agent held from an earlier test.
        agent.set(null, null);
        ActiveAndroid.initialize(app);
        AssistModule.INSTANCE.init(user);
        // signIn runs last because it writes into the state of the server created above.
        signIn(userId);
    }

    /** Signs the given user in (the next requests are theirs). */
    public void signIn(long userId) {
        user.id = userId;
        // The nanoTime suffix makes every sign-in a new token, so signing 31001 in again after
        // 31002 adds a third token instead of reusing the first.
        user.token = "exercise-test-" + userId + "-" + System.nanoTime();
        // putObject stores the token under auth.tokens as a user token for userId, with expires_at
        // one hour (3600000 ms) past the current time.
        server.state.with("auth").with("tokens").putObject(user.token)
                .put("kind", "user").put("user_id", userId).put("refresh_token", "r")
                .put("expires_at", System.currentTimeMillis() + 3600000L);
    }

    /**
     * Ticks options of each sub-question the way the option lists do, and marks the answer done:
     * the right ones, or other ones when right is false.
     */
    public static void answer(Question question, boolean right) {
        for (SubQuestion sub : question.getSubQuestions()) {
            // Choice sub-questions get one slot per option; every other type gets two slots.
            int count = QuestionType.isChoice(sub.getType()) ? sub.getOptions().size() : 2;
            List<Boolean> selects = new ArrayList<Boolean>();
            for (int i = 0; i < count; i++) {
                selects.add(false);
            }
            // The ticks below are written into the same list object passed here.
            sub.setOptionSelects(selects);
            List<Integer> ticks = new ArrayList<Integer>();
            if (QuestionType.isChoice(sub.getType())) {
                // Each answer letter maps to an index through c - 'A', so "AC" ticks slots 0 and
                // 2.
                for (char c : sub.getAnswer().toCharArray()) {
                    ticks.add(c - 'A');
                }
            } else {
                // Type 30 ticks the answer's position in QuestionType.judgeAnswerList; any other
                // non-choice type ticks slot 0.
                ticks.add(sub.getType() == 30 ? QuestionType.judgeAnswerList.indexOf(sub.getAnswer()) : 0);
            }
            if (!right) {
                // A wrong answer is a single tick one place after the first right tick, wrapping
                // by count. With four options, B (1) becomes 2 and D (3) becomes 0, and a
                // multi-choice "AC" becomes just 1.
                int other = (ticks.get(0) + 1) % count;
                ticks.clear();
                ticks.add(other);
            }
            for (int tick : ticks) {
                selects.set(tick, true);
                // Each tick is both stored in selects and reported to checkAnswer as selected.
                question.checkAnswer(sub, tick, true);
            }
        }
        question.getUserAnswer().setAnswerState(AnswerState.DONE);
        question.getUserAnswer().setShowExplanation(true);
        // Saving comes after the state and explanation flags are set, so the stored answer holds
        // the ticks and DONE.
        question.getUserAnswer().save();
    }

    /**
     * A fixed signed-in user: login and auth checks always return true, the course is always
     * COURSE, id and token change only through signIn, the open methods do nothing, and the app-id
     * getters return constants, with null for getWechatAppId.
     */
    private static class User implements UserState {
        long id;
        String token;

        @Override
        public boolean isUserLogin() {
            return true;
        }

        @Override
        public String getUserAccessToken() {
            return token;
        }

        @Override
        public int getCurrentCourseId() {
            return COURSE;
        }

        @Override
        public long getUserId() {
            return id;
        }

        @Override
        public String getLastUserAccount() {
            return "student";
        }

        @Override
        public void openRegister(boolean isInner) {
        }

        @Override
        public void openLogin() {
        }

        @Override
        public void openSetting() {
        }

        @Override
        public void openGuide(Context context) {
        }

        @Override
        public String getSmAppId() {
            return "sm-app";
        }

        @Override
        public String getSmAppKey() {
            return "sm-secret";
        }

        @Override
        public String getSmBannerLid() {
            return "sm-banner";
        }

        @Override
        public String getAdAppId() {
            return "adview-app";
        }

        @Override
        public String getYzadAppId() {
            return "yz-app";
        }

        @Override
        public String getWechatAppId() {
            return null;
        }

        @Override
        public boolean checkAuth() {
            return true;
        }
    }
}
