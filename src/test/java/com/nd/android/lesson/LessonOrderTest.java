/*
 * Checks course orders against the StubServer through the lesson actions; each test first builds a
 * LessonTestSupport, which starts the server, initialises FrameContext and ActiveAndroid, and
 * signs in the user 10001 with a token it registers in the server state. A free whole-course order
 * for 9001 completes at once, unlocks the course, and shows up in the user's EnrolmentsCourse rows
 * after a course page request. A paid order for 9002 stays at status 0, and after AlipayHelper
 * reports a failure the course is still locked and the coin balance is unchanged.
 */
package com.nd.android.lesson;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.action.CoursePageRequest;
import com.nd.android.lesson.action.CreateOrderRequest;
import com.nd.android.lesson.action.GetBalanceAction;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.hy.android.pay.alipay.AlipayHelper;
import com.nd.hy.android.pay.alipay.AlipayResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LessonOrderTest {

    @Before
    public void setUp() throws Exception {
        // Builds the server, database and signed-in user that the actions below rely on.
        new LessonTestSupport();
    }

    private static OrderInfoRequest wholeCourse(long courseId) {
        // A whole-course order: an empty sub-id list, resource type 1 and the course as the
        // resource id.
        OrderInfoRequest order = new OrderInfoRequest();
        order.setResSubIds(new ArrayList<Long>());
        order.setResId(courseId);
        order.setResType(1);
        return order;
    }

    @Test
    public void freeCourseOrderOpensItAndItIsKeptAsMyCourse() throws Exception {
        // The check returns false before any order, so the later true comes from the order itself.
        assertFalse(new CourseDetailCheckRequest(9001).execute());

        OrderInfoResponse order = new CreateOrderRequest(wholeCourse(9001)).execute();
        // Status 1 means the free order completed at once, and the course check turns true right
        // after.
        assertEquals(1, order.getOrderStatus());
        assertTrue(new CourseDetailCheckRequest(9001).execute());

        // The page request stores the user's courses in the database, where they are then selected
        // by the user's uid.
        new CoursePageRequest(20, 1).execute();
        List<EnrolmentsCourse> mine = new Select().from(EnrolmentsCourse.class)
                .where("uid = ?", LessonTestSupport.USER).execute();
        List<Long> ids = new ArrayList<Long>();
        for (EnrolmentsCourse course : mine) {
            ids.add(course.getCourseId());
        }
        assertTrue(ids.toString(), ids.contains(9001L));
    }

    @Test
    public void paidCourseStaysUnpaidAndLocked() throws Exception {
        int balance = new GetBalanceAction().execute();
        OrderInfoRequest request = wholeCourse(9002);
        request.setAmount(9900);
        // The whole coin balance is offered against an amount of 9900, paid through the "alipay"
        // channel.
        request.setAmountCoin(balance);
        request.setPayChannel("alipay");
        OrderInfoResponse order = new CreateOrderRequest(request).execute();
        // The order stays at status 0, unpaid, and records the coins offered, equal to the
        // balance.
        assertEquals(0, order.getOrderStatus());
        assertEquals(balance, order.getAmountCoin());

        // Alipay (the stand-in) answers unpaid.
        final List<String> results = new ArrayList<String>();
        // AlipayHelper needs an activity, so a plain one is built and set up by Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayHelper(activity, new AlipayResultListener() {
            @Override
            public void onPaySuccess(String status, String result) {
                results.add("paid");
            }

            @Override
            public void onPayFailed(String status, String result, String message) {
                results.add("failed " + status);
            }
        }).pay(order.getOrderId(), "course", null, "79.00");
        // The payment answers asynchronously; waiting for the first callback avoids asserting on
        // an empty list.
        LessonTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        // Exactly one callback is expected, the failure with status 6001, and no success.
        assertEquals("[failed 6001]", results.toString());
        assertFalse(new CourseDetailCheckRequest(9002).execute());
        // The balance is unchanged, so no coins are taken for an unpaid order.
        assertEquals(balance, (int) new GetBalanceAction().execute());
    }
}
