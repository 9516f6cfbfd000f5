/*
 * Calls the exercise module's actions against the StubServer built by ExerciseTestSupport, in the
 * order the screens call them. Each test creates a fresh support object for a chosen user id and
 * asserts on what the server sends back. The private helpers load and answer the questions of a
 * serial, rebuild the stored answers as RequestAnswer, and hand in a race. The tests also change
 * server.state directly, such as the clock offset, a removed question, the course id and the
 * online config. Shared settings are put back in finally blocks so later steps see the normal
 * values.
 */
package com.up91.android.exercise.action;

import android.Manifest;
import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.umeng.analytics.onlineconfig.OnlineConfig;
import com.up91.android.exercise.ExerciseTestSupport;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.service.model.request.RequestAnswer;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.view.common.ServerTimeSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.up91.android.exercise.ExerciseTestSupport.COURSE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exercise's actions against the stand-in server, called as the screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActionsTest {

    /**
     * Loads and answers the given questions of a serial (all right, or the first one wrong), as the
     * question pages do.
     */
    private static void answerAll(List<Integer> questionIds, String serialId, boolean firstWrong) throws Exception {
        // The loop is bounded by questionIds.size(), not questions.size(), so only that many
        // leading entries are answered and the extra copies are skipped.
        List<Question> questions = new QuestionListAction(COURSE, questionIds, 0).getQuestions().getData();
        // the questions come with their collect-type copies, which have no sub-questions
        for (int i = 0; i < questionIds.size(); i++) {
            // The serial id is set before answering because answer() saves the user answer, and
            // the brush batches later read getSerialId from it.
            questions.get(i).setSerialId(serialId);
            // Only index 0 can be wrong, so ten questions with firstWrong set give nine right and
            // one wrong.
            ExerciseTestSupport.answer(questions.get(i), !(firstWrong && i == 0));
        }
    }

    /** The stored answers of the current exercise, as the exercise hands them in. */
    private static ArrayList<RequestAnswer> storedAnswers() {
        ArrayList<RequestAnswer> answers = new ArrayList<>();
        // Every answer in UserExerciseCache is handed in, sent as question id, answer list and
        // cost in seconds.
        for (UserAnswer answer : UserExerciseCache.getUserAnswers()) {
            answers.add(new RequestAnswer(answer.getQuestionId(), answer.genAnswerList(), answer.getCostSeconds()));
        }
        return answers;
    }

    /** Answers a race and hands it in, as the race page does. */
    private static void submitRace(int raceId, boolean firstWrong) throws Exception {
        // setDisplaySize is called before any questions are loaded, as each answering path in this
        // file does.
        ServerTimeSync.setDisplaySize(COURSE, raceId);
        ExerciseSerial serial = new ExerciseSerialAction(COURSE, raceId).getExerciseSerial();
        answerAll(serial.getQuestionIds(), serial.getSerialId(), firstWrong);
        new AnswerListRequestAction(COURSE, raceId, storedAnswers()).requestAnswers();
    }

    @Test
    public void aRaceOpensAtItsBeginTimeAndItsAnswersMakeTheStatisticsAndRank() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31001);
        ObjectNode auth = world.server.state.with("auth");
        try {
            // Race 501 has not begun on the server clock, so the action throws a BizException
            // carrying the server's message. fail() runs only if no exception is thrown.
            new ExerciseSerialAction(COURSE, 501).getExerciseSerial();
            fail("the evening race has not begun");
        } catch (BizException e) {
            assertEquals("比赛尚未开始", e.getMessage());
        }
        // The offset is 61 × 60000 = 3660000 ms, which moves the server clock 61 minutes ahead so
        // that the race opens with its ten questions.
        auth.put("clock_offset_ms", 61 * 60000L);
        try {
            assertEquals(10, new ExerciseSerialAction(COURSE, 501).getExerciseSerial().getQuestionIds().size());
        } finally {
            // The offset is reset in finally so that a failed assertion does not leave the clock
            // shifted for the race-502 steps.
            auth.put("clock_offset_ms", 0);
        }

        // The user answers nine of ten right and hands in: alone in the race, first.
        submitRace(502, true);
        // After handing in, the user's race state for 502 reads 3.
        assertEquals(3, new UserRaceStateAction(COURSE, 502).getUserRaceState().getStatus());
        RaceStatistics statistics = new RaceStatisticsAction(502).getRaceStatistics();
        assertEquals(1, statistics.getJoinCount());
        assertEquals(9, statistics.getUserCorrectCount());
        assertEquals(1, statistics.getUserPosition());

        // Another user answers all ten right: the first user is now second of two.
        world.signIn(31002);
        submitRace(502, false);
        // The test signs back in as 31001 so the statistics below are read from the first user's
        // point of view.
        world.signIn(31001);
        statistics = new RaceStatisticsAction(502).getRaceStatistics();
        assertEquals(2, statistics.getJoinCount());
        assertEquals(2, statistics.getUserPosition());
        // The average is (9 + 10) / 20 = 0.95 over both users' answers.
        assertEquals(0.95, statistics.getAvgCorrectRate(), 0.001);
        ArrayList<Rank> ranks = new RankListAction(502, 20).getRankList();
        assertEquals(2, ranks.size());
        // Ranks come best first: 31002 with ten right, then the first user, counted as formal,
        // with nine.
        assertEquals(31002, ranks.get(0).getUserId());
        assertTrue(ranks.get(1).isFormal());
        assertEquals(9, ranks.get(1).getSubCorrectCount());
    }

    @Test
    public void brushDrillsACatalogInPagesOfFifty() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31003);
        ServerTimeSync.setDisplaySize(COURSE, 11);
        // The first page uses an empty serial id, start 0 and size 50; the next page reuses the
        // returned serial id with start 50.
        BrushQuestionIds page = new BrushQuestionIdsAction(11, "", 0, 50, 1, 1).getBrushQuestionIds();
        assertEquals(50, page.getQuestionIds().size());

        // Answering the page (one wrong) and refreshing sends the answers and gives new counts.
        answerAll(page.getQuestionIds(), page.getSerialId(), true);
        // The first four answers are checked as the brush page does: index 0 was answered wrong,
        // the rest right.
        for (int i = 0; i < 4; i++) {
            // each answer is checked on the spot, as the brush page does
            Question question = new QuestionByIdAction(page.getQuestionIds().get(i)).getQuestion();
            question.getUserAnswer().checkCorrectAnswer(question.getSubQuestions(), question.getCorrectAnswer());
            assertEquals(i == 0 ? AnswerState.WRONG : AnswerState.RIGHT, question.getUserAnswer().getAnswerState());
        }
        HashMap<Integer, ArrayList<BrushAnswer>> batches = new HashMap<>();
        for (UserAnswer answer : UserExerciseCache.getUncommittedAnswers()) {
            // Keys run 0, 1, … with no gaps, so batches.size() - 1 is always the open batch. A new
            // batch starts at 45 entries, so 50 answers split 45 + 5.
            if (batches.isEmpty() || batches.get(batches.size() - 1).size() == 45) {
                batches.put(batches.size(), new ArrayList<BrushAnswer>());
            }
            batches.get(batches.size() - 1).add(new BrushAnswer(answer.getQuestionId(), answer.genAnswerList(),
                    answer.getCostSeconds(), answer.getSerialId()));
        }
        RefreshQuestion refresh = new RefreshQuestionAction(batches, 11, 1, 1).getRefreshQuestion();
        AnswerSpreadData catalog = refresh.getAnswerSpreadData();
        // The catalog holds 60 questions, of which 50 were answered and 49 answered right.
        assertEquals(60, catalog.getTotalCount());
        assertEquals(50, catalog.getAnswerCount());
        assertEquals(49, catalog.getAnswerRightCount());

        // The next page holds the ten questions not yet answered.
        BrushQuestionIds next = new BrushQuestionIdsAction(11, page.getSerialId(), 50, 50, 1, 1).getBrushQuestionIds();
        assertEquals(10, next.getQuestionIds().size());
        // Offset 50 leaves the ten questions not yet answered, so the first one, answered wrong,
        // is not among them.
        assertFalse(next.getQuestionIds().contains(page.getQuestionIds().get(0)));
    }

    @Test
    public void aWrongQuestionAnsweredRightMovesOnAndOneMarkedMasteredLeavesTheList() throws Exception {
        new ExerciseTestSupport(10001);
        // User 10001 starts with three wrong questions in catalog 12. The -1 request lists all of
        // them, and the request with 2 lists only 1061 once it has been answered right.
        assertEquals(Arrays.asList(1061, 1062, 1063),
                new RequestErrorQuestionAction(-1, 12).getRequestErrorQuestion().getQuestionIds());

        ServerTimeSync.setDisplaySize(COURSE, 12);
        Question question = new QuestionLoadAction(COURSE, 1061, "race-504", 1).getQuestion();
        ExerciseTestSupport.answer(question, true);
        assertTrue(new QuestionValidateAction(question).validateQuestion());
        assertEquals(Arrays.asList(1061), new RequestErrorQuestionAction(2, 12).getRequestErrorQuestion().getQuestionIds());

        // Marking 1062 mastered removes it. The -1 list then shows 1063 before 1061, which has
        // moved on.
        assertTrue(new ErrorQuestionCheckAction(new ErrorQuestionId(1062, 1)).checkErrorQuestion());
        assertEquals(Arrays.asList(1063, 1061),
                new RequestErrorQuestionAction(-1, 12).getRequestErrorQuestion().getQuestionIds());
    }

    @Test
    public void aQuestionTheServerNoLongerHasLoadsAsNone() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(10001);
        // Once key "1061" is removed from the server's questions, loading it returns null instead
        // of throwing.
        world.exercise.with("questions").remove("1061");
        assertNull(new QuestionLoadAction(COURSE, 1061, "", 0).getQuestion());
    }

    @Test
    public void aPaperHandedInInBatchesIsScoredAndRanked() throws Exception {
        new ExerciseTestSupport(31004);
        PaperInfo info = new PaperInfoAction(601, false, 0).getPaperInfo();
        assertEquals(10, info.getQuestionIds().size());
        // The paper's parts map a section title to its question ids.
        assertEquals(Arrays.asList(1084, 1087), info.getPaperPartQuestionCategory().get("二、多项选择题"));

        ServerTimeSync.setDisplaySize(COURSE, 601);
        answerAll(info.getQuestionIds(), "", true);
        ArrayList<RequestAnswer> answers = storedAnswers();
        // two batches, the second one handing in
        assertTrue(new AnswerBatchAction(601, new ArrayList<>(answers.subList(0, 6)), false, false).submitAnswerBatch());
        assertTrue(new AnswerBatchAction(601, new ArrayList<>(answers.subList(6, 10)), true, false).submitAnswerBatch());

        PaperStatistics statistics = new PaperStatisticsAction(new ArrayList<>(Arrays.asList(601))).getPaperStatistics().get(0);
        // One wrong answer out of ten gives 90 points, second place among three who joined.
        assertEquals(90.0, statistics.getUserScore(), 0.001);
        assertEquals(3, statistics.getJoinedCount());
        assertEquals(2, statistics.getUserPosition());
        ArrayList<Object> list = new PaperListAction(601, 20).getPaperList();
        // The list mixes types: entry 1 is the user's PaperRank at 90 and entry 3 is a
        // PaperStatistics, hence the cast and instanceof checks.
        assertEquals(4, list.size());
        assertEquals(90.0, ((PaperRank) list.get(1)).getScore(), 0.001);
        assertTrue(list.get(3) instanceof PaperStatistics);
    }

    @Test
    public void notesArePagedWrittenAndLiked() throws Exception {
        new ExerciseTestSupport(31005);
        NoteListResult first = new GetNoteListAction(1001, 0, 20).getNoteList();
        assertEquals(25, first.getTotalCount());
        assertEquals(20, first.getNoteList().size());
        // With 25 notes and pages of 20, page 1 of the other notes holds the last 5.
        assertEquals(5, new GetOtherNoteListAction(1001, 1, 20).getNoteList().getNoteList().size());

        assertEquals(1, new RequestIntResultAction(COURSE, 1001, "借贷必相等").getRequestIntResult().getResult());
        // Writing a note returns 1 and raises the total to 26, with the user's own note listed
        // first as MY_NOTE_TYPE.
        NoteListResult withMine = new GetNoteListAction(1001, 0, 3).getNoteList();
        assertEquals(26, withMine.getTotalCount());
        assertEquals("MY_NOTE_TYPE", withMine.getNoteList().get(0).getNoteType());
        assertEquals("借贷必相等", new GetMyNotesAction(COURSE, 1001).getMyNotes().get(0).getContent());

        String author = String.valueOf(withMine.getNoteList().get(1).getUserId());
        int likes = withMine.getNoteList().get(1).getDigCount();
        // The like is addressed by the second note's author id as a string and question 1001. The
        // action returns 3 and that note's dig count rises by one.
        assertEquals(3, new ApiIntResultAction(COURSE, author, 1001).getApiIntResult().getResult());
        assertEquals(likes + 1, new GetNoteListAction(1001, 0, 3).getNoteList().getNoteList().get(1).getDigCount());
    }

    @Test
    public void aNoteIsSavedInTheCourseItIsWrittenIn() throws Exception {
        // a race of another course than the one the user has open
        ExerciseTestSupport world = new ExerciseTestSupport(31007);
        // The server's exercise is set to course 202 while the signed-in user's course stays
        // COURSE, and the note is written and read back under 202.
        world.exercise.put("course_id", 202);
        assertEquals(1, new RequestIntResultAction(202, 1001, "有借必有贷").getRequestIntResult().getResult());
        assertEquals("有借必有贷", new GetMyNotesAction(202, 1001).getMyNotes().get(0).getContent());
    }

    @Test
    public void adsOfANetworkAreLoadedAndTheirShowsReported() throws Exception {
        ExerciseTestSupport world = new ExerciseTestSupport(31006);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The online config is served from server state with UseSmAd set to "true" so that the ad
        // action takes that path.
        ObjectNode config = world.server.state.with("umeng").with("online_config");
        config.put("UseSmAd", "true");
        AdResDealResult ads;
        try {
            OnlineConfigAgent.getInstance(context);
            // The loop polls up to 500 times, 10 ms apart (about five seconds). It idles the main
            // looper each time so posted callbacks run, and it stops as soon as the parameter
            // reads "true".
            for (int i = 0; i < 500 && !"true".equals(OnlineConfig.getConfigParams(context, "UseSmAd")); i++) {
                Thread.sleep(10);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            ads = new AdResDealAction().getAdResDealResult();
        } finally {
            // The parameter is reset to "false" in finally, even if loading the ads fails.
            config.put("UseSmAd", "false");
        }
        assertNotNull(ads);
        assertFalse(ads.isHtmlAd());
        assertTrue(ads.getAdDisplayDataList().get(0).getAdUrl().endsWith("/ads/images/snmi.png"));

        // Handing in the first ad's display URLs records a report, and the test reads the first
        // entry of ads.reports for its network and its kind "show".
        new StringListAction(new ArrayList<>(ads.getAdDisplayDataList().get(0).getDisplayUrlList())).submitNames();
        JsonNode report = world.server.state.with("ads").withArray("reports").get(0);
        assertEquals("snmi", report.path("network").asText());
        assertEquals("show", report.path("kind").asText());
    }
}
