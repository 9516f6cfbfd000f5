/*
 * Chooses the answer prompt's layout and sizes its plugin entry by screen state. In full screen
 * the entry gets a fixed width from a dimension resource, wraps its height, is centered and is
 * modal. Otherwise it fills the parent from the top-left corner and is not modal. The entry fields
 * are written before the layout id is returned, so one call sets both.
 */
package com.nd.hy.android.video.exercise.indicator;

import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;
import com.nd.hy.android.video.exercise.R2;

public class QuestionAnswerIndicator extends ModeAwareIndicator {

    @Override
    public int genLayoutId(BasePlugin plugin) {
        if (plugin.getPluginContext().isFullScreen()) {
            // 横屏
            plugin.getPluginEntry().width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(R2.dimen.video_exercise_common_width);
            plugin.getPluginEntry().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            plugin.getPluginEntry().gravity = Gravity.CENTER;
            plugin.getPluginEntry().modal = true;
            // 横屏的layout
            return R2.layout.video_exercise_answer_large;
        } else {
            // 竖屏
            plugin.getPluginEntry().width = ViewGroup.LayoutParams.MATCH_PARENT;
            plugin.getPluginEntry().height = ViewGroup.LayoutParams.MATCH_PARENT;
            plugin.getPluginEntry().gravity = Gravity.LEFT | Gravity.TOP;
            plugin.getPluginEntry().modal = false;
            // 竖屏的layout
            return R2.layout.video_exercise_answer;
        }
    }

    /**
     * Returns true for any plugin, whatever the mode.
     */
    @Override
    protected boolean getVisibleOnModeChanged(BasePlugin plugin) {
        return true;
    }
}
