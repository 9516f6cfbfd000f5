/*
 * Maps a resource type and the offline/network flags to the PlayerController that should play it.
 * Documents and videos each get an offline or an online implementation, and only the online ones
 * receive the network flag. Exercises and papers share ExercisePlayer. isSupported lists exactly
 * the four types createPlayer handles, so callers can check a type before asking for a player.
 */
package com.nd.hy.android.platform.course.view.player.provider;

import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.base.PlayerController;
import com.nd.hy.android.platform.course.view.player.exercise.ExercisePlayer;
import com.nd.hy.android.platform.course.view.player.reader.BaseReaderFragment;
import com.nd.hy.android.platform.course.view.player.reader.ReaderFragment;
import com.nd.hy.android.platform.course.view.player.video.OfflineVideoPlayer;
import com.nd.hy.android.platform.course.view.player.video.VideoDocPlayer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

public class PlayerFactory {

    /**
     * Returns null for any type not listed. A null resType throws NullPointerException at the
     * switch, as with any Java enum switch.
     */
    public static PlayerController createPlayer(PlayerView host, CoursePlayer player, ResourceType resType, boolean isOffline, boolean isNetwork, boolean enableAnnotation) {
        PlayerController instance = null;

        switch (resType) {

            case DOCUMENT:

                if (isOffline) {
                    // Offline documents use ReaderFragment, which takes no network flag.
                    instance = new ReaderFragment(host, player, enableAnnotation);
                } else {
                    BaseReaderFragment readerFragment = new BaseReaderFragment(host, player, enableAnnotation);
                    // The network flag is set only on the online reader, after construction.
                    readerFragment.setNetwork(isNetwork);
                    instance = readerFragment;
                }

                break;

            case VIDEO:

                if (isOffline) {
                    instance = new OfflineVideoPlayer(host, player);
                } else {
                    VideoDocPlayer videoDocPlayer = new VideoDocPlayer(host, player);
                    videoDocPlayer.setNetwork(isNetwork);
                    instance = videoDocPlayer;
                }

                break;

            // Exercises and papers use the same player and ignore isOffline, isNetwork and
            // enableAnnotation.
            case EXERCISE:
            case PAPER:
                instance = new ExercisePlayer(host, player);
                break;
        }

        return instance;
    }

    /**
     * Must stay in step with the cases in createPlayer. For example, VIDEO returns true here and
     * createPlayer gives a non-null player for it, while an unlisted type returns false and
     * createPlayer gives null.
     */
    public static boolean isSupported(ResourceType resType) {
        boolean isSupported = false;

        switch (resType) {
            case DOCUMENT:
            case VIDEO:
            case EXERCISE:
            case PAPER:
                isSupported = true;
                break;
        }

        return isSupported;
    }

}
