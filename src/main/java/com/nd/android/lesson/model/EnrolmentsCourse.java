/*
 * Serves both as the JSON shape of an enrolled course and as a row of an ActiveAndroid table.
 * @JsonProperty fields come from the server, @Column fields are saved, and the two sets overlap
 * only partly. uid is skipped by JSON but stored, so a caller sets it before saving. resCount and
 * hasOffLineCourseResource belong to neither set; they live only in memory and go back to defaults
 * after a parse or a reload.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 已报名的课程 (my courses), kept in the database per user (uid). courseLive is the text of the
 * course's live class of today, if any; resCount the number of its downloaded lessons.
 */
@Table(name = "LessonEnrolmentsCourse")
public class EnrolmentsCourse extends Model implements Serializable {

    /**
     * JSON never fills this, so setUid is the only way a value reaches the saved column.
     */
    @JsonIgnore
    @Column(name = "uid")
    private long uid;

    @JsonProperty("course_id")
    @Column(name = "courseId")
    private long courseId;

    @JsonProperty("course_title")
    @Column(name = "courseTitle")
    private String courseTitle;

    /**
     * The column attributes store the whole list as JSON text in one column, with CourseCovers
     * named as the element type for rebuilding it.
     */
    @JsonProperty("course_covers")
    @Column(name = "courseCovers", isJsonText = true, element = CourseCovers.class)
    private List<CourseCovers> courseCovers;

    /**
     * No setter exists; the value only arrives through the annotated field.
     */
    @JsonProperty("course_live")
    @Column(name = "courseLive")
    private String courseLive;

    @JsonProperty("user_last_view")
    @Column(name = "userLastView", isJsonText = true)
    private UserLastView userLastView;

    /**
     * Neither serialized nor stored, so it is 0 on every freshly parsed or loaded object until
     * setResCount runs.
     */
    @JsonIgnore
    private int resCount;

    @JsonIgnore
    private boolean hasOffLineCourseResource;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public List<CourseCovers> getCourseCovers() {
        return courseCovers;
    }

    public void setCourseCovers(List<CourseCovers> courseCovers) {
        this.courseCovers = courseCovers;
    }

    /**
     * 第一张封面的地址, an empty one when there is none
     */
    public String getCourseCoverUrl() {
        // Three cases give the same empty result: no list, an empty list, or a first cover whose
        // url is null. Callers therefore need no null check, and only the first cover is ever
        // looked at.
        if (courseCovers == null || courseCovers.isEmpty() || courseCovers.get(0).getUrl() == null) {
            return "";
        }
        return courseCovers.get(0).getUrl();
    }

    public String getCourseLive() {
        return courseLive;
    }

    public UserLastView getUserLastView() {
        return userLastView;
    }

    public void setUserLastView(UserLastView userLastView) {
        this.userLastView = userLastView;
    }

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    public boolean isHasOffLineCourseResource() {
        return hasOffLineCourseResource;
    }

    public void setHasOffLineCourseResource(boolean hasOffLineCourseResource) {
        this.hasOffLineCourseResource = hasOffLineCourseResource;
    }

    /**
     * 课程封面
     */
    public static class CourseCovers implements Serializable {

        /**
         * Same id and url keys as Cover, but a separate type, so one cannot be passed where the
         * other is expected.
         */
        @JsonProperty("id")
        private long id;

        @JsonProperty("url")
        private String url;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
