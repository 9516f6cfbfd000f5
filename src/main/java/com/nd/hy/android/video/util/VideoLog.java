/*
 * Central logging for the video module. log() sends a message to logcat or standard output, and
 * optionally to SysLogger, according to the static logLevel, but only while logEnabled is set. The
 * helpers format a string resource with a URL, duration or description and pass it to log(); any
 * exception goes to Logger.error instead of to the caller. The check and buffer helpers time those
 * phases through TimerRegistry. The first check's duration is kept so that each buffer end can
 * also report the combined time.
 */
package com.nd.hy.android.video.util;

import android.content.Context;
import android.util.Log;

import com.hy.android.base.commons.util.log.Logger;
import com.nd.hy.android.logger.core.SysLogger;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * This is a class about vd log. Easy the log and confused the Println.
 *
 * logLevel:
 *  0 -- Log.d("VideoLog", message) &  no syslog
 *  1 -- Log.d("VideoLog", message) &  syslog
 *  2 -- System.out.println(message) & no syslog
 *  3 -- System.out.println(message) & syslog
 * </pre>
 */
public class VideoLog {

    /**
     * Selects the output route in log(): 0 and 1 use logcat, 2 and 3 use System.out, and 1 and 3
     * also use SysLogger. Any other value silences every message.
     */
    private static int logLevel = 0;  // default

    /**
     * Checked before the level, so while this is false log() discards everything.
     */
    private static boolean logEnabled = false;

    public static void logWithTag(Object tagToken, String message) {
        // Uses the token's simple class name as the tag. Unlike log(), this ignores logEnabled and
        // logLevel.
        String tag = tagToken.getClass().getSimpleName();
        Log.d(tag, message);
    }

    public static void log(String message) {
        if (!logEnabled) {
            return;
        }
        switch (logLevel) {
            case 0:
                Log.d("VideoLog", message);
                break;
            case 1:
                Log.d("VideoLog", message);
                SysLogger.getInstance().log(message);
                break;
            case 2:
                System.out.println(message);
                break;
            case 3:
                System.out.println(message);
                SysLogger.getInstance().log(message);
                break;
            default:
                break;
        }
    }

    public static void logCheckVideosInfo(Context context, Map<Quality, List<Video>> groupVideos) {
        try {
            String infoString = buildVideosInfo(context, groupVideos);
            log(context.getString(R.string.plt_vd_log_check_videos_info, infoString));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logCheckVideoStart(Context context, Video video) {
        try {
            String strLog = context.getString(R.string.plt_vd_log_check_video_start, video.getVideoUrl());
            // Starts the shared "check" timer that logCheckVideoEnd stops. The timer runs even
            // when logging is disabled, because only log() checks logEnabled.
            TimerRegistry.startTimer("check");
            log(strLog);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logResponseCode(int code) {
        try {
            log("response code --> " + code);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logContentType(String type) {
        try {
            log("content type --> " + type);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * These fields record only the first check since the last resetCheckCount; later checks leave
     * firstDuration unchanged.
     */
    private static int checkCount = 0;
    private static long firstDuration = 0;

    public static void logCheckVideoEnd(Context context, Video video, boolean checkResult) {
        try {
            // Requires a prior logCheckVideoStart; otherwise stopTimer throws, the exception is
            // only passed to Logger.error, and no message is logged.
            long checkDuration = TimerRegistry.stopTimer("check");
            // Example: checks of 800 ms and then 300 ms keep firstDuration at 800 until
            // resetCheckCount sets the count back to 0.
            if (checkCount == 0) {
                firstDuration = checkDuration;
                checkCount++;
            }
            String strLog = context.getString(R.string.plt_vd_log_check_video_end, checkDuration);
            if (checkResult) {
                strLog += context.getString(R.string.plt_vd_log_check_video_success);
            } else {
                strLog += context.getString(R.string.plt_vd_log_check_video_fail);
            }
            log(strLog);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logBufferVideoStart(Context context, Video video) {
        try {
            String strLog = context.getString(R.string.plt_vd_log_buffer_video_start, video.getVideoUrl());
            TimerRegistry.startTimer("buffer");
            log(strLog);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logBufferVideoEnd(Context context, Video video) {
        try {
            long bufferDuration = TimerRegistry.stopTimer("buffer");
            log(context.getString(R.string.plt_vd_log_buffer_video_end, bufferDuration));
            // Runs on every buffer end, not only the first. Example: an 800 ms first check plus a
            // 1200 ms buffer reports 2000 ms.
            logFirstVideoInfo(context, bufferDuration);
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    private static void logFirstVideoInfo(Context context, final long duration) {
        try {
            String strLog = context.getString(R.string.plt_vd_log_first_video_info, duration + firstDuration);
            log(strLog);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Only the counter is reset; firstDuration keeps its value until the next check end overwrites
     * it.
     */
    public static void resetCheckCount() {
        checkCount = 0;
    }

    public static void logPlayError(Context context, PlayError error) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error, error.getDescription()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logPlayErrorRetry(Context context, Video video) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error_retry, video.getVideoUrl()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logPlayErrorUnsupportedType(Context context, Video video) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error_unsupported_type, video.getVideoUrl()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logPlayErrorUndecode(Context context, Video video) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error_undecode, video.getVideoUrl()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logPlayErrorUnknown(Context context, Video video) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error_unkonwn, video.getVideoUrl()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logPlayErrorRemoveVideo(Context context, Video video) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error_remove_video, video.getVideoUrl()));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logPlayErrorRemoveReload(Context context, Video video) {
        try {
            log(context.getString(R.string.plt_vd_log_play_error_remove_reload));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void logSupportVideoType(Context context, String videoTypes) {
        try {
            log(context.getString(R.string.plt_vd_log_support_video_type, videoTypes));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Writes each quality heading followed by one url line per video, in the map's iteration
     * order. Any failure, such as a null map, returns an empty string instead of partial text.
     */
    public static String buildVideosInfo(Context context, Map<Quality, List<Video>> groupVideos) {
        StringBuilder sb = new StringBuilder();
        List<Video> videoList;
        sb.append("\n");
        try {
            for (Quality quality : groupVideos.keySet()) {
                sb.append(context.getString(R.string.plt_vd_log_check_video_quality, quality.toString())).append("\n");
                videoList = groupVideos.get(quality);
                for (Video video : videoList) {
                    sb.append("url: ").append(video.getVideoUrl()).append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

}
