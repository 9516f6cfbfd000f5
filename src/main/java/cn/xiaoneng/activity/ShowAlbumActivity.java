/*
 * Picks an image from the system gallery and sends it as a picture message. onCreate launches the
 * picker. onActivityResult turns the returned URI into a file path, compresses the image, builds a
 * thumbnail with size argument 160 and passes both paths to MessageSender for the current chat.
 * Every way through the result handler finishes the activity, with a send-failure toast if any
 * step throws.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.global.GlobalParams;
import cn.xiaoneng.image.ImageCompressor;
import cn.xiaoneng.image.ThumbnailUtil;
import cn.xiaoneng.message.PictureInfo;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.utils.Logger;
import com.chat.sdk.R;

/**
 * 视图逻辑：显示相册
 */
public class ShowAlbumActivity extends Activity
{
    /**
     * Request code checked in onActivityResult; a result with any other code just closes the
     * screen.
     */
    int REQUEST_ALBUM = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_showphoto);

        try
        {
            // 激活系统图库，选择一张图片
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
        catch (Exception e)
        {
            Logger.log("startActivityForResult ", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_ALBUM)
        {
            finish();
            return;
        }

        // A null Intent, as when the picker hands back no data, closes the screen without sending
        // anything.
        if (data == null)
        {
            finish();
            return;
        }

        try
        {
            Uri uri = data.getData();
            String filePath = null;

            try
            {
                String[] proj =
                    { MediaStore.Images.Media.DATA };
                // Asks the media store for the file-path column. The loop keeps the last column
                // value that starts with "/", e.g. "/sdcard/DCIM/a.jpg". A null cursor throws here
                // and drops into the fallback below.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getColumnCount(); i++)
                {
                    String value = cursor.getString(i);
                    if (value != null && value.startsWith("/"))
                    {
                        filePath = cursor.getString(i);
                    }
                }
                cursor.close();
            }
            catch (Exception e)
            {
                filePath = uri.toString().replace("file://", "");
            }

            if (filePath == null)
            {
                // 图库没有给出文件路径时，从其内容读出图片，存入本地图片目录
                File file = new File((String) GlobalParams.getParams().get("xn_pic_user_manage_dir"), System.currentTimeMillis() + "album.jpg");
                file.getParentFile().mkdirs();
                try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file))
                {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    // Try-with-resources closes both streams even when a read or write throws.
                    for (int n; (n = in.read(buffer)) > 0;)
                    {
                        out.write(buffer, 0, n);
                    }
                }
                filePath = file.getAbsolutePath();
            }

            Logger.log("", "" + filePath);

            // 图片尺寸压缩处理
            filePath = ImageCompressor.compress(filePath);
            // 缩略图片
            String thumbnailPath = ThumbnailUtil.createThumbnail(filePath, 160);
            PictureInfo picInfo = new PictureInfo();
            picInfo.picturePath = filePath;
            picInfo.thumbnailPath = thumbnailPath;
            picInfo.status = 0;
            MessageSender.getInstance().sendPicture(SdkInstance.getInstance().getCurrentChatId(), picInfo);
            ShowAlbumActivity.this.finish();
        }
        catch (Exception e)
        {
            // Any failure after the URI is read ends here, including a failed query fallback,
            // copy, compression, thumbnail or send.
            Toast.makeText(this, getResources().getString(R.string.xn_toast_sendfail), Toast.LENGTH_SHORT).show();
            ShowAlbumActivity.this.finish();
        }
    }
}
