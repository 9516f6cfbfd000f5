/*
 * Drives the live-class page against an in-memory live room and the lessons' stub server. In the
 * first test, a second engine in the same room acts as the teacher. It opens a 40 by 30 document
 * page, turns on a fake camera and records the public chat it hears. The test then checks what the
 * student's LiveVideoActivity shows and sends. Every check on asynchronous work goes through
 * waitUntil, which waits and then asserts the condition once more. In the second test, the room's
 * schedule changes between the activity's create and start, and the page has to report a failed
 * connection.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.RtEngine;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.nd.android.lesson.LessonTestSupport;
import com.nd.android.lesson.R;
import com.nd.android.lesson.chat.ChatManager;
import com.nd.android.lesson.chat.LiveChatMessage;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.android.lesson.view.widget.FloatMicView;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoActivityTest {

    /** The room of live class 7001 of the seed (course 9001) and the student's id in it. */
    private static final String ROOM = "10001";
    /**
     * The student's id in the room is the lesson user's id plus 1000000000, so a user id of 5
     * becomes 1000000005; the teacher opens and closes this id's audio.
     */
    private static final long STUDENT = 1000000000L + LessonTestSupport.USER;

    /**
     * The teacher (another client of the in-memory room) shows a page and the camera; the student
     * opens the live class as the catalog opens it, sees both, chats (an expression too), is
     * invited to speak and leaves.
     */
    @Test
    public void joinsTheLiveClassWithVideoDocChatAndMicAndLeaves() throws Exception {
        // Constructed only for its setup; the instance is not kept.
        new LessonTestSupport();
        // A working microphone: the mic check's recording plays back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FrameContext.getContext().getCacheDir()
                .getAbsolutePath() + "/audiorecordtest.3gp"), new ShadowMediaPlayer.MediaInfo(500, 0));
        // The handle and the engine it names are both kept: the engine does the teacher's calls,
        // and the handle goes back into onVideoData when frames are pushed.
        final long teacherHandle = RtEngine.createRTRoutine(null);
        final RtEngine teacher = RtEngine.get(teacherHandle);
        assertTrue(teacher.init("number=" + ROOM + "&userid=1&nickname=王老师&role=host"));
        assertTrue(teacher.join());
        int docId = teacher.docOpen("/sdcard/linear.png", 1).getDocId();
        // The page's data is a blank (black) 40 by 30 PNG from png, so the student's page bitmap
        // is expected to be 40 pixels wide.
        assertTrue(teacher.docTranslataData(docId, 0, 40, 30, 0, "1", "", "", "", png(40, 30)));
        assertTrue(teacher.docGotoPage(docId, 0, true));
        teacher.setVideoEvent(camera());
        assertTrue(teacher.videoOpenCamera());
        teacher.heartBeat();
        final List<String> heard = new ArrayList<String>();
        // A dynamic proxy stands in for the chat callback interface: only OnChatWithPublic is
        // handled, and its second argument is added to heard as text. Every other callback returns
        // null.
        teacher.setChatEvent((IRTEvent.IChatEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRTEvent.IChatEvent.class}, (proxy, method, args) -> {
                    if ("OnChatWithPublic".equals(method.getName())) {
                        heard.add(args[1] + "");
                    }
                    return null;
                }));

        Chapter catalog = CourseService.getChapter(9001);
        LessonResource live = catalog.getChapters().get(1).getLessonResources().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class);
        intent.putExtra("PLATFORM_COURSE", CourseService.getCourseInfo(9001).convertCourseInfo());
        intent.putExtra("PLATFORM_RESOURCE", live.convertToPlatform(0));
        ActivityController<LiveVideoActivity> controller = Robolectric.buildActivity(LiveVideoActivity.class, intent)
                .setup().visible();
        final LiveVideoActivity activity = controller.get();

        // Joined: the page shows, then the teacher's frames in the small window.
        waitUntil(() -> activity.userInfo != null && activity.docView.getPage() != null);
        // The header shows the live lesson's title from the catalog, and the loading bar is gone
        // once the room has been joined.
        assertEquals("2.1 线性表直播", ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertEquals(40, activity.docView.getPage().getBitmap().getWidth());
        RelativeLayout small = (RelativeLayout) activity.findViewById(R.id.rl_controller_small);
        final GSVideoView video = (GSVideoView) small.getChildAt(0);
        // The teacher's video view is only checked after this button is tapped, which makes it
        // visible.
        activity.findViewById(R.id.iv_hidden_teacher_video).performClick();
        assertEquals(View.VISIBLE, video.getVisibility());
        waitUntil(() -> {
            // Each poll pushes one more 16 by 12 frame: 16 * 12 * 3 / 2 = 288 bytes, one and a
            // half bytes per pixel. The view's frame then has to report a width of 16.
            teacher.onVideoData(teacherHandle, new byte[16 * 12 * 3 / 2], 16, 12, 0, 12, 0);
            return video.getFrame() != null;
        });
        assertEquals(16, video.getFrame().getWidth());

        // Chat both ways.
        assertTrue(teacher.chatWithPublic("同学们好", "<span>同学们好</span>"));
        teacher.heartBeat();
        ListView chat = (ListView) activity.findViewById(R.id.lv_chat);
        // The chat adapter's count is checked at 2, 3 and 4 as the teacher's greeting, the
        // student's text and the expression arrive.
        waitUntil(() -> chat.getAdapter().getCount() == 2);
        ChatEditText field = (ChatEditText) activity.findViewById(R.id.et_chat_text);
        field.requestFocus();
        // The shadow's current focus is set as well as the view's own focus, so the activity
        // reports the field as focused when send is tapped.
        shadowOf(activity).setCurrentFocus(field);
        field.setText("老师好");
        activity.findViewById(R.id.tv_send).performClick();
        // The teacher's heartBeat is called inside the poll, and the wait ends only when the
        // teacher has heard the text and the student's list has grown.
        waitUntil(() -> {
            teacher.heartBeat();
            return heard.contains("老师好") && chat.getAdapter().getCount() == 3;
        });
        // After sending, the input field is empty again.
        assertEquals("", field.getText().toString());

        // An expression of the panel goes in the field and is sent; the chat shows its picture.
        activity.findViewById(R.id.iv_send_expression).performClick();
        // The main looper is drained so the expression panel is laid out before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView expressions = (GridView) activity.findViewById(R.id.chat_grid_view);
        assertEquals(4, expressions.getAdapter().getCount());
        // Choosing the first of the four expressions and sending it reaches the teacher as the
        // text 【红】. The student's own row shows exactly one ImageSpan for it.
        expressions.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> {
            teacher.heartBeat();
            return heard.contains("【红】") && chat.getAdapter().getCount() == 4;
        });
        TextView sent = (TextView) chat.getAdapter().getView(3, null, chat).findViewById(R.id.tv_chat_content);
        assertEquals(1, ((Spanned) sent.getText()).getSpans(0, sent.length(), ImageSpan.class).length);

        // Invited to speak: the mic window shows until the teacher closes the mic.
        waitUntil(() -> activity.speakingEnabled);
        assertTrue(teacher.roomOpenUserAudio(STUDENT));
        waitUntil(() -> micWindow() != null);
        List<LiveChatMessage> messages = ChatManager.getInstance().getMessages();
        // Opening the mic adds a chat message whose user name is the system_msg string, and it is
        // the last one in the chat manager's list.
        assertEquals(activity.getString(R.string.system_msg), messages.get(messages.size() - 1).getUserName());
        assertTrue(teacher.roomCloseUserAudio(STUDENT));
        // Closing the student's audio from the teacher's side has to remove the floating mic view
        // from the window manager.
        waitUntil(() -> micWindow() == null);

        // Back leaves the room and closes the page.
        activity.onBackPressed();
        waitUntil(activity::isFinishing);
        // Leaving the room clears userInfo, which the join wait above required to be non-null.
        assertNull(activity.userInfo);
        controller.pause().stop().destroy();
    }

    /**
     * The room's password changes after the page has read the class's room and before it joins:
     * the room keeps the student out, and the page shows the video failed.
     */
    @Test
    public void aRoomWhosePasswordChangedKeepsTheStudentOut() throws Exception {
        LessonTestSupport lessons = new LessonTestSupport();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class);
        intent.putExtra("PLATFORM_COURSE", CourseService.getCourseInfo(9001).convertCourseInfo());
        intent.putExtra("PLATFORM_RESOURCE", CourseService.getChapter(9001).getChapters().get(1)
                .getLessonResources().get(0).convertToPlatform(0));
        ActivityController<LiveVideoActivity> controller = Robolectric.buildActivity(LiveVideoActivity.class, intent);
        // The room is read as the page is made, here at once; its answer waits on the main thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            controller.create();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        // The first schedule of the stub server's lesson state gets a new vcode after the activity
        // has read it. The finally block puts back 7001, so the seed state is the same for the
        // other tests.
        ObjectNode schedule = (ObjectNode) lessons.server.state.with("lesson").withArray("schedules").get(0);
        schedule.put("vcode", "7001-new");
        try {
            LiveVideoActivity activity = controller.start().resume().visible().get();
            // The failure text has to appear and userInfo has to stay null, so the student never
            // joined.
            waitUntil(() -> activity.findViewById(R.id.tv_video_connect_fail).getVisibility() == View.VISIBLE);
            assertNull(activity.userInfo);
            controller.pause().stop().destroy();
        } finally {
            schedule.put("vcode", "7001");
        }
    }

    /** The microphone's window over the screen, null when none shows. */
    private static View micWindow() {
        // The mic window is found among the views the shadow window manager holds; the first
        // FloatMicView is returned.
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof FloatMicView) {
                return view;
            }
        }
        return null;
    }

    /**
     * The condition is called again after the wait, so a timeout fails the test here. A condition
     * with side effects, such as pushing a frame or a heartBeat, runs once more.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        LessonTestSupport.waitUntil(condition);
        assertTrue(condition.call());
    }

    /** A camera module for the teacher's engine: one camera that captures. */
    private static IRTEvent.IVideoEvent camera() {
        // Getting the camera count gives 1, the device name gives camera0, and starting or
        // stopping capture reports success. Every other method returns null.
        return (IRTEvent.IVideoEvent) Proxy.newProxyInstance(LiveVideoActivityTest.class.getClassLoader(),
                new Class<?>[]{IRTEvent.IVideoEvent.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getNumberOfCameras":
                            return 1;
                        case "getDeviceName":
                            return "camera0";
                        case "startCaptureVideo":
                            return true;
                        case "stopCaptureVideo":
                            return true;
                        default:
                            return null;
                    }
                });
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new BufferedImage has all pixels zero, so the bytes are a black image of the given
        // size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
