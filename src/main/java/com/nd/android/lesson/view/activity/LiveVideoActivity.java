/*
 * Plays a live class through the Gensee SDK: it reads the course and resource from the intent
 * extras, requests the live course detail, takes the domain, room id and password from the live
 * URL, and gets a token from RtComp that it uses to join the room. The video view and the shared
 * document view trade places between a main container and a small one. The layout is resized for
 * portrait and landscape, and title and bottom bars hide through a delayed handler message. Public
 * chat from the SDK, and local echoes when chat is disabled, go into the ChatManager singleton,
 * and the list refreshes on an UPDATE_CHAT_LIST message. On destroy it removes any floating
 * microphone window, clears the chat store and, when flagged, records study progress.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.callback.IChatCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.util.ActivityRegistry;
import com.nd.android.lesson.chat.ChatManager;
import com.nd.android.lesson.chat.LiveChatMessage;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.request.LiveCourseDetailRequest;
import com.nd.android.lesson.view.adapter.ChatRecordAdapter;
import com.nd.android.lesson.view.adapter.ExpressionAdapter;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.android.lesson.view.widget.CustomGsDocView;
import com.nd.android.lesson.view.widget.FloatMicView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.util.StatusBarUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.fragment.LiveNotifyDialog;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * Acts as its own SDK listener: IChatCallBack delivers chat, RtComp.Callback delivers the init
 * token or an error code, OnTaskRet reports the result of a sent chat, and the expression listener
 * receives picked emoticons.
 */
public class LiveVideoActivity extends AssistActivity implements View.OnClickListener, IChatCallBack, RtComp.Callback, OnTaskRet, ExpressionAdapter.OnExpressionSelectListener {
    /**
     * Handler message code sent after every chat addition and every chat task result, so the list
     * adapter reflects ChatManager.
     */
    private final static int UPDATE_CHAT_LIST = 0;

    /**
     * Handler message code posted 4000 ms after the bars are shown; callers remove it before
     * rescheduling so a fresh show starts a full delay.
     */
    private final static int AUTOHIDE_CONTROLS = 100;

    /**
     * Used both as the cache name and as the key prefix; for user id 42 the key becomes
     * "PERSONAL_INFO_CACHE_42".
     */
    private final static String PERSONAL_INFO_CACHE = "PERSONAL_INFO_CACHE";

    /**
     * Handed to InitParam in connectRoom.
     */
    private ServiceType serviceType = ServiceType.ST_TRAINING;

    private ChatEditText chatEditText;

    private GridView expressionGrid;

    ListView chatList;

    private LinearLayout chatLayout;

    ProgressBar loadingBar;

    RelativeLayout bottomBar;

    ImageView expressionButton, noChatImage;

    private ImageView fullScreenButton, videoMenuButton, playerArrow, networkFailImage;

    TextView sendButton;

    private TextView headerTitle, loadFailText, retryText, videoFailText;

    /**
     * Filled from the live URL: roomId from the "roomid" query parameter, roomPwd from "vcode",
     * domain from the host.
     */
    String roomId;

    String roomPwd;

    String domain;

    /**
     * Created in initRtSdk, which must run before bindListeners and the SDK setup in afterCreate
     * because both call getRtSdk on it.
     */
    private RtSimpleImpl rtSimple;

    /**
     * Token received in onInited and passed to joinWithParam.
     */
    String joinToken;

    /**
     * While false, onResume starts joinRoom; once true, onResume only reshows a floating view that
     * onPause hid.
     */
    boolean joinedOnce = false;

    /** Whether the microphone can be used, so an invitation to speak can be taken up. */
    boolean speakingEnabled;

    /**
     * Receives UPDATE_CHAT_LIST and AUTOHIDE_CONTROLS; LiveVideoHandler is given this activity.
     */
    public Handler handler = new LiveVideoHandler(this);

    /**
     * exitLive leaves the room only when this is set; while null it falls back to the plain back
     * action.
     */
    UserInfo userInfo;

    private View shadowView;

    private GSVideoView videoView;

    /**
     * Moved between docViewContainer and controllerSmall by switchVideoAndDoc, opposite the video
     * view.
     */
    CustomGsDocView docView;

    PlatformResource platformResource;

    PlatformCourseInfo courseInfo;

    /**
     * Summary text built in connectRoom and appended to every SDK error sent to analytics.
     */
    String roomInfo;

