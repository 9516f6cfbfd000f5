/*
 * Checks the application class against the stub server: setUp starts the server and waits for the
 * app's framework to be ready, and most tests then log the seed user in with LoginAction through
 * ShellTestSupport.run. The tests check that the message list is answered for that user, that an
 * anonymous EduBaseFragment gets a data layer whose query returns the current course's rows, that
 * a failing API call surfaces Retrofit's own RetrofitError, and that a push broadcast posts a
 * notification for version "2" but none for version "1".
 */
package com.hy.up91.android.edu;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.hy.up91.android.edu.request.FetchMessagesAction;
import com.hy.up91.android.edu.request.LoginAction;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.service.model.CatAbiiltySpread;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;

import stub.server.StubServer;

import static com.hy.up91.android.edu.ShellTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application class sets the frameworks going: a user logged in through the app's own action
 * is the one the app server's answers are for, the pages get the app's services, and a push message
 * becomes a notification unless it is meant for older versions only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class EduPlatformAppTest {

    private EduPlatformApp app;

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startApp resets the ready flag and theme and blocks until the framework reports ready,
        // so each test begins with a started app.
        server = ShellTestSupport.startApp();
        app = (EduPlatformApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void theAppServerAnswersTheLoggedInUser() throws Exception {
        // run waits for the action's result and turns an error into an AssertionError, so a
        // non-null result means the login went through.
        assertNotNull(run(new LoginAction("student", "study123")));
        assertTrue(AssistModule.INSTANCE.getUserState().isUserLogin());
        // no message read yet
        server.state.with("edu").with("users").remove("10001");

        // the newest message is read once listed, for this user
        BaseEntry<Message> first = run(new FetchMessagesAction(0, 1, 0, 0, 0));
        // With user 10001's record removed above, a one-item page still reports the full total of
        // 3, lists its item as unread, and gives 2 unread, so listing that item counted it as
        // read.
        assertEquals(3, first.getData().getTotalCount());
        assertFalse(first.getData().getItems().get(0).getHasRead());
        assertEquals(2, first.getData().getUnreadCount());
        BaseEntry<Message> all = run(new FetchMessagesAction(0, 10, 0, 0, 0));
        // The read mark from the first listing shows on item 0, while item 1, not listed before,
        // is still reported unread.
        assertTrue(all.getData().getItems().get(0).getHasRead());
        assertFalse(all.getData().getItems().get(1).getHasRead());
    }

    @Test
    public void pagesGetTheServicesOfTheUsersCourse() throws Exception {
        run(new LoginAction("student", "study123"));
        // Course 101 is made current before the page is created, since the rows checked below
        // belong to that course.
        UserStudyRecord.setCurrentCourseId(101);
        // A minimal page: layout 0 and an empty onBaseCreate are enough because only its data
        // layer is used and the page is never attached.
        EduBaseFragment page = new EduBaseFragment() {
            @Override
            protected int getLayoutId() {
                return 0;
            }

            @Override
            protected void onBaseCreate(Bundle savedInstanceState) {
            }
        };
        // toBlocking().single() waits for the query's one emitted list; 3 rows are the chart's
        // list plus two chapter rows.
        List<Object> rows = page.getDataLayer().getObjectListQuery().queryObjectList(0, 10).toBlocking().single();
        // the chart's data, then one row for each chapter of the course
        assertEquals(2, ((List<?>) rows.get(0)).size());
        assertEquals("会计基础", ((CatAbiiltySpread) rows.get(1)).getTitle());
        assertEquals(3, rows.size());
    }

    @Test
    public void aFailedCallThroughAPlainApiKeepsRetrofitsError() throws Exception {
        run(new LoginAction("student", "study123"));
        // the server serves no last serial ids, so it answers 404
        try {
            // The plain API method is synchronous and throws on a failed answer, so reaching fail
            // means nothing was thrown.
            AppClient.INSTANCE.getExerciseApi().getLastSerialIds(101, Collections.singletonList(1));
            fail();
        } catch (RetrofitError expected) {
            // The error keeps the HTTP response, whose status is the server's 404.
            assertEquals(404, expected.getResponse().getStatus());
        }
    }

    @Test
    public void aPushMessageIsNotifiedUnlessItIsForOlderVersions() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("{\"msg_id\": \"m1\", \"body\": {\"title\": \"新课上线\", \"text\": \"快来看看\"}, \"extra\": {\"version\": \"1\"}}");
        // The shadow counts posted notifications: the version "1" message posted none.
        assertEquals(0, shadowOf(manager).size());

        push("{\"msg_id\": \"m2\", \"body\": {\"title\": \"新课上线\", \"text\": \"快来看看\"}, \"extra\": {\"version\": \"2\"}}");
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新课上线", shadowOf(notification).getContentTitle().toString());
        assertNotNull(notification.contentIntent);
    }

    /**
     * Sends the broadcast the push receiver listens for, then idles the main looper so the
     * receiver and any notification it posts have run before the caller asserts.
     */
    private void push(String message) {
        Intent intent = new Intent("com.nd.hy.android.umengtool.message.intent.action.MESSAGE");
        intent.putExtra("KEY_EXTRA_MESSAGE", message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
