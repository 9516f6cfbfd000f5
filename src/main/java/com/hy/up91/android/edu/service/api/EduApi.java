package com.hy.up91.android.edu.service.api;

import com.hy.up91.android.edu.service.cloud.VideoResource;
import com.hy.up91.android.edu.service.model.AbilityAtlas;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.CourseJoinedStatus;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.hy.up91.android.edu.service.model.CourseSpecial;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.service.model.RaceHonor;
import com.hy.up91.android.edu.service.model.ShareConfig;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.hy.up91.android.edu.service.model.note.NoteQuestionList;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.hy.up91.android.edu.service.model.race.FinishRaceList;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.paper.Papers;
import com.up91.android.exercise.service.model.race.Race;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 应用服务接口: the app's own server (account, course packages, the user's information and
 * messages, the practice lists). Every answer is a {@link BaseEntry}; the user is the one of the
 * request's access token (AppRequestInterceptor).
 */
public interface EduApi {

    /* ---------------------------------- 帐号 ----------------------------------- */

    /**
     * 帐号是否已被使用
     */
    @GET("/edu/v1/accounts/check")
    BaseEntry<Boolean> checkAccount(@Query("account") String account);

    /**
     * 注册, with the passwords encrypted; the answer's message is the server's
     */
    @FormUrlEncoded
    @POST("/edu/v1/accounts")
    BaseEntry<Object> register(@Field("account") String account,
                               @Field("password") String password,
                               @Field("confirmPassword") String confirmPassword,
                               @Field("nickName") String nickName,
                               @Field("platCode") String platCode,
                               @Field("clientId") String clientId);

    /**
     * 第三方登录平台是否开放
     *
     * @param platCode 平台编码
     * @param terminal 终端类型 (3 Android)
     * @param platform 第三方平台
     */
    @GET("/edu/v1/platforms/enabled")
    BaseEntry<Boolean> isPlatformEnabled(@Query("platCode") long platCode,
                                         @Query("terminal") int terminal,
                                         @Query("platform") int platform);

    /* ---------------------------------- 用户信息 ----------------------------------- */

    /**
     * 个人信息 (the portal's)
     */
    @POST("/portal/user/getinformation")
    BaseEntry<PersonalInfo> getPersonalInfo();

    /**
     * 修改个人信息: every field is sent
     */
    @FormUrlEncoded
    @POST("/edu/v1/users/me/information")
    BaseEntry<Boolean> updatePersonalInfo(@Field("NickName") String nickName,
                                          @Field("RealName") String realName,
                                          @Field("QQ") String qq,
                                          @Field("Email") String email,
                                          @Field("Mobile") String mobile,
                                          @Field("City") String city,
                                          @Field("Province") String province,
                                          @Field("Sex") int sex);

    /**
     * 上传头像, a JPEG in base64
     *
     * @return the avatar's address
     */
    @FormUrlEncoded
    @POST("/edu/v1/users/me/avatar")
    BaseEntry<String> uploadAvatar(@Field("fileName") String fileName,
                                   @Field("host") String host,
                                   @Field("data") String data);

    /**
     * 记录用户的登录方式 (LoginSolutionType's name)
     */
    @FormUrlEncoded
    @POST("/edu/v1/users/me/loginsolution")
    BaseEntry<Boolean> setLoginSolution(@Field("solution") String solution);

    /* ---------------------------------- 课程包 ----------------------------------- */

    /**
     * 课程包(专区)列表
     */
    @GET("/edu/v1/specials")
    BaseEntry<CoursePackage> getCoursePackages(@Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize);

    /**
     * 课程专区及其课程
     */
    @GET("/edu/v1/specials/{productCode}")
    BaseEntry<CourseSpecial> getCourseSpecial(@Path("productCode") int productCode,
                                              @Query("withCourses") boolean withCourses);

    /**
     * 课程包的课程
     */
    @GET("/edu/v1/courses")
    BaseEntry<List<Course>> getCourseList(@Query("productCodes") List<Integer> productCodes);

    /**
     * 用户是否已加入课程包
     */
    @GET("/edu/v1/specials/joined")
    BaseEntry<ArrayList<CourseJoinedStatus>> getCourseJoinedStatus(@Query("uids") List<Long> uids,
                                                                   @Query("productCodes") List<Integer> productCodes);

    /**
     * 课程分享到朋友圈的设置
     */
    @GET("/edu/v1/courses/{courseId}/shareconfig")
    BaseEntry<ShareConfig> getShareConfig(@Path("courseId") int courseId);

    /* ---------------------------------- 消息 ----------------------------------- */

    /**
     * 我的消息
     *
     * @param sortType   0 newest first, 1 oldest first
     * @param filterType 0 all, 1 unread, 2 read
     */
    @GET("/edu/v1/messages")
    BaseEntry<Message> getMessages(@Query("startIndex") int startIndex,
                                   @Query("pageSize") int pageSize,
                                   @Query("courseId") int courseId,
                                   @Query("sortType") int sortType,
                                   @Query("filterType") int filterType);

