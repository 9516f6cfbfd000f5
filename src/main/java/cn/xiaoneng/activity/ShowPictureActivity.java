/*
 * Full-screen viewer for one picture, with back and save buttons and a bottom bar that can be
 * hidden. onCreate reads the picture source, type and local path from the launching Intent. GIFs
 * are shown in a WebView built from inline HTML; other images go into an ImageView filled by
 * ImageDownloader, which reports to a ShowPictureHandler. Listener classes in this package get the
 * activity and work on its package-private views. saveBitmap writes a bitmap as JPEG into the SDK
 * picture directory.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.xiaoneng.global.GlobalParams;
import cn.xiaoneng.image.ImageDownloader;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.chat.sdk.R;

/// <summary>
/// 视图逻辑：委托->查看大图像→图片原图
/// </summary>
public class ShowPictureActivity extends Activity
{
    /**
     * Intent extra keys. The source extra must always be present, and the type extra too unless
     * the source ends in "gif", because onCreate calls equals and endsWith on them without null
     * checks.
     */
    public static final String PICTURE_SOURCE = "picturesource";
    public static final String PICTURE_TYPE = "picturetype";
    public static final String PICTURE_LOCAL = "picturelocal";

    private String pictureSource;
    private String localPicturePath;
    String pictureType;

    /**
     * Created only in the non-GIF branch, so it stays null when a GIF is shown.
     */
    public Handler imageHandler;
    /**
     * Shown by the menu key and by long-press, and hidden by a photo tap through the same-package
     * listeners.
     */
    LinearLayout bottomBar;
    long touchUpTime = 0, touchDownTime = 0;
    WebView gifWebView;
    ImageView imageView;
    private TextView backButton,saveButton;
    PhotoViewAttacher photoViewAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_myimage_dialog);

        bottomBar = (LinearLayout) this.findViewById(R.id.ll_pic_bottom);
        gifWebView = (WebView) this.findViewById(R.id.wv_biggif);
        imageView = (ImageView) this.findViewById(R.id.show_image_item);
        // Drawing cache is on, so the rendered bitmap can be fetched from the view with
        // getDrawingCache.
        imageView.setDrawingCacheEnabled(true);
        backButton = (TextView) this.findViewById(R.id.tv_pic_back);
        saveButton = (TextView) this.findViewById(R.id.tv_stolocal);

        // 从上级界面获取图片原路径
        Intent intent = this.getIntent();
        pictureSource = intent.getStringExtra(PICTURE_SOURCE);
        pictureType = intent.getStringExtra(PICTURE_TYPE);
        localPicturePath = intent.getStringExtra(PICTURE_LOCAL);

        // Example: source "unknown" with local path "/sdcard/x.png" displays the local file
        // instead.
        if (pictureSource.equals("unknown"))
        {
            // 优先采用服务器返回的原图路径，其次本地的。
            pictureSource = localPicturePath;
        }

        // A source ending in "gif" overrides whatever type was passed, so a GIF URL sent with any
        // other type still goes to the WebView.
        if (pictureSource.endsWith("gif"))
        {
            // 此时pictype 就会有所误解了。
            pictureType = "gif";
        }

        // 添加监听事件
        backButton.setOnClickListener(new ShowPictureBackClickListener(this));

        // 保存图片到本地
        saveButton.setOnClickListener(new ShowPictureSaveClickListener(this));

        // 判断下gif的类型
        if (pictureType.equals("gif"))
        {
            imageView.setVisibility(View.GONE);
            gifWebView.setVisibility(View.VISIBLE);
            loadGifIntoWebView(pictureSource);
        }
        else
        {
            gifWebView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            imageHandler = new ShowPictureHandler(ShowPictureActivity.this);

            imageView.setOnClickListener(new ShowPictureFinishClickListener(ShowPictureActivity.this));

            ImageDownloader downloader = ImageDownloader.getInstance(ShowPictureActivity.this);
            // Passes both the local path and the source, with pic_icon for both drawable
            // arguments, and reports back through imageHandler.
            downloader.loadImage(3, localPicturePath, pictureSource, imageView, null, R.drawable.pic_icon, R.drawable.pic_icon, imageHandler);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        // Back always finishes the screen and consumes the key. Menu reveals the bottom bar and
        // still passes the key on to the default handling.
        case KeyEvent.KEYCODE_BACK:
            this.finish();
            return true;
        case KeyEvent.KEYCODE_MENU:
            bottomBar.setVisibility(View.VISIBLE);
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadGifIntoWebView(String source)
    {
        gifWebView.setDrawingCacheEnabled(true);

        // 让WebView优先从缓存加载
        gifWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        gifWebView.setWebViewClient(new ShowPictureWebViewClient(this));

        // 设置监听
        gifWebView.setOnLongClickListener(new ShowPictureToolbarLongClickListener(this));
        gifWebView.setOnTouchListener(new ShowPictureTouchListener(this));

        String resource = source.startsWith("/") ? "file://" + source : source;
        // The image is centred and stretched to the page width on a white background.
        String callBackHtml = "<HTML><body bgcolor='#FFFFFF'><div align=center><IMG style='width:100%;'src='" + resource + "'/></div></body></html>";
        gifWebView.loadDataWithBaseURL(resource, callBackHtml, "text/html", "UTF-8", null);
    }

    /*
     * 保存文件，文件名为当前时间
     */
    final void saveBitmap(Bitmap bitmap, String bitName) throws IOException
    {
        String dirPath;
        File file;

        try
        {
            dirPath = (String) GlobalParams.getParams().get("xn_pic_user_manage_dir");
            // The name is millisecond time + "user." + bitName, so bitName "png" gives
            // "<millis>user.png". The data written is JPEG whatever extension bitName gives.
            String name = System.currentTimeMillis() + "user." + bitName;

            file = new File(dirPath);

            if (!file.exists())
            {
                // mkdir creates only this last directory level, not any missing parents.
                file.mkdir();
            }

            file = new File(dirPath, name);

            if (!file.exists())
            {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);// /创建输出流
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            // Writes JPEG at quality 100, the top of the 0–100 scale. flush pushes buffered bytes
            // to the file before close.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos))// /压缩文件
            {
                bos.flush();
                bos.close();// /关闭流
            }
        }
        catch (Exception e)
        {
            // Every exception, IOException included, is caught and printed here, so callers never
            // see a failure despite the throws clause.
            e.printStackTrace();// 打印堆栈
        }
    }
}