    RelativeLayout titleBar;

    private RelativeLayout videoLayout, docViewContainer, controllerSmall, gsContainer, networkFailLayout, changeLayout;

    private ImageView backButton, hiddenTeacherVideo;

    ImageView fullScreenHidden;

    private String resourceId;

    String nickName;

    /**
     * Set only when the detail request succeeds with a non-null result.
     */
    LiveCourseDetail courseDetail;

    ChatRecordAdapter chatAdapter;

    private LiveOrientationListener orientationListener;

    LiveNotifyDialog notifyDialog;

    private LessonResource lessonResource;

    /**
     * Cache, key and cached info are set on each loadLiveCourse through initPersonalInfoCache.
     */
    private ObjectCache<String, PersonalInfo> personalInfoCache;

    private PersonalInfo personalInfo;

    private String cacheKey;

    private String title;

    /**
     * onDestroy records study progress only when this is true and lessonResource is non-null.
     */
    boolean progressPending;

    /**
     * Tells switchVideoAndDoc which placement to build next; it flips at the end of each call, so
     * the first call in initViews puts the document in the main container.
     */
    private boolean videoInDocContainer;

    /**
     * Updated by onChatEnable; when false, a sent message is only shown locally and never reaches
     * the SDK.
     */
    private boolean chatEnabled = true;

    private ExpressionAdapter expressionAdapter;

    /**
     * True while the emoticon grid is open; the edit-text click uses it to close the grid instead
     * of toggling the keyboard.
     */
    boolean expressionShown = false;

    /**
     * Floating microphone window and the manager and params that placed it; all are null when no
     * window is attached, which exitLive and the lifecycle methods use as the test for an active
     * mic.
     */
    private FloatMicView floatingView = null;

    private WindowManager windowManager = null;

