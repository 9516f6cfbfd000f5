/*
 * Shows a course document in a WebView. In online mode it loads the document URI directly.
 * Offline, it treats that URI as the path of a local zip, asks ZipCacheManager to extract it, and
 * loads index.html from the extracted directory when the success callback arrives. The document
 * and the online flag come from intent extras, which are restored into the annotated fields under
 * the same keys the start methods write.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.web.builder.WebViewBuilder;

public class WebViewActivity extends BaseCourseActivity implements UnzipCallback {

    WebView webView;

    /**
     * Filled from the "document" extra before afterCreate, where its URI is read.
     */
    @Restore("document")
    Document mDocument;
    @Restore("online")
    boolean online;

    /**
     * Same as start(context, document, false): the document URI must then be a local zip path.
     */
    public static void startOffline(Context context, Document document) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("document", document);
        bundle.putBoolean("online", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, Document document, boolean isOnline) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("document", document);
        bundle.putBoolean("online", isOnline);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_activity_webview;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.wv_content);
        if (online) {
            WebViewBuilder.with(webView).applySettings().loadUrl(mDocument.getDocUri());
        } else {
            // The manager keeps only a weak reference to this activity, so a pending extraction
            // does not keep a closed screen alive. A closed screen then simply gets no callback.
            ZipCacheManager.getInstance().load(mDocument.getDocUri(), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads a tiny empty page into the view when the activity is destroyed, replacing the
        // document that was shown.
        webView.loadData("<a></a>", "text/html", "utf-8");
    }

    @Override
    public void onUnzipComplete(String unzipPath) {
        mDocument.setDocUri("file://" + unzipPath + "index.html");
        WebViewBuilder.with(webView).applySettings().loadUrl(mDocument.getDocUri());
    }

    @Override
    public void onUnzipFailed(Throwable throwable) {
    }
}
