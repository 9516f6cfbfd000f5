/*
 * Runs a whole session through the shared RTRoom singleton, with RoomEvents turning callbacks into
 * text lines. The student initialises and joins. A teacher engine created in the same process then
 * joins the same room number. The two exchange public chat messages and a media item before both
 * leave and the room is released. An await only checks that a line starting with the given text
 * has been recorded, not its position among the other lines.
 */
package com.gensee.room;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.RtEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RTRoomTest {

    /**
     * The teacher is another client of the same in-memory room.
     */
    @Test
    public void joinsHearsUsersChatAndMediaAndLeaves() throws Exception {
        RoomEvents events = new RoomEvents();
        RTRoom room = RTRoom.getIns();
        room.setChatCallBack(events.as(IChatCallBack.class));
        room.setLodCallBack(events.as(ILodCallBack.class));
        assertTrue(room.initRt("key", "number=8001&userid=2&nickname=Student",
                events.as(IRoomCallBack.class)));
        events.await("onInit true");
        // Answers to queued routine calls are recorded together with their thread name, and each
        // is expected on GSTh-hb.
        assertTrue(room.join(events.ret("join")));
        events.await("join true GSTh-hb");
        events.await("onRoomJoin 0 Student false");
        events.await("onChatJoinConfirm true");

        RtEngine teacher = RtEngine.get(RtEngine.createRTRoutine(null));
        assertTrue(teacher.init("number=8001&userid=1&nickname=Teacher&role=host"));
        assertTrue(teacher.join());
        events.await("onRoomUserJoin Teacher");
        assertTrue(teacher.chatWithPublic("hello", "<b>hello</b>"));
        events.await("onChatWithPublic Teacher hello <b>hello</b>");
        room.getRoutine().chatWithPublic("hi", "", events.ret("chat"));
        events.await("chat true GSTh-hb");
        events.await("onChatWithPublic Student hi");

        assertTrue(teacher.lodAdd("intro.mp4", "/sdcard/intro.mp4"));
        events.await("onLodAdd intro.mp4");
        // The media id is read from the LiveodItem argument of the most recent onLodAdd callback.
        assertTrue(teacher.lodStart(((LiveodItem) events.arg("onLodAdd", 0)).getId(), 0, 0));
        events.await("onLodStart intro.mp4");
        assertTrue(teacher.leave(false));
        events.await("onRoomUserLeave Teacher");

        assertTrue(room.leave(false, events.ret("leave")));
        events.await("leave true GSTh-hb");
        events.await("onRoomLeave 0");
        room.release(events.ret("release"));
        events.await("release true GSTh-hb");
    }
}
