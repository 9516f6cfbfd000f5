package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 本地保存的学习进度: the latest progress of one lesson (resId, its main id) of one user, with the
 * id of the lesson's resource; synced is false until it has been uploaded.
 */
@Table(name = "LessonStudyProgress")
public class NativeStudyProgress extends Model implements Serializable {

    @Column(name = "uid")
    private long uid;

    @Column(name = "courseId")
    private long courseId;

    @Column(name = "resId")
    private long resId;

    @Column(name = "resourceId")
    private long resourceId;

    @Column(name = "progress", isJsonText = true)
    private StudyProgress progress;

    @Column(name = "synced")
    private boolean synced;

    @Column(name = "updateTime")
    private long updateTime;

    public NativeStudyProgress() {
    }

    public NativeStudyProgress(long uid, StudyProgress progress, long resourceId) {
        this.uid = uid;
        this.courseId = progress.getCourseId();
        this.resId = progress.getResourceId();
        this.resourceId = resourceId;
        setProgress(progress);
    }

    public long getUid() {
        return uid;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getResId() {
        return resId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public StudyProgress getProgress() {
        return progress;
    }

    /**
     * A new progress is not yet uploaded.
     */
    public void setProgress(StudyProgress progress) {
        this.progress = progress;
        this.synced = false;
        this.updateTime = System.currentTimeMillis();
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
