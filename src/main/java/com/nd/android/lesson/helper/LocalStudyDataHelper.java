package com.nd.android.lesson.helper;

import android.os.Environment;

import com.activeandroid.query.Select;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.model.UserLastView;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.code.CodeUtils;
import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.util.FileUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程学习的本地数据, all of the current user:
 * <ul>
 * <li>the courses opened for study (in the database) and their catalogs (in an object cache), so
 * that a course can be studied and its downloads listed offline;</li>
 * <li>the progress of each lesson, saved here first and uploaded later (unsynced until then);</li>
 * <li>the course's download tasks (their extra data is "uid_courseId") and the download
 * folders.</li>
 * </ul>
 */
public class LocalStudyDataHelper {

    private static final String CHAPTER_CACHE = "LESSON_CHAPTER_CACHE";

    private static long uid() {
        return AssistModule.INSTANCE.getUserState().getUserId();
    }

    private static ObjectCache<String, Chapter> chapterCache() {
        return new ObjectCache<String, Chapter>(FrameContext.getContext(), CHAPTER_CACHE, Chapter.class);
    }

    /**
     * 保存课程信息, replacing the course's earlier copy.
     */
    public static void saveCourseInfo(CourseInfo courseInfo) {
        CourseInfo old = getCourseInfo(courseInfo.getCourseId());
        if (old != null && old != courseInfo) {
            old.delete();
        }
        courseInfo.setUid(uid());
        courseInfo.save();
    }

    /**
     * @return 保存的课程信息, null when the course was never opened
     */
    public static CourseInfo getCourseInfo(long courseId) {
        WhereBuilder where = new WhereBuilder("uid", uid()).and("courseId", courseId);
        return new Select().from(CourseInfo.class).where(where.getWhere(), (Object[]) where.getArgs()).executeSingle();
    }

    public static void saveChapter(Chapter chapter, long courseId) {
        chapterCache().put(uid() + "_" + courseId, chapter);
    }

    /**
     * @return 保存的课程目录 (its root chapter), null when there is none
     */
    public static Chapter getChapter(long courseId) {
        return chapterCache().get(uid() + "_" + courseId);
    }

    /**
     * 保存学习进度 of a lesson; it replaces the lesson's earlier progress and waits for upload.
     *
     * @param resourceId the id of the lesson's resource
     */
    public static void saveStudyProgress(StudyProgress progress, long resourceId) {
        NativeStudyProgress saved = getProgress(progress.getCourseId(), progress.getResourceId());
        if (saved == null) {
            saved = new NativeStudyProgress(uid(), progress, resourceId);
        } else {
            saved.setProgress(progress);
        }
        saved.save();
    }

    /**
     * @return 课时的学习进度 (mainId is the lesson's main id), null when it was never studied here
     */
    public static NativeStudyProgress getProgress(long courseId, long mainId) {
        WhereBuilder where = new WhereBuilder("uid", uid()).and("courseId", courseId).and("resId", mainId);
        return new Select().from(NativeStudyProgress.class).where(where.getWhere(), (Object[]) where.getArgs()).executeSingle();
    }

    /**
     * @return 最近学习的课时的进度, null when none of the course was studied here
     */
    public static NativeStudyProgress getLastStudyProgress(long courseId) {
        WhereBuilder where = new WhereBuilder("uid", uid()).and("courseId", courseId);
        List<NativeStudyProgress> progresses = new Select().from(NativeStudyProgress.class)
                .where(where.getWhere(), (Object[]) where.getArgs()).execute();
        NativeStudyProgress last = null;
        for (NativeStudyProgress progress : progresses) {
            if (last == null || progress.getUpdateTime() >= last.getUpdateTime()) {
                last = progress;
            }
        }
        return last;
    }

    /**
     * 未上传的学习进度
     */
    public static List<NativeStudyProgress> getUnsyncedProgresses() {
        WhereBuilder where = new WhereBuilder("uid", uid()).and("synced", false);
        return new Select().from(NativeStudyProgress.class).where(where.getWhere(), (Object[]) where.getArgs()).execute();
    }

