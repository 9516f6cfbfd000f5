package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

import com.nd.hy.android.hermes.assist.AssistResources;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Each constant builds its DisplayImageOptions once, when the enum is first loaded. Theme resource
 * IDs are resolved at that moment.
 */
public enum ImageLoaderHelper {

    /**
     * Only the shared defaults from the constructor are applied; there are no placeholder
     * drawables.
     */
    USER_FACE (
            new DisplayImageOptions.Builder()
    ),

    COURSE_FACE(
            new DisplayImageOptions.Builder()
                    .b(ThemeManager.getThemeAttrResourceId(AssistResources.DrawableIds.ic_common_course))
                    .a(ThemeManager.getThemeAttrResourceId(AssistResources.DrawableIds.ic_common_course))
    ),

    ROUND_COURSE_FACE(
            new DisplayImageOptions.Builder()
                    .b(ThemeManager.getThemeAttrResourceId(AssistResources.DrawableIds.ic_common_course))
                    .a(ThemeManager.getThemeAttrResourceId(AssistResources.DrawableIds.ic_common_course))
                    .displayer(new com.nostra13.universalimageloader.core.b.b(5))
    ),

    ROUND_USER_FACE (
            new DisplayImageOptions.Builder().displayer(new com.nostra13.universalimageloader.core.b.b(5))
    ),

    /**
     * The name is used as it stands; callers refer to it with the lowercase f.
     */
    CIRCLE_USER_fACE (
            new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer())
    );

    DisplayImageOptions options;

    /**
     * The constructor adds the common settings to every builder after the constant's own settings,
     * then freezes the result into options.
     */
    ImageLoaderHelper(DisplayImageOptions.Builder builder) {
        builder.a(true).imageScaleType(ImageScaleType.EXACTLY).b(true);
        this.options = builder.build();
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * Must run before displayImage or any ImageLoader.getInstance() call that needs configuration.
     */
    public static void init(Context context) {

        StorageUtils.a(context);

        //设置图片加载配置项
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .a(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .a()
                .a(new com.nostra13.universalimageloader.a.b.a.c())
                .b(2 * 1024 * 1024)
                .c(13)
                .d(50 * 1024 * 1024)
                .e(100)
                .a(new com.nostra13.universalimageloader.a.a.b.b())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .b().build();

        //记住要定义到全局配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * Displays the image using this constant's options instead of the global defaults.
     */
    public void displayImage(String uri, ImageAware imageAware) {
        ImageLoader.getInstance().displayImage(uri, imageAware, options);
    }
}
