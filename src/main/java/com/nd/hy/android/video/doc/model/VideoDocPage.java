/*
 * A reader page that also records the playback second at which it begins, so video time can be
 * matched to pages.
 */
package com.nd.hy.android.video.doc.model;

import com.nd.hy.android.reader.core.model.Page;

import java.io.Serializable;

public class VideoDocPage extends Page implements Serializable {

    /**
     * 页对应的播放时间（秒）
     */
    private Integer mDuration;

    public void setDuration(Integer mDuration) {
        this.mDuration = mDuration;
    }

    public Integer getDuration() {
        return mDuration;
    }
}
