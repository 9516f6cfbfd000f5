package com.up91.android.exercise.util;

import android.content.Context;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;

/**
 * 刷题进度缓存: the brush session's counters, kept on the device per user.
 */
public class BrushQuestionCache {

    private static final BrushQuestionCache INSTANCE = new BrushQuestionCache();

    public static BrushQuestionCache getInstance() {
        return INSTANCE;
    }

    /**
     * The cache of the counters, keyed by user id.
     */
    public ObjectCache<Long, BrushQuestionData> getDataCache(Context context) {
        return new ObjectCache<Long, BrushQuestionData>(context, "BRUSH_QUESTION_DATA", BrushQuestionData.class);
    }

    /**
     * The current user's counters, null before the first save.
     */
    public BrushQuestionData load(Context context) {
        return getDataCache(context).get(AssistModule.INSTANCE.getUserState().getUserId());
    }

    public void save(Context context, BrushQuestionData data) {
        getDataCache(context).put(AssistModule.INSTANCE.getUserState().getUserId(), data);
    }
}
