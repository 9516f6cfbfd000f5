package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 富文本视图: shows an HTML fragment (course details, an ad's content), its pictures fitted to
 * the view's width.
 */
public class RichWebview extends WebView {

    private static final String HEAD = "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>img{max-width:100%;height:auto;}</style></head><body>";

    private static final String FOOT = "</body></html>";

    public RichWebview(Context context) {
        super(context);
    }

    public RichWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param html the fragment to show; null shows nothing
     */
    public void loadHtml(String html) {
        loadDataWithBaseURL(null, HEAD + (html == null ? "" : html) + FOOT, "text/html", "utf-8", null);
    }
}
