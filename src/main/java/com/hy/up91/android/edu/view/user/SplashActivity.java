/*
 * Launch entry that routes app start. After initializing the online-config agent, it first tries
 * to forward a push-message intent to HomeActivty. A notification-to-course intent is instead
 * turned into a JUMP_COURSE_DETAIL event plus a HomeActivty start. A duplicate launcher start in a
 * non-root task just finishes, and any other start adds SplashFragment to rl_splash_root. Each
 * forwarding or dropping branch finishes this activity and returns before the fragment is added.
 */
package com.hy.up91.android.edu.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.hy.up91.android.edu.view.fragment.SplashFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.umengtool.analytics.OnlineConfigAgent;
import com.nd.up91.app.R;
import com.up91.android.exercise.action.CourseJumpInfo;

public class SplashActivity extends AssistActivity {


    @InjectView(R.id.rl_splash_root)
    public RelativeLayout rlSplashRoot;

    private FragmentManager fragmentManager;

    private String courseTitle;

    private long courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Called for its side effect; the returned instance is not kept.
        OnlineConfigAgent.getInstance(getApplicationContext());

        Intent intent = getIntent();
        Log.d("SplashActivity", intent.toString() + "afterCreate");

        //处理友盟推送自定义消息，若有自定义消息，不需要走下面步骤。
        if (handlePushMessage()) {
            return;
        }

        //接受推送消息打开课程详情
        boolean isNotificationToCourseDetail = intent.getBooleanExtra
                ("IS_FROM_NOTIFICATION", false);
        if (isNotificationToCourseDetail) {
            // The course id defaults to 0 when the extra is missing.
            courseId = intent.getLongExtra("COURSE_ID", 0);
            courseTitle = intent.getStringExtra("COURSE_TITLE");
            //跳转到首页，课程详情
            EventBus.postSticky("JUMP_COURSE_DETAIL", new
                    CourseJumpInfo(courseId, courseTitle, null));
            Intent courseDetailIntent = new Intent(SplashActivity.this, HomeActivty.class);
            startActivity(courseDetailIntent);
            finish();
            return;
        }

        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an
            // existing task so just quietly finish and go away, dropping the
            // user back into the activity at the top of the stack.
            String action = intent.getAction();
            // Only a LAUNCHER/MAIN intent is dropped; any other intent reaching a non-root
            // instance continues to the splash fragment.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action !=
                    null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Reached only when none of the earlier branches returned.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rl_splash_root, new SplashFragment());
        transaction.commit();
    }


    /**
     * Returns true after forwarding, but only when the user is logged in and the extras hold at
     * least one of courseId, activityId, raceId or liveId; otherwise it returns false and does
     * nothing.
     */
    private boolean handlePushMessage() {
        boolean ret = false;
        if (AssistModule.INSTANCE.getUserState().isUserLogin()) {
            Intent appIntent = this.getIntent();
            Bundle bundle = appIntent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("courseId") || bundle
                        .containsKey("activityId") || bundle.containsKey
                        ("raceId") || bundle.containsKey("liveId")) {
                    Bundle msgBundle = new Bundle();
                    // The forwarded bundle always carries the value 1 under
                    // MESSAGE_PUSH_CUSTOM_ACTION.
                    msgBundle.putInt("MESSAGE_PUSH_CUSTOM_ACTION", 1);
                    for (String id : bundle.keySet()) {
                        // The course-notification keys are left out, so only push fields are
                        // copied.
                        if (id.equals("IS_FROM_NOTIFICATION") ||
                                id.equals("COURSE_ID") ||
                                id.equals("COURSE_TITLE")) {
                            continue;
                        }
                        // Only a String extra holding a decimal integer is copied; any other
                        // extra is skipped.
                        try {
                            // For example, courseId "123" is stored as int 123, while "abc", an
                            // out-of-int-range number, or a non-String extra is dropped.
                            msgBundle.putInt(id, Integer.valueOf(bundle
                                    .getString(id)));
                        } catch (NumberFormatException e) {
                            // Not an integer; the extra is skipped.
                        }
                    }
                    Intent notif = new Intent(SplashActivity.this,
                            HomeActivty.class);
                    // The copied extras travel nested under umeng_message, not as top-level
                    // extras.
                    notif.putExtra("umeng_message", msgBundle);
                    SplashActivity.this.startActivity(notif);
                    SplashActivity.this.finish();
                    ret = true;
                    return ret;
                }
            }
        }
        return ret;
    }

}
