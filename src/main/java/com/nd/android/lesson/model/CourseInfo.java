/*
 * Holds a course read from the server's JSON by Jackson that is also stored as an ActiveAndroid
 * row in the LessonCourseInfo table. Each field carries both a JSON key and a column name. The uid
 * column is ignored by Jackson, so only setUid fills it and never the server. List and object
 * fields are marked isJsonText. convertCourseInfo turns the course into the learning platform's
 * course for display, keeping a reference back to this object.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息. Kept in the database per user (uid) once the course was opened for study, so that it
 * can be studied and its downloads listed offline. Valid type 2 ends at validDate, type 3 lasts
 * validDays after buying.
 */
@Table(name = "LessonCourseInfo")
public class CourseInfo extends Model implements Serializable {

    /**
     * convertCourseInfo puts this object into the platform course's ex data under this key, so
     * code holding only the platform course can get the CourseInfo back.
     */
    public static final String TAG = "CourseInfo";

    /**
     * uid is not in the JSON, so a course read from the server has uid 0 until setUid is called.
     */
    @JsonIgnore
    @Column(name = "uid")
    private long uid;

    @JsonProperty("course_id")
    @Column(name = "courseId")
    private long courseId;

    @JsonProperty("title")
    @Column(name = "title")
    private String title;

    @JsonProperty("type")
    @Column(name = "type")
    private int type;

    @JsonProperty("status")
    @Column(name = "status")
    private int status;

    @JsonProperty("is_open")
    @Column(name = "open")
    private boolean open;

    /**
     * This field is marked isJsonText with Cover.class as the list's element type, and teachers
     * and buyChapterIds are marked the same way below. priceStrategy and userLastView carry
     * isJsonText without an element.
     */
    @JsonProperty("covers")
    @Column(name = "covers", isJsonText = true, element = Cover.class)
    private List<Cover> covers;

    @JsonProperty("info")
    @Column(name = "info")
    private String info;

    @JsonProperty("details")
    @Column(name = "details")
    private String details;

    @JsonProperty("teachers")
    @Column(name = "teachers", isJsonText = true, element = Teacher.class)
    private List<Teacher> teachers;

    @JsonProperty("hours")
    @Column(name = "hours")
    private int hours;

    @JsonProperty("enrolment_count")
    @Column(name = "enrolmentCount")
    private int enrolmentCount;

    @JsonProperty("enrolment_count_limit")
    @Column(name = "enrolmentCountLimit")
    private int enrolmentCountLimit;

    @JsonProperty("show_enrolment_count")
    @Column(name = "showEnrolmentCount")
    private int showEnrolmentCount;

    @JsonProperty("valid_type")
    @Column(name = "validType")
    private int validType;

    /**
     * valid_date stays a string as sent; it is not parsed here.
     */
    @JsonProperty("valid_date")
    @Column(name = "validDate")
    private String validDate;

    @JsonProperty("valid_days")
    @Column(name = "validDays")
    private int validDays;

    @JsonProperty("price_strategy")
    @Column(name = "priceStrategy", isJsonText = true)
    private PriceStrategy priceStrategy;

    @JsonProperty("buy_chapter_ids")
    @Column(name = "buyChapterIds", isJsonText = true, element = Long.class)
    private List<Long> buyChapterIds;

    /**
     * The app can also set this through setUserLastView, but the new value reaches the row only
     * when save() is called afterwards.
     */
    @JsonProperty("user_last_view")
    @Column(name = "userLastView", isJsonText = true)
    private UserLastView userLastView;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOpen() {
        return open;
    }

    public List<Cover> getCovers() {
        return covers;
    }

    public void setCovers(List<Cover> covers) {
        this.covers = covers;
    }

    public String getInfo() {
        return info;
    }

    public String getDetails() {
        return details;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public int getHours() {
        return hours;
    }

    public int getEnrolmentCount() {
        return enrolmentCount;
    }

    public int getEnrolmentCountLimit() {
        return enrolmentCountLimit;
    }

    public int getShowEnrolmentCount() {
        return showEnrolmentCount;
    }

    public int getValidType() {
        return validType;
    }

    public String getValidDate() {
        return validDate;
    }

    public int getValidDays() {
        return validDays;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public List<Long> getBuyChapterIds() {
        return buyChapterIds;
    }

    public UserLastView getUserLastView() {
        return userLastView;
    }

    public void setUserLastView(UserLastView userLastView) {
        this.userLastView = userLastView;
    }

    /**
     * 转换为课程学习平台的课程, with this course in its ex data under {@link #TAG}.
     */
    public PlatformCourseInfo convertCourseInfo() {
        // Only the id, the title and the first cover's url are copied. The id becomes a string, so
        // 42 gives "42".
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setCourseId(String.valueOf(courseId));
        info.setTitle(title);
        // A null or empty cover list leaves the image url unset. When there are several covers,
        // only the first is used.
        if (covers != null && !covers.isEmpty()) {
            info.setImageUrl(covers.get(0).getUrl());
        }
        // This puts the object itself into the ex data, not a copy.
        info.getExData().put(TAG, this);
        return info;
    }
}
