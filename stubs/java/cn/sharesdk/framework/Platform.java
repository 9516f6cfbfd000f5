package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (the sharing SDK can't be had). A platform is backed by its
 * client app (WeChat, QQ, Weibo): it is valid when that app is installed, and sharing hands the
 * title, text and link to the app as a plain-text send (ShortMessage: an SMS of the text to the
 * address). The listener hears of completion once the app took the content, or of the error when
 * it could not be started.
 */
public class Platform {

    /** Action code of a share in the listener's callbacks. */
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * @return the package of the app that shares for this platform
     */
    String getClientPackage() {
        if (name.startsWith("Wechat")) {
            return "com.tencent.mm";
        } else if ("QQ".equals(name) || "QZone".equals(name)) {
            return "com.tencent.mobileqq";
        } else if ("SinaWeibo".equals(name)) {
            return "com.sina.weibo";
        }
        return null;
    }

    public boolean isClientValid() {
        String client = getClientPackage();
        if (client == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(client, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener target = listener;
        Handler main = new Handler(Looper.getMainLooper());
        StringBuilder text = new StringBuilder();
        String link = params.getUrl() != null ? params.getUrl() : params.getTitleUrl();
        for (String part : new String[]{params.getTitle(), params.getText(), link}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent;
        if ("ShortMessage".equals(name)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (params.getAddress() == null ? "" : params.getAddress())));
            intent.putExtra("sms_body", text.toString());
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.setPackage(getClientPackage());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (target != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                    }
                });
            }
        } catch (final ActivityNotFoundException e) {
            if (target != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onError(Platform.this, ACTION_SHARE, e);
                    }
                });
            }
        }
    }

    /**
     * What is shared: title, text, link and picture.
     */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private String comment;
        private String address;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /** The link of the title (QQ, QZone). */
        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        /** The site shared from, and its address (QZone). */
        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        /** The sharer's comment (QZone). */
        public void setComment(String comment) {
            this.comment = comment;
        }

        /** The phone number an SMS goes to (ShortMessage). */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
