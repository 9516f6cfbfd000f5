/*
 * Exercise source that, when the player binds a mode listener, queries word data by the platform
 * resource id and leaves the result to VideoWordCallback, with errors only logged.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.exercise.ExerciseModeSource;

public class WordLoader extends ExerciseModeSource {

    String key;
    ResourceProvider resourceProvider;

    public WordLoader(ResourceProvider resourceProvider, String key) {
        this.key = key;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public void bindModeListener(ModeListener listener) {
        loadVideoWords(listener);
    }

    private void loadVideoWords(ModeListener callback) {
        resourceProvider.getDataLayer().getResourceService().queryVideoWord(resourceProvider.getPlatformResource().getResourceId())
                .subscribe(new VideoWordCallback(this, callback), new VideoWordErrorCallback(this));
    }
}
