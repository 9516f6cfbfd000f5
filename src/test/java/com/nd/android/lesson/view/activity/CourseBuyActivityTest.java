/*
 * Robolectric tests drive buying course 9004 through CourseBuyActivity and its pay dialog. buyOf
 * builds the COURSE_PAY_INFO extra from a CourseDetailRequest, and payFor9004 opens the buy page
 * with it, checks the single whole-course row, confirms, and waits until the
 * CoursePayDialogFragment shows a given address text. The tests then pay with WeChat, or edit and
 * add the delivery place in PlaceOfReceiptActivity and expect it back on the pay dialog, or check
 * phone input filtering. setUp replaces the user state before each test, and tearDown calls
 * LessonScreens.reseed after it.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.request.CourseDetailRequest;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.user.UserState;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

import static com.nd.android.lesson.view.LessonScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The screen qualifier makes Robolectric lay the pages out at 360 by 2000 dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CourseBuyActivityTest {

    @Before
    public void setUp() throws Exception {
        new LessonScreens();
        // a user signed in with WeChat may pay with WeChat
        final UserState signedIn = AssistModule.INSTANCE.getUserState();
        // The proxy answers getWechatAppId itself and passes every other UserState call, with its
        // arguments, to the state read before init. signedIn has to be read before init replaces
        // the state, so forwarded calls reach that earlier instance.
        AssistModule.INSTANCE.init((UserState) Proxy.newProxyInstance(UserState.class.getClassLoader(),
                new Class<?>[]{UserState.class}, (proxy, method, args) ->
                        "getWechatAppId".equals(method.getName()) ? "wx-lesson" : method.invoke(signedIn, args)));
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including the one that empties the user's address list on the
        // StubServer state.
        LessonScreens.reseed();
    }

    /** The course menu opens the buying of a chapter this way. */
    static Intent buyOf(long courseId) throws Exception {
        // Copies the fields the buy page needs from the course detail into a CoursePayInfo. Both
        // the first cover and the first chapter are read with get(0), so a course with no cover or
        // no chapters throws IndexOutOfBoundsException here.
        CourseDetail detail = new CourseDetailRequest(courseId).execute();
        CourseInfo info = detail.getLessonseInfo();
        CoursePayInfo pay = new CoursePayInfo();
        pay.setPriceStrategy(info.getPriceStrategy());
        pay.setType(info.getType());
        pay.setBuyChapterIds(info.getBuyChapterIds());
        pay.setCourseId(info.getCourseId());
        pay.setChapters(detail.getCourseChapter().getSimplizeChapterList());
        pay.setCourseTitle(info.getTitle());
        pay.setCourseUrl(info.getCovers().get(0).getUrl());
        pay.setHasPackage(info.getPriceStrategy().isHasPackage());
        // Preselects the first chapter's catalog id as the one being bought.
        pay.setCurrentBuyId(pay.getChapters().get(0).getCatalogId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", pay);
        intent.putExtras(bundle);
        return intent;
    }

    /** The pay page of the whole course 9004 (sold with its book), opened from the buy page. */
    static DialogFragment payFor9004() throws Exception {
        // The default text is the delivery place the seeded user already has; the test that
        // empties the address list passes the add-address prompt instead.
        return payFor9004("福建省福州市鼓楼区软件大道 89 号");
    }

    /** The pay page of course 9004 once it shows the text of its address. */
    static DialogFragment payFor9004(String address) throws Exception {
        CourseBuyActivity buy = LessonScreens.start(CourseBuyActivity.class, buyOf(9004));
        ListView chapters = (ListView) buy.findViewById(R.id.lv_chapter_list);
        // The chapter list fills asynchronously, so counting before this wait would see zero rows.
        LessonScreens.waitUntil(() -> chapters.getCount() > 0);
        // sold as a whole only
        assertEquals(1, chapters.getCount());
        // The checked label must read the all-chapters text, because the one row stands for the
        // whole course.
        assertEquals(buy.getString(R.string.has_check_all_chapter), ((TextView) buy.findViewById(R.id.tv_has_checked)).getText().toString());
        buy.findViewById(R.id.btn_ensure).performClick();
        DialogFragment pay = shown(buy, "CoursePayDialogFragment");
        // Waiting for the address text means the returned dialog has finished loading the user's
        // delivery place.
        LessonScreens.waitForText(pay.getView(), address);
        return pay;
    }

    @Test
    public void wechatPayLeavesTheCourseLocked() throws Exception {
        // Every delivered result is recorded, so the later equality with a one-element list also
        // fails if the event arrives twice.
        final List<Object> wechatAnswers = new ArrayList<Object>();
        EventBus.register(new Object() {
            @ReceiveEvents(name = "WECHAT_PAY_RESULT")
            void onWechatPay(boolean paid) {
                wechatAnswers.add(paid);
            }
        });
        DialogFragment pay = payFor9004();
        FragmentActivity buy = pay.getActivity();
        // Selecting the WeChat row marks its check icon, which the next line asserts before
        // confirming.
        pay.getView().findViewById(R.id.rl_wechat_pay).performClick();
        assertTrue(pay.getView().findViewById(R.id.iv_wechat_check).isSelected());
        pay.getView().findViewById(R.id.btn_ensure).performClick();
        // Confirming opens a CommonDialogFragment, and its positive button starts the WeChat
        // payment.
        shown(buy, "CommonDialogFragment").getView().findViewById(R.id.tv_positive).performClick();

        // WeChat (the stand-in) answers unpaid: the page stays, the course stays locked
        LessonScreens.waitUntil(() -> !wechatAnswers.isEmpty());
        assertEquals(Arrays.<Object>asList(false), wechatAnswers);
        assertTrue(pay.isAdded());
        // A false check result means course 9004 was not enrolled by the unpaid attempt.
        assertFalse(new CourseDetailCheckRequest(9004).execute());
    }

    @Test
    public void addressEditedOnItsPageComesBackToThePayPage() throws Exception {
        DialogFragment pay = payFor9004();
        pay.getView().findViewById(R.id.ll_package_address).performClick();
        // The address row starts PlaceOfReceiptActivity; its intent is taken and the activity is
        // then started with it.
        Intent edit = LessonScreens.started(pay.getActivity());
        PlaceOfReceiptActivity place = LessonScreens.start(PlaceOfReceiptActivity.class, edit);
        // The detail field holds only the street part, without the area in front of it.
        assertEquals("软件大道 89 号", ((CustomEditText) place.findViewById(R.id.cet_consignee_address_details)).getEditText().getText().toString());

        // the area from the provinces of address.json: 上海市, 上海市, 徐汇区
        place.findViewById(R.id.rl_consignee_area).performClick();
        // The area picker is looked up with an empty tag; index 1 is chosen on both the province
        // wheel and the area wheel.
        DialogFragment area = shown(place, "");
        ((WheelView) area.getView().findViewById(R.id.wv_province)).setCurrentItem(1);
        ((WheelView) area.getView().findViewById(R.id.wv_area)).setCurrentItem(1);
        area.getView().findViewById(R.id.tv_confirm).performClick();
        // The area label ends in a space, but the pay page's text at the end shows area and street
        // joined without it.
        assertEquals("上海市上海市徐汇区 ", ((TextView) place.findViewById(R.id.tv_consignee_area)).getText().toString());

        place.findViewById(R.id.tv_save).performClick();
        assertTrue(place.isFinishing());
        // The edited place must reach the still-open pay dialog after the editing page finishes.
        LessonScreens.waitForText(pay.getView(), "上海市上海市徐汇区软件大道 89 号");
    }

    @Test
    public void anAddressAddedOnItsPageTakesThePromptsPlace() throws Exception {
        // Removes all of user 10001's addresses, so the pay page opens on the add-address prompt.
        StubServer.start().state.with("lesson").with("users").with("10001").withArray("addresses").removeAll();
        DialogFragment pay = payFor9004("请添加收货地址");
        pay.getView().findViewById(R.id.ll_package_address).performClick();
        PlaceOfReceiptActivity place = LessonScreens.start(PlaceOfReceiptActivity.class, LessonScreens.started(pay.getActivity()));
        ((CustomEditText) place.findViewById(R.id.cet_consignee_name)).getEditText().setText("李同学");
        ((CustomEditText) place.findViewById(R.id.cet_consignee_tel)).getEditText().setText("13800000001");
        place.findViewById(R.id.rl_consignee_area).performClick();
        // Confirms the area picker without turning any wheel, keeping its initial selection.
        shown(place, "").getView().findViewById(R.id.tv_confirm).performClick();
        ((CustomEditText) place.findViewById(R.id.cet_consignee_address_details)).getEditText().setText("软件大道 1 号");
        place.findViewById(R.id.tv_save).performClick();

        LessonScreens.waitForText(pay.getView(), "李同学");
        // The new consignee replaces the prompt rather than appearing beside it.
        assertFalse(LessonScreens.texts(pay.getView()).contains("请添加收货地址"));
    }

    @Test
    public void aPastedPhoneNumberKeepsOnlyItsDigits() throws Exception {
        PlaceOfReceiptActivity place = LessonScreens.start(PlaceOfReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlaceOfReceiptActivity.class));
        CustomEditText tel = (CustomEditText) place.findViewById(R.id.cet_consignee_tel);
        // Setting text counts as a paste here: "13800000001 (手机)" keeps only its digits,
        // "13800000001".
        tel.getEditText().setText("13800000001 (手机)");
        assertEquals("13800000001", tel.getEditText().getText().toString());
    }
}
