/*
 * Renders ability values as a small HTML page. setChartData builds the markup: an optional escaped
 * heading, then for each item its escaped title, its rounded value, and a blue bar whose CSS width
 * is that value as a percent. It then loads the markup into the WebView.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.hy.up91.android.edu.service.model.Datas;

import java.util.List;
import java.util.Locale;

/**
 * 能力图谱的图表: a bar for each knowledge point, its length the user's ability (0 to 100), drawn
 * as a small page.
 */
public class WebChatView extends WebView {

    public WebChatView(Context context) {
        super(context);
    }

    public WebChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartData(List<Datas> data, String title) {
        StringBuilder html = new StringBuilder("<html><body style=\"margin:8px;font-size:13px\">");
        // A null title or a null list simply leaves that part out; with both null, the page is
        // empty.
        if (title != null) {
            html.append("<h3>").append(Html.escapeHtml(title)).append("</h3>");
        }
        if (data != null) {
            for (Datas item : data) {
                // Clamping keeps the bar's width between 0% and 100%, so a value of 130 shows as
                // 100 and -5 shows as 0.
                double value = Math.max(0, Math.min(100, item.getValue()));
                html.append("<div>").append(Html.escapeHtml(item.getTitle() == null ? "" : item.getTitle()))
                        .append(String.format(Locale.US, " %.0f", value))
                        .append("<div style=\"background:#3ba0f0;height:10px;width:")
                        .append(String.format(Locale.US, "%.0f", value)).append("%\"></div></div>");
            }
        }
        html.append("</body></html>");
        // The base URL is null because the markup is fully inline and refers to no outside
        // resources.
        loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }
}
