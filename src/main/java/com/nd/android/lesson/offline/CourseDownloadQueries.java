/*
 * Reads the download task table to find which courses the current user has downloaded. Rows are
 * matched on the extraData column, whose values start with the user id, an underscore, then the
 * course id. getDownloadedCourseIds lists course ids. getEnrolledCourses counts tasks per course
 * and joins the counts with stored CourseInfo rows to build EnrolmentsCourse objects.
 * updateLastView saves progress on a stored EnrolmentsCourse, and getPausedTaskIds lists tasks
 * stopped by network trouble or error. Every query is limited to the user id from AssistModule.
 */
package com.nd.android.lesson.offline;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.Cover;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.UserLastView;
import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已下载课程的查询
 *
 */
public class CourseDownloadQueries {



    public static List<Long> getDownloadedCourseIds() {
        // '!' escapes the underscore, which LIKE would otherwise treat as a one-character
        // wildcard. For user 42 the pattern matches "42_1001" but not "421001".
        String where = "extraData LIKE '" + AssistModule.INSTANCE.getUserState().getUserId() + "!_%' ESCAPE '!'";
        // distinct drops repeated extraData strings, but two different strings with the same
        // course part still add that course id twice.
        String  sql = new Select("extraData")
                .distinct()
                .from(DownloadTask.class)
                .where(where)
                .toSql();
        Cursor cursor = Cache.openDatabase().rawQuery(sql, null);
        List<Long> courseIds = new ArrayList<Long>();
        try {
            while (cursor.moveToNext()) {
                // The second underscore-separated part is the course id, so "42_1001" gives 1001.
                // A missing part or a non-numeric id throws and ends the loop.
                String[] extraDataStr = cursor.getString(0).split("_");
                courseIds.add(Long.valueOf(extraDataStr[1]));
            }
        } catch (Throwable e) {
            //出错时返回已读取的部分
            return courseIds;
        } finally {
            // Runs on every path, including the early return from the catch.
            cursor.close();
        }
        return courseIds;
    }

    public static List<EnrolmentsCourse> getEnrolledCourses() {
        long uid = AssistModule.INSTANCE.getUserState().getUserId();
        String where = "extraData LIKE '" + uid + "!_%' ESCAPE '!'";
        String sql = new Select("extraData")
                .from(DownloadTask.class)
                .where(where)
                .toSql();
        Cursor cursor = Cache.openDatabase().rawQuery(sql, null);
        Map<Long, Integer> downCourseInfoMap = new HashMap<Long, Integer>();
        // Stays null until both lookups succeed, so an error before the list is built returns
        // null.
        List<EnrolmentsCourse> enrolmentsCourses = null;
        try {
            while (cursor.moveToNext()) {
                String[] extraDataStr = cursor.getString(0).split("_");
                Long courseId = Long.valueOf(extraDataStr[1]);
                // Counts task rows per course: two rows with course part 1001 and one with 1002
                // give {1001=2, 1002=1}.
                if (downCourseInfoMap.get(courseId) != null) {
                    Integer itemCount = downCourseInfoMap.get(courseId);
                    downCourseInfoMap.put(courseId, ++itemCount);
                } else {
                    downCourseInfoMap.put(courseId, 1);
                }
            }
            // No matching task returns null, not an empty list.
            if (downCourseInfoMap == null || downCourseInfoMap.size() <= 0) {
                return null;
            }

            // Loads every CourseInfo stored for this user; courses without one are dropped from
            // the result.
            WhereBuilder condition = new WhereBuilder("uid", uid);
            //去数据库中检验 有没有该课程
            List<CourseInfo> courseInfos = new Select()
                    .from(CourseInfo.class)
                    .where(condition.getWhere(), condition.getArgs())
                    .execute();

            // No stored course info also returns null.
            if(courseInfos == null || courseInfos.size() <= 0){
               return null;
            }

            enrolmentsCourses = new ArrayList<EnrolmentsCourse>();
            for (CourseInfo courseInfo : courseInfos) {
                // Keeps only courses with at least one downloaded task, and the task count becomes
                // resCount.
                if (downCourseInfoMap.get(courseInfo.getCourseId()) != null) {
                    EnrolmentsCourse enrolmentsCourse = new EnrolmentsCourse();
                    enrolmentsCourse.setUid(uid);
                    enrolmentsCourse.setCourseId(courseInfo.getCourseId());
                    enrolmentsCourse.setCourseTitle(courseInfo.getTitle());
                    enrolmentsCourse.setResCount(downCourseInfoMap.get(courseInfo.getCourseId()));
                    enrolmentsCourse.setUserLastView(courseInfo.getUserLastView());
                    List<Cover> covers = courseInfo.getCovers();
                    // Covers are copied into CourseCovers only when present; otherwise the course
                    // covers are left unset.
                    if(covers != null && covers.size() > 0){
                        List<EnrolmentsCourse.CourseCovers> courseCoverses = new ArrayList<>();
                        for(Cover cover:covers){
                            EnrolmentsCourse.CourseCovers courseCovers = new EnrolmentsCourse.CourseCovers();
                            courseCovers.setUrl(cover.getUrl());
                            courseCovers.setId(cover.getId());
                            courseCoverses.add(courseCovers);
                        }
                        enrolmentsCourse.setCourseCovers(courseCoverses);
                    }

                    enrolmentsCourses.add(enrolmentsCourse);


                }
            }


            return enrolmentsCourses;
        } catch (Throwable e) {
            //出错时返回已构建的部分
            return enrolmentsCourses;
        } finally {
            cursor.close();
        }
    }

    public static void updateLastView(long courseId, int coursePercent, String resTitle){
        long uid = AssistModule.INSTANCE.getUserState().getUserId();
        WhereBuilder condition = new WhereBuilder("uid", uid).and("courseId",courseId);
        // Looks up the stored EnrolmentsCourse for this user and course; if none exists, nothing
        // is written.
        EnrolmentsCourse enrolmentsCourse = new Select().from(EnrolmentsCourse.class).where(condition.getWhere(),condition.getArgs()).executeSingle();
        if(enrolmentsCourse != null){
            // A new UserLastView replaces any earlier one, so only percent and title are carried
            // over.
            UserLastView userLastView = new UserLastView();
            userLastView.setCoursePercent(coursePercent);
            userLastView.setResTitle(resTitle);
            enrolmentsCourse.setUserLastView(userLastView);
            enrolmentsCourse.save();
        }
    }



    public static List<Long> getPausedTaskIds() {
        // Matches tasks paused for network loss, paused for a network change, or in error, for the
        // current user. The status names are inlined as quoted strings, so no bind arguments are
        // passed.
        String  where  = "(status = '" + DownloadStatus.STATUS_PAUSE_FOR_NETWORK.name() + "' or " +
                "status = '" + DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE.name() + "' or " +
                "status = '" + DownloadStatus.STATUS_ERROR.name() + "') and " +
                "extraData LIKE '" + AssistModule.INSTANCE.getUserState().getUserId() + "!_%' ESCAPE '!'";
        List<DownloadTask> downloadTasks = DownloadTaskDao.query(where, new Object[0]);
        // Returns null rather than an empty list when no task matches.
        List<Long> taskIds = null;
        if (downloadTasks != null && downloadTasks.size() > 0) {
            taskIds = new ArrayList<Long>();
            for (DownloadTask downloadTask : downloadTasks) {
                taskIds.add(Long.valueOf(downloadTask.getTaskId()));
            }
        }
        return taskIds;
    }

}
