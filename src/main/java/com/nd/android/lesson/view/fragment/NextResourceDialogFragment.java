/*
 * Dialog that offers to continue to the next resource of a course or to replay the current one.
 * newInstance puts the course info and current resource straight into fields. onBaseCreate uses
 * the current resource to find the next one and label the next button. The button is hidden when
 * the current resource is the last one, when no next resource is found, or when the next one
 * carries no LessonResource. Otherwise its label shows the next title if that resource is bought,
 * or a buy-more text if not. A click opens the buy page, posts VIDEO_NEXT_RESOURCE or posts
 * VIDEO_REPLAY on the EventBus, and then always dismisses.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

public class NextResourceDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    PlatformCourseInfo courseInfo;
    PlatformResource currentResource;
    PlatformResource nextResource;
    LessonResource nextLessonResource;

    private Button nextButton;
    private View replayButton;

    /**
     * The values are set on fields directly, not passed through arguments.
     */
    public static NextResourceDialogFragment newInstance(PlatformCourseInfo courseInfo, PlatformResource currentResource) {
        NextResourceDialogFragment fragment = new NextResourceDialogFragment();
        fragment.courseInfo = courseInfo;
        fragment.currentResource = currentResource;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_resource_next;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is fixed at 270 dp converted to pixels, and the height keeps the window's
        // current value.
        getDialog().getWindow().setLayout(DensityUtils.dpToPx(getActivity(), 270.0F),getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL.
        setStyle(0, R.style.transparent_full_screen);
    }

    @Override
    protected void onBaseCreate(final Bundle savedInstanceState) {

        nextButton = (Button) getView().findViewById(R.id.btn_next);
        replayButton = getView().findViewById(R.id.btn_replay);
        boolean isLastResource = NextResourceHelper.isLastResource(currentResource);

        if(isLastResource){
            nextButton.setVisibility(View.GONE);
        }else {
            nextResource = NextResourceHelper.getNextPlatformResource(currentResource);

            if (nextResource == null) {
                nextButton.setVisibility(View.GONE);
            } else {
                // The lesson data is looked up in the next resource's exData under
                // LessonResource.TAG; without it there is nothing to offer.
                nextLessonResource = (LessonResource) nextResource.getExData().get(LessonResource.TAG);
                if (nextLessonResource == null) {
                    nextButton.setVisibility(View.GONE);
                } else if (nextLessonResource.isHasBuy()) {
                    nextButton.setText(String.format(FrameContext.getString(R.string.next_resource_with_title),nextLessonResource.getTitle()));
                } else {
                    nextButton.setText(R.string.next_resource_with_buy_more);
                }
            }
        }

        nextButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }


    @Override
    public void onClick(final View v) {
        if (v == nextButton) {
            // The action is chosen by comparing the button label with the buy-more string, so
            // changing either one changes which branch runs.
            if(nextButton.getText().toString().equals(FrameContext.getString(R.string.next_resource_with_buy_more))){
                NextResourceHelper.openCourseBuyPage(getContext(), nextLessonResource.getCatalogId());
            }else {
                EventBus.post("VIDEO_NEXT_RESOURCE");
            }
        } else {
            // Only the two buttons have this listener, so any other view here is the replay
            // button.
            EventBus.post("VIDEO_REPLAY");
        }
         dismiss();
    }
}