    private WindowManager.LayoutParams floatLayoutParams = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without extras nothing is initialised and the activity finishes straight away.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            // Keeps the screen from sleeping while the live class plays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            courseInfo = (PlatformCourseInfo) bundle.getSerializable("PLATFORM_COURSE");
            platformResource = (PlatformResource) bundle.getSerializable("PLATFORM_RESOURCE");
            // The lesson resource comes from the resource's extra-data map under
            // LessonResource.TAG and may be absent; onDestroy checks it for null.
            lessonResource = (LessonResource) platformResource.getExData().get(LessonResource.TAG);
            resourceId = platformResource.getResourceId();
            title = platformResource.getTitle();
            // The order matters: the SDK wrapper must exist before bindListeners, views must be
            // found before listeners are set, and the video view created in initViews must exist
            // before it is attached to the SDK below.
            initRtSdk();
            initViews();
            bindListeners();
            loadLiveCourse();
            // The SDK gets the video and document views to render into, and this activity becomes
            // its chat callback.
            videoView.setRenderMode(GSVideoView.RenderMode.RM_FILL_XY);
            rtSimple.setVideoView(videoView);
            rtSimple.setGSDocViewGx(docView);
            rtSimple.getRtSdk().setChatCallback(this);
        }
    }

    private void initRtSdk() {
        // Video display starts switched off; toggleVideo calls displayVideo to turn it on.
        rtSimple = new LiveVideoRtListener(this);
        rtSimple.unDisplayVideo();
    }

    /**
     * Adds a FloatMicView as a separate overlay window through the application WindowManager, so
     * it sits above the activity's own views.
     */
    final void showFloatingWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        floatLayoutParams = new WindowManager.LayoutParams();
        // TYPE_PHONE is used below KitKat and TYPE_TOAST from KitKat on; FLAG_NOT_FOCUSABLE keeps
        // key input with the activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        floatLayoutParams.format = PixelFormat.RGBA_8888;
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The top offset is 210 dp in portrait, below the 16:9 video area, and 56 dp in landscape.
        int y = Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation ? DensityUtils.dpToPx(this, 210f) : DensityUtils.dpToPx(this, 56f);
        // x is the screen width minus 70 dp: a 1080 px wide screen at density 3 gives 1080 - 210 =
        // 870. Unknown metrics place the window at the origin.
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            floatLayoutParams.x = dm.widthPixels - DensityUtils.dpToPx(FrameContext.getContext(), 70f);
            floatLayoutParams.y = y;
        } else {
            floatLayoutParams.x = 0;
            floatLayoutParams.y = 0;
        }
        floatLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The view gets the same params object that is used to add it.
        floatingView = new FloatMicView(this, floatLayoutParams);
        windowManager.addView(floatingView, floatLayoutParams);
    }

    final void hideFloatingWindow() {
        // Removal is immediate and both references are cleared, so a second call does nothing.
        if (windowManager != null && floatingView != null) {
            windowManager.removeViewImmediate(floatingView);
            windowManager = null;
            floatingView = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops sensor callbacks while the activity is not visible; updateLayoutForOrientation
        // enables them again in portrait.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * 0: no network, 1: load failed, 2: no video resource, 3: loading.
     */
    void showState(int tag) {
        // The spinner is hidden first, so only state 3 ends with it showing; an unknown tag just
        // hides the spinner.
        loadingBar.setVisibility(View.GONE);
        // State 0 and state 1 share one failure layout and differ only in image and text; tapping
        // that layout reloads through onClick.
        if (tag == 0) {
            chatList.setVisibility(View.GONE);
            noChatImage.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            networkFailImage.setImageResource(R.drawable.icon_network_connet_fail);
            loadFailText.setText(getString(R.string.no_network));
            retryText.setText(getString(R.string.click_screen_agin));
            chatLayout.setVisibility(View.GONE);
        } else if (1 == tag) {
            chatList.setVisibility(View.GONE);
            noChatImage.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            networkFailImage.setImageResource(R.drawable.icon_load_fail);
            loadFailText.setText(getString(R.string.data_load_fail));
            retryText.setText(getString(R.string.click_screen_agin));
            chatLayout.setVisibility(View.GONE);
        } else if (2 == tag) {
            chatList.setVisibility(View.GONE);
            videoFailText.setVisibility(View.VISIBLE);
            noChatImage.setVisibility(View.VISIBLE);
            noChatImage.setImageResource(R.drawable.ic_no_video_resource);
            chatLayout.setVisibility(View.GONE);
        } else if (3 == tag) {
            chatList.setVisibility(View.VISIBLE);
            noChatImage.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void loadLiveCourse() {
        // Without a network the request is not made; the toast and state 0 invite a retry tap.
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_connet_fail));
            showState(0);
        } else {
            showState(3);
            boolean isAsyc = true;
            // Reads the cached personal info; a cached non-empty nickname is used as is and the
            // request flag turns false, otherwise the flag stays true.
            initPersonalInfoCache();
            personalInfo = personalInfoCache.get(cacheKey);
            if (null == personalInfo || TextUtils.isEmpty(personalInfo.getNickName())) {
                isAsyc = true;
            } else {
                nickName = personalInfo.getNickName();
                isAsyc = false;
            }
            request(new LiveCourseDetailRequest(resourceId, isAsyc), new RequestCallback<LiveCourseDetail>() {
                @Override
                public void onSuccess(LiveCourseDetail liveCourseDetail) {
                    // A null result changes nothing on screen.
                    if (null != liveCourseDetail) {
                        LiveVideoActivity.this.courseDetail = liveCourseDetail;
                        // The notice dialog appears only when the server time has not passed the
                        // begin time.
                        showNoticeDialog(liveCourseDetail);
                        String liveUrl = liveCourseDetail.getLiveUrl();
                        // The room is joined only when the detail carries a non-empty live URL.
                        if (!TextUtils.isEmpty(liveUrl)) {
                            domain = Uri.parse(liveUrl).getHost();
                            roomId = Uri.parse(liveUrl).getQueryParameter("roomid");
                            roomPwd = Uri.parse(liveUrl).getQueryParameter("vcode");
                            // A cached nickname takes precedence; the server's nickname is used
                            // only when none was cached.
                            if (TextUtils.isEmpty(nickName)) {
                                nickName = liveCourseDetail.getNickName();
                            }
                            connectRoom();
                        }
                    }
                }

                @Override
                public void onFail(RequestCallback.RequestError requestError) {
                    // The error message is toasted, if non-empty, and the load-failed state is
                    // shown.
                    showToast(requestError.getMessage());
                    showState(1);
                }
            });
        }
    }

    private void showNoticeDialog(LiveCourseDetail courseDetail) {
        // The empty string is the dialog's fragment tag.
        if (null != courseDetail && !isLiveStarted(courseDetail)) {
            DialogHelper.showDialog(getSupportFragmentManager(), new LiveNotifyDialogSupplier(this, courseDetail), "");
        }
    }

    private boolean isLiveStarted(LiveCourseDetail liveCourseDetail) {
        // Started means strictly after the begin time: a server time equal to the parsed begin
        // millis gives 0, which counts as not started and shows the notice.
        return AssistConfig.getInstance().getServerTime() - DateParser.parseMillis(liveCourseDetail.getBeginTime()) > 0;
    }

    private void initViews() {
        StatusBarUtils.setTransparent(this, true);
        // The activity is registered with the app-wide registry before any view is looked up.
        ActivityRegistry.register(this);
        videoMenuButton = (ImageView) findViewById(R.id.iv_video_menu);
        docView = (CustomGsDocView) findViewById(R.id.docView);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_live_video);
        titleBar = (RelativeLayout) findViewById(R.id.rl_live_video_title_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_live_video_bottom_bar);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        chatList = (ListView) findViewById(R.id.lv_chat);
        chatLayout = (LinearLayout) findViewById(R.id.ll_chat_layout);
        sendButton = (TextView) findViewById(R.id.tv_send);
        chatEditText = (ChatEditText) findViewById(R.id.et_chat_text);
        chatEditText.setEnabled(true);
        expressionButton = (ImageView) findViewById(R.id.iv_send_expression);
        expressionGrid = (GridView) findViewById(R.id.chat_grid_view);
        shadowView = findViewById(R.id.view_shadow);
        backButton = (ImageView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        loadingBar = (ProgressBar) findViewById(R.id.iv_loading);
        noChatImage = (ImageView) findViewById(R.id.iv_no_chat_data);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        videoFailText = (TextView) findViewById(R.id.tv_video_connect_fail);
        loadFailText = (TextView) findViewById(R.id.tv_load_fail);
        retryText = (TextView) findViewById(R.id.tv_load_fail_retry);
        networkFailImage = (ImageView) findViewById(R.id.iv_network_connet_fail);
        changeLayout = (RelativeLayout) findViewById(R.id.rl_change);
        // The video view is built in code rather than found in the layout; switchVideoAndDoc
        // inserts it into a container.
        videoView = new GSVideoView(this);
        docViewContainer = (RelativeLayout) findViewById(R.id.rl_docView_container);
        hiddenTeacherVideo = (ImageView) findViewById(R.id.iv_hidden_teacher_video);
        fullScreenHidden = (ImageView) findViewById(R.id.iv_full_screen_hidden);
        playerArrow = (ImageView) findViewById(R.id.iv_player_arrow);
        controllerSmall = (RelativeLayout) findViewById(R.id.rl_controller_small);
        gsContainer = (RelativeLayout) findViewById(R.id.rl_gs_container);
        videoView.setVisibility(View.GONE);
        // The listener must exist before updateLayoutForOrientation, which enables or disables it.
        orientationListener = new LiveOrientationListener(this);
        updateLayoutForOrientation();
        docView.showFillView();
        chatAdapter = new ChatRecordAdapter(this);
        chatList.setAdapter(chatAdapter);
        loadingBar.setVisibility(View.VISIBLE);
        // The first auto-hide of the bars is scheduled 4000 ms after the views are set up.
        handler.sendEmptyMessageDelayed(AUTOHIDE_CONTROLS, 4000);
        loadFailText.setTextColor(this.getResources().getColor(R.color.gray_38));
        retryText.setTextColor(this.getResources().getColor(R.color.gray_16));
        noChatImage.setVisibility(View.GONE);
        // With videoInDocContainer still false, this first call puts the document in the main
        // container and the video in the small one, then sets the flag to true.
        switchVideoAndDoc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Joining is attempted on every resume until joinedOnce becomes true.
        if (!joinedOnce) {
            joinRoom();
        } else {
            if (null != floatingView && floatingView.getVisibility() == View.GONE) {
                floatingView.setVisibility(View.VISIBLE);
            }
        }
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            int[] screenSize = ScreenUtils.getScreenSize(this);
            int width = screenSize[0];
            // The video area is kept 16:9 from the screen width: 1080 px wide gives 9720 / 16 =
            // 607 px after integer division.
            params.height = (width * 9) / 16;
            videoLayout.setLayoutParams(params);
        } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            fullScreenHidden.setVisibility(View.VISIBLE);
        }
        // The speaker opens on resume and closes in onPause, so sound stops while the activity is
        // in the background.
        if (null != rtSimple.getRtSdk()) {
            rtSimple.getRtSdk().audioOpenSpeaker(null);
        }
    }

    void joinRoom() {
        // A new LiveVideoLoadThread is started on each call.
        LiveVideoLoadThread thread = new LiveVideoLoadThread(this);
        thread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The floating mic window is hidden while paused and shown again in onResume once the room
        // was joined.
        if (null != floatingView && floatingView.getVisibility() == View.VISIBLE) {
            floatingView.setVisibility(View.GONE);
        }
        if (null != rtSimple.getRtSdk()) {
            rtSimple.getRtSdk().audioCloseSpeaker(null);
        }
    }

    private void bindListeners() {
        // Document events from the SDK go to LiveVideoDocCallback, taps on the document view go to
        // LiveDocViewListener, and text changes in the chat box go to ErrowItemHandler.
        rtSimple.getRtSdk().setDocCallback(new LiveVideoDocCallback(this));
        docView.setOnDocViewClickedListener(new LiveDocViewListener(this));
        chatEditText.addTextChangedListener(new ErrowItemHandler(this));
        // Every clickable control below routes to onClick, which dispatches on the view id.
        fullScreenButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        chatEditText.setOnClickListener(this);
        shadowView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        videoMenuButton.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
        hiddenTeacherVideo.setOnClickListener(this);
        fullScreenHidden.setOnClickListener(this);
    }

    final void connectRoom() {
        // Built only for the analytics error text, in the form
        // "domain=<host>_roomId=<id>_roomPwd=<code>".
        roomInfo = "domain=" + domain + "_roomId=" + roomId + "_roomPwd=" + roomPwd;
        headerTitle.setText(title);
        RtComp rtComp = new RtComp(this, this);
        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setNumber(roomId);
        long userId = AssistModule.INSTANCE.getUserState().getUserId();
        // The app user id is offset by 1000000000 before going to the SDK: user 42 joins as
        // 1000000042.
        initParam.setUserId(1000000000L + userId);
        initParam.setNickName(nickName);
        initParam.setJoinPwd(roomPwd);
        initParam.setServiceType(serviceType);
        // The result comes back through onInited with a token or through onErr with a code.
        rtComp.initWithGensee(initParam);
    }

    @Override
    public void onInited(String token) {
        joinToken = token;
        // The token is stored and used right away to join, with an empty first argument.
        rtSimple.joinWithParam("", token);
    }

    @Override
    public void onErr(int err) {
        // Listed codes map to specific message strings; any other code is formatted into the
        // generic error string.
        String errMes = null;
        switch (err) {
        case 0:
            errMes = getResources().getString(R.string.error_number_un_exist);
            break;
        case 4:
            errMes = getResources().getString(R.string.error_token);
            break;
        case -100:
            errMes = getResources().getString(R.string.error_domain);
            break;
        case -101:
            errMes = getResources().getString(R.string.error_time_out);
            break;
        case -104:
            errMes = getResources().getString(R.string.error_un_net);
            break;
        case -106:
            errMes = getResources().getString(R.string.error_service);
            break;
        case -107:
            errMes = getResources().getString(R.string.error_param);
            break;

        default:
            errMes = String.format(getResources().getString(R.string.error_code), err);
            break;
        }
        // The message is not shown; the screen update goes to the UI thread through
        // LiveVideoStateRunnable, and the message text only goes into the analytics report.
        runOnUiThread(new LiveVideoStateRunnable(this));
        MobclickAgent.reportError(FrameContext.getContext(), "rtSdkError：onErr:" + errMes + "_" + roomInfo);
    }

    @Override
    public void onChatJoinConfirm(boolean joined) {

    }

    @Override
    public void onChatWithPersion(UserInfo userInfo, String text, String richText) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay window belongs to the WindowManager rather than the activity, so it is
        // removed here.
        hideFloatingWindow();
        // Chat messages live in a shared singleton and are cleared so the next live class starts
        // empty.
        ChatManager.getInstance().clear();
        // Progress is recorded with fixed arguments 0 and 1 only when progressPending is set and
        // the lesson resource is present.
        if (progressPending && null != lessonResource) {
            StudyProgressHelper.INSTANCE.updateStudyProgress(Long.valueOf(courseInfo.getCourseId()),
                    lessonResource.getResourceType(),
                    Long.valueOf(lessonResource.getMainId()),
                    lessonResource.getTitle(),
                    0,
                    1,
                    lessonResource.getResourceId());
        }
    }

    @Override
    public void onChatWithPublic(UserInfo userInfo, String chatMsg, String richText) {
        LiveChatMessage message = new LiveChatMessage();
        message.setContent(chatMsg);
        message.setRichText(richText);
        message.setUserName(userInfo.getName());
        // Any role that is not a student is marked as teacher.
        if (userInfo.isStudentRole()) {
            message.setTeacher(false);
        } else {
            message.setTeacher(true);
        }
        // The message time is the local clock at receipt, not a server time.
        Calendar calendar = Calendar.getInstance();
        message.setTime(calendar.getTimeInMillis());
        ChatManager.getInstance().add(message);
        // The list is refreshed through the handler rather than updated here.
        handler.sendEmptyMessage(UPDATE_CHAT_LIST);

    }

    @Override
    public void onChatToPersion(long toUserId, String text, String richText) {

    }

    @Override
    public void onChatEnable(boolean enable) {
        // Only the flag is updated; it takes effect on the next send.
        chatEnabled = enable;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; only a portrait back press exits the live
        // class.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            exitLive();
        }
    }

    final void leaveRoom() {
        // Leaves the room with the argument false.
        rtSimple.leave(false);
    }

    void showToast(String msg) {
        // Null or empty text is ignored; the toast is posted to the UI thread, so SDK callbacks
        // may call this.
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread(new ToastRunnable(this, msg));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on the activity handling orientation changes itself, so the same views are
        // resized instead of rebuilt.
        updateLayoutForOrientation();
    }

    private void updateLayoutForOrientation() {
        // In portrait the sensor listener runs again so turning the device can unlock a rotation
        // forced by the full-screen button.
        if (!isLandscape()) {
            orientationListener.enable();
            fullScreenHidden.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            int[] screenSize = ScreenUtils.getScreenSize(this);
            int width = screenSize[0];
            params.height = (width * 9) / 16;
            videoLayout.setLayoutParams(params);
            chatLayout.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.VISIBLE);
            hiddenTeacherVideo.setVisibility(View.VISIBLE);
            // If either bar is showing, both are shown and the auto-hide timer is restarted from
            // the full 4000 ms.
            if (bottomBar.getVisibility() == View.VISIBLE || titleBar.getVisibility() == View.VISIBLE) {
                handler.removeMessages(AUTOHIDE_CONTROLS);
                titleBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(AUTOHIDE_CONTROLS, 4000);

            }
        } else {
            // Landscape is locked and the sensor listener stopped; they change again only on a
            // return to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationListener.disable();
            fullScreenHidden.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.setLayoutParams(params);
            chatLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            // The bottom bar is always shown in landscape, and the timer restarts only when the
            // title bar is visible.
            bottomBar.setVisibility(View.VISIBLE);
            fullScreenButton.setVisibility(View.GONE);
            hiddenTeacherVideo.setVisibility(View.GONE);
            fullScreenHidden.setVisibility(View.VISIBLE);
            if (titleBar.getVisibility() == View.VISIBLE) {
                handler.removeMessages(AUTOHIDE_CONTROLS);
                handler.sendEmptyMessageDelayed(AUTOHIDE_CONTROLS, 4000);
            }
        }
    }

    private boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_full_screen == id) {
            // The tap only requests the other orientation; onConfigurationChanged then resizes the
            // layout.
            if (Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (R.id.tv_send == id) {
            // Text that is blank after trimming is not sent; a tip is toasted instead.
            if (TextUtils.isEmpty(chatEditText.getText().toString().trim())) {
                showToast(getResources().getString(R.string.chat_null_tip));
            } else {
                String chatText = chatEditText.getChatText().trim();
                String jsonStr = chatEditText.getRichText();
                // While chat is disabled the message is only added to the local list under this
                // user's nickname and is not sent.
                if (!chatEnabled) {// 禁言
                    LiveChatMessage message = new LiveChatMessage();
                    message.setContent(chatText);
                    message.setRichText(jsonStr);
                    message.setUserName(nickName);
                    message.setTeacher(false);
                    Calendar calendar = Calendar.getInstance();
                    message.setTime(calendar.getTimeInMillis());
                    ChatManager.getInstance().add(message);
                    handler.sendEmptyMessage(UPDATE_CHAT_LIST);
                } else {
                    // Sent through the SDK with this activity as the task callback, so onTaskRet
                    // refreshes the list.
                    rtSimple.getRtSdk().chatWithPublic(chatText, jsonStr, this);
                }
                // The box is cleared and the keyboard and emoticon panel closed after either path.
                chatEditText.setText("");
                hideKeyboardAndPanel();
            }
        } else if (R.id.iv_send_expression == id) {
            toggleExpressionPanel();
        } else if (R.id.et_chat_text == id) {
            // While the emoticon grid is open, tapping the box closes the grid and restores the
            // cursor; otherwise the soft keyboard is toggled and a toast is shown.
            if (expressionShown) {
                chatEditText.setCursorVisible(true);
                expressionShown = false;
                expressionGrid.setVisibility(View.GONE);
                expressionButton.setImageResource(R.drawable.send_expression_bg);
                shadowView.setVisibility(View.VISIBLE);
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                showToast(getString(R.string.on_join_room));
            }
        } else if (R.id.view_shadow == id) {
            hideKeyboardAndPanel();
        } else if (R.id.btn_back == id) {
            onBackPressed();
        } else if (R.id.iv_video_menu == id) {
            DialogHelper.showDialog(getSupportFragmentManager(), new LiveVideoResourceMenuFactory(this), "ResourceMenuDialogFragment");

        } else if (R.id.rl_live_video == id) {
            toggleControls();
        } else if (R.id.rl_network_connet_fail == id || R.id.rl_load_fail == id) {
            loadLiveCourse();
        } else if (R.id.rl_change == id) {
            switchVideoAndDoc();
        } else if (R.id.iv_hidden_teacher_video == id || R.id.iv_full_screen_hidden == id) {
            toggleVideo();
        }
    }

    private void toggleVideo() {
        // Hiding stops SDK video display and shows the closed background.
        if (View.VISIBLE == videoView.getVisibility()) {// 如果正在播放，隐藏视频
            rtSimple.unDisplayVideo();
            hiddenTeacherVideo.setImageResource(R.drawable.selector_player_video_close);
            videoView.setVisibility(View.GONE);
            videoLayout.setBackgroundResource(R.drawable.video_close_bg);
            // The swap button is hidden when the small container holds the video view, and shown
            // when it holds the document.
            if (null != controllerSmall.getChildAt(0) && controllerSmall.getChildAt(0) instanceof GSVideoView) {
                changeLayout.setVisibility(View.GONE);
            } else {
                changeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Showing turns SDK video display back on and always re-enables the swap button.
            rtSimple.displayVideo();
            hiddenTeacherVideo.setImageResource(R.drawable.selector_player_video_open);
            videoView.setVisibility(View.VISIBLE);
            videoLayout.setBackgroundResource(R.drawable.video_bg);
            changeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void switchVideoAndDoc() {
        // Both containers are emptied before re-adding, because addView throws
        // IllegalStateException for a view that already has a parent.
        controllerSmall.removeAllViews();
        docView.showFillView();
        docViewContainer.removeAllViews();
        // The view put into the small container gets setZOrderMediaOverlay(true), so it layers
        // above the one in the main container.
        if (videoInDocContainer) {
            docViewContainer.addView(videoView);
            controllerSmall.addView(docView);
            videoView.setZOrderOnTop(false);
            docView.setZOrderMediaOverlay(true);
        } else {
            // When the video is hidden and is about to go into the small container, the swap
            // button is hidden.
            if (View.GONE == videoView.getVisibility()) {
                changeLayout.setVisibility(View.GONE);
            }
            docViewContainer.addView(docView);
            controllerSmall.addView(videoView);
            docView.setZOrderOnTop(false);
            videoView.setZOrderMediaOverlay(true);
        }
        // Trace: false puts the document in the main container and sets true; the next call puts
        // the video in the main container and sets false.
        videoInDocContainer = !videoInDocContainer;
    }

    private void hideKeyboardAndPanel() {
        chatEditText.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the currently focused view's window token.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        expressionButton.setImageResource(R.drawable.send_expression_bg);
        expressionGrid.setVisibility(View.GONE);
        expressionShown = false;
        shadowView.setVisibility(View.GONE);
    }

    /**
     * Runs on a CLOSE_LIVE_VIDEO event as well as on a portrait back press.
     */
    @ReceiveEvents(name = "CLOSE_LIVE_VIDEO")
    private void exitLive() {
        // With an active floating mic, the window is hidden and a confirmation dialog is shown
        // instead of exiting; a DIALOG_DISMISS event shows the window again.
        if (null != floatingView) {
            floatingView.setVisibility(View.GONE);
            DialogHelper.showDialog(getSupportFragmentManager(), new LiveVideoOverSpeakingDialogFactory(this), "CommonDialogFragment");
        } else {
            // Other listeners are told the resource is closing before this screen leaves.
            EventBus.post("eOnCloseResource", platformResource);
            // If no user info was received, the plain back action closes the activity; otherwise
            // the SDK room is left.
            if (null == userInfo) {
                super.onBackPressed();
            } else {
                leaveRoom();
            }
        }
    }

    @ReceiveEvents(name = "DIALOG_DISMISS")
    private void dialogDismiss() {
        floatingView.setVisibility(View.VISIBLE);
    }

    private void toggleExpressionPanel() {
        // The shadow shows in both branches; tapping it calls hideKeyboardAndPanel.
        shadowView.setVisibility(View.VISIBLE);
        if (View.GONE == expressionGrid.getVisibility()) {
            expressionGrid.setVisibility(View.VISIBLE);
            expressionShown = true;
            expressionButton.setImageResource(R.drawable.keboard_bg);
            if (getWindow().getDecorView() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The adapter is created on first open and refreshed on every open.
            if (null == expressionAdapter) {
                expressionAdapter = new ExpressionAdapter(expressionGrid.getContext(), this);
                expressionGrid.setAdapter(expressionAdapter);
            }
            expressionAdapter.notifyDataSetChanged();
        } else if (expressionGrid.getVisibility() == View.VISIBLE) {
            expressionGrid.setVisibility(View.GONE);
            expressionShown = false;
            expressionButton.setImageResource(R.drawable.send_expression_bg);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTaskRet(boolean isSuccess, int taskId, String desc) {
        // Refreshes the chat list whether the send task succeeded or failed.
        handler.sendEmptyMessage(UPDATE_CHAT_LIST);
    }


    @Override
    public void onExpressionSelected(String ch, Drawable drawable) {
        // Inserts the selected emoticon code into the chat box with 0 as the second argument.
        chatEditText.insertAvatar(ch, 0);
    }

    final void toggleControls() {
        // Showing the bars sets the buttons for the current orientation and schedules the
        // auto-hide; hiding cancels any pending auto-hide.
        if (View.GONE == titleBar.getVisibility()) {
            titleBar.setVisibility(View.VISIBLE);
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                bottomBar.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.VISIBLE);
                hiddenTeacherVideo.setVisibility(View.VISIBLE);
                fullScreenHidden.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                fullScreenButton.setVisibility(View.GONE);
                hiddenTeacherVideo.setVisibility(View.GONE);
                fullScreenHidden.setVisibility(View.VISIBLE);
            }
            handler.sendEmptyMessageDelayed(AUTOHIDE_CONTROLS, 4000);
        } else {
            handler.removeMessages(AUTOHIDE_CONTROLS);
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class, so it reads the activity's orientationListener and calls
     * setRequestedOrientation on the activity.
     */
    public class LiveOrientationListener extends OrientationEventListener {

        public LiveOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            Log.i("linmh", "orientation:" + orientation);
            // Readings the sensor cannot resolve are skipped.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // A near-upright reading, above 340 or below 20 degrees, stops the listener and hands
            // orientation back to the sensor, undoing a lock set by the full-screen button: 350
            // unlocks, 90 does nothing.
            if (orientation > 340 || orientation < 20) {
                if (null != orientationListener) {
                    orientationListener.disable();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }

    private void initPersonalInfoCache() {
        // The key is per user, so each account reads its own cached personal info; a new cache
        // object is built on every call.
        cacheKey = PERSONAL_INFO_CACHE + "_" + AssistModule.INSTANCE.getUserState().getUserId();
        personalInfoCache = new ObjectCache<String, PersonalInfo>(FrameContext.getContext(), PERSONAL_INFO_CACHE,
                PersonalInfo.class);
    }

}
