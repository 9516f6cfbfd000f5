/*
 * Robolectric tests for the wallet screen and the screens it leads to. LessonScreens starts each
 * activity, waits for text to appear and returns the intent an activity has just fired. The helper
 * open taps a row, checks that the fired intent names the expected activity class and starts that
 * class with it. assertRulesPage checks that a rules page loaded an existing, non-empty asset.
 * setUp zeroes the double-click guard's static last-tap time, because that static value outlives a
 * single test.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CreateOrderRequest;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.up91.module.exercise.utils.DoubleClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WealthActivityTest {

    @Before
    public void setUp() throws Exception {
        // Built only for what its constructor sets up; the instance is not kept.
        new LessonScreens();
        // the last tap of an earlier test (the clock starts over with each test) is forgotten
        Field lastClick = DoubleClickGuard.class.getDeclaredField("lastClickTime");
        // setAccessible lets the reflective write through whatever access the field is declared
        // with; passing null as the target works only because the field is static.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void tearDown() throws Exception {
        LessonScreens.reseed();
    }

    /**
     * Precondition: from must contain a clickable view with the id row, and the click must fire an
     * intent with an explicit component.
     */
    private static <T extends android.app.Activity> T open(android.app.Activity from, int row, Class<T> type)
            throws InterruptedException {
        // a user's taps are apart (the wallet drops a tap that follows another within 400 ms)
        Thread.sleep(450);
        from.findViewById(row).performClick();
        Intent intent = LessonScreens.started(from);
        // An implicit intent has a null component, so a wrong target fails here with an exception
        // rather than an assertion message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return LessonScreens.start(type, intent);
    }

    /** The rules page shows its page from the assets. */
    private static void assertRulesPage(android.app.Activity rules, int webView, String asset) throws Exception {
        // The shadow records the last URL the WebView was asked to load, so no page is rendered;
        // the prefix is Android's URL for files under assets.
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) rules.findViewById(webView)).getLastLoadedUrl());
        // read returns -1 on an empty file and throws on a missing one, so this proves the asset
        // exists and has content.
        assertTrue(RuntimeEnvironment.getApplication().getAssets().open(asset).read() > 0);
    }

    @Test
    public void balanceAndRedeemingACode() throws Exception {
        // The two texts are the seeded balance and coupon count.
        WealthActivity wealth = LessonScreens.start(WealthActivity.class, new Intent());
        LessonScreens.waitForText(wealth, "20");
        LessonScreens.waitForText(wealth, "0张");

        RedeemedCodeActivity redeem = open(wealth, R.id.rl_wealth_redeemed_code, RedeemedCodeActivity.class);
        // The rules activity is opened and checked, but the redeem activity stays alive under
        // Robolectric, so the test can keep using its views afterwards.
        assertRulesPage(open(redeem, R.id.btn_commit, RedeemedRulesActivity.class), R.id.wv_redeemed_rules, "redeemed_rules.html");
        ((EditText) redeem.findViewById(R.id.et_redeemed_code)).setText("WELCOME");
        // The wallet is never tapped again; its count changes only through whatever notifies it of
        // the redemption.
        redeem.findViewById(R.id.btn_redeem).performClick();
        // the wallet hears of the redeemed code and counts the new coupon
        LessonScreens.waitForText(wealth, "1张");
    }

    @Test
    public void historyCouponsAndTheirCourses() throws Exception {
        // An order for course 9001 with no sub-resources gives the spending history an entry to
        // list.
        OrderInfoRequest order = new OrderInfoRequest();
        order.setResSubIds(new ArrayList<Long>());
        order.setResId(9001);
        order.setResType(1);
        new CreateOrderRequest(order).execute();
        // The coupon is redeemed straight through the API, and blocking on single makes it land
        // before the wallet is started.
        com.nd.android.lesson.service.api.AppClient.INSTANCE.getApi().exchangeCoupon("STUDY2024", "STUDY2024").toBlocking().single();
        WealthActivity wealth = LessonScreens.start(WealthActivity.class, new Intent());
        LessonScreens.waitForText(wealth, "1张");

        ConsumptionDetailsActivity history = open(wealth, R.id.rl_wealth_balance, ConsumptionDetailsActivity.class);
        LessonScreens.waitForText(history, "数据结构 入门 ");

        CouponActivity coupons = open(wealth, R.id.rl_wealth_coupon, CouponActivity.class);
        LessonScreens.waitForText(coupons, "进阶课专享券");
        assertRulesPage(open(coupons, R.id.btn_commit, CouponRulesActivity.class), R.id.wv_coupon_rules, "coupon_rules.html");
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.rv_coupon);
        // getChildAt(0) is the first row that is laid out, which needs the list to have been laid
        // out already.
        list.getChildAt(0).findViewById(R.id.rl_coupon_root).performClick();
        Intent select = LessonScreens.started(coupons);
        CourseSelectActivity courses = LessonScreens.start(CourseSelectActivity.class, select);
        LessonScreens.waitForText(courses, "数据结构 进阶");
        // Exactly one course may be chosen for this coupon; more or fewer rows fail.
        assertEquals(1, ((RecyclerView) courses.findViewById(R.id.rv_course)).getAdapter().getItemCount());
    }
}
