/*
 * Checks study progress and redeem codes against the StubServer, with each test signed in as user
 * 10001 by a fresh LessonTestSupport. Progress reported through StudyProgressHelper is stored
 * locally, uploaded until nothing is left unsynced, and then shows up in the catalog
 * GetChapterAction reads from the server. Redeeming goes through the lesson service's validator as
 * a blocking Rx call: "welcome" adds one coupon, while "WELCOME" and an unknown code each fail
 * with a BizException whose message starts with "兑换码".
 */
package com.nd.android.lesson;

import android.os.Bundle;

import com.nd.android.lesson.action.GetChapterAction;
import com.nd.android.lesson.action.GetCouponsAction;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.service.ValidatorHolder;
import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.hy.android.hermes.assist.base.BizException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LessonStudyTest {

    @Before
    public void setUp() throws Exception {
        new LessonTestSupport();
    }

    @Test
    public void studyProgressIsUploadedAndReadBack() throws Exception {
        // The video player reports lesson 900111 of course 9001 (resource 50001) finished at 12 s.
        StudyProgressHelper.INSTANCE.updateStudyProgress(9001, 0, 900111, "1.1 什么是数据结构", 12, 1, 50001);
        // An empty unsynced list means the upload has finished, so the saved row and the server
        // agree.
        LessonTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalStudyDataHelper.getUnsyncedProgresses().isEmpty();
            }
        });
        NativeStudyProgress saved = LocalStudyDataHelper.getLastStudyProgress(9001);
        assertEquals(50001, saved.getResourceId());
        assertTrue(saved.isSynced());

        // The catalog read back from the server carries the same lesson as finished at point 12,
        // so the upload reached it.
        Chapter catalog = new GetChapterAction(9001).execute();
        LessonResource lesson = catalog.getChapters().get(0).getLessonResources().get(0);
        assertEquals(900111, lesson.getMainId());
        assertEquals(1, lesson.getIsFinished());
        assertEquals(12, lesson.getCurrentPoint());
    }

    @Test
    public void redeemCodeGivesItsCouponOnceAndBadCodesAreRefused() throws Exception {
        // An anonymous LsnBaseActivity, with layout 0 and nothing done after create, serves only
        // to reach its lesson service; it is never started.
        ValidatorHolder service = new LsnBaseActivity() {
            @Override
            protected int getLayoutId() {
                return 0;
            }

            @Override
            protected void afterCreate(Bundle savedInstanceState) {
            }
        }.getLessonService();
        // The coupon count before redeeming, so the check below does not depend on the seeded
        // number.
        int before = new GetCouponsAction(10, 1, 0, 0).execute().getTotalCount();

        // The first redeem of "welcome" succeeds and adds exactly one coupon.
        assertTrue(service.getValidator().validate("welcome").toBlocking().single());
        assertEquals(before + 1, new GetCouponsAction(10, 1, 0, 0).execute().getTotalCount());
        for (String code : new String[]{"WELCOME", "NO-SUCH-CODE"}) {
            try {
                // The blocking call rethrows the failure as a RuntimeException; the test expects a
                // BizException as its cause.
                service.getValidator().validate(code).toBlocking().single();
                fail(code);
            } catch (RuntimeException e) {
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof BizException);
                // The refusal's message is expected to start with "兑换码" for both codes.
                assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("兑换码"));
            }
        }
    }
}
