package com.up91.android.exercise.util.html;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.setup.HtmlImageGetter;
import com.up91.android.exercise.view.fragment.GifShowFragmentDialog;
import com.up91.android.exercise.view.fragment.ImgLightBoxFragment;

/**
 * Shows the html of a question (body, options, answer, explanation) in a TextView, with its
 * images loaded in place.
 */
public class HtmlLoader {

    /**
     * @param maxWidth the widest an image may show (px), 0 for no limit
     * @param lightBox a tap on an image opens it in the light box
     */
    public static void load(TextView view, int maxWidth, String html, Context context, boolean lightBox) {
        Spanned text = Html.fromHtml(html != null ? html : "", new HtmlImageGetter(view, maxWidth), null);
        if (lightBox && context instanceof FragmentActivity) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
                builder.setSpan(new LightBoxSpan((FragmentActivity) context, span),
                        builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(builder);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            view.setText(text);
        }
    }

    /**
     * A question body led by its type name, e.g. "（单选题）".
     */
    public static void load(TextView view, int maxWidth, String html, Context context, String typeName) {
        String body = html != null ? html : "";
        load(view, maxWidth, TextUtils.isEmpty(typeName) ? body : "（" + typeName + "）" + body, context, true);
    }

    private static class LightBoxSpan extends ClickableSpan {

        private final FragmentActivity activity;
        private final ImageSpan image;

        LightBoxSpan(FragmentActivity activity, ImageSpan image) {
            this.activity = activity;
            this.image = image;
        }

        @Override
        public void onClick(View widget) {
            // A GIF plays in its own dialog; any other image opens in the light box.
            String source = image.getSource();
            if (source != null && source.toLowerCase().endsWith(".gif")) {
                GifShowFragmentDialog.newInstance(source).show(activity.getSupportFragmentManager(), null);
            } else {
                ImgLightBoxFragment.newInstance(image).show(activity.getSupportFragmentManager(), null);
            }
        }
    }
}
