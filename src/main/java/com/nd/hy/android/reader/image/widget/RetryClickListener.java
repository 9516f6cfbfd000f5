/*
 * When the reload view is clicked, restarts the page's Glide load from the URL it has stored.
 */
package com.nd.hy.android.reader.image.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final ImagePageView page;

    RetryClickListener( ImagePageView page ) {
        this.page = page;
    }

    @Override
    public void onClick( View v ) {
        page.reloadImage();
    }
}
