package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;

/**
 * 平台课程信息: the course the study page shows; the platform keeps what it does not know of the
 * course in the extend data.
 */
public class PlatformCourseInfo implements Serializable {

    private String courseId;

    private String title;

    private String imageUrl;

    private ExtendData exData = new ExtendData();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
