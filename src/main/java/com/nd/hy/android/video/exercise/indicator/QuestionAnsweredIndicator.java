/*
 * Chooses the layout for the already-answered prompt and sizes its plugin entry by screen state.
 * It does this the same way as the answer prompt's indicator, and also sets relativeToContext. In
 * full screen the entry has a fixed dimension-resource width, wrapped height, centered gravity,
 * modal set and relativeToContext false. Otherwise it fills the parent from the top-left, is not
 * modal and has relativeToContext true.
 */
package com.nd.hy.android.video.exercise.indicator;

import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;
import com.nd.hy.android.video.exercise.R2;

public class QuestionAnsweredIndicator extends ModeAwareIndicator {

    @Override
    public int genLayoutId(BasePlugin plugin) {
        // 横屏
        if (plugin.getPluginContext().isFullScreen()) {
            plugin.getPluginEntry().width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(R2.dimen.video_exercise_common_width);
            plugin.getPluginEntry().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            plugin.getPluginEntry().gravity = Gravity.CENTER;
            plugin.getPluginEntry().modal = true;
            plugin.getPluginEntry().relativeToContext= false;
            // 横屏的layout
            return R2.layout.video_exercise_answered_large;
            // 竖屏
        }else{
            plugin.getPluginEntry().width = ViewGroup.LayoutParams.MATCH_PARENT;
            plugin.getPluginEntry().height = ViewGroup.LayoutParams.MATCH_PARENT;
            plugin.getPluginEntry().gravity = Gravity.LEFT | Gravity.TOP;
            plugin.getPluginEntry().modal = false;
            plugin.getPluginEntry().relativeToContext= true;
            // 竖屏的layout
            return R2.layout.video_exercise_answered;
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
