package com.nd.android.lesson.service.api;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.model.CouponCode;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.model.ValueOfUserId;
import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Paths resolve against the endpoint of whichever AppClient proxy is used, and that proxy's
 * interceptor adds auth. Blocking methods return the parsed body. Observable methods make the
 * request only on subscription. Primitive query params are always sent, for example usable=1.
 * Several methods share /usercoupons and differ only in their query parameters, so the server
 * tells them apart by which params are present.
 */
public interface LessonApi2 {

    /**
     * 获取用户可用的优惠券
     *
     * @param pageSize 每页数量
     * @param pageNo   页码
     * @return {@code Coupons}
     */
    @GET("/usercoupons")
    Coupons getUsableCoupons(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("usable") int usable);

    /**
     * 获取课程信息
     *
     * @param courseId 课程ID
     * @param version  版本
     * @return {@code CourseInfo}
     */
    @GET("/courses/{course_id}/details")
    CourseInfo getCourseDetails(@Path("course_id") long courseId, @Query("version") int version);

    /**
     * Same endpoint as getCourseDetails, but the course id is an int here, so ids above
     * Integer.MAX_VALUE cannot be passed.
     */
    @GET("/courses/{course_id}/details")
    rx.Observable<CourseInfo> observeCourseDetails(@Path("course_id") int courseId, @Query("version") int version);

    /**
     * 获取课程推荐列表
     *
     * @param pageSize 每页数量
     * @param pageNo   页数
     * @param appType  应用类型
     * @return {@code CourseRecommendedList}
     */
    @GET("/courses/findbyapptype")
    CourseRecommendedList getRecommendedCourses(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("app_type") int appType);

    /**
     * 按状态获取课程推荐列表
     *
     * @param pageSize 每页数量
     * @param pageNo   页数
     * @param appType  应用类型
     * @param status   状态
     * @return {@code CourseRecommendedList}
     */
    @GET("/courses/findbyapptype")
    CourseRecommendedList getRecommendedCoursesByStatus(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("app_type") int appType, @Query("status") int status);

    /**
     * 专题课程列表
     *
     * @param size      数量
     * @param specialId 专题ID
     * @return {@code ArrayList<SpecialCourses>}
     */
    @GET("/specials/courses")
    ArrayList<SpecialCourses> getSpecialCourses(@Query("size") int size, @Query("special_id") int specialId);

    /**
     * 获取课程目录
     *
     * @param courseId 课程ID
     * @param version  版本
     * @return {@code Chapter}
     */
    @GET("/courses/{course_id}/catalogs")
    Chapter getCourseCatalog(@Path("course_id") long courseId, @Query("version") int version);

