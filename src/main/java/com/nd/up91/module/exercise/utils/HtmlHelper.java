/*
 * Puts HTML into a TextView with inline images that load asynchronously and can be tapped:
 * setHtmlText strips wrapping paragraph tags, parses with HtmlImageGetter and ImgTagHandler, wraps
 * every ImageSpan in a ClickableImageSpan and installs LinkMovementMethod so those spans receive
 * taps. If the view or html is null nothing happens and null is returned.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;

public class HtmlHelper {

    public static Spanned setHtmlText(TextView view, int maxWidth, String html, FragmentActivity activity) {
        Spanned spanned = null;
        if (view != null && html != null) {
            if (maxWidth == 0) {
                // A maxWidth of 0 means the screen width less 32dp, which becomes the width cap
                // for images.
                maxWidth = calcMaxWidth(activity, 32);
            }
            html = trimParagraphTags(html);
            spanned = parseHtml(view, maxWidth, html);
            // The cast needs the parser's result to be Spannable, since new spans are added to it.
            attachImageClicks((Spannable) spanned, activity);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(spanned);
        }
        return spanned;
    }

    private static Spanned parseHtml(TextView view, int maxWidth, String html) {
        return Html.fromHtml(html, new HtmlImageGetter(view, maxWidth), new ImgTagHandler());
    }

    private static void attachImageClicks(Spannable spannable, FragmentActivity activity) {
        ImageSpan[] imageSpans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            int start = spannable.getSpanStart(imageSpan);
            int end = spannable.getSpanEnd(imageSpan);
            ClickableSpan imageClicker = new ClickableImageSpan(imageSpan, activity);
            // The click span covers exactly the image's range, so tapping the image triggers it.
            spannable.setSpan(imageClicker, start, end, 17);
        }
    }

    public static String trimParagraphTags(String html) {
        // Paragraphs with this exact style string become plain p tags so the loops below also
        // strip them.
        html = html.replaceAll("<p style=\" text-align:justify; \">","<p>");
        if (html.length() >= "<p>".length()) {
            // This loop strips any run of leading <p> or <P> tags and the next strips trailing
            // </p> or </P>; interior tags stay, so <p>a</p><p>b</p> becomes a</p><p>b.
            while (true) {
                if (html.indexOf("<p>") == 0) {
                    html = html.substring("<p>".length());
                }
                int first = html.indexOf("<P>");
                if (first == 0) {
                    html = html.substring("<P>".length());
                }
                if (first != 0 && html.indexOf("<p>") != 0) {
                    break;
                }
            }

            while (true) {
                int last = html.lastIndexOf("</p>");
                int stdLast = html.length() - "</p>".length();
                if (last != -1 && last == stdLast) {
                    html = html.substring(0, stdLast);
                }
                last = html.lastIndexOf("</P>");
                stdLast = html.length() - "</P>".length();
                if (last != -1 && last == stdLast) {
                    html = html.substring(0, stdLast);
                }

                if ((last == -1 || last != stdLast) && !html.endsWith("</p>")) {
                    break;
                }
            }
        }
        return html;
    }

    private static int calcMaxWidth(Context context, int padding) {
        return ScreenUtils.getScreenSize(context)[0] - DensityUtils.dpToPx(context, padding);
    }

}
