/*
 * Applies a new unread message count to the home screen. It stores the count in memory and in
 * preferences, posts a change event, updates the counsel mark and the unread count text, and may
 * show a dot on the mine tab.
 */
package com.hy.up91.android.edu.view.activity;

import android.view.View;

import com.nd.android.lesson.view.fragment.LessonFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistConfig;

class UnreadMsgCountUpdater implements Runnable {
    final HomeActivty.UnreadCallback parent;
    final HomeActivty activity;
    final int count;

    UnreadMsgCountUpdater(HomeActivty.UnreadCallback parent, HomeActivty activity, int count) {
        this.parent = parent;
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        if (activity == null)
            return;
        activity.unreadMsgCount = count;
        activity.prefs.edit().putInt(activity.unreadCountKey, activity.unreadMsgCount).commit();
        EventBus.post("UNREAD_MSG_COUNT_HAS_CHANGED");
        // A nonzero count with push mode other than "off" hides a visible counsel mark and saves
        // counselRead as false, and the count text shows only while the lesson fragment is
        // current; otherwise the count text is hidden.
        if (count != 0 && !"off".equals(AssistConfig.getInstance().getMessagePushMode())) {
            if (activity.mIvCounselRd.getVisibility() == View.VISIBLE) {
                activity.mIvCounselRd.setVisibility(View.GONE);
                activity.counselRead = false;
                activity.counselPrefs.edit().putBoolean(activity.counselReadKey, activity.counselRead).commit();
            }
            if (activity.currentFragment instanceof LessonFragment) {//当前选中的是LessonFragment时，显示未读消息条数
                activity.mtvUnRreadMsgCount.setVisibility(View.VISIBLE);
                activity.mtvUnRreadMsgCount.setText(count + "");
            }
        } else {
            activity.mtvUnRreadMsgCount.setVisibility(View.GONE);
        }
        // The tab dot is only ever turned on here, never off.
        if (activity.shouldShowBadge()) {
            //显示RadioButton未读消息标记
            activity.radioMine.setCircularPointVisible(true);
        }
    }
}
