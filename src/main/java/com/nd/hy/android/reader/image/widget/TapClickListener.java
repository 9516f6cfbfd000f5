/*
 * Treats a click on a page's root view as a single tap and forwards it, with a null event, to the
 * ReaderEventDispatcher for the page's app id. If no dispatcher is registered for that id, the
 * click does nothing.
 */
package com.nd.hy.android.reader.image.widget;

import android.view.View;

import com.nd.hy.android.reader.core.ReaderEventDispatcher;

class TapClickListener implements View.OnClickListener
{
    final ImagePageView page;

    TapClickListener( ImagePageView page ) {
        this.page = page;
    }

    @Override
    public void onClick( View v ) {
        if ( ReaderEventDispatcher.get(page.appId) != null ) {
            ReaderEventDispatcher.get(page.appId).onGestureSingleTapUp(null);
        }
    }
}
