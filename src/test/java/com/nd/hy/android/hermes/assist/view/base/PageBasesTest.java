/*
 * Tests the assist page base classes through the small test pages in this package, with three
 * checks. Each activity, fragment and dialog must show its layout, inject its views and apply the
 * default day theme. Each kind of page must hand a request's result, or its BizException message,
 * to the callback. Resuming a page with a logged-in user whose auth check fails must call
 * openGuide with that page. setUp resets FrameContext, the AssistModule user state and the theme
 * before each test, since all three are held in statics shared across tests.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.user.UserState;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageBasesTest {

    @Before
    public void setUp() {
        FrameContext.init(RuntimeEnvironment.getApplication());
        // A guest user is not logged in; only the last test swaps in a user that is.
        AssistModule.INSTANCE.init(new GuestUserState());
        // the night mode an earlier test chose stays in the theme's statics
        ThemeManager.getCurrentTheme();
        // The default theme is the day one, which the ic_common_course_day asserts depend on.
        ThemeManager.applyTheme(ThemeManager.DEFAULT_THEME);
    }

    @Test
    public void pagesShowTheirLayoutWithInjectedViewsAndTheme() {
        HeaderPageActivity activity = Robolectric.buildActivity(HeaderPageActivity.class).setup().get();
        assertShown(activity.findViewById(R.id.tv_live_info_content), activity.contentView);
        assertShown(activity.findViewById(R.id.btn_ok), activity.okButton);
        // The ic_common_course theme attribute resolves to the day drawable, showing the default
        // theme reached the activity.
        assertEquals(R.drawable.ic_common_course_day, themeDrawable(activity));
        activity.setHeaderTitle("title");
        assertEquals("title", activity.titleView.getText().toString());

        AssistPageFragment fragment = new AssistPageFragment();
        RxPageFragment rxFragment = new RxPageFragment();
        // Both fragments go into the activity's content container. commitNow attaches them at
        // once, so their views exist on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).add(android.R.id.content, rxFragment).commitNow();
        assertShown(fragment.getView().findViewById(R.id.tv_live_info_content), fragment.contentView);
        assertShown(rxFragment.getView().findViewById(R.id.tv_content), rxFragment.contentView);

        AssistPageDialog dialog = new AssistPageDialog();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // DialogFragment.show commits its transaction asynchronously, so the main looper is
        // drained before the dialog is checked.
        idleMain();
        assertTrue(dialog.getDialog().isShowing());
        assertShown(dialog.getView().findViewById(R.id.tv_title), dialog.titleView);

        RxPageActivity rxActivity = Robolectric.buildActivity(RxPageActivity.class).setup().get();
        assertShown(rxActivity.findViewById(R.id.btn_login), rxActivity.loginButton);
        assertEquals(R.drawable.ic_common_course_day, themeDrawable(rxActivity));

        // Back in the header finishes the page.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestsHandTheResultOrTheErrorToTheCallback() throws Exception {
        HeaderPageActivity activity = Robolectric.buildActivity(HeaderPageActivity.class).setup().get();
        AssistPageFragment fragment = new AssistPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AssistPageDialog dialog = new AssistPageDialog();
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idleMain();

        // Two callbacks per page kind: even indexes get the echo action and odd ones the failing
        // action, in activity, fragment, dialog order.
        RecordingCallback[] callbacks = new RecordingCallback[6];
        for (int i = 0; i < callbacks.length; i++) {
            callbacks[i] = new RecordingCallback();
        }
        activity.request(new EchoAction("activity"), callbacks[0]);
        activity.request(new FailingAction(), callbacks[1]);
        fragment.run(new EchoAction("fragment"), callbacks[2]);
        fragment.run(new FailingAction(), callbacks[3]);
        dialog.request(new EchoAction("dialog"), callbacks[4]);
        dialog.request(new FailingAction(), callbacks[5]);
        // All six requests are started before any wait, so they may finish in any order; each
        // callback records only its own answer.
        for (RecordingCallback callback : callbacks) {
            callback.await();
        }

        String[] pages = {"activity", "fragment", "dialog"};
        for (int i = 0; i < pages.length; i++) {
            // Traced for i = 1: callbacks[2] must hold fragment with no error, and callbacks[3] no
            // result and the BizException's message.
            assertEquals(pages[i], callbacks[2 * i].result);
            assertNull(callbacks[2 * i].error);
            assertNull(callbacks[2 * i + 1].result);
            assertEquals("wrong code", callbacks[2 * i + 1].error.getMessage());
        }
    }

    @Test
    public void resumingWithAnExpiredTokenOpensTheGuide() throws Exception {
        final List<Context> guides = new ArrayList<Context>();
        // Logged in but failing the auth check is the case where resuming must open the guide.
        // Here the call is only recorded, with the page passed in.
        AssistModule.INSTANCE.init(new GuestUserState() {
            @Override
            public boolean isUserLogin() {
                return true;
            }

            @Override
            public boolean checkAuth() {
                return false;
            }

            @Override
            public void openGuide(Context context) {
                guides.add(context);
            }
        });
        HeaderPageActivity activity = Robolectric.buildActivity(HeaderPageActivity.class).setup().get();
        RxPageActivity rxActivity = Robolectric.buildActivity(RxPageActivity.class).setup().get();
        // Poll the main looper up to 500 times, 10 ms apart, until two guide calls are recorded;
        // the asserts then check each page is among them.
        for (int i = 0; i < 500 && guides.size() < 2; i++) {
            idleMain();
            Thread.sleep(10);
        }
        assertTrue(guides.contains(activity));
        assertTrue(guides.contains(rxActivity));
    }

    /**
     * A non-null layout lookup that is the same object as the injected field proves the injection
     * ran against this page's own layout.
     */
    private static void assertShown(View layoutView, View injected) {
        assertNotNull(layoutView);
        assertSame(layoutView, injected);
    }

    /**
     * Resolves the ic_common_course theme attribute and returns the resource it points to. A fresh
     * TypedValue holds 0, so 0 comes back if the theme lacks the attribute.
     */
    private static int themeDrawable(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ic_common_course, value, true);
        return value.resourceId;
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Succeeds with the string it was built with, so each page's result can be told apart.
     */
    static class EchoAction implements FrameAction<String> {
        final String value;

        EchoAction(String value) {
            this.value = value;
        }

        @Override
        public String execute() {
            return value;
        }
    }

    /**
     * Fails with a BizException whose message the callback's RequestError must carry.
     */
    static class FailingAction implements FrameAction<String> {
        @Override
        public String execute() throws Exception {
            throw new BizException("wrong code");
        }
    }

    /**
     * Keeps the result or the error, and sets done on either, which is what await polls.
     */
    static class RecordingCallback implements RequestCallback<String> {
        String result;
        RequestError error;
        boolean done;

        @Override
        public void onSuccess(String result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFail(RequestError error) {
            this.error = error;
            done = true;
        }

        /**
         * The action runs on a background thread; its answer comes through the main looper.
         */
        void await() throws InterruptedException {
            // Gives up after 500 rounds of 10 ms (about 5 seconds); the assert then reports no
            // answer.
            for (int i = 0; i < 500 && !done; i++) {
                idleMain();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
        }
    }

    /**
     * The app's user state for a guest: not signed in, so pages start no token check.
     */
    static class GuestUserState implements UserState {
        /**
         * Not logged in. The other getters return null or 0 and the open methods do nothing; the
         * last test overrides the login, auth and guide methods.
         */
        @Override
        public boolean isUserLogin() {
            return false;
        }

        @Override
        public String getUserAccessToken() {
            return null;
        }

        @Override
        public int getCurrentCourseId() {
            return 0;
        }

        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getLastUserAccount() {
            return null;
        }

        public void openRegister(boolean isInner) { }
        public void openLogin() { }
        public void openSetting() { }
        public void openGuide(Context context) { }
        @Override
        public String getSmAppId() {
            return null;
        }

        @Override
        public String getSmAppKey() {
            return null;
        }

        @Override
        public String getSmBannerLid() {
            return null;
        }

        @Override
        public String getAdAppId() {
            return null;
        }

        @Override
        public String getYzadAppId() {
            return null;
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
