/*
 * Drives a host engine and a student room together: the host opens a two-page PNG document,
 * converts it, shows page 0, then adds and publishes a single-choice vote before the student
 * exists. The student sets its vote and doc callbacks on RTRoom's singleton and its doc event,
 * then inits and joins, and waits on RoomEvents for each expected callback text. The pages are
 * told apart on the doc view by bitmap width (40 for page 0, 60 for page 1). The student then
 * answers and submits the vote and reads the host's published result, and finally leaves and
 * releases.
 */
package com.gensee.vote;

import android.os.Looper;

import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.doc.DocEventImpl;
import com.gensee.pdu.GSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.room.RTRoom;
import com.gensee.room.RoomEvents;
import com.gensee.routine.RtEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoteAndDocEventsTest {

    /**
     * Encodes a blank RGB image of the given size as PNG bytes; only its width matters below,
     * since it tells the two pages apart on the view.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * The teacher (another client of the room) shows a two-page document and publishes a vote
     * before the student joins: the student's doc callback and doc view get the pages, and its
     * vote callback the vote (after the join-time cache), its own submit and the result.
     */
    @Test
    public void documentPagesAndVoteReachTheRoomCallbacks() throws Exception {
        RtEngine teacher = RtEngine.get(RtEngine.createRTRoutine(null));
        // The host joins and prepares everything first, so the document, its current page and the
        // vote already exist when the student joins.
        teacher.init("number=8004&userid=1&nickname=Teacher&role=host");
        teacher.join();
        PduDoc doc = teacher.docOpen("/sdcard/lesson.png", 5);
        int docId = doc.getDocId();
        assertTrue(teacher.docTranslateBegin(docId));
        // Each page's size arguments match its image (40×30 and 60×30), and the student later sees
        // 40 30 reported for page 0.
        assertTrue(teacher.docTranslataData(docId, 0, 40, 30, 0, "1", "", "", "", png(40, 30)));
        assertTrue(teacher.docTranslataData(docId, 1, 60, 30, 0, "2", "", "", "", png(60, 30)));
        assertTrue(teacher.docTranslateEnd(docId, true));
        // Page 0 is made current before the student joins, so the student gets it as the current
        // page during its join.
        assertTrue(teacher.docGotoPage(docId, 0, true));
        VoteGroup vote = new VoteGroup();
        vote.setM_strId("v1");
        vote.setM_strText("Ready?");
        VoteQuestion question = new VoteQuestion("q1", "Ready?", VoteQuestion.TYPE_SINGLE);
        question.getM_answers().add(new VoteAnswer("a1", "yes"));
        question.getM_answers().add(new VoteAnswer("a2", "no"));
        vote.setArrayQuestions(new VoteQuestion[]{question});
        assertTrue(teacher.voteAdd(vote));
        assertTrue(teacher.votePublish("v1", false));

        RoomEvents events = new RoomEvents();
        RTRoom room = RTRoom.getIns();
        // Callbacks are set before initRt, so callbacks raised during init and join reach the
        // recorder.
        room.setVoteCallBack(events.as(IVoteCallBack.class));
        DocEventImpl docs = (DocEventImpl) room.getDocEvent();
        docs.setDocCallbak(events.as(IDocCallBack.class));
        assertTrue(room.initRt("key", "number=8004&userid=2&nickname=Student",
                events.as(IRoomCallBack.class)));
        events.await("onInit true");
        room.join(null);
        events.await("onRoomJoin 0 Student");
        events.await("onDocOpened");
        events.await("onDocGotoPage " + docId + " 0 0");
        events.await("onDocPageSize 40 30");
        // The view is attached only after page 0 is current; idling the main looper lets the view
        // take that page, so its bitmap is 40 px wide.
        GSDocView view = new GSDocView(RuntimeEnvironment.getApplication());
        docs.setDocView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, view.getPage().getBitmap().getWidth());
        assertTrue(teacher.docGotoPage(docId, 1, true));
        events.await("onDocGotoPage " + docId + " 1 0");
        // The module sends the page to the view's handler right after the callback.
        for (int i = 0; i < 100 && 1 != view.getPage().getPageId(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(60, view.getPage().getBitmap().getWidth());

        events.await("onVoteJoinConfirm true");
        events.await("onVotePublish Ready?");
        // arg(name, 0) gives the first argument of that recorded callback, here the student's copy
        // of the published vote.
        VoteGroup published = (VoteGroup) events.arg("onVotePublish", 0);
        assertTrue(!published.haveAnswer());
        // Choosing the first answer of the only question leaves every question answered.
        published.getM_questions().get(0).getM_answers().get(0).setM_bChoose(true);
        assertTrue(published.haveAllAnswer());
        // events.ret records the submit result as a callback named submit, awaited on the next
        // line.
        room.getRoutine().voteSubmit(published, events.ret("submit"));
        events.await("submit true GSTh-hb");
        events.await("onVoteSubmit Ready?");
        assertTrue(((VoteGroup) events.arg("onVoteSubmit", 0)).isVoteSubmmit());
        assertTrue(teacher.votePublishResult("v1"));
        events.await("onVotePublishResult Ready?");
        VoteGroup result = (VoteGroup) events.arg("onVotePublishResult", 0);
        // The tally holds the student's single choice: one for the first answer, none for the
        // second.
        assertEquals(1, result.getM_questions().get(0).getM_answers().get(0).getM_nTotal());
        assertEquals(0, result.getM_questions().get(0).getM_answers().get(1).getM_nTotal());

        room.leave(false, null);
        events.await("onRoomLeave 0");
        // Release comes after the leave has been confirmed, and it is awaited through its own
        // recorded callback.
        room.release(events.ret("release"));
        events.await("release true");
    }
}
