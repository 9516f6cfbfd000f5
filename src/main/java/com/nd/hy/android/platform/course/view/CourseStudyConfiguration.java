/*
 * Settings object for the course study screen, built through the nested Builder. The Builder
 * collects values with chainable setters, and build() passes the builder itself to the protected
 * constructor, which copies each builder field into the matching m-field. After construction only
 * the non-WiFi flag can change, through its setter; the other values are read back through
 * getters. The plugin path falls back to a bundled default name when it is unset.
 */
package com.nd.hy.android.platform.course.view;

import android.text.TextUtils;

import com.nd.hy.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 * The FULLSCREEN_ constants are bits: ALL equals VIDEO | DOC | EXERCISE (1 + 2 + 4 = 7), so
 * testing (type & FULLSCREEN_DOC) != 0 is true for both DOC and ALL, and false for NONE (0).
 */
public class CourseStudyConfiguration implements Serializable {

    /**
     * 内容区全屏：所有类型资源
     */
    public static final int FULLSCREEN_ALL = 0x7;
    /**
     * 内容区全屏：视频、音频
     */
    public static final int FULLSCREEN_VIDEO = 0x1;
    /**
     * 内容区全屏：文档、PPT、图片
     */
    public static final int FULLSCREEN_DOC = 0x2;
    /**
     * 内容区全屏：习题
     */
    public static final int FULLSCREEN_EXERCISE = 0x4;
    /**
     * 内容区不全屏
     */
    public static final int FULLSCREEN_NONE = 0x0;


    /**
     * 课程学习界面插件地址
     */
    private String mPluginPath;
    /**
     * 非 WiFi 下是否可播放视频
     */
    private boolean mEnableStudyOnNonWifi = false;
    /**
     * 课程目录未加载前，资源列表内容区默认显示哪个Tab
     */
    private int mDefaultTabIndex = 0;
    /**
     * 课程学习界面风格，默认 0
     */
    private int mStudyActivityStyle = 0;
    /**
     * 课程详情高度
     */
    private int mCollapsingToolbarHeight = 0;

    private int mIntentFlags = 0;
    /**
     * 是否开启宽度自适应
     */
    private boolean mEnableReaderFitWidth = false;
    /**
     * 播放器图像缩放模式
     */
    private com.nd.hy.android.video.engine.model.ScaleType mScaleTypePlayer = com
        .nd.hy.android.video.engine.model.ScaleType.FitOriginal;

    /**
     * 内容区页面缓存数，默认为 1
     */
    private int mOffscreenPageLimit = 1;

    /**
     * 是否开启资源独立模式
     */
    private boolean mEnableSingleResource = false;

    /**
     * 内容区全屏设置，默认不全屏
     */
    private int mFullScreenType = 0;

    /**
     * 默认插件
     */
    private static final String COURSE_STUDY_DEFAULT_PLUGIN = "course_study_expand.xml";

    /**
     * Protected, so instances come from Builder.build() or a subclass; the boxed Boolean builder
     * fields are unboxed into primitives here.
     */
    protected CourseStudyConfiguration(Builder configurationBuilder) {
        this.mPluginPath = configurationBuilder.pluginPath;
        this.mEnableStudyOnNonWifi = configurationBuilder.enableStudyOnNonWifi;
        this.mDefaultTabIndex = configurationBuilder.defaultTabIndex;
        this.mStudyActivityStyle = configurationBuilder.studyActivityStyle;
        this.mCollapsingToolbarHeight = configurationBuilder.collapsingToolbarHeight;
        this.mIntentFlags = configurationBuilder.intentFlags;
        this.mEnableReaderFitWidth = configurationBuilder.enableReaderFitWidth;
        this.mScaleTypePlayer = configurationBuilder.scaleTypePlayer;
        this.mOffscreenPageLimit = configurationBuilder.offscreenPageLimit;
        this.mEnableSingleResource = configurationBuilder.enableSingleResource;
        this.mFullScreenType = configurationBuilder.fullScreenType;
    }

    public String getPluginPath() {
        // A null or empty path both yield the default course_study_expand.xml, so a builder that
        // never sets a path gets that default.
        return TextUtils.isEmpty(mPluginPath) ? COURSE_STUDY_DEFAULT_PLUGIN : mPluginPath;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    /**
     * This is the only setter on the built object, so this flag can change after construction
     * while the other values cannot.
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        this.mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getDefaultTabIndex() {
        return mDefaultTabIndex;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public boolean isEnableSingleResource() {
        return mEnableSingleResource;
    }

    public int getFullScreenType() {
        return mFullScreenType;
    }

    /**
     * The defaults here match the configuration's own field initializers: tab 0, style 0, toolbar
     * height 0, page limit 1, full screen 0 (FULLSCREEN_NONE) and FitOriginal scaling.
     */
    public static class Builder {

        /**
         * 课程学习界面插件地址，可选
         */
        private String pluginPath;
        /**
         * 非 WiFi 下是否可播放视频，可选
         */
        private Boolean enableStudyOnNonWifi = false;
        /**
         * 课程目录未加载前，资源列表内容区默认显示哪个Tab
         */
        private int defaultTabIndex = 0;
        /**
         * 课程学习界面风格，默认 0
         */
        private int studyActivityStyle = 0;
        /**
         * 课程详情高度
         */
        private int collapsingToolbarHeight = 0;
        private int intentFlags = 0;
        /**
         * 是否开启宽度自适应，可选
         */
        private Boolean enableReaderFitWidth = false;
        /**
         * 播放器图像缩放模式
         */
        private com.nd.hy.android.video.engine.model.ScaleType scaleTypePlayer = com
            .nd.hy.android.video.engine.model.ScaleType.FitOriginal;

        /**
         * 内容区Tab缓存数，默认1
         */
        private int offscreenPageLimit = 1;

        /**
         * 是否开启资源独立模式
         */
        private boolean enableSingleResource = false;

        /**
         * 全屏设置，默认不全屏
         */
        private int fullScreenType = 0;

        public Builder() {
        }

        /**
         * 创建 CourseStudyConfiguration 配置
         *
         * @return 课程学习界面配置
         */
        public CourseStudyConfiguration build() {
            // Each call makes a new configuration from the builder's current values, so one
            // builder can produce several configurations in turn.
            return new CourseStudyConfiguration(this);
        }

        /**
         * 设置课程目录未加载前，资源列表内容区默认显示哪个Tab
         *
         * @param defaultTabIndex 默认 Tab 下标
         * @return 课程学习界面配置
         */
        public Builder setDefaultTabIndex(int defaultTabIndex) {
            this.defaultTabIndex = defaultTabIndex;
            // Returning this lets the setters chain, e.g. new
            // Builder().setDefaultTabIndex(1).setOffscreenPageLimit(2).build().
            return this;
        }

        /**
         * 设置课程学习界面风格
         *
         * @param studyActivityStyle 界面风格
         * @return 课程学习界面配置
         */
        public Builder setStudyActivityStyle(int studyActivityStyle) {
            this.studyActivityStyle = studyActivityStyle;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int collapsingToolbarHeight) {
            this.collapsingToolbarHeight = collapsingToolbarHeight;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            this.offscreenPageLimit = offscreenPageLimit;
            return this;
        }

        public Builder setFullScreenType(int fullScreenType) {
            // Accepts any int; for example FULLSCREEN_VIDEO | FULLSCREEN_DOC gives 0x3, which
            // covers video and document content but not exercises.
            this.fullScreenType = fullScreenType;
            return this;
        }

    }

}
