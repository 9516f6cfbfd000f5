/*
 * Keeps, per playback engine, the list of video type names treated as playable and persists it in
 * private SharedPreferences. The constructor loads the saved comma-separated list for the engine's
 * key, or falls back to the built-in default. removeTypeAndFilter drops one type from that list,
 * saves it, and returns the videos without that type. The context is held weakly, so the calls
 * that read or write preferences need it to still be alive.
 */
package com.nd.hy.android.video.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoTypeManager {

    /**
     * The default used when nothing is stored for the engine; it splits on commas into f4v, flv,
     * mp4 and mp3.
     */
    private final String supportedTypes = "f4v,flv,mp4,mp3";

    private EngineType engineType;
    private WeakReference<Context> contextRef;

    private List<String> typeNames;

    public VideoTypeManager(Context context, EngineType engineType) {
        this.contextRef = new WeakReference<>(context);
        this.engineType = engineType;
        // The list is loaded once, so later saves by other instances are not seen by this one.
        this.typeNames = loadTypes(splitTypes(supportedTypes));
    }

    public boolean isSupportedType(String type) {
        return containsType(type);
    }

    private boolean containsType(String type) {
        boolean result;
        for (String aTypeName : typeNames) {
            // The match is exact and case-sensitive, so "MP4" is not supported when the list holds
            // "mp4".
            if (aTypeName.equals(type)) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }


    /**
     * The removal is saved before filtering, so instances created later for the same engine no
     * longer report the type as supported.
     */
    public List<Video> removeTypeAndFilter(String type, List<Video> videos) {
        removeType(type);
        return filterOutType(type, videos);
    }

    public List<Video> filterOutType(String type, List<Video> videos) {
        List<Video> result = new ArrayList<>();
        for (Video video : videos) {
            // Builds a new list and leaves the input unchanged. A null type argument throws
            // NullPointerException.
            if (!type.equals(video.getType().getTypeName())) {
                result.add(video);
            }
        }
        return result;
    }

    private void removeType(String type) {
        // Stopping right after the removal avoids continuing over the modified list. The list is
        // saved even when the type was absent.
        for (String aTypeName : typeNames) {
            if (type.equals(aTypeName)) {
                typeNames.remove(type);
                break;
            }
        }
        saveTypes();
    }

    private void saveTypes() {
        SharedPreferences sp = contextRef.get().getSharedPreferences("video_type_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getPreferenceKey(), joinTypes(typeNames));
        // apply writes asynchronously, so the new value is visible in memory at once but may reach
        // disk later.
        editor.apply();
    }

    public List<String> loadTypes(List<String> defaultValue) {
        List<String> supportedTypesList;
        SharedPreferences sp = contextRef.get().getSharedPreferences("video_type_manager", Context.MODE_PRIVATE);
        String types = sp.getString(getPreferenceKey(), "");
        // An empty stored value falls back to the full default list. This includes the case where
        // every type was removed and joined into an empty string.
        if (TextUtils.isEmpty(types)) {
            supportedTypesList = defaultValue;
            VideoLog.logSupportVideoType(contextRef.get(), supportedTypes);
        } else {
            supportedTypesList = splitTypes(types);
            VideoLog.logSupportVideoType(contextRef.get(), types);
        }
        return supportedTypesList;
    }

    private String getPreferenceKey() {
        String preferenceKey;
        // VLC and VLC_NEW share one key, so removing a type for either affects both; any other
        // engine type uses "none".
        switch (engineType) {
            case ORIGINAL:
                preferenceKey = "original_type_list";
                break;
            case VLC:
            case VLC_NEW:
                preferenceKey = "vlc_type_list";
                break;
            default:
                preferenceKey = "none";
                break;
        }
        return preferenceKey;
    }

    /**
     * Example: [f4v, flv] becomes "f4v,flv", and an empty list becomes an empty string.
     */
    private String joinTypes(List<String> joinTypes) {
        StringBuilder builder = new StringBuilder();
        int size = joinTypes.size();
        for (int i = 0; i < size; i++) {
            builder.append(joinTypes.get(i));
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private List<String> splitTypes(String joinTypesStr) {
        // split drops trailing empty strings, so "f4v,flv," gives [f4v, flv]. The result is a
        // mutable ArrayList, so removeType can remove entries from it.
        String[] splitted = joinTypesStr.split(",");
        List<String> result = new ArrayList<>();
        Collections.addAll(result, splitted);
        return result;
    }

}
