/*
 * Plays back a recorded class session through the VOD player SDK, showing the recording's video
 * and its document pages side by side, with chat, chapter navigation, gesture seeking and volume
 * and brightness control. Startup reads the course and resource from the launching intent. It then
 * either plays a downloaded local recording or fetches the recording address from the server,
 * obtains a VOD object from VodSite and creates the VODPlayer. Player callbacks arrive off the UI
 * path and are forwarded as numbered messages to MessageHandler, which updates the shared fields
 * (playStatus, currentSecond, durationSeconds, chapters) and the views. On exit the playback
 * position is saved under recordKey, so the next launch can seek back to it, and study progress is
 * reported.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.PageInfo;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ChapterInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.request.LiveCourseDetailRequest;
import com.nd.hy.android.hermes.assist.util.StatusBarUtils;
import com.nd.android.lesson.view.adapter.CoursePagerAdapter;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.android.lesson.view.widget.CustomGsDocView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.store.KeyValueStore;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.assist.util.WindowUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerManager;
import com.nd.hy.android.video.core.system.Brightness;
import com.nd.hy.android.video.core.system.VolumeController;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeListener;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.hy.android.video.plugins.network.core.NetworkType;
import com.nd.hy.android.video.util.TimeSpanBuilder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordVideoActivity extends AssistActivity
    implements ViewPager.OnPageChangeListener,
    View.OnClickListener,
    RadioGroup.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener,
    GSOLPlayer.OnOLPlayListener,
    GSDocView.OnDocViewEventListener,
    VodSite.OnVodListener,
    NetworkChangeListener {

    /**
     * Log tag used for every player and seek trace in this class.
     */
    private String tag = RecordVideoActivity.class.getSimpleName();

    /**
     * Null until startPlayback creates it, and set back to null by exitLive; many handlers check
     * it before calling into the player.
     */
    VODPlayer vodPlayer;
    /**
     * Site client that turns the domain, number and token in InitParam into a VOD object id and
     * reports it through the OnVodListener callbacks below.
     */
    private VodSite vodSite = new VodSite(this);

    PlatformCourseInfo courseInfo;
    PlatformResource resource;

    /**
     * Service type passed to InitParam; a wrong value is reported back by the SDK as error -106.
     */
    private ServiceType serviceType = ServiceType.ST_TRAINING;

    /**
     * False until message 1 (player initialised) has been handled. While false and playing,
     * updatePlayerProgress only stores the requested position instead of seeking.
     */
    private boolean started;
    /**
     * True from the moment the user touches the seek bar until the next position or seek callback,
     * so position updates do not move the thumb under the user's finger.
     */
    private boolean tracking = false;

    /**
     * 0:播放状态 1:暂停状态 2:播放完成
     */
    private int playStatus = 0;
    /**
     * Start time of the recording from the VOD detail, kept from onVodDetail.
     */
    private long startTime;
    /**
     * Duration in the units stored with the lesson resource or download repository; playback
     * timing uses durationSeconds instead.
     */
    private long duration;

    /**
     * Current playback position in whole seconds, derived in message 3/6 from the millisecond
     * position the player reports.
     */
    private int currentSecond;
    /**
     * Total length in seconds once message 1 has run, and 0 before that; many near-end checks
     * compare against durationSeconds - 2.
     */
    private int durationSeconds;
    /**
     * Parsed from the recording URL's host and its id and token query parameters in
     * getRecordVideoParam, then passed into InitParam.
     */
    String domain, vodId, vodToken;
    /**
     * Restored from the saved state and intent key IS_OFF_LINE; it decides whether the next
     * resource comes from the downloaded list or from the server list.
     */
    @Restore("IS_OFF_LINE")
    boolean isOffLine;

    /**
     * VOD id that startPlayback handed to the player, reused by videoReplay to restart the same
     * recording.
     */
    private String playId;
    private SettingInfo settingInfo;
    private NetworkType networkType;
    /**
     * Key of the form userId_courseId_resourceId under which the last playback position, in
     * milliseconds, is kept in KeyValueStore.
     */
    private String recordKey;

    /**
     * Set when onStop paused an actively playing video, so onResume resumes only playback that it
     * paused itself.
     */
    private boolean pausedOnStop;
    /**
     * True when playing from a downloaded record.xml; the mobile-network prompt is never shown in
     * that case.
     */
    private boolean localPlayback;
    private String localVodPath;

    /**
     * 选中的目录索引
     */
    private int selectedChapter = -1;
    /**
     * Chapter list built from the document pages in message 1, after dedupeChapters has filtered
     * it; selectedChapter indexes into it.
     */
    private List<ChapterInfo> chapters = new ArrayList<>();
    private MessageHandler messageHandler;
    private RelativeLayout smallViewLayout;
    private RelativeLayout displayArea;
    private TextView videoPlayTime;
    private TextView videoTotalTime;
    private View bottomShadow;

    /**
     * Layout inflated by the AssistActivity base class before afterCreate runs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_video;
    }

    /**
     * Single click dispatcher for every view that registered this activity in initViews,
     * identified by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.rl_view_small == id) {
            swapVideoAndDoc();
        } else if (R.id.btn_back == id) {
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                onBackPressed();
            }

        } else if (R.id.iv_full_screen == id) {

            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }


        } else if (R.id.iv_video_menu == id) {
            DialogHelper.showDialog(getSupportFragmentManager(), new ResourceMenuDialogSupplier(this), "ResourceMenuDialogFragment");
        } else if (R.id.rl_video_display_area == id) {
            toggleControls();
        } else if (R.id.iv_video_play_status == id) {
            // The play button acts on playStatus: pause while playing, resume while paused (unless
            // the mobile-network dialog takes over and pauses instead), and replay once finished.
            if (playStatus == 0) {
                vodPlayer.pause();
            } else if (playStatus == 1) {
                boolean isShown = showNetworkDialogIfNeeded();

                if (!isShown) {
                    vodPlayer.resume();
                }

            } else if (playStatus == 2) {
                videoReplay();
            }
        } else if (R.id.iv_hidden_teacher_video == id) {

            toggleVideoView();
        } else if (R.id.rl_network_connet_fail == id) {

            getRecordVideoParam();
        } else if (R.id.ll_study_complete == id) {
            // Marks the resource as finished locally, so updateStudyButtons can switch to the
            // next-resource button, and reports that to the server.
            finishState = 1;
            updateStudyButtons();
            reportStudyProgress();
        } else if (R.id.ll_study_next == id) {

            jumpNextLessonResource();
        } else if (R.id.tv_rate == id) {
            toggleSpeed();
        } else if (R.id.iv_last_section == id || R.id.iv_next_section == id) {

            // Steps selectedChapter by one and clamps it into 0..size-1, so pressing previous on
            // the first chapter stays on it. Listeners are then told the selection, and playback
            // seeks to that chapter's time stamp.
            if (R.id.iv_last_section == id) {
                selectedChapter--;
            } else {
                selectedChapter++;
            }

            if (selectedChapter < 0) {
                selectedChapter = 0;
            } else if (selectedChapter > chapters.size() - 1) {
                selectedChapter = chapters.size() - 1;
            }

            EventBus.post("UPDATE_SELECTION_CHAPTER", selectedChapter);

            updatePlayerProgress((int) chapters.get(selectedChapter).getTimeStamp());
        }
    }

    private RelativeLayout gsContainer;

    /**
     * Cycles the playback rate 1x → 1.2x → 1.5x → 1x, using the label text as the current state.
     * Any other label leaves both the speed and the label unchanged; videoReplay resets both to
     * 1x.
     */
    private void toggleSpeed() {
        String text = (String) rateText.getText();

        if (text.equals("1x")) {
            vodPlayer.setSpeed(PlaySpeed.SPEED_125, null);
            text = "1.2x";
        } else if (text.equals("1.2x")) {
            vodPlayer.setSpeed(PlaySpeed.SPEED_150, null);
            text = "1.5x";
        } else if (text.equals("1.5x")) {
            vodPlayer.setSpeed(PlaySpeed.SPEED_NORMAL, null);
            text = "1x";
        }

        rateText.setText(text);
    }

    /**
     * Reads the current configuration rather than the requested orientation, so it reflects what
     * is actually on screen.
     */
    final boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
    }

    private TextView headerTitle;

    /**
     * Hides or shows the teacher video. When hiding, the small window stays visible only if it
     * currently holds the document view, because an empty small window would be left if it held
     * the hidden video.
     */
    private void toggleVideoView() {
        if (videoView.getVisibility() == View.VISIBLE) {
            videoToggleButton.setImageResource(R.drawable.selector_player_video_close);
            videoView.setVisibility(View.GONE);
            displayArea.setBackgroundResource(R.drawable.video_close_bg);
            //如果small里是视频view,隐藏small
            if (smallController.getChildAt(0) != null && smallController.getChildAt(0) instanceof GSVideoView) {
                smallViewLayout.setVisibility(View.GONE);
            } else {
                smallViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            videoToggleButton.setImageResource(R.drawable.selector_player_video_open);
            videoView.setVisibility(View.VISIBLE);
            displayArea.setBackgroundResource(R.drawable.video_bg);
            smallViewLayout.setVisibility(View.VISIBLE);
        }
    }

    private ObjectCache<String, PersonalInfo> personalInfoCache;
    private String personalInfoCacheKey;

    private int touchStartX;
    private int touchStartY;

    /**
     * 水平距离
     */
    private int horizontalDelta;

    /**
     * 垂直距离
     */
    private int verticalDelta;

    /**
     * Restarts the recording from the beginning at normal speed, also reachable through the
     * VIDEO_REPLAY event.
     */
    @ReceiveEvents(name = "VIDEO_REPLAY")
    private void videoReplay() {
        vodPlayer.setSpeed(PlaySpeed.SPEED_NORMAL, null);

        rateText.setText("1x");

        // These resets put the state back to "playing, not yet initialised", so the next message 1
        // can restore a position and updatePlayerProgress stores rather than seeks until then.
        started = false;
        playStatus = 0;
        tracking = false;
        vodPlayer.play(playId, this, "");
        // Clears the saved resume position, so the restart is not sent back to where the user left
        // off.
        KeyValueStore.put(recordKey, 0);
        // Pre-flipping the flag means the swapVideoAndDoc call made when playback initialises
        // again repeats the current arrangement. For example, with the doc in the main area the
        // flag is true; it becomes false here, and the next swap puts the doc back in the main
        // area.
        surfaceSwapped = !surfaceSwapped;

        // Chat shown so far belongs to the old position, so it is emptied and listeners are told
        // the list is now empty.
        chatMessages.clear();
        updateChatList();
    }

    /**
     * Opens the resource after the current one, also reachable through the VIDEO_NEXT_RESOURCE
     * event; nothing happens when there is no next resource online.
     */
    @ReceiveEvents(name = "VIDEO_NEXT_RESOURCE")
    private void jumpNextLessonResource() {

        /**
         * 如果是离线播放，读缓存的resource list
         * 如果是在线播放，读api resource list
         */

        PlatformResource nextResource;

        if (isOffLine) {
            nextResource = NextResourceHelper.getNextLessonResource(resource, Long.valueOf(courseInfo.getCourseId()));

            if (nextResource == null) {
                showToast(getString(R.string.res_not_download));
                return;
            }
        } else {
            nextResource = NextResourceHelper.getNextPlatformResource(resource);

            if (nextResource == null) {
                return;
            }
        }


        // Purchase and study data travel in the resource's extra data under LessonResource.TAG;
        // without it the method does nothing.
        LessonResource lessonResource = (LessonResource) nextResource.getExData().get(LessonResource.TAG);

        if (lessonResource != null) {

            // A bought resource with no network can only be opened if its download finished.
            // Otherwise a toast and the fallback menu dialog appear and the method stops.
            if (lessonResource.isHasBuy()) {
                //确认网络情况
                if (!AssistUtils.isNetworkConnected(this)) {
                    DownloadTask task = DownloadHelper.findTask(nextResource.getType(), nextResource.getResourceId());
                    if (task == null || !task.isCompleted()) {
                        SuperToast.create(FrameContext.getContext(), FrameContext.getContext().getString(R.string.no_net_and_no_res), 1500).show();
                        DialogHelper.showDialog(getSupportFragmentManager(),
                                new ResourceMenuFallbackDialogSupplier(this), "ResourceMenuDialogFragment");
                        return;
                    }
                }

                boolean isReady = checkResourceReady(getSupportFragmentManager(), nextResource, lessonResource);

                if (isReady) {
                    // Clears the one-time permission to play over mobile data, so the next
                    // resource asks again in showNetworkDialogIfNeeded.
                    AssistConfig.mobileNetworkAllowed = false;

                    if (isOffLine) {
                        playOfflineResource(lessonResource);
                    } else {
                        // Online, the current resource is closed and the next one is opened
                        // through the event bus, and this activity then exits.
                        EventBus.post("eOnCloseResource");
                        EventBus.post("eOnOpenResource", nextResource);
                        exitLive();
                    }
                }
            } else {
                // An unbought next resource gets a confirmation dialog whose callback handles the
                // open-now choice.
                CommonDialogFragment fragment = CommonDialogFragment
                        .newInstance(FrameContext.getString(R.string.reminder),
                                FrameContext.getString(R.string.next_resource_is_not_buy),
                                FrameContext.getString(R.string.cancel),
                                FrameContext.getString(R.string.open_now));
                fragment.setCallback(new ResourceMenuConfirmCallback(this, fragment, lessonResource));
                fragment.show(getSupportFragmentManager(), "CommonDialogFragment");
            }
        }
    }

    /**
     * 播放离线资源
     *
     * @param lessonResource
     */
    private void playOfflineResource(LessonResource lessonResource) {
        // Looks up the download by the converted type and the resource id as a string, the same
        // key shape DownloadHelper uses elsewhere.
        DownloadTask task = DownloadHelper.findTask(lessonResource.convertType(lessonResource.getResourceType()), lessonResource.getResourceId() + "");

        // Only a fully completed download can be played offline; a missing or unfinished task only
        // produces a toast.
        if (task == null || task.getStatus() == null || task.getStatus() != DownloadStatus.STATUS_COMPLETED) {
            showToast(getString(R.string.res_not_download));
            return;
        }

        List<DownloadResource> resources = task.getResources();

        if (resources == null) {
            showToast(getString(R.string.resource_removed));
            return;
        }

        // Every downloaded file must still exist on storage. The first missing one removes the
        // whole task, including its files, and aborts with a toast.
        for (DownloadResource downloadResource : resources) {
            if (StorageUtils.pathExists(downloadResource.getLocalPath())) {
                continue;
            } else {
                DownloadManager.getInstance().removeTask(task.getTaskId(), true);
                showToast(getString(R.string.resource_removed));
                return;
            }
        }

        DownloadResource firstResource = resources.get(0);

        // Files tagged gensee_record are recordings for this activity, so a new instance is
        // launched with the course, resource and local path rebuilt from the repository's JSON
        // extra data. Other resource types go to the generic course player.
        if (!TextUtils.isEmpty(firstResource.getExtraData())
            && firstResource.getExtraData().equals("gensee_record")) {
            try {
                Intent intent = new Intent(this, RecordVideoActivity.class);

                JSONObject repoExtraData;
                repoExtraData = new JSONObject(firstResource.getRepository().getExtraData());

                // The course and resource were stored as JSON strings inside the repository extra
                // data and are mapped back with the download module's ObjectMapper. A parse
                // failure is only logged, and no activity is launched.
                PlatformCourseInfo courseInfo = DownloadHelper.getObjectMapper().readValue(repoExtraData.getString("repoExtraDataPlatformCourseInfo"), PlatformCourseInfo.class);

                PlatformResource platformResource = DownloadHelper.getObjectMapper().readValue(repoExtraData.getString("repoExtraDataPlatformResource"), PlatformResource.class);
                Bundle bundle = new Bundle();

                bundle.putSerializable("PLATFORM_COURSE", courseInfo);
                bundle.putSerializable("PLATFORM_RESOURCE", platformResource);
                bundle.putBoolean("IS_OFF_LINE", isOffLine);
                bundle.putInt("IS_FINISHED", lessonResource.getIsFinished());
                bundle.putString("LOCAL_PATH_VOD_ID", resources.get(0).getLocalPath());
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (JsonParseException e1) {
                e1.printStackTrace();
            } catch (JsonMappingException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                // Copies the finish flag into the first repository's extra data and saves it, so
                // the generic player can read whether the lesson is already finished.
                ResourceRepository repository = task.getRepositories().get(0);
                String repoExtraData = repository.getExtraData();

                JSONObject repoExtraDataObject = new JSONObject(repoExtraData);

                repoExtraDataObject.put("IS_FINISHED", lessonResource.getIsFinished());

                repository.setExtraData(repoExtraDataObject.toString());
                repository.save();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            coursePlayer.play(new CoursePlayerManager.Builder().setDownloadTask(task).setLaunchActivity(true).build());

        }
        // The current recording is closed after either branch, including when launching the new
        // activity failed.
        exitLive();
    }

    /**
     * @param platformResource
     * @param lessonResource
     * @return true 代表资源可以直接打开, false 代表已显示dialog或已按离线方式处理
     */
    private boolean checkResourceReady(FragmentManager fragmentManager, final PlatformResource platformResource, LessonResource lessonResource) {
        // Offline, the resource is played right away and false is returned. Online, a finished
        // download or any non-mobile connection gives true. Mobile data without the allow-video
        // setting shows the net-tip dialog and gives false.
        boolean isReady = false;

        if (isOffLine) {
            playOfflineResource(lessonResource);
        } else {

            DownloadTask task = DownloadHelper.findTask(platformResource.getType(), platformResource.getResourceId());
            if (task != null && task.isCompleted()) {
                isReady = true;
            } else {
                SettingInfo settingInfo = SettingCache.getSettingInfo();

                if (AssistUtils.isMobileConnected(FrameContext.getContext()) && !settingInfo.isAllowSeeVideo()) {
                    DialogHelper.showDialog(fragmentManager, new PlatformResourceNetTipDialogSupplier(this, platformResource), "DOWNLOAD_DIALOG");
                } else {
                    isReady = true;
                }
            }
        }

        return isReady;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pairs with onStopTrackingTouch; tracking is cleared again by the next position or seek
        // message.
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The seek bar works in milliseconds (its max is set to the duration in ms), so its
        // progress can go straight to updatePlayerProgress.
        if (vodPlayer != null) {
            seekToBar(seekBar);
        }
    }

    private void seekToBar(SeekBar seekBar) {
        int pos = seekBar.getProgress();
        Log.i(tag, "onStopTrackingTouch pos = " + pos);
        updatePlayerProgress(pos);
    }

    /**
     * SDK callbacks below may arrive off the main thread, so each is packed into a numbered
     * Message for MessageHandler. Message 1 carries the document list as obj and the duration in
     * milliseconds in its data bundle.
     */
    @Override
    public void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos) {

        Message msg = new Message();
        msg.what = 1;
        msg.obj = docInfos;

        Bundle bundle = new Bundle();
        bundle.putInt("DURATION", duration);

        msg.setData(bundle);

        messageHandler.sendMessage(msg);
    }

    @Override
    public void onPlayStop() {
        // Codes 2, 4 and 7 (stop, video size, audio level) reach the handler's default branch and
        // change nothing.
        messageHandler.sendMessage(messageHandler.obtainMessage(2, 0));
    }

    @Override
    public void onPlayPause() {
        messageHandler.sendMessage(messageHandler.obtainMessage(9, 0));
    }

    @Override
    public void onPlayResume() {
        messageHandler.sendMessage(messageHandler.obtainMessage(10, 0));
    }

    @Override
    public void onPosition(int pos) {
        Log.i(tag, "onPosition pos = " + pos);
        // Position in milliseconds; message 3 is ignored while the user drags the seek bar.
        messageHandler.sendMessage(messageHandler.obtainMessage(3, pos));
    }

    @Override
    public void onVideoSize(int position, int width, int height) {
        messageHandler.sendMessage(messageHandler.obtainMessage(4, 0));
    }

    @Override
    public void onPageSize(int pageNum, int width, int height) {
        // Carries the page number so message 5 can highlight the matching chapter.
        messageHandler.sendMessage(messageHandler.obtainMessage(5, pageNum));
    }

    @Override
    public void onSeek(int pos) {
        Log.i(tag, "onSeek pos = " + pos);
        // Seek results use message 6, which updates the position even while tracking and clears
        // the tracking flag.
        messageHandler.sendMessage(messageHandler.obtainMessage(6, pos));
    }

    @Override
    public void onAudioLevel(int level) {
        messageHandler.sendMessage(messageHandler.obtainMessage(7, level));
    }

    @Override
    public void onCaching(boolean isCaching) {
        // The loading indicator is toggled on the UI thread from the caching flag.
        runOnUiThread(new ViewVisibilityRunnable(this, isCaching));
    }

    @Override
    public void onVideoStart() {
    }

    /**
     * 接收到聊天消息
     */
    @Override
    public void onChat(List<ChatMsg> msgs) {
        // Empty or null batches are dropped; non-empty ones are added on the UI thread.
        if (msgs != null && msgs.size() > 0) {
            Log.i(tag, "onChat: " + msgs.toString());
            runOnUiThread(new AddItemsRunnable(this, msgs));
        }
    }

    /**
     * Broadcasts the live list object itself, so receivers see later clears and additions to the
     * same list.
     */
    final void updateChatList() {
        EventBus.post("UPDATE_CHAT_LIST", chatMessages);
    }

    /**
     * Seeks to a millisecond position, also reachable through the UPDATE_PLAYER_PROGRESS event.
     * Targets in the last two seconds are pulled back to exactly two seconds before the end,
     * unless playback already finished, in which case the call is ignored.
     */
    @ReceiveEvents(name = "UPDATE_PLAYER_PROGRESS")
    private void updatePlayerProgress(int pos) {
        if (vodPlayer == null) {
            return;
        }

        //判断进度是否接近视频总时长
        if (pos >= durationSeconds * 1000 - 2 * 1000) {
            //如果不是播放完成状态，强制播放到播放点
            if (2 == playStatus) {
                return;
            } else {
                // Example: a 600 s recording and a request for 599500 ms becomes 598000 ms, just
                // before the point where message 6 declares the video finished.
                pos = durationSeconds * 1000 - 2 * 1000;
            }
        }

        // Before message 1 the player cannot seek yet, so the position is stored and message 1
        // seeks to it after initialisation.
        if (playStatus == 0 && !started) {
            KeyValueStore.put(recordKey, pos);
        } else {
            // After completion, seeking restarts the recording and stores the target, so
            // initialisation resumes from there.
            if (2 == playStatus) {
                videoReplay();
                KeyValueStore.put(recordKey, pos);
            } else {
                Log.i(tag, "seekTo position:" + pos);
                vodPlayer.seekTo(pos);
            }

            // Chat from before the jump no longer matches the playback time, so the list is
            // cleared on every real seek.
            chatMessages.clear();
            updateChatList();
        }
    }

    @Override
    public void onError(int err) {
        // Error code handled in message 8; only codes 1 to 5 and 12 show a toast.
        messageHandler.sendMessage(messageHandler.obtainMessage(8, err));
    }

    private CustomGsDocView docView;

    /**
     * Toggles the document between fill and adapt display; show mode 1 is treated as the fill
     * state.
     */
    @Override
    public boolean onDoubleClicked(GSDocView gdv) {

        if (gdv.getShowMode() != 1) {
            docView.showFillView();
        } else {
            docView.showAdaptView();
        }

        return true;
    }

    @Override
    public boolean onSingleClicked(GSDocView view) {

        // A tap first dismisses the guide. A tap on the document in the small window brings it to
        // the main area; otherwise it shows or hides the controls.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            hideGuide();
        } else if (smallController.getChildAt(0) instanceof GSDocViewGx) {
            swapVideoAndDoc();
        } else {
            toggleControls();
        }

        return true;
    }

    @Override
    public boolean onEndHDirection(GSDocView gdv, int flag, int offset) {
        return false;
    }

    private void showGuideIfNeeded() {
        // Separate per-user keys for landscape and portrait let the startup tip be tracked for
        // each orientation.
        String landscapeKey = AssistModule.INSTANCE.getUserState().getUserId() + "_landscape";
        String portraitKey = AssistModule.INSTANCE.getUserState().getUserId() + "_portrait";

        // The cache and keys are handed to the runnable, which runs after a two-second delay on
        // the guide view's queue.
        ObjectCache<String, Boolean> cache = new ObjectCache<>(FrameContext.getContext(), "gs_video_guide", Boolean.class);

        //延迟加载
        guideLayout.postDelayed(new ShowStartupTipRunnable(this, cache, landscapeKey, portraitKey), 2 * 1000);
    }

    private void hideGuide() {
        guideLayout.setVisibility(View.GONE);
    }

    /**
     * The next-resource prompt appears only in landscape; in portrait the end of playback shows
     * nothing here.
     */
    private void showNextResourceDialog() {
        if (isLandscape()) {
            DialogHelper.showDialog(getSupportFragmentManager(), new NextResourceDialogSupplier(this), "NextResourceDialogFragment");
        }
    }


    /**
     * Formats whole seconds as hh:mm:ss, e.g. 3725 gives 01:02:05. Hours are not capped at 24, so
     * 90000 gives 25:00:00.
     */
    private String formatTime(int total) {
        String hour = String.format("%02d", total / 3600);
        String min = String.format("%02d", total % 3600 / 60);
        String second = String.format("%02d", total % 3600 % 60);

        return hour + ":" + min + ":" + second;
    }

    private int resourceType;
    /**
     * 1 when the resource is finished and 0 otherwise; it drives updateStudyButtons and the
     * completion flag sent by reportStudyProgress.
     */
    private int finishState;
    private String resourceId;
    /**
     * Study-record ids and the last point, taken from the LessonResource or, for downloads, from
     * the repository JSON.
     */
    private long mainId;
    private long currentPoint;

    /**
     * Entry point called by the base activity after the layout is set; it reads the launch extras,
     * fills the study fields and recordKey, then builds the views.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();

        // A launch without extras closes immediately; a missing course closes and throws, because
        // recordKey and the progress reports need the course id.
        if (extras == null) {
            finish();
            return;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            courseInfo = (PlatformCourseInfo) extras.getSerializable("PLATFORM_COURSE");

            if (courseInfo == null) {
                finish();
                throw new RuntimeException("courseInfo is null");
            }

            resource = (PlatformResource) extras.getSerializable("PLATFORM_RESOURCE");
            localVodPath = extras.getString("LOCAL_PATH_VOD_ID");
            resourceId = resource.getResourceId();
            // Default finish state from the intent, overridden below when the resource carries its
            // own LessonResource.
            finishState = extras.getInt("IS_FINISHED");

            LessonResource res = resource.getExData().get(LessonResource.TAG, LessonResource.class);

            if (res != null) {
                mainId = res.getMainId();
                currentPoint = res.getCurrentPoint();
                resourceType = res.getResourceType();

                finishState = res.getIsFinished();
                duration = res.getDuration();
            } else {
                // Downloaded resources without lesson data fall back to the first repository's
                // JSON extra. A missing key there throws JSONException, which is logged, and the
                // remaining fields keep their defaults.
                DownloadTask task = DownloadHelper.findTask(resource.getType(), resource.getResourceId());

                if (task != null) {

                    if (!task.getRepositories().isEmpty()) {
                        ResourceRepository resourceRepository = task.getRepositories().get(0);

                        String repoExtraData = resourceRepository.getExtraData();

                        try {
                            JSONObject jsonObject = new JSONObject(repoExtraData);

                            mainId = jsonObject.getLong("MAIN_ID");
                            currentPoint = jsonObject.getLong("CURRENT_POINT");
                            resourceType = jsonObject.getInt("RESOURCE_TYPE");

                            duration = jsonObject.getLong("DURATION");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            // The user, course and resource together scope the saved resume position, so the same
            // recording keeps separate positions per user and course.
            recordKey = AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseInfo.getCourseId() + "_" + resourceId;
            initViews();
        }
    }

    private void initViews() {
        WindowUtils.setKeepScreenOn(this, true);
        StatusBarUtils.setTransparent(this, true);
        // Both SDK views are created in code, not inflated, because swapVideoAndDoc moves them
        // between containers at run time.
        docView = new CustomGsDocView(this);
        videoView = new GSVideoView(this);
        docView.showFillView();
        displayArea = ((RelativeLayout) findViewById(R.id.rl_video_display_area));
        controller = ((RelativeLayout) findViewById(R.id.rl_controller));
        smallController = ((RelativeLayout) findViewById(R.id.rl_controller_small));
        loadingBar = ((ProgressBar) findViewById(R.id.iv_loading));
        backButton = ((ImageView) findViewById(R.id.btn_back));
        fullScreenButton = ((ImageView) findViewById(R.id.iv_full_screen));
        menuButton = ((ImageView) findViewById(R.id.iv_video_menu));


        progressSeekBar = ((SeekBar) findViewById(R.id.seekbarpalyviedo));
        playStatusButton = ((ImageView) findViewById(R.id.iv_video_play_status));


        playTimeText = ((TextView) findViewById(R.id.tv_play_time));
        titleBar = ((RelativeLayout) findViewById(R.id.rl_live_video_title_bar));
        bottomBar = ((RelativeLayout) findViewById(R.id.rl_live_video_bottom_bar));
        videoToggleButton = ((ImageView) findViewById(R.id.iv_hidden_teacher_video));
        gsContainer = ((RelativeLayout) findViewById(R.id.rl_gs_container));
        headerTitle = ((TextView) findViewById(R.id.tv_header_title));
        smallViewLayout = ((RelativeLayout) findViewById(R.id.rl_view_small));
        videoPlayTime = ((TextView) findViewById(R.id.tv_video_play_time));
        videoTotalTime = ((TextView) findViewById(R.id.tv_video_total_time));
        bottomShadow = findViewById(R.id.view_bottom_shadow);
        studyCompleteLayout = (LinearLayout) findViewById(R.id.ll_study_complete);
        studyNextLayout = (LinearLayout) findViewById(R.id.ll_study_next);
        rateText = ((TextView) findViewById(R.id.tv_rate));
        guideLayout = ((RelativeLayout) findViewById(R.id.rl_video_guide));
        leftLayout = ((RelativeLayout) findViewById(R.id.rl_left));
        rightLayout = ((RelativeLayout) findViewById(R.id.rl_right));
        volumeLayout = ((RelativeLayout) findViewById(R.id.rl_video_volume));
        brightnessLayout = ((RelativeLayout) findViewById(R.id.rl_video_brigthness));
        volumeBar = ((ProgressBar) findViewById(R.id.pb_volume));

        // Volume and brightness bars share the scale of their controllers, so setProgress values
        // from the gestures map directly.
        volumeController = new VolumeController(FrameContext.getContext());

        volumeBar.setMax(volumeController.getMaxVolume());

        brightnessBar = ((ProgressBar) findViewById(R.id.pb_brightness));
        brightnessBar.setMax(Brightness.INSTANCE.getMaxValue());

        headerTitle.setText(resource.getTitle());

        //进度条
        seekLayout = ((LinearLayout) findViewById(R.id.ll_video_seek));
        seekTimeText = (TextView) findViewById(R.id.tv_time);

        //章节
        tabGroup = ((RadioGroup) findViewById(R.id.rg_switch_tab));
        pager = ((ViewPager) findViewById(R.id.vp_record));
        lastSectionButton = ((ImageView) findViewById(R.id.iv_last_section));
        nextSectionButton = ((ImageView) findViewById(R.id.iv_next_section));
        controlArea = ((RelativeLayout) findViewById(R.id.rl_control_area));

        // Pager for the two tabs switched by the radio group; onCheckedChanged and onPageSelected
        // keep the two in step.
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        coursePlayer = new CoursePlayerManager(this);

        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        smallViewLayout.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        docView.setOnDocViewClickedListener(this);
        displayArea.setOnClickListener(this);
        videoToggleButton.setOnClickListener(this);
        progressSeekBar.setOnSeekBarChangeListener(this);
        playStatusButton.setOnClickListener(this);
        studyCompleteLayout.setOnClickListener(this);
        studyNextLayout.setOnClickListener(this);

        // Player controls stay disabled until message 1 reports that the player initialised.
        progressSeekBar.setEnabled(false);
        playStatusButton.setEnabled(false);
        videoToggleButton.setEnabled(false);

        // Registration starts monitoring; onChange is only hooked up as a listener in
        // startPlayback, and exitLive undoes both.
        NetworkChangeMonitor.getInstance().register(this);

        rateText.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        pager.addOnPageChangeListener(this);

        lastSectionButton.setOnClickListener(this);
        nextSectionButton.setOnClickListener(this);

        // Must exist before updateLayoutForOrientation, which enables or disables it.
        orientationListener = new OrientationListener(this);


        updateLayoutForOrientation();

        // The video view is parked, hidden, in this container until the first swapVideoAndDoc
        // moves it into the main or small container.
        gsContainer.addView(videoView);
        videoView.setVisibility(View.GONE);


        // Created before any playback starts, because every player callback posts to it.
        messageHandler = new MessageHandler(this);

        // Auto-hides the controls four seconds after opening, since MSG_TOGGLE_CONTROLS hides them
        // while they are visible.
        messageHandler.sendEmptyMessageDelayed(MSG_TOGGLE_CONTROLS, 4 * 1000);

        settingInfo = SettingCache.getSettingInfo();

        // Without a local path the recording parameters are fetched from the server. With one,
        // playback starts directly from the record.xml file inside the downloaded folder.
        if (TextUtils.isEmpty(localVodPath)) {
            getRecordVideoParam();
        } else {
            localPlayback = true;
            localVodPath = localVodPath + "record.xml";
            startPlayback(localVodPath);
        }
    }


    /**
     * 初始化回放参数
     */
    final void initPlayerParam() {
        // Sets up the personal info cache keyed by the user, then asks VodSite for a VOD object.
        // Its answer arrives in onVodObject or onVodErr.
        initPersonalInfoCache();

        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setNumber(vodId);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(vodToken);
        // The SDK user id is the app user id plus a fixed offset.
        initParam.setUserId(1000000000L + AssistModule.INSTANCE.getUserState().getUserId());
        initParam.setServiceType(serviceType);

        vodSite.setVodListener(this);
        vodSite.getVodObject(initParam);
    }

    /**
     * Leaving the screen pauses active playback unless it is within two seconds of the end, and
     * records that, so onResume resumes only in that case.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (vodPlayer != null) {
            if (playStatus == 0 && currentSecond < durationSeconds - 2) {
                vodPlayer.pause();
                this.pausedOnStop = true;
            }
        }

        // The listener is released here and rebuilt in onResume, which checks for null.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * False means the next swap puts the doc in the main area and the video in the small one; true
     * means the reverse.
     */
    private boolean surfaceSwapped;

    /**
     * Moves the two SDK views between the main and small containers. All three containers are
     * emptied first, because Android refuses to add a view that already has a parent.
     */
    private void swapVideoAndDoc() {
        gsContainer.removeAllViews();

        controller.removeAllViews();
        smallController.removeAllViews();

        // The small window's surface is marked as a media overlay, so it draws above the main
        // surface instead of being covered by it.
        if (surfaceSwapped) {
            controller.addView(videoView);
            smallController.addView(docView);
            videoView.setZOrderOnTop(false);
            docView.setZOrderMediaOverlay(true);
        } else {
            // If the video is hidden, the small window that is about to hold it is hidden as well.
            if (View.GONE == videoView.getVisibility()) {
                smallViewLayout.setVisibility(View.GONE);
            }
            controller.addView(docView);
            smallController.addView(videoView);
            docView.setZOrderOnTop(false);
            videoView.setZOrderMediaOverlay(true);
        }

        surfaceSwapped = !surfaceSwapped;
    }

    private RadioGroup tabGroup;
    private ViewPager pager;
    private ImageView lastSectionButton;
    private ImageView nextSectionButton;
    private RelativeLayout controlArea;

    /**
     * Tab selection drives the pager, and onPageSelected checks the matching tab when the user
     * swipes instead.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (R.id.rb_left == checkId) {
            pager.setCurrentItem(0);
        } else if (R.id.rb_right == checkId) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        switch (position) {
            case 0: {
                tabGroup.check(R.id.rb_left);
                break;
            }
            case 1: {
                tabGroup.check(R.id.rb_right);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private CoursePagerAdapter pagerAdapter;

    private CoursePlayerManager coursePlayer;

    /**
     * Applies the layout for the current orientation; called at start and on every configuration
     * change.
     */
    private void updateLayoutForOrientation() {
        if (!isLandscape()) {
            // In portrait the orientation listener watches the sensor so a manually forced
            // orientation can be released later.
            orientationListener.enable();

            ViewGroup.LayoutParams layoutParams = displayArea.getLayoutParams();
            // 16:9 display area from the first screen dimension, e.g. 1080 gives a height of 607
            // px with integer division.
            layoutParams.height = ScreenUtils.getScreenSize(this)[0] * 9 / 16;

            displayArea.setLayoutParams(layoutParams);

            fullScreenButton.setVisibility(View.VISIBLE);
            videoPlayTime.setVisibility(View.GONE);
            videoTotalTime.setVisibility(View.GONE);
            playTimeText.setVisibility(View.VISIBLE);
            rateText.setVisibility(View.GONE);
        } else {
            // Landscape locks to landscape and stops the listener, so the sensor does not release
            // the lock while in full screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationListener.disable(); //禁用orientationListener

            ViewGroup.LayoutParams layoutParams = displayArea.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            displayArea.setLayoutParams(layoutParams);

            fullScreenButton.setVisibility(View.GONE);
            videoPlayTime.setVisibility(View.VISIBLE);
            videoTotalTime.setVisibility(View.VISIBLE);
            playTimeText.setVisibility(View.GONE);
            rateText.setVisibility(View.VISIBLE);
            // The landscape guide waits until the duration is known; message 1 shows it in the
            // other case.
            if (durationSeconds != 0) {
                showGuideIfNeeded();
            }
        }

        updateStudyButtons();
    }

    /**
     * Study buttons show only in landscape. Once finished, and not on the last resource, the
     * complete button gives way to the next button; otherwise the complete button is clickable
     * only while unfinished.
     */
    private void updateStudyButtons() {

        /**
         * 小屏
         */
        if (!isLandscape()) {
            studyCompleteLayout.setVisibility(View.GONE);
            studyNextLayout.setVisibility(View.GONE);
        } else {
            /**
             * 横屏
             */
            studyCompleteLayout.setVisibility(View.VISIBLE);
            //如果已经学习完成
            if (finishState == 1 && !NextResourceHelper.isLastResource(resource)) {
                studyCompleteLayout.setVisibility(View.GONE);
                studyNextLayout.setVisibility(View.VISIBLE);
            } else {
                studyCompleteLayout.setEnabled(finishState == 0);
            }
        }
    }

    /**
     * The activity handles rotation itself, so the views survive and only the layout is redone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    /**
     * 错误处理
     *
     * @param error 错误类型  0-初始状态
     *              1-获取回放参数失败
     *              3-视频加载中...
     */
    void handleError(int error) {
        // Code 3 is the loading state and shows the spinner; every other code hides it. All codes
        // are broadcast as DEAL_RECORD_ERROR for the error view.
        if (3 != error) {
            loadingBar.setVisibility(View.GONE);
        } else {
            loadingBar.setVisibility(View.VISIBLE);
        }
        EventBus.post("DEAL_RECORD_ERROR", error);
    }

    /**
     * Also run by the GET_RECORD_VIDEO_PARAM event and by the retry view after a network failure.
     */
    @ReceiveEvents(name = "GET_RECORD_VIDEO_PARAM")
    private void getRecordVideoParam() {
        if (!AssistUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_connet_fail));
            handleError(0);
        } else {

            handleError(3);

            // Requests the course detail for this resource. Its record URL supplies the domain
            // (host) and the id and token query values. An empty URL or a failed request ends in
            // error state 1.
            request(new LiveCourseDetailRequest(resourceId, false), new RequestCallback<LiveCourseDetail>() {
                @Override
                public void onSuccess(LiveCourseDetail response) {
                    if (!(response == null || TextUtils.isEmpty(response.getRecordUrl()))) {
                        domain = Uri.parse(response.getRecordUrl()).getHost();
                        vodId = Uri.parse(response.getRecordUrl()).getQueryParameter("id");
                        vodToken = Uri.parse(response.getRecordUrl()).getQueryParameter("token");
                        initPlayerParam();
                    } else {
                        handleError(1);
                    }
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    showToast(error.getMessage());
                    handleError(1);
                }
            });
        }
    }

    @Override
    public void onVodDetail(VodObject vodObj) {
        Log.i(tag, "onVodDetail " + vodObj);
        // Only the start time is kept from the VOD detail.
        if (vodObj != null) {
            vodObj.getDuration();
            vodObj.getEndTime();
            startTime = vodObj.getStartTime();
            vodObj.getStorage();
        }
    }

    /**
     * Accumulates chat messages for the current playback span; seeks and replays clear it.
     */
    List<ChatMsg> chatMessages = new ArrayList<>();

    @Override
    public void onChatHistory(String userId, List<ChatMsg> chatMsgs, int reqId, boolean lastFlag) {
        Log.i(tag, "onChatHistory ");
    }

    @Override
    public void onQaHistory(String userId, List<QAMsg> qaMsgs, int reqId, boolean lastFlag) {
        Log.i(tag, "onQaHistory ");
    }

    @Override
    public void onVodErr(int errId) {
        // VOD site errors are handled on the UI thread with the error id; getVodErrorMessage gives
        // the text for known ids.
        runOnUiThread(new VodErrorRunnable(this, errId));
    }

    @Override
    public void onVodObject(String vodId) {
        Log.i(tag, "onVodObject vodId = " + vodId);
        // The obtained VOD id is passed to the UI thread for handling.
        runOnUiThread(new ShowMessageRunnable(this, vodId));
    }

    /**
     * Creates the player only once; later calls while a player exists are ignored, so a second VOD
     * id does not replace the running one.
     */
    void startPlayback(String playVodId) {
        if (vodPlayer == null) {
            playId = playVodId;
            vodPlayer = new VODPlayer();
            vodPlayer.setGSVideoView(videoView);
            vodPlayer.setGSDocViewGx(docView);
            // Playing with this activity as listener is what produces onInit and the later
            // callbacks.
            vodPlayer.play(playVodId, this, "");
            vodSite.getVodDetail(playVodId);
            // Network changes are observed only while there is a player to pause.
            NetworkChangeMonitor.getInstance().addListener(this);
        }
    }

    /**
     * 回放错误码对应的提示
     */
    final String getVodErrorMessage(int errCode) {
        // Maps known VOD error codes to fixed messages; any other code returns an empty string.
        String errMsg = "";
        switch (errCode) {
            case -201:
                errMsg = "\u8bf7\u5148\u8c03\u7528getVodObject";
                break;
            case -107:
                errMsg = "\u8bf7\u68c0\u67e5\u53c2\u6570";
                break;
            case -106:
                errMsg = "\u8bf7\u68c0\u67e5\u586b\u5199\u7684serviceType";
                break;
            case -105:
                errMsg = "\u6570\u636e\u8fc7\u671f";
                break;
            case -104:
                errMsg = "\u65e0\u7f51\u7edc\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                break;
            case -103:
                errMsg = "\u7ad9\u70b9\u4e0d\u53ef\u7528";
                break;
            case -101:
                errMsg = "\u8d85\u65f6";
                break;
            case -100:
                errMsg = "domain \u4e0d\u6b63\u786e";
                break;
            case 14:
                errMsg = "\u8c03\u7528getVodObject\u5931\u8d25";
                break;
            case 15:
                errMsg = "\u70b9\u64ad\u7f16\u53f7\u4e0d\u5b58\u5728\u6216\u70b9\u64ad\u4e0d\u5b58\u5728";
                break;
            case 16:
                errMsg = "\u70b9\u64ad\u5bc6\u7801\u9519\u8bef";
                break;
            case 17:
                errMsg = "\u767b\u5f55\u5e10\u53f7\u6216\u767b\u5f55\u5bc6\u7801\u9519\u8bef";
                break;
            case 18:
                errMsg = "\u4e0d\u652f\u6301\u79fb\u52a8\u8bbe\u5907";
                break;
            default:
                break;
        }
        return errMsg;
    }

    /**
     * Back first closes the guide, then leaves full screen, and only in portrait exits playback.
     */
    @Override
    public void onBackPressed() {
        if (guideLayout.getVisibility() == View.VISIBLE) {
            hideGuide();
        } else if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            exitLive();
        }
    }

    /**
     * 0 while no gesture is locked; otherwise SEEK, VOLUME or LIGHT for the rest of the drag,
     * until ACTION_UP resets it.
     */
    private int gestureMode = 0;
    /**
     * Message code for auto-hiding the controls; it is kept clear of the SDK callback codes 1 to
     * 11.
     */
    private final static int MSG_TOGGLE_CONTROLS = 100;
    private final static int MESSAGE_UPDATE_CAHT_LIST = 11;
    private int startBrightness;

    /**
     * Fires on sensor angle changes while enabled. Its job is to release a forced orientation once
     * the device is held upright.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            if (ORIENTATION_UNKNOWN == orientation) {
                return;
            }

            // Angles above 340 or below 20 degrees count as upright portrait, e.g. 350 releases
            // and 90 does nothing. The listener then disables itself and hands orientation back to
            // the sensor.
            if (orientation > 340 || orientation < 20) {//竖屏
                if (orientationListener != null) {
                    orientationListener.disable();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }

    private OrientationListener orientationListener;

    private int startVolume;
    private int maxVolume;

    private VolumeController volumeController;


    /**
     * 0 doubles as the "first MOVE of this drag" marker; ACTION_UP sets it back to 0.
     */
    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高

    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    RelativeLayout guideLayout;

    private RelativeLayout volumeLayout;
    private RelativeLayout brightnessLayout;
    private ProgressBar volumeBar;
    private ProgressBar brightnessBar;
    private LinearLayout seekLayout;
    private TextView seekTimeText;

    private final int SEEK = 1;
    private final int VOLUME = 2;
    private final int LIGHT = 3;
    /**
     * Target of the gesture seek in seconds, clamped to 0..durationSeconds.
     */
    private int seekTarget = -1;

    /**
     * Drag gestures: horizontal drags seek, and vertical drags in landscape adjust volume on the
     * right third or brightness on the left third. A gesture locks in on its first qualifying move
     * and is applied or closed on ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // Drags are ignored while the guide or the loading spinner is showing.
                if (guideLayout.getVisibility() == View.VISIBLE || loadingBar.getVisibility() == View.VISIBLE) {
                    break;
                }

                // The first MOVE only records the start point and screen size; no gesture starts
                // until the second MOVE.
                if (screenWidth == 0) {
                    touchStartX = (int) event.getX();
                    touchStartY = (int) event.getY();

                    int[] screenSize = ScreenUtils.getScreenSize(this);

                    screenWidth = screenSize[0];
                    screenHeight = screenSize[1];
                } else {
                    int touchX = (int) event.getX();
                    int touchY = (int) event.getY();
                    // touchStartX and touchStartY are not moved during a horizontal drag, so dx
                    // is the total offset from where the drag began.
                    int dx = touchX - touchStartX;
                    int dy = touchY - touchStartY;
                    float tx = Math.abs(dx);
                    float ty = Math.abs(dy);

                    // The dominant axis of the move decides the gesture. A horizontal seek cannot
                    // start once volume or brightness has locked the drag.
                    if (tx > ty) {//seek
                        if (gestureMode != VOLUME && gestureMode != LIGHT && currentSecond <= durationSeconds) {
                            if (gestureMode == 0) {
                                gestureMode = SEEK;
                                showSeekOverlay();
                            }

                            if (gestureMode == SEEK) {
                                // horizontalDelta adds up the total offsets of each move, so it
                                // grows quickly; the seek itself uses only the current dx.
                                horizontalDelta += dx;
                            }

                            // Seeking starts once the accumulated value reaches 50 px, which
                            // filters out small jitter at the start of a drag.
                            if (Math.abs(horizontalDelta) >= 50) {
                                seekByScroll(dx);
                            }
                        }
                    } else {//voice and Brightness

                        // Vertical gestures work only in landscape. Moves starting in the middle
                        // third of the width start nothing.
                        if (isLandscape()) {
                            if (dy > 0) {
                                if (touchStartX > screenWidth * 2 / 3) {
                                    if (gestureMode == 0) {
                                        gestureMode = VOLUME;
                                        showVolumeOverlay();
                                    }
                                } else if (touchStartX < screenWidth / 3) {
                                    if (gestureMode == 0) {
                                        gestureMode = LIGHT;
                                        showBrightnessOverlay();
                                    }
                                }
                            } else {
                                if (touchStartX > screenWidth * 2 / 3) {
                                    if (gestureMode == 0) {
                                        gestureMode = VOLUME;
                                        showVolumeOverlay();
                                    }
                                } else if (touchStartX < screenWidth / 3) {
                                    if (gestureMode == 0) {
                                        gestureMode = LIGHT;
                                        showBrightnessOverlay();
                                    }
                                }
                            }

                            // The origin moves with each vertical step, so dy is the step since
                            // the last move and verticalDelta adds up to the total vertical drag.
                            touchStartX = (int) event.getX();
                            touchStartY = (int) event.getY();
                            verticalDelta += dy;

                            // Applies once the vertical drag totals 50 px. The adjust methods turn
                            // the whole total into a change from the value captured when the
                            // overlay opened.
                            if (Math.abs(verticalDelta) >= 50) {
                                if (gestureMode == VOLUME) {
                                    adjustVolume(verticalDelta);
                                } else if (gestureMode == LIGHT) {
                                    adjustBrightness(verticalDelta);
                                }
                            }
                        }

                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                // Lifting the finger while the guide shows just closes it and leaves the gesture
                // state as it was.
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    hideGuide();
                    break;
                }
                // Closing the seek overlay also performs the seek to the position the gesture put
                // on the seek bar.
                if (gestureMode == SEEK) {
                    hideSeekOverlay();
                } else if (gestureMode == VOLUME) {
                    hideVolumeOverlay();
                } else if (gestureMode == LIGHT) {
                    hideBrightnessOverlay();
                }

                // Resets all drag state, including screenWidth, so the next drag starts by
                // recording a new origin.
                horizontalDelta = 0;
                verticalDelta = 0;
                touchStartX = 0;
                touchStartY = 0;
                gestureMode = 0;
                screenWidth = 0;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The actual seek happens only on release, using the seek bar progress set by seekByScroll.
     */
    private void hideSeekOverlay() {
        seekLayout.setVisibility(View.GONE);
        seekToBar(progressSeekBar);
    }

    private void showSeekOverlay() {

        // Showing the seek overlay also brings back hidden controls and schedules their auto-hide.
        if (View.GONE == titleBar.getVisibility()) {
            bottomShadow.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            messageHandler.sendEmptyMessageDelayed(MSG_TOGGLE_CONTROLS, 4 * 1000);
        }

        seekLayout.setVisibility(View.VISIBLE);
        // Starts the overlay at the current time, with no change shown yet.
        showSeekTime(currentSecond, currentSecond);
    }

    /**
     * Captures the starting volume, so adjustVolume applies the drag as an offset from it.
     */
    private void showVolumeOverlay() {
        maxVolume = volumeController.getMaxVolume();//获取系统最大音量
        startVolume = volumeController.getVolume();//获取当前值
        volumeBar.setProgress(startVolume);
        volumeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Captures the starting brightness as the base for adjustBrightness.
     */
    private void showBrightnessOverlay() {
        startBrightness = Brightness.INSTANCE.getBrightness(this);
        brightnessBar.setProgress(startBrightness);
        brightnessLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the drag to brightness over the screen height minus 112 dp, and upward drags (negative
     * delta) increase it. The result is clamped to the controller's range.
     */
    private void adjustBrightness(int delta) {
        int newIndex = (int) (-1 * delta * Brightness.INSTANCE.getMaxValue() / ((float) screenHeight - DensityUtils
                .dpToPx(this, 112.0F)) + startBrightness);
        newIndex = Math.max(newIndex, Brightness.INSTANCE.getMinValue());
        newIndex = Math.min(newIndex, Brightness.INSTANCE.getMaxValue());

        Brightness.INSTANCE.setBrightness(this, newIndex);
        brightnessBar.setProgress(newIndex);
    }

    /**
     * Same mapping for volume. For example, with 744 px of usable height, max 15 and a drag of
     * -248 px, this gives 248 * 15 / 744 = 5 steps above the start volume, clamped to 0..max.
     */
    private void adjustVolume(int delta) {
        float newIndex = (-1 * delta * maxVolume / ((float) screenHeight - DensityUtils.dpToPx(this, 112.0F)) + startVolume);
        int max = volumeController.getMaxVolume();

        if (newIndex < 0) {
            newIndex = 0;
        }

        if (newIndex > max) {
            newIndex = max;
        }

        volumeController.setVolume((int) newIndex);
        volumeBar.setProgress((int) newIndex);
    }

    /**
     * Converts the drag to seconds with four bar widths spanning the whole duration, using integer
     * math. Example: a 200 px drag on a 1000 px bar over 600 s from second 100 gives 200 * 600 /
     * 4000 = 30, so the target is 130 s.
     */
    private void seekByScroll(int delta) {
        int d = delta > 0 ? 1 : -1;
        seekTarget = currentSecond + (d * Math.abs(delta) * durationSeconds / (progressSeekBar.getWidth() * 4));
        if (seekTarget > durationSeconds)
            seekTarget = durationSeconds;
        if (seekTarget < 0)
            seekTarget = 0;

        showSeekTime(currentSecond, seekTarget);
        // The bar is in milliseconds, hence the times 1000.
        progressSeekBar.setProgress(seekTarget * 1000);
    }

    private void showSeekTime(int oldSecond, int newSecond) {
        if (seekTimeText != null) {
            // The enabled state of the time text marks forward against backward seeking for its
            // styling.
            seekTimeText.setEnabled(newSecond >= oldSecond);
            SpannableStringBuilder formattedTimeSpans = TimeSpanBuilder.buildColoredTimeText(this, formatTime(newSecond), formatTime(durationSeconds), " / ");
            seekTimeText.setText(formattedTimeSpans);
        }
    }

    private void hideVolumeOverlay() {
        volumeLayout.setVisibility(View.GONE);
    }

    private void hideBrightnessOverlay() {
        brightnessLayout.setVisibility(View.GONE);
    }

    @Override
    public void onChange(NetworkType type) {
        // Prompts only when switching to mobile from another network type; repeated mobile
        // notifications do nothing.
        if (NetworkType.TypeMobile == type && networkType != type) {
            showNetworkDialogIfNeeded();
        }
        networkType = type;
    }

    private boolean showNetworkDialogIfNeeded() {
        // Returns true only when it paused the player and showed the dialog. It applies to online
        // playback only, and shows once until mobileNetworkAllowed is cleared.
        if (!settingInfo.isAllowSeeVideo() && !AssistConfig.mobileNetworkAllowed) {
            if (vodPlayer != null && !localPlayback) {
                if (AssistUtils.isMobileConnected(this)) {
                    vodPlayer.pause();
                    DialogHelper.showDialog(getSupportFragmentManager(), new NetTipDialogSupplier(this), "DOWNLOAD_DIALOG");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows the controls with a dimmed background and a four-second auto-hide, or hides them and
     * cancels a pending auto-hide. The chapter buttons follow either way.
     */
    private void toggleControls() {
        if (View.GONE == titleBar.getVisibility()) {
            controlArea.setBackgroundColor(getResources().getColor(R.color.black_20));
            bottomShadow.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            messageHandler.sendEmptyMessageDelayed(MSG_TOGGLE_CONTROLS, 4 * 1000);
        } else {
            controlArea.setBackgroundColor(getResources().getColor(R.color.tran));

            //拖动进度时不隐藏控制栏
            if (seekLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            // Cancels the pending auto-hide, so it cannot bring the bars back after a manual hide.
            messageHandler.removeMessages(MSG_TOGGLE_CONTROLS);
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }

        updateSectionButtons();
    }

    /**
     * Chapter buttons show only with the controls visible and more than one chapter; with one
     * chapter or none their visibility is left unchanged. The first chapter hides previous and the
     * last hides next.
     */
    private void updateSectionButtons() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            if (chapters == null || chapters.size() <= 1) {
                return;
            }
            if (selectedChapter == 0) {
                lastSectionButton.setVisibility(View.GONE);
                nextSectionButton.setVisibility(View.VISIBLE);
            } else if (chapters.size() - 1 == selectedChapter) {
                lastSectionButton.setVisibility(View.VISIBLE);
                nextSectionButton.setVisibility(View.GONE);
            } else if (selectedChapter > 0 && selectedChapter < chapters.size()) {
                lastSectionButton.setVisibility(View.VISIBLE);
                nextSectionButton.setVisibility(View.VISIBLE);
            } else {
                lastSectionButton.setVisibility(View.GONE);
                nextSectionButton.setVisibility(View.GONE);
            }
        } else {
            lastSectionButton.setVisibility(View.GONE);
            nextSectionButton.setVisibility(View.GONE);
        }
    }

    private LinearLayout studyCompleteLayout;
    private LinearLayout studyNextLayout;
    private ImageView playStatusButton;
    private TextView playTimeText;

    private ImageView backButton;
    private ImageView fullScreenButton;
    private ImageView menuButton;

    private RelativeLayout controller;
    private RelativeLayout smallController;

    ProgressBar loadingBar;
    private RelativeLayout bottomBar;
    private RelativeLayout titleBar;
    private ImageView videoToggleButton;

    private SeekBar progressSeekBar;
    private TextView rateText;

    private GSVideoView videoView; //GS视频容器

    private void initPersonalInfoCache() {
        this.personalInfoCacheKey = "PERSONAL_INFO_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId();
        this.personalInfoCache = new ObjectCache<>(FrameContext.getContext(), "PERSONAL_INFO_CACHE", PersonalInfo.class);
    }

    /**
     * Sends the current second as progress and marks the resource complete when more than 80% was
     * watched or it is already finished. Example: 481 s of 600 s passes, since 481 > 480.
     */
    private void reportStudyProgress() {
        StudyProgressHelper.INSTANCE.updateStudyProgress(Long.valueOf(
            courseInfo.getCourseId()), resourceType, mainId, resource.getTitle(),
            currentSecond, (currentSecond > durationSeconds * 0.8 || finishState == 1)?1:0,Long.valueOf(resource.getResourceId())
        );
    }

    /**
     * Leaves the player screen, also triggered by the CLOSE_LIVE_VIDEO event. It reports progress,
     * stops network monitoring, releases the player and saves the resume position.
     */
    @ReceiveEvents(name = "CLOSE_LIVE_VIDEO")
    final void exitLive() {

        reportStudyProgress();

        // The close event is posted only for resources that carry lesson data.
        if (resource.getExData().get(LessonResource.TAG, LessonResource.class) != null) {
            EventBus.post("eOnCloseResource", resource);
        }
        NetworkChangeMonitor.getInstance().unregister(this);
        NetworkChangeMonitor.getInstance().removeListener(this);
        if (vodPlayer != null) {
            vodPlayer.stop();
            vodPlayer.release();
            vodPlayer = null;

            Log.i(tag, recordKey + "_" + progressSeekBar.getProgress() + "!save");

            // Within the last two seconds the resume position is reset to 0, so the next open
            // starts over. Otherwise the seek bar progress, in milliseconds, is stored.
            if (currentSecond > durationSeconds - 2) {
                KeyValueStore.put(recordKey, 0);
            } else {
                KeyValueStore.put(recordKey, progressSeekBar.getProgress());
            }

        }
        // Calls the superclass back handling directly, because this class's own onBackPressed
        // would route back here.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the listener that onStop released, and enables it only in portrait, matching
        // updateLayoutForOrientation.
        if (orientationListener == null) {
            orientationListener = new OrientationListener(this);
            if (!isLandscape()) {
                orientationListener.enable();
            }
        }

        // Resumes only playback that onStop paused and that is still short of the end.
        if (vodPlayer != null && pausedOnStop && currentSecond < durationSeconds - 2) {
            vodPlayer.resume();
        }

        // The flag applies to a single stop and resume pair.
        pausedOnStop = false;
    }

    /**
     * 不持有activity以免内存泄露
     */
    private static class MessageHandler extends Handler {

        /**
         * Weak reference, so the queued messages and delays do not keep a closed activity alive.
         */
        private final WeakReference<RecordVideoActivity> activityRef;

        public MessageHandler(RecordVideoActivity recordVideoActivity) {
            activityRef = new WeakReference<>(recordVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            RecordVideoActivity activity = activityRef.get();

            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            switch (msg.what) {
                // Player initialised: enables the controls, sets up the duration, restores the
                // saved position, places the doc and video views and builds the chapter list.
                case 1: {
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.progressSeekBar.setEnabled(true);
                    activity.playStatusButton.setEnabled(true);
                    activity.videoToggleButton.setEnabled(true);
                    Bundle bundle = msg.getData();

                    // Holds milliseconds here for the seek bar max, then becomes seconds; e.g.
                    // 600000 sets max 600000 and durationSeconds 600.
                    activity.durationSeconds = bundle.getInt("DURATION");

                    //进度条总进度
                    activity.progressSeekBar.setMax(activity.durationSeconds);
                    //秒数
                    activity.durationSeconds = activity.durationSeconds / 1000;

                    activity.playTimeText.setText(
                        String.format(
                            activity.getString(R.string.video_play_time),
                            activity.formatTime(0),
                            activity.formatTime(activity.durationSeconds)
                        )
                    );

                    activity.playStatusButton.setImageResource(R.drawable.bg_video_pause);

                    // First swap after start, with surfaceSwapped false: the document takes the
                    // main area and the video the small window.
                    activity.swapVideoAndDoc();

                    // The saved position is in milliseconds, the same unit as seek bar progress
                    // and seekTo.
                    int pos = KeyValueStore.getInt(activity.recordKey);

                    if (pos > 0) {
                        //从缓存中读取
                        activity.progressSeekBar.setProgress(pos);
                        activity.vodPlayer.seekTo(pos);
                    }

                    Log.i(activity.tag, activity.recordKey + "_" + pos + "!get");

                    activity.videoTotalTime.setText(activity.formatTime(activity.durationSeconds) + "");

                    activity.showGuideIfNeeded();

                    // The chapter list is rebuilt from scratch on every initialisation, including
                    // after a replay.
                    activity.chapters.clear();

                    if (msg.obj != null) {

                        List<DocInfo> docInfos = (List<DocInfo>) msg.obj;

                        if (docInfos != null && docInfos.size() > 0) {
                            for (DocInfo docInfo : docInfos) {
                                List<PageInfo> pages = docInfo.getPages();

                                if (pages != null && pages.size() > 0) {
                                    //每页生成一个目录项
                                    for (PageInfo pageInfo : pages) {
                                        ChapterInfo chapterInfo = new ChapterInfo();

                                        chapterInfo.setDocId(docInfo.getDocId());
                                        chapterInfo.setDocName(docInfo.getDocName());
                                        chapterInfo.setPageNum(docInfo.getPageNum());
                                        chapterInfo.setType(docInfo.getType());

                                        //内容
                                        chapterInfo.setTimeStamp(pageInfo.getTimeStamp());
                                        chapterInfo.setTitle(pageInfo.getTitle());
                                        activity.chapters.add(chapterInfo);
                                    }
                                }
                            }

                            // Filtering runs before the list is broadcast, so listeners and
                            // selectedChapter always work with the filtered positions.
                            dedupeChapters(activity.chapters);

                            EventBus.post("UPDATE_DOC_CHAPTER", activity.chapters);
                        }
                    }

                    // From here on updatePlayerProgress seeks directly instead of storing the
                    // position.
                    activity.started = true;
                }
                break;
                // Position updates fall through into the seek handling below, unless the user is
                // dragging the seek bar.
                case 3: {
                    //拖拽进度条时忽略播放位置回调
                    if (activity.tracking) {
                        return;
                    }
                }
                // Shared by position (3) and seek (6) results. It updates the bar in milliseconds,
                // converts to seconds and checks for the end.
                case 6: {
                    activity.tracking = false;
                    activity.currentSecond = (int) msg.obj;
                    activity.progressSeekBar.setProgress(activity.currentSecond);
                    activity.currentSecond = activity.currentSecond / 1000;

                    // Within two seconds of the end the video counts as finished. For example, at
                    // 598 of 600 s it is marked finished, reported, the seek bar is locked and
                    // status becomes 2 (finished).
                    if (activity.currentSecond >= activity.durationSeconds - 2) {
                        Log.i(activity.tag, activity.currentSecond + "-" + activity.durationSeconds);

                        activity.finishState = 1;
                        activity.updateStudyButtons();
                        activity.reportStudyProgress();

                        activity.progressSeekBar.setEnabled(false);
                        activity.showNextResourceDialog();
                        activity.playStatusButton.setImageResource(R.drawable.video_replay_selector);
                        activity.playStatus = 2;
                    } else {
                        // A seek back from the end re-enables the bar that completion disabled.
                        if (!activity.progressSeekBar.isEnabled()) {
                            activity.progressSeekBar.setEnabled(true);
                        }

                        // A seek made while paused may start playback again, so the player is
                        // paused again to keep the paused state.
                        if (msg.what == 6 && 1 == activity.playStatus) {
                            activity.playStatusButton.setImageResource(R.drawable.bg_video_play);
                            activity.vodPlayer.pause();
                        }
                    }

                    activity.playTimeText.setText(
                        String.format(
                            activity.getString(R.string.video_play_time),
                            activity.formatTime(activity.currentSecond),
                            activity.formatTime(activity.durationSeconds)
                        )
                    );

                    activity.videoPlayTime.setText(activity.formatTime(activity.currentSecond) + "");
                    break;
                }
                // Player error codes map to fixed toasts; unknown codes are silent.
                case 8: {
                    int err = (Integer) msg.obj;
                    String errMsg = "";
                    switch (err) {
                        case 1:
                            errMsg = activity.getString(R.string.record_play_fail);
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            errMsg = activity.getString(R.string.record_pause_fail);
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            errMsg = activity.getString(R.string.record_resume_fail);
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            errMsg = activity.getString(R.string.record_stop_fail);
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            errMsg = activity.getString(R.string.record_progress_change_fail);
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            break;
                        case 12:
                            errMsg = activity.getString(R.string.record_is_full_retry_later);
                            Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                }

                // Pause and resume callbacks are the only places that set playStatus to 1 and 0,
                // so the play button follows the player's actual state.
                case 9: {
                    activity.playStatus = 1;
                    activity.playStatusButton.setImageResource(R.drawable.bg_video_play);
                    break;
                }
                case 10: {
                    activity.playStatus = 0;
                    activity.playStatusButton.setImageResource(R.drawable.bg_video_pause);
                    break;
                }
                case MESSAGE_UPDATE_CAHT_LIST: {
                    activity.updateChatList();
                    break;
                }
                // Selects the first chapter whose page number equals the reported page, broadcasts
                // it and updates the previous and next buttons; a page with no match changes
                // nothing.
                case 5: {
                    int pageNum = (int) msg.obj;

                    int totalChapter = activity.chapters.size();
                    for (int i = 0; i < totalChapter; i++) {
                        ChapterInfo chapterInfo = activity.chapters.get(i);
                        if (chapterInfo.getPageNum() == pageNum) {
                            activity.selectedChapter = i;
                            EventBus.post("UPDATE_SELECTION_CHAPTER", i);
                            activity.updateSectionButtons();
                            break;
                        }
                    }
                    break;
                }
                // Auto-hide timer fires; toggleControls hides the controls here, because they are
                // shown whenever this timer is pending.
                case MSG_TOGGLE_CONTROLS: {
                    activity.toggleControls();
                    break;
                }
                default:
                    break;
            }

            super.handleMessage(msg);
        }


        /**
         * Removes chapters whose document name is made only of digits. It then drops each chapter
         * whose name repeats the one before it, so a run of pages from one document keeps only its
         * first page. Example: 12, Intro, Intro, Body, Intro gives Intro, Body, Intro.
         */
        private void dedupeChapters(List<ChapterInfo> chapterList) {

            if (chapterList == null || chapterList.size() <= 0) {
                return;
            }

            Iterator<ChapterInfo> iterator = chapterList.iterator();

            while (iterator.hasNext()) {
                ChapterInfo chapterInfo = iterator.next();

                String name = chapterInfo.getDocName();

                if (isNumeric(name)) {
                    iterator.remove();
                }
            }

            // title starts empty, and empty names were not removed by the digit filter, so the
            // first chapter is dropped if its name is empty.
            if (chapterList.size() > 0) {
                Iterator<ChapterInfo> iter = chapterList.iterator();

                String title = "";

                while (iter.hasNext()) {

                    ChapterInfo chapterInfo = iter.next();

                    if (chapterInfo.getDocName().equals(title)) {
                        iter.remove();
                    } else {
                        title = chapterInfo.getDocName();
                    }
                }
            }

        }

        /**
         * Empty and null names are not numeric, so the digit filter keeps them.
         */
        private boolean isNumeric(String str) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            // Whole-string match of digits only, e.g. "42" matches and "4a" does not.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }
    }
}
