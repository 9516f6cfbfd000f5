package com.up91.android.exercise.service.api;

import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.up91.android.exercise.service.model.CollectResult;
import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.LastSerialId;
import com.up91.android.exercise.service.model.MarkListEntry;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.SaveMyNote;
import com.up91.android.exercise.service.model.ServerTime;
import com.up91.android.exercise.service.model.SnmiAdResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserRaceState;
import com.up91.android.exercise.service.model.ad.AdRequest;
import com.up91.android.exercise.service.model.brush.BrushQuestion;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.race.RaceStatistics;
import com.up91.android.exercise.service.model.race.Rank;
import com.up91.android.exercise.service.model.request.RequestBrushAnswer;
import com.up91.android.exercise.service.model.request.RequestPaperAnswer;
import com.up91.android.exercise.service.model.request.RequestRaceAnswer;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * App端接口定义
 */
public interface AppApi {

    /**
     * 取得服务器时间
     */
    @GET("/v3/race/servertime")
    BaseEntry<ServerTime> getServerTime();

    /**
     * 取得考试题目列表
     *
     * @param courseId 课程id
     * @param raceId   考试id
     */
    @POST("/v3/{courseId}/race/questionlist")
    BaseEntry<ExerciseSerial> getRaceQuestionList(
            @Path("courseId") int courseId,
            @Query("raceId") int raceId);

    /**
     * 保存单题作答
     *
     * @param courseId      课程id
     * @param serialId      试卷id
     * @param questionId    题目id
     * @param usedTime      答题用时
     * @param platCode      平台编码
     * @param userAnswers   用户作答答案列表
     */
    @POST("/v3/{courseId}/serial/save")
    BaseEntry<UserAnswer> saveSerialAnswer(
            @Path("courseId") int courseId,
            @Query("serialId") String serialId,
            @Query("questionId") int questionId,
            @Query("costSeconds") int usedTime,
            @Query("platCode") String platCode,
            @Query("answers") List<String> userAnswers);

    /**
     * 做题结果
     *
     * @param courseId      课程id
     * @param serialId      试卷id
     * @param questionIds   题目id
     */
    @POST("/v3/{courseId}/serial/useranswer")
    BaseEntry<List<UserAnswer>> getSerialUserAnswers(
            @Path("courseId") int courseId,
            @Query("serialId") String serialId,
            @Query("type") int type,
            @Query("questionIds") List<Integer> questionIds);


    /**
     * 根据id取得已答题目
     *
     * @param courseId    课程id
     * @param questionIds 题目id
     */
    @POST("/v3/{courseId}/serial/useranswer")
    BaseEntry<List<UserAnswer>> getSerialAnswersByIds(
            @Path("courseId") int courseId,
            @Query("serialId") String serialId,
            @Query("questionIds") List<Integer> questionIds);

    /**
     * 获取课程下试卷列表
     *
     * @param courseId 课程id
     * @param paperId 试卷id
     * @return BaseEntry
     */
    @POST("/v3/{courseId}/paper/detail")
    BaseEntry<List<Paper>> getPapers(
            @Path("courseId") int courseId,
            @Query("paperIds") int paperId);

    /**
     * 获取指定试卷的统计信息
     *
     * @param courseId 课程id
     * @return BaseEntry
     */
    @POST("/v3/{courseId}/paper/statistics")
    BaseEntry<ArrayList<PaperStatistics>> getPaperStatistics(
            @Path("courseId") int courseId,
            @Query("paperIds") ArrayList<Integer> papers);

    /**
     * 获取试卷排名
     *
     * @param courseId 课程id
     * @param paperIds 试卷id
     * @param count    取前几名的数据
     */
    @POST("/v3/{courseId}/paper/rank")
    BaseEntry<List<PaperRank>> getPaperRank(
            @Path("courseId") int courseId,
            @Query("paperId") int paperIds,
            @Query("count") int count);

    /**
     * 保存试卷答题
     *
     * @param courseId 课程id
     */
    @POST("/v3/{courseId}/paper/save")
    BaseEntry<RequestBooleanResult> savePaperResult(
            @Path("courseId") int courseId, @Body RequestPaperAnswer answer);

    /**
     * 保存试卷答题，返回统计信息
     *
     * @param courseId 课程id
     * @param data     see @{@link com.up91.android.exercise.service.model.request.RequestPaperAnswer}
     */
    @POST("/v3/{courseId}/paper/save")
    BaseEntry<PaperStatistics> savePaperAnswers(
            @Path("courseId") int courseId, @Body RequestPaperAnswer data);

