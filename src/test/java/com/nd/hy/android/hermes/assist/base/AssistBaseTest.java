/*
 * Checks two assist helpers: failed HTTP calls must reach callers as BizException carrying the
 * server's message, and ModelSaver must replace only the rows its where condition selects. The
 * first test routes a 400 reply from StubServer two ways: through a Retrofit proxy built with
 * AssistErrorHandler, and through an action run by AssistErrorHandler.execute. The second test
 * sets up the ActiveAndroid services and compares whole-table selects as strings.
 */
package com.nd.hy.android.hermes.assist.base;

import android.os.Looper;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.hermes.frame.AppLifecycle;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.GET;
import rx.Notification;
import rx.Observable;
import rx.functions.Action1;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistBaseTest {

    /**
     * Both methods hit the same failing path. One returns an Observable for the Rx proxy; the
     * other returns the body directly for use inside a FrameAction.
     */
    interface FailingApi {
        @GET("/assist-test/fail")
        Observable<BaseEntry<String>> observeFail();

        @GET("/assist-test/fail")
        BaseEntry<String> fail();
    }

    @Table(name = "AssistSavedRow")
    public static class Row extends Model {
        @Column(name = "uid")
        long uid;
        @Column
        String text;

        /**
         * ActiveAndroid builds rows read from queries through this public no-argument constructor.
         */
        public Row() {
        }

        Row(long uid, String text) {
            this.uid = uid;
            this.text = text;
        }

        @Override
        public String toString() {
            // The uid:text form lets a whole-table select be compared as one list string.
            return uid + ":" + text;
        }
    }

    @Test
    public void failedCallsReachThePageWithTheServersMessage() throws Exception {
        FrameContext.init(RuntimeEnvironment.getApplication());
        StubServer.start().route("GET", "/assist-test/fail",
                request -> new StubServer.Reply(400, StubServer.error("COURSE_NOT_FOUND", "课程不存在")));
        // The plain proxy is built before setErrorHandler is called, so only rxApi uses
        // AssistErrorHandler as its Retrofit error handler.
        RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(ServerSetting.SERVER)
                .setClient(new AssistHttpClient(FrameContext.getContext()));
        final FailingApi api = builder.build().create(FailingApi.class);
        FailingApi rxApi = builder.setErrorHandler(new AssistErrorHandler()).build().create(FailingApi.class);

        // materialize turns the error into a notification, so toBlocking().first() hands it back
        // instead of throwing.
        Throwable error = rxApi.observeFail().materialize().toBlocking().first().getThrowable();
        assertTrue(error instanceof BizException);
        assertEquals("课程不存在", error.getMessage());

        // An action calling the plain proxy fails the same way.
        final List<Notification<String>> results = new ArrayList<>();
        new AssistErrorHandler().execute(new FrameAction<String>() {
            @Override
            public String execute() {
                return api.fail().getData();
            }
        }).materialize().subscribe(new Action1<Notification<String>>() {
            @Override
            public void call(Notification<String> notification) {
                results.add(notification);
            }
        });
        // The action answers on the main looper. Drain it up to 500 times, 10 ms apart (about 5
        // seconds in all), until a notification arrives.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(results.get(0).getThrowable() instanceof BizException);
        assertEquals("课程不存在", results.get(0).getThrowable().getMessage());
    }

    @Test
    public void saverReplacesTheRowsOfItsConditionOnly() {
        AppLifecycle lifecycle = new AppLifecycle();
        lifecycle.initFramework(RuntimeEnvironment.getApplication(), null);
        lifecycle.initServices();
        // A row under uid 2, outside the saver's uid = 1 condition, which must survive every save
        // below.
        new Row(2, "other").save();
        ModelSaver<Row> saver = new ModelSaver<>(Row.class, "uid = ?", 1L);
        saver.saveList(Arrays.asList(new Row(1, "a"), new Row(1, "b"), new Row(1, "c")));
        // The second page (size 2) replaces the rows from index 2 on.
        saver.savePage(Arrays.asList(new Row(1, "d"), new Row(1, "e")), 2, 2);
        // Traced: a and b keep indexes 0 and 1, c at index 2 is replaced by d and e, and the uid-2
        // row stays first.
        assertEquals("[2:other, 1:a, 1:b, 1:d, 1:e]", new Select().from(Row.class).execute().toString());

        // One saved model replaces the others and keeps its own row.
        Row first = new Select().from(Row.class).where("uid = ? and text = ?", 1, "a").executeSingle();
        first.text = "A";
        // Afterwards a is the only uid-1 row, updated in place to A; b, d and e are gone and the
        // uid-2 row is untouched.
        saver.save(first);
        assertEquals("[2:other, 1:A]", new Select().from(Row.class).execute().toString());
    }
}
