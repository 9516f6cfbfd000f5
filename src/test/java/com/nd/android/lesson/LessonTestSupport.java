package com.nd.android.lesson;

import android.app.Application;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.user.UserState;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The lessons' world for a test: the stand-in server, the database, and the seed user (10001)
 * signed in with a token of the stand-in.
 */
public class LessonTestSupport {

    public static final long USER = 10001;

    public final StubServer server;

    public LessonTestSupport() throws Exception {
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        FrameContext.init(app);
        ActiveAndroid.initialize(app);
        final String token = "lesson-test-" + System.nanoTime();
        server.state.with("auth").with("tokens").putObject(token)
                .put("kind", "user").put("user_id", USER).put("refresh_token", "r")
                .put("expires_at", System.currentTimeMillis() + 3600000L);
        AssistModule.INSTANCE.init(signedIn(token));
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The user state of the signed-in seed user: its id and token; the other answers are empty.
     */
    static UserState signedIn(final String token) {
        return (UserState) Proxy.newProxyInstance(UserState.class.getClassLoader(), new Class<?>[]{UserState.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        switch (method.getName()) {
                            case "isUserLogin":
                            case "checkAuth":
                                return true;
                            case "getUserAccessToken":
                                return token;
                            case "getUserId":
                                return USER;
                            case "getCurrentCourseId":
                                return 0;
                            default:
                                return null;
                        }
                    }
                });
    }
}
