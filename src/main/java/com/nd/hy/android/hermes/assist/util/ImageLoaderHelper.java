/*
 * Named presets of Universal Image Loader display options, plus one-time setup of the global
 * loader. Each constant adds its own placeholders or displayer, then the constructor applies
 * memory and disk caching with EXACTLY scaling and builds the options once. init must run before
 * any load, and displayImage applies a preset's options to a target.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.StorageUtils;

public enum ImageLoaderHelper {

    /**
     * No placeholders and the default displayer; Advertisement uses these options to preload ad
     * images.
     */
    USER_FACE (
            new DisplayImageOptions.Builder()
    ),

    /**
     * Theme attribute ids are resolved once, when the enum class initializes, so later theme
     * changes do not update these placeholders.
     */
    COURSE_FACE(
            new DisplayImageOptions.Builder()
                    .showImageOnFail(ThemeManager.getThemeAttrResourceId(R.attr.ic_common_course))
                    .showImageOnLoading(ThemeManager.getThemeAttrResourceId(R.attr.ic_common_course))
    ),

    /**
     * Same placeholders as COURSE_FACE, with corners rounded at a radius of 5 pixels.
     */
    ROUND_COURSE_FACE(
            new DisplayImageOptions.Builder()
                    .showImageOnFail(ThemeManager.getThemeAttrResourceId(R.attr.ic_common_course))
                    .showImageOnLoading(ThemeManager.getThemeAttrResourceId(R.attr.ic_common_course))
                    .displayer(new RoundedBitmapDisplayer(5))
    ),

    ROUND_USER_FACE (
            new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(5))
    ),

    /**
     * Uses CircleBitmapDisplayer, which requires the target to wrap an ImageView.
     */
    CIRCLE_USER_fACE (
            new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer())
    );

    DisplayImageOptions options;

    ImageLoaderHelper(DisplayImageOptions.Builder builder) {
        // Applied after each constant's own settings, so every preset caches in memory and on
        // disk.
        builder.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true);
        this.options = builder.build();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public static void init(Context context) {

        // Call once before any displayImage or loadImage, since ImageLoader rejects use before
        // init. The config uses 3 threads in FIFO order, a weakly referenced memory cache, a 50 MB
        // disk cache capped at 100 files, and hash-code file names.
        StorageUtils.getCacheDirectory(context);

        //设置图片加载配置项
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs().build();

        //记住要定义到全局配置
        ImageLoader.getInstance().init(config);
    }

    public void displayImage(String uri, ImageAware imageAware) {
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }
}