    /**
     * 用户在课程下是否有未读消息
     */
    @GET("/edu/v1/messages/flag")
    BaseEntry<Boolean> getFlag(@Query("courseId") int courseId, @Query("userId") int userId);

    /* ---------------------------------- 练习 ----------------------------------- */

    /**
     * 我的笔记, with the chapters they are under
     *
     * @param catalogId chapter or knowledge point, 0 for all
     * @param noteType  0 all, 1 the user's own, 2 the ones the user liked
     */
    @GET("/edu/v1/{courseId}/notes")
    BaseEntry<NoteWithCat> getNoteWithCat(@Path("courseId") int courseId,
                                          @Query("catalogId") int catalogId,
                                          @Query("noteType") int noteType,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("useScenarioMode") boolean useScenarioMode,
                                          @Query("filterMockPaper") boolean filterMockPaper);

    /**
     * 有笔记的题目 id
     */
    @GET("/edu/v1/{courseId}/notes/questionids")
    BaseEntry<NoteQuestionList> getNoteQuestionIds(@Path("courseId") int courseId,
                                                   @Query("catalogId") int catalogId,
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("useScenarioMode") boolean useScenarioMode,
                                                   @Query("filterMockPaper") boolean filterMockPaper);

    /**
     * 收藏的知识点, under a parent (0 for the chapters)
     *
     * @param mark 收藏标记, -1 for all
     */
    @GET("/edu/v1/{courseId}/marks/catalogs")
    BaseEntry<ArrayList<CollectCataloge>> getCollectCatalogs(@Path("courseId") int courseId,
                                                            @Query("catalogId") int catalogId,
                                                            @Query("mark") int mark);

    /**
     * 错题的知识点树, from a catalog (0 for the root) down depth levels
     */
    @GET("/edu/v1/{courseId}/errorquestions/knowledges")
    BaseEntry<ErrowQuestionKnowledge> getErrorKnowledge(@Path("courseId") int courseId,
                                                        @Query("catalogId") int catalogId,
                                                        @Query("depth") int depth);

    /**
     * 错题、收藏和笔记的题数
     */
    @GET("/edu/v1/{courseId}/questions/count")
    BaseEntry<QuestionCountResult> getQuestionCount(@Path("courseId") int courseId,
                                                    @Query("catalogId") int catalogId,
                                                    @Query("includeRace") int includeRace,
                                                    @Query("type") int type);

    /**
     * 能力图谱
     */
    @GET("/edu/v1/{courseId}/ability")
    BaseEntry<AbilityAtlas> getAbilityAtlas(@Path("courseId") int courseId,
                                            @Query("pageIndex") int pageIndex,
                                            @Query("pageSize") int pageSize);

    /**
     * 模拟试卷列表
     *
     * @param status -1 all, 0 not done, 1 doing, 2 done
     */
    @GET("/edu/v1/{courseId}/papers")
    BaseEntry<Papers> getPaperList(@Path("courseId") int courseId,
                                   @Query("areaId") int areaId,
                                   @Query("year") int year,
                                   @Query("bankId") int bankId,
                                   @Query("pageIndex") int pageIndex,
                                   @Query("pageSize") int pageSize,
                                   @Query("withUserStatus") boolean withUserStatus,
                                   @Query("status") int status);

    /**
     * 试卷的筛选项
     */
    @GET("/edu/v1/{courseId}/papers/simulates")
    BaseEntry<ArrayList<Simulate>> getSimulates(@Path("courseId") int courseId);

    /* ---------------------------------- 比赛 ----------------------------------- */

    /**
     * 当天的比赛
     */
    @GET("/edu/v1/{courseId}/races")
    BaseEntry<List<Race>> getRaces(@Path("courseId") int courseId,
                                   @Query("date") String date,
                                   @Query("districtId") String districtId,
                                   @Query("isFinish") boolean isFinish);

    /**
     * 已结束的比赛
     */
    @GET("/edu/v1/{courseId}/races/finished")
    BaseEntry<FinishRaceList> getFinishRaces(@Path("courseId") int courseId,
                                             @Query("date") String date,
                                             @Query("districtId") String districtId,
                                             @Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize,
                                             @Query("isPaged") boolean isPaged,
                                             @Query("isJoin") boolean isJoin);

    /**
     * 我参加过的比赛
     */
    @GET("/edu/v1/{courseId}/races/mine")
    BaseEntry<FinishRaceList> getMyFinishRaces(@Path("courseId") int courseId,
                                               @Query("pageIndex") int pageIndex,
                                               @Query("pageSize") int pageSize,
                                               @Query("isCache") boolean isCache,
                                               @Query("isJoin") boolean isJoin);

    /**
     * 我的比赛成绩汇总
     */
    @GET("/edu/v1/{courseId}/races/honor")
    BaseEntry<RaceHonor> getRaceHonor(@Path("courseId") int courseId);

    /* ---------------------------------- 云视频 ----------------------------------- */

    /**
     * 视频的文件和地址
     */
    @GET("/edu/v1/cloud/videos/{code}")
    BaseEntry<VideoResource> getVideoResource(@Path("code") String code);
}
