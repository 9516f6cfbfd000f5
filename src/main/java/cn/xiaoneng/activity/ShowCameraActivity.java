/*
 * Takes a photo with the system camera and sends it as a picture message. onCreate calls
 * takePhoto, which checks storage, picks a target file and starts the camera with that file as its
 * output. onActivityResult then checks the file the camera wrote, compresses it, builds a
 * thumbnail and sends both paths through MessageSender. photoFile is the state shared by the two
 * steps: it is set before the camera starts and read when the camera returns.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.global.GlobalParams;
import cn.xiaoneng.image.ImageCompressor;
import cn.xiaoneng.image.ThumbnailUtil;
import cn.xiaoneng.message.PictureInfo;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.utils.Logger;
import com.chat.sdk.R;

/**
 * 视图逻辑：控制相机Activity
 */
public class ShowCameraActivity extends Activity
{
    private Context context;
    /**
     * Capture target. It is assigned in takePhoto and read in onActivityResult, so the result
     * handler depends on takePhoto having reached that assignment.
     */
    private File photoFile;
    private int REQUEST_CAMERA = 200;
    /**
     * Used only with finishActivity, to close a sub-activity started under this code; no method in
     * this class starts one with it.
     */
    private int REQUEST_ALBUM = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_showcamera);
        context = this;

        // （激活系统相机，拍摄一张照片）
        this.takePhoto();
    }

    public void takePhoto()
    {
        try
        {
            // 首先判断 Sd表是否已经插入。
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                // Without mounted external storage, the user is told and the screen closes before
                // any directory or file is touched.
                Toast.makeText(context, getResources().getString(R.string.xn_tt_sdcardtip_nofindsdcard), Toast.LENGTH_SHORT).show();
                ShowCameraActivity.this.finish();
                return;
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 照片保存目录
            String dirPath = (String) GlobalParams.getParams().get("xn_pic_user_manage_dir");
            File fileDir = new File(dirPath);
            // Creates the whole directory chain on first use.
            if (!fileDir.exists())
            {
                fileDir.mkdirs();
            }
            // Millisecond time plus "source.jpg" gives each shot its own name unless two shots
            // fall in the same millisecond.
            String photoName = System.currentTimeMillis() + "source.jpg";

            photoFile = new File(dirPath, photoName);
            Uri uri = Uri.fromFile(photoFile);
            // EXTRA_OUTPUT makes the camera write the full image to this file instead of returning
            // it in the result Intent, which is why onActivityResult reads photoFile and ignores
            // data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // 先查询是否有能够拍照的，如果有则激活；否则会提示用户没有应用可以完成此操作
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY counts only activities that accept a default implicit launch. An
            // empty list means no app can take this capture Intent.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list == null || list.size() == 0)
            {
                Toast.makeText(context, getResources().getString(R.string.xn_tt_cameratip_nofindapplication), Toast.LENGTH_SHORT).show(); // 没有找到的提示
            }
            else
            {
                // Blocks the calling UI thread for 240 ms before launching the camera.
                SystemClock.sleep(240);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
        catch (Exception e)
        {
            // Any exception while preparing, e.g. a null directory path from GlobalParams, shows
            // the no-camera-app message and closes the screen.
            Logger.log("Exception takePic ", e.toString()); // 没有应用时候的堆栈信息

            Toast.makeText(context, getResources().getString(R.string.xn_tt_cameratip_nofindapplication), Toast.LENGTH_SHORT).show(); // 没有找到的提示
            ShowCameraActivity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            // A result for any other request code closes this screen without sending. Every branch
            // below also ends in finish, so the screen never stays open after a result arrives.
            if (requestCode != REQUEST_CAMERA)
            {
                ShowCameraActivity.this.finishActivity(REQUEST_ALBUM);
                ShowCameraActivity.this.finish();
            }
            else
            {
                // 1. 首先判断
                if (photoFile.exists() == false)
                {
                    // Whether the file exists, not resultCode, decides if a photo was taken; a
                    // missing file is reported as a cancelled capture.
                    Toast.makeText(context, getResources().getString(R.string.xn_tt_cameratip_iscanceled), Toast.LENGTH_SHORT).show();
                    ShowCameraActivity.this.finishActivity(REQUEST_ALBUM);
                    ShowCameraActivity.this.finish();
                }
                else
                {
                    // 2. 判断文件大小
                    if (photoFile.length() <= 100)
                    {
                        // Files of 100 bytes or less count as a missing photo: a 100-byte file is
                        // rejected, a 101-byte file goes on to compression.
                        Toast.makeText(context, getResources().getString(R.string.xn_tt_cameratip_photoismissing), Toast.LENGTH_SHORT).show();
                        ShowCameraActivity.this.finishActivity(REQUEST_ALBUM);
                        ShowCameraActivity.this.finish();
                    }
                    else
                    {
                        // 3. 进行压缩
                        String picPath = photoFile.getAbsolutePath();

                        // 原图限制
                        String compressedPath = ImageCompressor.compress(picPath);
                        // When compress hands back the input path unchanged, it is called once
                        // more. The second result is used as-is, even if it is still the original
                        // path.
                        if (compressedPath.equals(picPath))
                        {
                            compressedPath = ImageCompressor.compress(picPath);
                        }

                        // 缩略图
                        String thumbnailPath = ThumbnailUtil.createThumbnail(compressedPath, 160);
                        PictureInfo picInfo = new PictureInfo();
                        picInfo.picturePath = compressedPath;
                        picInfo.thumbnailPath = thumbnailPath;
                        picInfo.status = 0;
                        MessageSender.getInstance().sendPicture(SdkInstance.getInstance().getCurrentChatId(), picInfo);

                        ShowCameraActivity.this.finishActivity(REQUEST_ALBUM);
                        ShowCameraActivity.this.finish();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions from the checks, compression, thumbnail or send all end here, with a
            // send-failure toast.
            Logger.log("Exception onActivityResult ", e.toString());

            Toast.makeText(context, getResources().getString(R.string.xn_toast_sendfail), Toast.LENGTH_SHORT).show();
            ShowCameraActivity.this.finishActivity(REQUEST_ALBUM);
            ShowCameraActivity.this.finish();
        }
    }
}
