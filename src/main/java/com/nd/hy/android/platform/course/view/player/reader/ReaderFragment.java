/*
 * A BaseReaderFragment whose session uses ReaderFragmentCallback and is built without the
 * setDualPage call. release() destroys the session instead of stopping it through closeDocument,
 * so close() re-encodes no PDF here; ReaderFragmentCallback.release still goes through
 * closeDocument.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.reader.ReaderSession;

public class ReaderFragment extends BaseReaderFragment {

    public ReaderFragment(PlayerView hostFragment, CoursePlayer player, boolean landscape) {
        super(hostFragment, player, landscape);
    }

    @Override
    public void release() {
        // The reader may already be null after onReaderStopped. The field is not cleared here;
        // close() replaces it with a new session through createReader.
        if (reader != null) {
            reader.destroy();
        }
    }

    @Override
    protected void createReader() {
        reader = new ReaderSession.Builder()
                .setContainerId(mPlayer.getId())
                .setContainer(new ReaderFragmentCallback(this, mHost))
                .setConfiguration(configuration)
                .setRotatable(autoStart)
                .build();

        reader.addPluginListener(this);
        reader.setTitle(getTag());
    }

}