    /**
     * 保存考试答案
     *
     * @param data      提交答案结构   see @{@link com.up91.android.exercise.service.model.request.RequestRaceAnswer}
     * @return Boolean  是否保存答案成功
     */
    @POST("/v3/{courseId}/race/save")
    BaseEntry<RequestBooleanResult> saveRaceAnswers(
            @Path("courseId") int courseId, @Body RequestRaceAnswer data);

    /**
     * 取得智能练习统计信息
     *
     * @param courseId    课程id
     * @param serialId    试卷id
     */
    @GET("/v3/{courseId}/serial/statlist")
    BaseEntry<SmartStatistics> getSmartStatistics(
            @Path("courseId") int courseId,
            @Query("serialId") String serialId);

    /**
     * 智能练习 (根据知识点id组卷）
     *
     * @param courseId    课程id
     * @param catalogId   知识点id
     * @param resultMode  筛选类型
     * @param serialId    试卷id
     * @param count       生卷个数
     * @param markResult  收藏筛选标记
     */
    @POST("/v3/{courseId}/serial/build")
    BaseEntry<ExerciseSerial> buildSerial(
            @Path("courseId") int courseId,
            @Query("catalogId") int catalogId,
            @Query("resultMode") int resultMode,
            @Query("markResult") int markResult,
            @Query("serialId") String serialId,
            @Query("count") int count);

    /**
     * 获取扩展知识点的题目
     *
     * @param courseId
     * @param parentCatalogId 母知识点id
     * @param depth 深度
     * @param bankId 题库id
     * @param doPredict
     */

    @GET("/graspQuestion/getSpread")
    BaseEntry<RefreshQuestion> getSpreadQuestions(
            @Query("courseId") int courseId,
            @Query("parentCatalogId") int parentCatalogId,
            @Query("depth") int depth,
            @Query("bankId") int bankId,
            @Query("doPredict") boolean doPredict
    );

    /**
     * 智能练习 (根据题库id组卷）
     *
     * @param courseId    课程id
     * @param bankId      bankid
     * @param resultMode  筛选类型
     * @param serialId    试卷id
     */
    @POST("/v3/{courseId}/serial/build")
    BaseEntry<ExerciseSerial> buildSerialByBank(
            @Path("courseId") int courseId,
            @Query("bankId") int bankId,
            @Query("resultMode") int resultMode,
            @Query("serialId") String serialId);

    /**
     * 获取广告信息
     *
     * @param type      广告类型
     * @param pageIndex 当前页index
     * @param pageSize  当前页条数
     */
    @GET("/carouselad/search")
    BaseEntry<Advertisement> searchAd(
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("enabled") boolean enabled,
            @Query("specialId") int specialId,
            @Query("position") int position,
            @Query("clientver") int clientver);


    /**
     * 智能刷题（组卷)
     *
     * @param courseId    课程id
     * @param catalogId   知识点id
     * @param serialId    试卷id
     * @param bankId      bankId
     * @param resultMode  筛选类型
     * @param count       生卷个数
     */
    @POST("/v3/{courseId}/serial/build")
    BaseEntry<BrushQuestion> buildBrushSerial(
            @Path("courseId") int courseId,
            @Query("catalogId") int catalogId,
            @Query("serialId") String serialId,
            @Query("bankId") int bankId,
            @Query("resultMode") int resultMode,
            @Query("count") int count);


    /**
     * 保存智能刷题答题结果
     *  @param courseId    课程id
     * @param data
     */
    @POST("/v3/{courseId}/serial/savebatch")
    BaseEntry<List<UserAnswer>> saveBrushAnswers(
            @Path("courseId") int courseId, @Body RequestBrushAnswer data);

