package com.gensee.room;

import com.gensee.routine.LiveodItem;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.fail;

/**
 * Records what the room tells the app, through any of its callback interfaces, as lines such as
 * "onRoomJoin 0 Student false" (users, media items and votes by their names), and the answers of
 * queued routine calls as "name ok thread".
 */
public class RoomEvents implements InvocationHandler {
    private final List<String> lines = new ArrayList<String>();
    private final Map<String, Object[]> lastArgs = new HashMap<String, Object[]>();

    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> callback) {
        return (T) Proxy.newProxyInstance(callback.getClassLoader(), new Class[]{callback}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            return "hashCode".equals(method.getName()) ? (Object) System.identityHashCode(proxy) : "RoomEvents";
        }
        StringBuilder line = new StringBuilder(method.getName());
        for (Object arg : null == args ? new Object[0] : args) {
            line.append(' ').append(text(arg));
        }
        add(line.toString(), method.getName(), args);
        Class<?> type = method.getReturnType();
        if (type == int.class) {
            return 0;
        } else if (type == boolean.class) {
            return false;
        } else if (type == String.class) {
            return "";
        } else if (type != void.class) {
            return RuntimeEnvironment.getApplication();
        }
        return null;
    }

    private static String text(Object arg) {
        if (arg instanceof UserInfo) {
            return ((UserInfo) arg).getName();
        } else if (arg instanceof LiveodItem) {
            return ((LiveodItem) arg).getName();
        } else if (arg instanceof VoteGroup) {
            return ((VoteGroup) arg).getM_strText();
        }
        return String.valueOf(arg);
    }

    private synchronized void add(String line, String name, Object[] args) {
        lines.add(line);
        lastArgs.put(name, args);
        notifyAll();
    }

    /**
     * An OnTaskRet that records its answer with the thread it came on.
     */
    public OnTaskRet ret(final String name) {
        return new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ok, int code, String desc) {
                add(name + " " + ok + " " + Thread.currentThread().getName(), name, null);
            }
        };
    }

    /**
     * Waits up to 10 s for a line that starts with the given text.
     */
    public synchronized void await(String start) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (String line : lines) {
                if (line.startsWith(start)) {
                    return;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                fail("no \"" + start + "\" in " + lines);
            }
            wait(left);
        }
    }

    /**
     * The arguments of the last call of that callback method.
     */
    public synchronized Object arg(String method, int index) {
        return lastArgs.get(method)[index];
    }
}
