/*
 * Drives a purchase from the course detail screen through the buy dialog and the pay dialog to a
 * payment that does not complete. Afterwards it checks, with the same request objects the app
 * uses, that the course is not owned and the balance is untouched. LessonScreens.shown fetches a
 * dialog fragment by its tag, and text reads a TextView inside a fragment's view. Expected prices
 * go through AssistUtils.formatPrice, so they match the screen whatever format that method
 * produces.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.action.GetBalanceAction;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;

import java.util.concurrent.Callable;

import static com.nd.android.lesson.view.LessonScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoursePayDialogFragmentTest {

    @Before
    public void setUp() throws Exception {
        new LessonScreens();
    }

    @After
    public void tearDown() throws Exception {
        LessonScreens.reseed();
    }

    @Test
    public void chapterBoughtWithBalanceAndCouponThenAlipayLeavesItUnpaid() throws Exception {
        // Redeeming first, and blocking until done, gives the pay dialog a coupon to apply.
        AppClient.INSTANCE.getApi().exchangeCoupon("WELCOME", "WELCOME").toBlocking().single();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        // The id is put as a long; the detail screen's reading of this extra depends on that type.
        intent.putExtra("COURSE_ID", 9002L);
        intent.putExtra("COURSE_TITLE", "数据结构 进阶");
        final CourseDetailActivity detail = LessonScreens.start(CourseDetailActivity.class, intent);
        LessonScreens.waitForText(detail, "第一章 图");
        detail.findViewById(R.id.btn_open_course).performClick();

        // the buy dialog: the whole course first, the chapters after; one chapter is picked
        CourseBuyDialogFragment buy = shown(detail, "CourseBuyDialogFragment");
        ListView chapters = (ListView) buy.getView().findViewById(R.id.lv_chapter_list);
        // One row for the whole course and one for each of its two chapters.
        assertEquals(3, chapters.getCount());
        // With nothing picked, the whole course's price is due.
        assertEquals(AssistUtils.formatPrice(9900), text(buy, R.id.tv_need_to_pay_price));
        chapters.getChildAt(1).findViewById(R.id.rl_chapter_info).performClick();
        // Picking the first chapter row replaces the price with that chapter's.
        assertEquals(AssistUtils.formatPrice(5000), text(buy, R.id.tv_need_to_pay_price));
        buy.getView().findViewById(R.id.btn_ensure).performClick();

        // the pay dialog takes the balance (20) and the coupon (10) off the chapter's 50
        final CoursePayDialogFragment pay = shown(detail, "CoursePayDialogFragment");
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // couponPrice stays 0 until the dialog has its coupons, so the amounts below are
                // read only after that.
                return pay.couponPrice > 0;
            }
        });
        // Worked numbers: chapter 5000 minus balance 2000 minus coupon 1000 leaves 2000 to pay, in
        // the units formatPrice takes.
        assertEquals(AssistUtils.formatPrice(2000), text(pay, R.id.tv_balance));
        assertEquals(AssistUtils.formatPrice(2000), text(pay, R.id.tv_need_to_pay_price));
        pay.getView().findViewById(R.id.btn_ensure).performClick();
        // The pay button opens a confirm dialog first; the payment starts only from its positive
        // button.
        DialogFragment confirm = shown(detail, "CommonDialogFragment");
        confirm.getView().findViewById(R.id.tv_positive).performClick();

        // Alipay (the stand-in) answers unpaid: nothing is bought, nothing is spent
        LessonScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits on the dialog's extraAmount field reaching 3 as the sign that the payment
                // answer has been handled.
                return pay.extraAmount == 3;
            }
        });
        assertEquals(3, pay.extraAmount);
        // False means the chapter was not recorded as bought.
        assertFalse(new CourseDetailCheckRequest(9002).execute());
        // The balance is still 2000, so none of it was spent.
        assertEquals(2000, (int) new GetBalanceAction().execute());
    }

    /**
     * Needs the fragment's view to exist, and the id must name a TextView in it.
     */
    static String text(android.support.v4.app.Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
