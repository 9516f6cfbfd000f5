/*
 * Shows the floating comment-input hint only while two conditions hold: the current study tab's
 * fragment class is CourseCommentFragment or a subclass, and the isShow flag allows it. Tapping
 * the hint opens the comment edit dialog. The flag is changed by the SHOW_FLOAT_COMMENT event,
 * which is received only between onLoad and onUnLoad. Tab changes and app start check both
 * conditions again.
 */
package com.nd.android.lesson.view.plugin;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.CourseCommentFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsFloatingPlugin extends AbsCsPlugin implements View.OnClickListener {

    private TextView mTvComment;
    /**
     * Last value sent by SHOW_FLOAT_COMMENT; true until the first such event arrives.
     */
    private boolean isShow = true;
    public CsFloatingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvComment = (TextView) findViewById(R.id.tv_input_hint);
        mTvComment.setOnClickListener(this);
    }

    @Override
    public void onStudyTabChanged(StudyTabItem studyTabItem) {
        super.onStudyTabChanged(studyTabItem);

        if (CourseCommentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz()) && isShow) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onClick(View v) {
        showEditDialog(true);
    }

    private void showEditDialog(boolean commentOrNote) {
        DialogHelper.showDialog(getExpander().getFragmentManager(),
                new CommentEditFragmentFactory(this, commentOrNote),
                "CommentEditDialogFragment");
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        StudyTabItem studyTabItem = getStudyTabItem();
        // On app start the hint is only ever shown, never hidden, and only when a tab is already
        // selected.
        if (studyTabItem != null && CourseCommentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz()) && isShow) {
            show();
        }
    }

    @ReceiveEvents(name = "SHOW_FLOAT_COMMENT")
    private void showComment(boolean isShow) {
        // The flag is stored before the tab check so that later tab changes honour it. The hint is
        // hidden when the flag is false or no tab is selected.
        this.isShow = isShow;
        StudyTabItem studyTabItem = getStudyTabItem();
        if (isShow && studyTabItem != null && CourseCommentFragment.class.isAssignableFrom(studyTabItem.getFragmentClazz())) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        EventBus.register(this);
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();

        EventBus.unregister(this);
    }
}
