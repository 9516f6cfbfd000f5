/*
 * Checks the local camera preview views against Robolectric's camera shadow. Before each test, a
 * back camera is registered at id 0 and a front camera at id 1. The first test works through the
 * room: the student's routine opens and closes the camera in a LocalVideoView, and a teacher
 * engine in the same room receives a previewed frame. The other two tests call
 * LocalTextureVideoView directly. One opens it before its surface texture exists, and the other
 * passes a VideoParam that names camera 0.
 */
package com.gensee.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.room.RTRoom;
import com.gensee.room.RoomEvents;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.RtEngine;
import com.gensee.video.AbsVideoBase;
import com.gensee.video.VideoParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The ids matter: the room test expects camera 1, the front one, to open, and the last
        // test names camera 0.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The routine's videoOpenCamera has the video module open the local view on the front camera,
     * previewing into the view's surface, whose frames go to the room; videoCloseCamera releases it.
     */
    @Test
    public void roomOpensTheFrontCameraIntoTheLocalViewAndClosesIt() throws Exception {
        LocalVideoView view = new LocalVideoView(activity);
        activity.setContentView(view);
        SurfaceHolder holder = view.getHolder();
        // No real surface is made, so the fake holder's callbacks are fired by hand to report the
        // view's surface as created before any camera is opened.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        RoomEvents events = new RoomEvents();
        RTRoom room = RTRoom.getIns();
        ((AbsVideoBase) room.getVideoEvent()).setLocalVideoView(view);
        room.setVideoCallBack(events.as(IVideoCallBack.class));
        assertTrue(room.initRt("key", "number=8003&userid=2&nickname=Student",
                events.as(IRoomCallBack.class)));
        events.await("onInit true");
        room.join(null);
        events.await("onRoomJoin 0 Student");

        room.getRoutine().videoOpenCamera(events.ret("open"));
        events.await("open true GSTh-hb");
        events.await("onVideoCameraOpened");
        // Runs any work the open posted to the main looper before the camera is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = view.getCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());

        // A teacher in the room who displays the student's video gets the previewed frames.
        RtEngine teacher = RtEngine.get(RtEngine.createRTRoutine(null));
        RoomEvents seen = new RoomEvents();
        teacher.setVideoEvent(seen.as(IRTEvent.IVideoEvent.class));
        teacher.init("number=8003&userid=1&nickname=Teacher&role=host");
        teacher.join();
        // 2 is the student's userid from the student's init string.
        assertTrue(teacher.videoDisplayVideo(2));
        // A 320x240 frame at 1.5 bytes per pixel is 320*240*3/2 = 115200 bytes. The teacher's
        // heartBeat then delivers it, reported with user 2 and that size.
        shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        teacher.heartBeat();
        seen.await("onVideoData4Render 2 320 240");

        room.getRoutine().videoCloseCamera(null);
        events.await("onVideoCameraClosed");
        assertTrue(shadowOf(camera).isReleased());
        assertNull(view.getCamera());
        room.leave(false, null);
        events.await("onRoomLeave 0");
        room.release(events.ret("release"));
        events.await("release true");
    }

    /**
     * Opened before its surface exists, the texture view waits, then opens the camera and previews
     * when the surface comes.
     */
    @Test
    public void textureViewOpensTheCameraWhenItsSurfaceComes() {
        LocalTextureVideoView view = new LocalTextureVideoView(activity);
        activity.setContentView(view);
        // The view opens before any surface texture exists, and even after the looper is idled no
        // camera is open.
        view.open(new VideoParam(320, 240, 15, -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getCamera());

        // Delivering the surface texture by hand is what leads the view to open the camera and
        // start the preview.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        assertTrue(shadowOf(view.getCamera()).isPreviewing());
        // close releases the camera and clears the view's reference to it.
        view.close();
        assertNull(view.getCamera());
    }

    /** Opened on a camera the parameter names, the view opens that one, not the front camera. */
    @Test
    public void opensTheCameraTheParameterNames() {
        LocalTextureVideoView view = new LocalTextureVideoView(activity);
        activity.setContentView(view);
        // Here the surface texture comes first, so open opens the camera at once, on camera 0 as
        // the parameter names.
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        view.open(new VideoParam(320, 240, 15, 0));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(view.getCamera()).isPreviewing());
    }
}
