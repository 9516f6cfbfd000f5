/*
 * Full-screen dialog that shows a course advertisement banner and opens the advertised course.
 * onBaseCreate reads the Advertisement from the arguments, fills and sizes the banner, and starts
 * its entry animation. load runs CourseDetailCheckRequest and opens either the study screen or the
 * detail screen, then calls the supplied callback. onComplete dismisses the dialog; the close icon
 * dismisses it directly.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.InjectView;

import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.assist.listener.CompletionCallback;
import com.nd.hy.android.hermes.assist.listener.ResourceListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;

/**
 * Description :  课程广告对话框
 */
public class AdvertisementDialogFragment extends AssistDialogFragment implements View.OnClickListener,
    CompletionCallback, ResourceListener {

  @InjectView(R.id.iv_ad_close)          ImageView mIvAdClose;
  @InjectView(R.id.ad_bander)            AdView    vpBanner;
  @InjectView(R.id.view_line)            View      mViewLine;

  private Advertisement advertisement;  // 广告
  /**
   * Banner aspect ratio as width over height; 4 and 3 give about 1.333.
   */
  private int           aspectWidth  = 4;
  private int           aspectHeight = 3;

  @Override protected int getLayoutId() {
    return R.layout.fragment_advertisement;
  }

  @Override
  protected void onBaseCreate(Bundle savedInstanceState) {
    bindListeners();
    // getArguments() must not be null here. A missing advertisement entry leaves the banner
    // unfilled and plays no animation.
    advertisement = (Advertisement)getArguments().get("advertisement");

    if (advertisement != null) {
      vpBanner.showAds(advertisement.getItems(), 1);
      vpBanner.hideCloseButton();
      vpBanner.hideDotLayout();
      vpBanner.setiJump2CourseDetailsListener(this);

      int screenWidth = ScreenUtils.getScreenSize(getActivity())[0];
      // 1.0f forces float division: 4 / 3 in ints would be 1, while here it is about 1.333.
      vpBanner.setHeightByRatio((1.0f * aspectWidth / aspectHeight), screenWidth, true);
      startEnterAnimation();
    }
  }

  private void bindListeners() {
    mIvAdClose.setOnClickListener(this);
    vpBanner.setiAdClickListener(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
  }

  /**
   * Returns 0 rather than an animation style; the entry motion comes from startEnterAnimation on
   * the banner instead.
   */
  @Override protected int getWindowAnimations() {
    return 0;
  }

  @Override public void onClick(View v) {
    // Only the close icon dismisses here; clicks from any other view given this listener are
    // ignored.
    if (R.id.iv_ad_close == v.getId()) {
      dismiss();
    }
  }

  public void startEnterAnimation() {
    Animation enterAnimation = AnimationUtils.loadAnimation(getActivity(),
        R.anim.ad_in_from_bottom);
    enterAnimation.setAnimationListener(new AdCloseAnimationListener(this));
    vpBanner.startAnimation(enterAnimation);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * 跳转课程学习或课程详情界面
   */
  @Override public void load(final long courseId, final String courseTitle, final String imageUrl,
                             final CompletionCallback iAdClickListener) {
    request(new CourseDetailCheckRequest(courseId), new RequestCallback<Boolean>() {
      @Override public void onSuccess(Boolean bought) {
        // A null result does nothing and never calls iAdClickListener, so in that case the click
        // is not reported as complete.
        if (bought != null) {
          if (bought) {
            CourseStudyLauncher.start(getActivity(), courseId, courseTitle, imageUrl, null);
          } else {
            // Not bought: opens the course detail screen with the id and title as the COURSE_ID
            // and COURSE_TITLE extras.
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("COURSE_ID", courseId);
            intent.putExtra("COURSE_TITLE", courseTitle);
            startActivity(intent);
          }

          // 通知广告点击处理完成
          if (iAdClickListener != null) {
            iAdClickListener.onComplete();
          }
        }
      }

      @Override
      public void onFail(RequestError error) {
        // On failure the error text is shown, and the callback still fires, so a failed check also
        // completes the click.
        showToast(error.getMessage());

        if (iAdClickListener != null) {
          iAdClickListener.onComplete();
        }
      }

    });
  }

  /**
   * 关闭Fragment
   */
  @Override public void onComplete() {
    // Any completion routed to this fragment closes the dialog.
    this.dismiss();
  }
}
