/*
 * LargeIndicator variant that reports true from isVisibleAlwaysIfNeed and otherwise keeps its
 * inherited behavior.
 */
package com.nd.hy.android.video.doc.indicator;

import com.nd.hy.android.reader.core.indicator.LargeIndicator;

public class MinCtrlBarIndicator extends LargeIndicator {
    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }
}