    /**
     * 返回用户优惠券
     *
     * @param pageSize 每页数量
     * @param pageNo   页数
     * @return {@code Coupons}
     */
    @GET("/usercoupons")
    Coupons getUserCoupons(@Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * usercoupons by status
     *
     * @param pageSize 每页数量
     * @param pageNo   页数
     * @return {@code Coupons}
     */
    @GET("/usercoupons")
    Coupons getCouponsByStatus(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("status") int status, @Query("is_late") int late);

    /**
     * 查询课程的评估信息
     *
     * @param courseId 课程ID
     * @return {@code CourseTotalEvaluate}
     */
    @GET("/courses/{course_id}/totalevaluate")
    CourseTotalEvaluate getCourseTotalEvaluate(@Path("course_id") long courseId);

    /**
     * 获取个人账户信息
     *
     * @return {@code PersonalInfo}
     */
    @POST("/user/getinformation")
    BaseEntry<PersonalInfo> getPersonalInfo();

    /**
     * Sends only special_id and no size, unlike getSpecialLiveSchedules below.
     */
    @GET("/specials/livecourseschedules")
    rx.Observable<List<LiveCourseSchedules>> observeSpecialLiveSchedules(@Query("special_id") int specialId);

    /**
     * Blocking variant that also limits the number of schedules with size.
     */
    @GET("/specials/livecourseschedules")
    ArrayList<LiveCourseSchedules> getSpecialLiveSchedules(@Query("size") int size, @Query("special_id") int specialId);

    /**
     * 查询课程目录树
     *
     * @return {@code Chapter}
     */
    @GET("/courses/{course_id}/catalogs")
    rx.Observable<Chapter> observeCourseCatalog(@Path("course_id") int courseId, @Query("version") int version);

    /**
     * 根据优惠券ID查询优惠课程列表
     *
     * @return {@code CourseRecommendedList}
     */
    @GET("/coupons/{coupon_id}/courses")
    CourseRecommendedList getCouponCourses(@Path("coupon_id") int couponId, @Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * 获取查询用户所有已购买的课程列表
     *
     * @return {@code EnrolmentsCourses}
     */
    @GET("/enrolments")
    EnrolmentsCourses getEnrolments(@Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * 返回课程开放状态
     *
     * @param courseId 课程ID
     * @return {@code Boolean}
     */
    @GET("/courses/{course_id}/open")
    Boolean isCourseOpen(@Path("course_id") long courseId);

    /**
     * 查询用户邮寄地址
     *
     * @return {@code AddressWrapper}
     */
    @GET("/userpayaddresses")
    rx.Observable<AddressWrapper> observeUserAddresses();

    /**
     * 获取recent courses livecourseschedules
     *
     * @param status 状态
     */
    @GET("/livecourseschedules/recent")
    ArrayList<LiveCourseSchedules> getRecentLiveCourseSchedules(@Query("status") int status);

    /**
     * The live course id is a String path segment, not a numeric id like the course calls.
     */
    @GET("/livecourseschedules/{live_course_id}")
    LiveCourseDetail getLiveCourseDetail(@Path("live_course_id") String liveCourseId);

    /**
     * 预购商品
     *
     * @return {@code OrderInfoResponse}
     */
    @POST("/orders")
    OrderInfoResponse createOrder(@Body OrderInfoRequest orderInfoRequest);

    /**
     * 获取用户ID
     *
     * @return {@code ValueOfUserId}
     */
    @GET("/users/uid")
    rx.Observable<ValueOfUserId> observeUserId();

    /**
     * Plain course lookup by id, without the version query used by the details and catalog calls.
     */
    @GET("/courses/{course_id}")
    SimpleCourse getCourse(@Path("course_id") long course_id);

    /**
     * 生成微信支付订单。
     *
     * @param wechatPayInfo 微信支付信息
     * @return {@link com.nd.android.lesson.model.WechatPayOrder Pay info}
     */
    @POST("/weixinpay/order")
    WechatPayOrder createWechatPayOrder(@Body WechatPayInfo wechatPayInfo);

    /**
     * 查询课程开放状态
     *
     * @param courseId 课程ID
     * @return {@code Boolean}
     */
    @GET("/courses/{course_id}/open")
    rx.Observable<Boolean> observeCourseOpen(@Path("course_id") long courseId);

    /**
     * Takes an int course id and a long user id. CourseEvaluateService passes the current user's
     * id.
     */
    @GET("/courses/{course_id}/evaluates/findbyuser")
    CourseEvaluate getUserCourseEvaluate(@Path("course_id") int courseId, @Query("user_id") long userId);

    /**
     * The flag goes out literally as isSug=true or isSug=false. The query names must match the
     * server exactly, including this camel-case one.
     */
    @GET("/courses/{course_id}/evaluates")
    CourseEvaluates getCourseEvaluates(@Path("course_id") long courseId, @Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("isSug") boolean isSug);

    /**
     * 获取账户余额
     *
     * @return 余额
     */
    @GET("/accounts/balance")
    int getAccountBalance();

    /**
     * 获取用户消费记录
     *
     * @return {@code ConsumptionDetails}
     */
    @GET("/orders/flowhistorys")
    ConsumptionDetails getConsumptionDetails(@Query("page_size") int pageSize, @Query("page_no") int pageNo);

    /**
     * 用户兑换优惠券
     *
     * @param couponCode 优惠券码
     * @return {@code CouponCode}
     */
    @POST("/usercoupons")
    rx.Observable<CouponCode> exchangeCoupon(@Query("coupon_code") String couponCode, @Body String coupon);

    /**
     * Creates a new evaluation. Additions to an existing one go through updateCourseEvaluate by
     * evaluate id.
     */
    @POST("/evaluates")
    CourseEvaluate saveCourseEvaluate(@Body SaveCourseEvaluate evaluate);

    @PUT("/evaluates/{evaluate_id}")
    CourseEvaluate updateCourseEvaluate(@Path("evaluate_id") int evaluateId, @Body AdditionalCourseEvaluate evaluate);

    /**
     * The String return works only because LessonJsonConverter hands back the raw body instead of
     * parsing JSON.
     */
    @POST("/courses/resources/progresses")
    String submitStudyProgress(@Body StudyProgress studyProgress);

    /**
     * Query names mix styles (pageIndex, page_size, specialId, clientver) and must stay exactly as
     * the server expects. The result is a BaseEntry, so callers check throwExceptionIfError before
     * reading data.
     */
    @GET("/carouselad/search")
    BaseEntry<Advertisement> searchAdvertisements(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("page_size") int pageSize, @Query("enabled") boolean enabled, @Query("specialId") int specialId, @Query("position") int position, @Query("clientver") int clientver);

    /**
     * 获取可用的订单优惠券
     *
     * @param pageSize      每页的数量
     * @param pageNo        页码
     * @param userAvailable 是否可用
     * @param courseId      课程ID
     * @param price         价格
     * @return {@code Coupons}
     */
    @GET("/usercoupons")
    Coupons getUsableCouponsForCourse(@Query("page_size") int pageSize, @Query("page_no") int pageNo, @Query("usable") int userAvailable, @Query("course_id") long courseId, @Query("price") int price);
}