    /**
     * 上传后标记为已同步; the progresses stay for the catalog's marks.
     */
    public static void clearUnsynced() {
        for (NativeStudyProgress progress : getUnsyncedProgresses()) {
            progress.setSynced(true);
            progress.save();
        }
    }

    /**
     * @return the main ids of the course's lessons finished here
     */
    public static Set<Long> getFinishedResourceIds(long courseId) {
        WhereBuilder where = new WhereBuilder("uid", uid()).and("courseId", courseId);
        List<NativeStudyProgress> progresses = new Select().from(NativeStudyProgress.class)
                .where(where.getWhere(), (Object[]) where.getArgs()).execute();
        Set<Long> ids = new HashSet<Long>();
        for (NativeStudyProgress progress : progresses) {
            if (progress.getProgress() != null && progress.getProgress().getIsFinished() == 1) {
                ids.add(progress.getResId());
            }
        }
        return ids;
    }

    /**
     * 保存课程的学习百分比 with the last studied lesson as the course's last view, so that the
     * saved course shows what the course page showed.
     */
    public static void saveLastProgress(int percent, NativeStudyProgress last) {
        CourseInfo courseInfo = getCourseInfo(last.getCourseId());
        if (courseInfo == null) {
            return;
        }
        UserLastView lastView = new UserLastView();
        lastView.setCoursePercent(percent);
        lastView.setResId(last.getResId());
        lastView.setResourceId(last.getResourceId());
        lastView.setResTitle(last.getProgress().getResourceName());
        courseInfo.setUserLastView(lastView);
        courseInfo.save();
    }

    private static List<DownloadTask> getDownloadTasks(long courseId) {
        return DownloadTaskDao.query("extraData = ?", new Object[]{uid() + "_" + courseId});
    }

    /**
     * @return the ids of the course's download tasks
     */
    public static Set<Long> getDownloadIds(long courseId) {
        Set<Long> ids = new LinkedHashSet<Long>();
        for (DownloadTask task : getDownloadTasks(courseId)) {
            ids.add(task.getTaskId());
        }
        return ids;
    }

    /**
     * @return the ids of the course's download tasks that are not completed
     */
    public static List<Long> getUnfinishedIds(long courseId) {
        List<Long> ids = new ArrayList<Long>();
        for (DownloadTask task : getDownloadTasks(courseId)) {
            if (!task.isCompleted()) {
                ids.add(task.getTaskId());
            }
        }
        return ids;
    }

    /**
     * @return the number of the course's downloads that go on by themselves: completed, running or
     * waiting (not paused and not failed)
     */
    public static int getDownloadLimit(long courseId) {
        int count = 0;
        for (DownloadTask task : getDownloadTasks(courseId)) {
            if (!task.isPause() && !task.isError()) {
                count++;
            }
        }
        return count;
    }

    /**
     * The app's download folders ("." and the encoded package name) on the device's storages.
     *
     * @param existingOnly leave out the folders that are not there yet
     */
    public static List<String> getDownloadDirs(boolean existingOnly) {
        String folder = "." + CodeUtils.encode(FrameContext.getContext().getPackageName());
        Set<String> roots = new LinkedHashSet<String>();
        roots.add(Environment.getExternalStorageDirectory().getPath());
        roots.addAll(StorageUtils.getCacheDirs(FrameContext.getContext()));
        List<String> dirs = new ArrayList<String>();
        for (String root : roots) {
            File dir = new File(root, folder);
            if (!existingOnly || dir.exists()) {
                dirs.add(dir.getPath());
            }
        }
        return dirs;
    }

    /**
     * @return the app's cache folder (pictures, pages)
     */
    public static String getCachePath() {
        return FrameContext.getContext().getCacheDir().getPath();
    }

    /**
     * 清除缓存: the contents of the cache folder.
     */
    public static void clearCache() {
        File[] files = new File(getCachePath()).listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * 删除文件, a folder with all it holds
     */
    public static void delete(File file) {
        FileUtils.delete(file);
    }
}