    /**
     * 取得笔记列表
     *
     * @param courseId    课程id
     * @param questionId  题目id
     * @param pageIndex   分页开始的页码
     * @param pageSize    分页显示记录的条数
     */
    @POST("/v3/{courseId}/note/list")
    BaseEntry<List<Note>> getNoteList(
            @Path("courseId") int courseId,
            @Query("questionId") int questionId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * Takes the same query parameters as getNoteList, but the page comes wrapped in NoteListResult
     * instead of a bare list. The mixed-case path segment is sent exactly as written.
     */
    @POST("/v3/{courseId}/note/GetOtherNotePagingList")
    BaseEntry<NoteListResult> getOtherNotePaging(
            @Path("courseId") int courseId,
            @Query("questionId") int questionId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);


    /**
     * 批量保存收藏/标记
     *
     * @param courseId    课程id
     * @param marks       单个或多个收藏类型
     */
    @POST("/v3/{courseId}/mark/savebatch")
    BaseEntry<RequestIntResult> saveMarks(
            @Path("courseId") int courseId,
            @Body List<SaveCollectResult> marks);

    /**
     * 从服务端删除试题的收藏/标记
     * @param courseId    课程id
     * @param questionIds 题目ids
     */

    @POST("/v3/{courseId}/mark/remove")
    BaseEntry<RequestIntResult> removeMarks(
            @Path("courseId") int courseId,
            @Query("questionIds") List<Integer> questionIds);


    /**
     * 保存笔记
     *
     * @param courseId 课程id
     * @param note     笔记详细内容
     */
    @POST("/v3/{courseId}/note/save")
    BaseEntry<RequestIntResult> saveNote(
            @Path("courseId") int courseId,
            @Body SaveMyNote note);

    /**
     * 根据题目取得收藏/标记结果
     * @param courseId    课程id
     * @param questionIds 题目ids
     */

    @POST("/v3/{courseId}/mark/result")
    BaseEntry<List<CollectResult>> getMarkResults(
            @Path("courseId") int courseId,
            @Query("questionIds") List<Integer> questionIds);

    /**
     * 获取收藏标记列表
     *
     * @param courseId    课程id
     * @param catalogId   知识点id
     * @param markResult  标记类型
     * @param pageIndex   分页开始的页码
     * @param pageSize    分页显示记录的条数
     */
    @POST("/v3/{courseId}/mark/list")
    BaseEntry<MarkListEntry> getMarkList(
            @Path("courseId") int courseId,
            @Query("markResult") int markResult,
            @Query("catalogId") int catalogId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize);

    /**
     * 根据题目id取得该题目的试题相关信息
     *
     * @param courseId    课程id
     * @param questionIds 题目ids
     * @return 题目详细内容
     */
    @POST("/v3/{courseId}/question/list")
    BaseEntry<List<Question>> getQuestions(
            @Path("courseId") int courseId,
            @Query("questionIds") List<Integer> questionIds);

    /**
     * 取得他人笔记
     *
     * @param questionId 题目id
     */
    @POST("/v1/{courseId}/note/other/list")
    BaseEntry<List<Note>> getOtherNotes(
            @Path("courseId") int courseId,
            @Query("questionId") int questionId,
            @Query("count") int count);

    /**
     * 考后答题结果 (在交卷后取得已交卷的答案用)
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @return List<UserAnswer>    用户答案列表
     */
    @POST("/v3/{courseId}/race/answerdetail")
    BaseEntry<List<UserAnswer>> getRaceAnswerDetail(
            @Path("courseId") int courseId,
            @Query("raceId") int raceId);

    /**
     * 开始考试
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @return BaseEntry<Boolean> 是否开始成功
     */
    @POST("/v3/{courseId}/race/start")
    BaseEntry<RequestBooleanResult> startRace(
            @Path("courseId") int courseId,
            @Query("raceId") int raceId);

    /**
     * 结束考试
     *
     * @param courseId 课程id
     * @param raceId   考试id
     * @return BaseEntry<Boolean> 是否结束成功
     */
    @POST("/v3/{courseId}/race/end")
    BaseEntry<RequestBooleanResult> endRace(
            @Path("courseId") int courseId,
            @Query("raceId") int raceId);

    /**
     * 考试统计信息
     *
     * @param courseId 课程id
     * @param raceId   考试id
     */
    @POST("/v3/{courseId}/race/statistics")
    BaseEntry<RaceStatistics> getRaceStatistics(
            @Path("courseId") int courseId,
            @Query("raceId") int raceId);

    /**
     * 提交报错反馈
     *
     * @param courseId    课程id
     * @param questionId  题目id
     * @param description 描述
     * @param feedbacks   反馈类型列表
     */

    @POST("/v3/{courseId}/feedback/saveerrorquestion")
    BaseEntry<Object> saveErrorQuestion(
            @Path("courseId") int courseId,
            @Query("questionId") int questionId,
            @Query("description") String description,
            @Query("feedbacks") List<Integer> feedbacks);

    /**
     * 请求笔记点赞
     *
     * @param noteUserId  笔记userId
     * @param questionId  题目id
     * @param cancelable  是否取消点赞
     */
    @POST("/v3/{courseId}/note/digg")
    BaseEntry<RequestIntResult> diggNote(
            @Path("courseId") int courseId,
            @Query("questionId") int questionId,
            @Query("noteUserId") String noteUserId,
            @Query("cancelable") boolean cancelable);


    /**
     * 取得试卷中指定题目的用户答案
     *
     * @param questionIds 题目id
     */
    @POST("/v3/{courseId}/paper/useranswerspecial")
    BaseEntry<List<UserAnswer>> getSpecialPaperAnswers(
            @Path("courseId") int courseId,
            @Query("paperId") int paperId,
            @Query("questionIds") List<Integer> questionIds);

    /**
     * 获取扩展知识点的题目
     */
    @GET("/graspQuestion/getSpread")
    rx.Observable<BaseEntry<RefreshQuestion>> observeSpreadQuestions(
            @Query("courseId") int courseId,
            @Query("parentCatalogId") int parentCatalogId,
            @Query("depth") int depth,
            @Query("bankId") int bankId,
            @Query("doPredict") boolean doPredict,
            @Query("version") int version
    );

    /* ---------------------------------- 广告接口 ----------------------------------- */


    /**
     * 请求广告
     *
     * @param information 请求数据
     */
    @FormUrlEncoded
    @POST("/v10/getad")
    SnmiAdResult requestAd(@Field("data") String information);

    /**
     * Every entry of the raw Map becomes a query parameter. The reply is parsed straight into
     * AdRequest with no BaseEntry wrapper, so there is no throwExceptionIfError check. Called
     * through AdClient, the request carries no accessToken.
     */
    @GET("/agent/openRequest.do")
    AdRequest openRequest(@QueryMap Map information);

    /**
     * Because the return type is String, both converters hand back the raw response body unparsed.
     */
    @GET("/request3/")
    String requestGeneric(@QueryMap Map information);

    /**
     * Same query set as searchAd. Here Retrofit issues the request when the Observable is
     * subscribed, not when the method is called. The plain, non-Observable methods in this
     * interface block the calling thread, so on Android they must run off the main thread.
     */
    @GET("/carouselad/search")
    rx.Observable<BaseEntry<Advertisement>> observeAd(
            @Query("type") int type,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("enabled") boolean enabled,
            @Query("specialId") int specialId,
            @Query("position") int position,
            @Query("clientver") int clientver);

    /**
     * The top value is sent as is, and int parameters are always sent because a primitive cannot
     * be null. For List parameters, such as questionIds elsewhere in this interface, Retrofit
     * repeats the name once per element: [1, 2] becomes questionIds=1&questionIds=2. Null object
     * values, such as a null serialId, are left out of the query.
     */
    @POST("/v3/{courseId}/race/rank")
    BaseEntry<List<Rank>> getRaceRank(@Path("courseId") int courseId,
                                      @Query("raceId") int raceId,
                                      @Query("top") int top);

    /**
     * No user id is sent. In this interface the only user-specific data on the request is the
     * accessToken query that AccessTokenInterceptor adds while logged in.
     */
    @POST("/v3/{courseId}/race/myrank")
    BaseEntry<Rank> getMyRank(@Path("courseId") int courseId,
                              @Query("raceId") int raceId);

    /**
     * Takes only course and race ids, like getMyRank. Any per-user state must come from the
     * accessToken query.
     */
    @POST("/v3/{courseId}/race/userracestatus")
    BaseEntry<UserRaceState> getUserRaceState(@Path("courseId") int courseId,
                                              @Query("raceId") int raceId);




    /**
     * 获取课程中题目上次所参加的模拟考试id
     *
     * @param courseId    课程id
     * @param questionIds 题目ids
     */
    @GET("/v3/{courseId}/serial/lastserialid")
    BaseEntry<List<LastSerialId>> getLastSerialIds(
            @Path("courseId") int courseId,
            @Query("questionIds") List<Integer> questionIds);

    /**
     * The three error-list variants share one path and differ only in which filters they send.
     * Retrofit binds {courseId} by name, so declaring courseId last does not matter.
     */
    @GET("/v3/{courseId}/errorQuestion/list")
    BaseEntry<List<ErrorQuestion>> getErrorQuestionsByType(
            @Query("type") int type,
            @Path("courseId") int courseId);
    /**
     * Sends catalogId without type. Because catalogId is a primitive, a value of 0 is sent as
     * catalogId=0 rather than left out.
     */
    @GET("/v3/{courseId}/errorQuestion/list")
    BaseEntry<List<ErrorQuestion>> getErrorQuestionsByCatalog(
            @Query("catalogId") int catalogId,
            @Path("courseId") int courseId);
    /**
     * Sends both filters together. Use this variant when both type and catalogId must narrow the
     * list.
     */
    @GET("/v3/{courseId}/errorQuestion/list")
    BaseEntry<List<ErrorQuestion>> getErrorQuestionsFiltered(
            @Query("type") int type,
            @Query("catalogId") int catalogId,
            @Path("courseId") int courseId);

    /**
     * 设置错题状态
     *
     * @param operation 状态
     */
    @GET("/v3/errorQuestion/iWill")
    BaseEntry<RequestBooleanResult> setErrorQuestionState(@Query("courseId") int courseId,
                                                          @Query("questionId") int questionId,
                                                          @Query("state") int operation);

}
