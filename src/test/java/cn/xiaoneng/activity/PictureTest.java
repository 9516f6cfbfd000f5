/*
 * Tests sending, viewing and saving pictures in the chat window, with real JPEG files written by
 * the jpeg helper and decoded natively. The first test sends one album picture and one camera
 * picture through the plus panel, then opens the camera picture in ShowPictureActivity and saves
 * it with a long-press toolbar. The second test sends an album picture that a content provider
 * gives only as a stream with no file path. The third opens a GIF whose local file does not exist.
 * Gallery and MediaScanner are registered as content providers under the authorities those Uris
 * resolve through, and plusItem finds the plus panel's grid to press its items.
 */
package cn.xiaoneng.activity;

import static cn.xiaoneng.activity.ChatTestSupport.SITE;
import static cn.xiaoneng.activity.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;

import com.nd.hy.android.commons.util.ServerSetting;

import cn.xiaoneng.global.GlobalParams;
import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.message.PictureInfo;
import cn.xiaoneng.sdk.SdkInstance;
import com.chat.sdk.R;

// the pictures are decoded from their files and drawn as on a device
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest
{
    @Test
    public void sendsFromAlbumAndCameraThenViewsAndSavesAPicture() throws IOException
    {
        SdkInstance.getInstance().initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_2", null);

        // album: the plus panel's first item, and a picture picked
        chat.findViewById(R.id.btn_plus).performClick();
        // Idling runs what the plus click posted, so the panel's pager holds its grid before
        // plusItem searches it.
        idle();
        plusItem(chat, 0).performClick();
        ShowAlbumActivity album = ChatTestSupport.next(chat, ShowAlbumActivity.class);
        // ShowAlbumActivity starts its picker when it is set up. The picker's intent is kept so
        // that a result can be delivered to it.
        Intent pick = shadowOf(album).getNextStartedActivity();
        File picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.jpg"), 2000, 1500);
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertTrue(album.isFinishing());

        // camera: the camera app writes the photo where it is asked to
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The media store provider turns whatever path it is called with into a file Uri under
        // EXTRA_STREAM, which gives the capture request an output Uri.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for the IMAGE_CAPTURE action, so the package manager resolves the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        plusItem(chat, 1).performClick();
        ShowCameraActivity shot = ChatTestSupport.next(chat, ShowCameraActivity.class);
        Intent capture = shadowOf(shot).getNextStartedActivity();
        // The photo is written at the EXTRA_OUTPUT path before the OK result is delivered. The
        // result carries no data, so the screen has only that path to go on.
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 640, 480);
        shadowOf(shot).receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        // Both pictures are in the chat's message list in the order they were sent, and the
        // client's session holds the same two.
        PictureInfo fromAlbum = (PictureInfo) chat.chatSession.messages.get(0);
        PictureInfo fromCamera = (PictureInfo) chat.chatSession.messages.get(1);
        assertEquals(2, SdkInstance.getInstance().getClient().session(chat.chatSessionId).messages.size());
        assertEquals(ChatMessage.STATUS_SENT, fromAlbum.sendStatus);
        assertTrue(new File(Uri.parse(fromAlbum.url).getPath()).exists());
        // The sent message points at a separate copy of the picked picture, while the thumbnails
        // of both pictures also exist as files.
        assertTrue(fromAlbum.picturePath.endsWith("beach_c.jpg"));
        assertTrue(new File(fromAlbum.thumbnailPath).exists());
        assertTrue(new File(fromCamera.thumbnailPath).exists());

        // a tap on the picture opens it; a long press shows the toolbar, which saves it
        View row = chat.chatAdapter.getView(1, null, chat.chatListView);
        row.findViewById(R.id.xn_item_picture).performClick();
        ShowPictureActivity viewer = ChatTestSupport.next(chat, ShowPictureActivity.class);
        idle();
        // A non-null attacher shows that the picture reached the zoomable view.
        assertNotNull(viewer.photoViewAttacher);
        long t = SystemClock.uptimeMillis();
        // A down event with no matching up, followed by a second of idle time, passes the
        // long-press timeout, and the long press shows the bottom bar.
        viewer.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, viewer.bottomBar.getVisibility());
        viewer.findViewById(R.id.tv_stolocal).performClick();
        // The save writes into the directory stored in GlobalParams under xn_pic_user_manage_dir.
        // Exactly one non-empty file ending in user.jpg must appear there, and the bar hides
        // again.
        File[] saved = new File((String) GlobalParams.getParams().get("xn_pic_user_manage_dir"))
                .listFiles((dir, name) -> name.endsWith("user.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals(View.GONE, viewer.bottomBar.getVisibility());
    }

    @Test
    public void sendsAnAlbumPictureTheGalleryGivesNoFilePathFor() throws IOException
    {
        SdkInstance.getInstance().initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_7", null);
        // The picture is stored in the static field before the provider is registered, because
        // openFile reads that field.
        Gallery.picture = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shell.jpg"), 800, 600);
        Robolectric.setupContentProvider(Gallery.class, "gallery");

        chat.findViewById(R.id.btn_plus).performClick();
        idle();
        plusItem(chat, 0).performClick();
        ShowAlbumActivity album = ChatTestSupport.next(chat, ShowAlbumActivity.class);
        // A content Uri under the gallery authority: Gallery gives a null path for it, and only
        // its stream can be read.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        idle();

        PictureInfo sent = (PictureInfo) chat.chatSession.messages.get(0);
        assertEquals(ChatMessage.STATUS_SENT, sent.sendStatus);
        // The sent file has the same length as the gallery picture, so it was copied from the
        // stream unchanged.
        assertEquals(Gallery.picture.length(), new File(sent.picturePath).length());
    }

    /** A gallery whose picture has no file path, only its content. */
    public static class Gallery extends ContentProvider
    {
        /**
         * Static, so the test can set it before Robolectric creates the provider instance.
         */
        static File picture;

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o)
        {
            // The single row holds one value, so the projection must ask for exactly one column,
            // or addRow throws; the value in that column is null.
            MatrixCursor cursor = new MatrixCursor(p);
            cursor.addRow(new Object[] { null });
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
        {
            // The picture's content is served read-only from the file held in picture.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The local path names a missing file, so the viewer loads the GIF with the source URL as the
     * base URL of its web view.
     */
    @Test
    public void showsAGifFromTheServicesCopy()
    {
        String source = ServerSetting.url("/pictures/smile.gif");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPictureActivity.class)
                .putExtra(ShowPictureActivity.PICTURE_SOURCE, source)
                .putExtra(ShowPictureActivity.PICTURE_LOCAL, "/sdcard/gone/smile.gif")
                .putExtra(ShowPictureActivity.PICTURE_TYPE, "gif");
        ShowPictureActivity viewer = Robolectric.buildActivity(ShowPictureActivity.class, intent).setup().get();
        assertEquals(source, shadowOf(viewer.gifWebView).getLastLoadDataWithBaseURL().baseUrl);
    }

    /** The system's media store, as far as the camera request asks it: a file scans to itself. */
    public static class MediaScanner extends ContentProvider
    {
        @Override
        public Bundle call(String method, String arg, Bundle extras)
        {
            // Every method name gets the same answer: the argument is taken as a file path and
            // returned as a file Uri.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Takes the first GridView among the pager's children and builds a fresh item view for the
     * given position from the grid's adapter. A click on that view only does something if the
     * adapter gave the item its own listener. If the pager holds no grid, the test fails.
     */
    private static View plusItem(ChatActivity chat, int position)
    {
        ViewGroup pager = (ViewGroup) chat.findViewById(R.id.vp_contains);
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i) instanceof GridView)
            {
                GridView grid = (GridView) pager.getChildAt(i);
                return grid.getAdapter().getView(position, null, grid);
            }
        }
        throw new AssertionError("no plus page shown");
    }

    private static File jpeg(File file, int width, int height) throws IOException
    {
        // Creates any missing parent directories, then writes an all-black RGB JPEG of the given
        // size with the desktop ImageIO encoder and returns the same file.
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}
