/*
 * Drives two sharing flows under Robolectric, for a user logged in by startLoggedIn. In the first,
 * the course page copies a name to the clipboard and starts the package com.tencent.mm. On resume
 * it offers a follow confirmation, and its positive button swaps in the share step, which sends a
 * text intent and then finishes the page with result 1000. In the second, the community page opens
 * a six-cell platform grid, checked here on the SMS cell. setUp must run first so the user is
 * logged in, the sharing SDK holds this test's application and the package looks installed.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.fragment.ShareFragment;
import com.hy.up91.android.edu.view.fragment.ShareFriendsterFragment;
import com.nd.up91.p137.R;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.hy.up91.android.edu.ShellTestSupport.nextStarted;
import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing: a course is shared to WeChat moments after following the public number; the community
 * is recommended through the platform the user picks.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCourseActivityTest {

    /**
     * Runs before each test. The server handle returned by startLoggedIn is not kept, because
     * neither test reads server state.
     */
    @Before
    public void setUp() throws Exception {
        startLoggedIn();
        // the sharing SDK keeps the application it was started with, which may be an earlier test's
        ShareSDK.initSDK(RuntimeEnvironment.getApplication());
        // Registers an installed package named com.tencent.mm with the shadow package manager, so
        // the copy button's start has a target that the first test then checks.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void aCourseIsSharedToMomentsAfterFollowing() throws Exception {
        // The page is built with courseId 101 in its intent and taken through setup, so its views
        // exist before the button is clicked.
        ActivityController<ShareCourseActivity> controller = Robolectric.buildActivity(ShareCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareCourseActivity.class).putExtra("courseId", 101)).setup();
        final ShareCourseActivity page = controller.get();
        page.findViewById(R.id.btn_copy_and_to_weixin).performClick();
        // One click both starts that package and puts Config.WEIXIN_NAME on the clipboard, and the
        // two effects are checked in turn.
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Config.WEIXIN_NAME, clipboard.getText().toString());

        // back from WeChat: followed, so the share step
        controller.pause().resume();
        // Running the main looper's pending tasks lets the dialog shown on resume attach, so the
        // lookup by the empty tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        page.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.tv_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button and another idle pass, the container ll_container holds the
        // share step fragment.
        final Fragment share = page.getSupportFragmentManager().findFragmentById(R.id.ll_container);
        assertTrue(share instanceof ShareFriendsterFragment);

        share.getView().findViewById(R.id.btn_promptly_share).performClick();
        // The text intent is read only after the complete button turns enabled; reading it before
        // then could find no started intent yet.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return share.getView().findViewById(R.id.btn_complete_share).isEnabled();
            }
        });
        Intent moments = nextStarted();
        assertEquals("com.tencent.mm", moments.getPackage());
        assertTrue(moments.getStringExtra(Intent.EXTRA_TEXT).startsWith("会计基础：刷题、看课、比赛"));

        share.getView().findViewById(R.id.btn_complete_share).performClick();
        // Tapping complete sets result code 1000 and finishes the page.
        assertEquals(1000, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCommunityIsRecommendedByTheChosenPlatform() throws Exception {
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        community.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment share = (ShareFragment) community.getSupportFragmentManager().findFragmentByTag(ShareFragment.TAG);
        GridView platforms = (GridView) share.getView().findViewById(R.id.gv_recommend_share);
        // The grid lists six platforms; position 5, the last cell, is the SMS one clicked below.
        assertEquals(6, platforms.getAdapter().getCount());

        // by SMS: the title's text and the community's address
        platforms.performItemClick(null, 5, 5);
        Intent sms = nextStarted();
        // An SMS share uses ACTION_SENDTO with its body in the sms_body extra: the configured
        // share text first, and the community page's address last.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("/pages/community.html"));
        assertTrue(sms.getStringExtra("sms_body").startsWith(Config.COMMUNITY_SHARE_CONTENT));
    }
}
