package com.hy.up91.android.edu.base;

import com.nd.hy.android.auth.module.SolutionType;
import com.nd.hy.android.commons.util.ServerSetting;

/**
 * 应用配置: the app's ids and keys, its course package, and the addresses of its servers and pages,
 * all under the one server setting (ServerSetting). The addresses are set by init, which the
 * application runs at start (AppClient runs it too when it is first used before that).
 */
public class Config {

    /**
     * 课程包: the package this build serves ("p" and its product code)
     */
    public static final String PACKAGE_ID = "p137";

    /**
     * 全部课程包版: the user chooses a course package (专业) after login
     */
    public static final boolean IS_ALL = true;

    /**
     * 专业版: one course special, asked for by product code like the all-packages build
     */
    public static final boolean IS_SPEC = false;

    /**
     * 首发: the splash shows the first-publish badge
     */
    public static final boolean IS_FIRST = false;

    /**
     * 测试版: requests are logged in full
     */
    public static final boolean IS_TEST = false;

    /**
     * 授权服务中的应用 id 和客户端
     */
    public static final int APP_ID = 137;

    public static final String APP_CLIENT = "137";

    /**
     * 平台编码
     */
    public static final String PLAT_CODE = "137";

    /**
     * 广告平台的应用 id 和密钥
     */
    public static final String SM_APP_ID = "sm-app";
    public static final String SM_APP_KEY = "sm-secret";
    public static final String SM_BANNER_LID = "sm-banner";
    public static final String AD_APP_ID = "adview-app";
    public static final String YZAD_APP_ID = "yz-app";
    public static final String WECHAT_APP_ID = "wx-app";

    /**
     * QQ 和微博登录的应用 id
     */
    public static final String QQ_APP_ID = "qq-app";
    public static final String WEIBO_APP_KEY = "weibo-app";

    /**
     * 分享和公众号
     */
    public static final String WEIXIN_NAME = "kaoshi-tiku";
    public static final String SHARE_TITLE = "考试题库";
    public static final String SHARE_CONTENT = "刷题、看课、比赛, 随时随地备考";
    public static final String COMMUNITY_SHARE_CONTENT = "来兴趣部落和同学一起讨论";

    /**
     * 应用服务 (EduApi and the exercise AppApi)
     */
    public static String API_URL;

    /**
     * 课程学习的数据服务
     */
    public static String BASE_URL;

    /**
     * 全部直播页, formatted with the subject and the user's access token
     */
    public static String LIVE_URL;

    /**
     * 我的直播页, formatted with the app id and the user's access token
     */
    public static String LIVE_MY_URL;

    public static String WEIBO_URL;
    public static String SHARE_URI;
    public static String SHARE_IMG_PATH;
    public static String COMMUNITY_SHARE_IMG_URL;

    /**
     * QQ 网页登录页和登录后回到的地址; 微博登录后回到的地址
     */
    public static String QQ_WAP_LOGIN_URL;
    public static String QQ_REDIRECT_URI;
    public static String WEIBO_REDIRECT_URL;

    /**
     * 购车页 (课程包 p136 的课程页)
     */
    public static String PURCHASE_CAR_URL;

    public static void init() {
        API_URL = ServerSetting.SERVER;
        BASE_URL = ServerSetting.SERVER;
        LIVE_URL = ServerSetting.url("/live/all?subject=%d&accessToken=%s");
        LIVE_MY_URL = ServerSetting.url("/live/my?appId=%d&accessToken=%s");
        WEIBO_URL = ServerSetting.url("/pages/weibo.html");
        SHARE_URI = ServerSetting.url("/pages/share.html");
        SHARE_IMG_PATH = ServerSetting.url("/pages/share.png");
        COMMUNITY_SHARE_IMG_URL = ServerSetting.url("/pages/community.png");
        QQ_WAP_LOGIN_URL = ServerSetting.url("/qq/oauth2.0/authorize?response_type=token&client_id=%s&redirect_uri=%s");
        QQ_REDIRECT_URI = ServerSetting.url("/pages/qq_login.html");
        WEIBO_REDIRECT_URL = ServerSetting.url("/pages/weibo_login.html");
        PURCHASE_CAR_URL = ServerSetting.url("/pages/purchase_car.html");
    }

    /**
     * The product code of the package, e.g. 137 for "p137".
     */
    public static int getPackageId() {
        return Integer.parseInt(PACKAGE_ID.substring(1));
    }

    public static boolean isSpec() {
        return IS_SPEC;
    }

    /**
     * 帐号方案
     */
    public static String getSolution() {
        return SolutionType.Custom.name();
    }
}
