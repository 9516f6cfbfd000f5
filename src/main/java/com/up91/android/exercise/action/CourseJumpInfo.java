package com.up91.android.exercise.action;

import java.io.Serializable;

/**
 * The course an ad leads to (JUMP_COURSE_DETAIL): its id, title and cover image.
 */
public class CourseJumpInfo implements Serializable
{
    private long courseId;

    private String title;

    private String imageUrl;

    public CourseJumpInfo(long courseId, String title, String imageUrl)
    {
        this.courseId = courseId;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public long getCourseId()
    {
        return courseId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }
}
