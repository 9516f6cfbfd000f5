package com.gensee.user;

import com.gensee.routine.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's UserManager (the SDK jar can't be had): the users of the joined
 * room, as the room module reports them, and which of them is this client.
 */
public class UserManager {
    private static final UserManager ins = new UserManager();

    private final Map<Long, UserInfo> users = new LinkedHashMap<Long, UserInfo>();
    private long selfId;

    public static UserManager getIns() {
        return ins;
    }

    /**
     * selfId is this client's id in the room; the user whose id it is becomes "my" user.
     */
    public synchronized void userJoin(UserInfo info, long selfId) {
        this.selfId = selfId;
        if (null != info) {
            users.put(info.getId(), info);
        }
    }

    public synchronized void userUpdate(UserInfo info, int type) {
        if (null != info) {
            users.put(info.getId(), info);
        }
    }

    public synchronized void userLeave(long userId) {
        users.remove(userId);
    }

    public synchronized UserInfo getUserByUserId(long userId) {
        return users.get(userId);
    }

    public synchronized UserInfo getMyUserInfo() {
        return 0 == selfId ? null : users.get(selfId);
    }

    public boolean isHost() {
        UserInfo me = getMyUserInfo();
        return null != me && me.IsHost();
    }

    public boolean isPanlist() {
        UserInfo me = getMyUserInfo();
        return null != me && me.IsPanelist();
    }

    public synchronized void clear() {
        users.clear();
        selfId = 0;
    }
}
