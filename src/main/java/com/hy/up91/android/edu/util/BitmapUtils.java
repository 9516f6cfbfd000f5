/*
 * Photo helpers on external storage: read an image file's EXIF orientation as degrees, rotate a
 * bitmap by that angle, and write a bitmap to disk as a compressed file. A typical path is
 * getExifRotation, then rotateBitmap, then saveBitmap. saveBitmap first calls isStorageLow, which
 * goes through getAvailableSize and isSdcardMounted, and only then calls saveBitmapToFile. The
 * directory constants are fixed paths under the external storage root.
 */
package com.hy.up91.android.edu.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;

import com.nd.hy.android.commons.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Evaluated once at class load; each directory constant below is a subfolder of it and ends
     * with a slash, so a file name can be appended directly.
     */
    private static final String baseDirectory = Environment.getExternalStorageDirectory().getPath() + "/MoMoShow/";

    public static final String photoDirectory= baseDirectory + "photo/";
    public static final String imageDirectory = baseDirectory + "show/image/";
    public static final String audioDirectory = baseDirectory + "show/audio/";
    public static final String videoDirectory = baseDirectory + "show/video/";

    public static final String avatarDirectory = baseDirectory + "avatar/130/";

    public static final String pictureDirectory = baseDirectory + "im/picture/";
    public static final String imAudioDirectory = baseDirectory + "im/audio/";
    public static final String mapDirectory = baseDirectory + "im/map/";

    /**
     * ********************************************************
     * 函数名称 : rotateBitmap
     * 功能描述 : 角度旋转
     * <p/>
     * ********************************************************
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Zero degrees returns the same object untouched; for any other angle the source is
        // recycled, so the caller must use only the returned bitmap.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // If the rotated copy cannot be allocated, the OutOfMemoryError is swallowed and the
            // original, unrecycled bitmap is returned.
            try {
                // 创建新的图片
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                try {
                    // Recycling frees the source's pixels at once; a failure here is only printed
                    // because the rotated copy already exists.
                    bitmap.recycle();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                bitmap = resizedBitmap;
            } catch (OutOfMemoryError e) {

            }
        }
        return bitmap;
    }

    /**
     * ********************************************************
     * 函数名称 : getExifRotation
     * 功能描述 : 获取角度
     * <p/>
     * ********************************************************
     */
    public static int getExifRotation(String imagePath) {
        int digree = 0;
        ExifInterface exif = null;
        try {
            // Any failure to open or parse the file leaves exif null, so the method returns 0.
            exif = new ExifInterface(imagePath);
        } catch (Exception ex) {
            exif = null;
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three plain rotations are mapped, e.g. ORIENTATION_ROTATE_90 gives 90;
            // flipped, normal or undefined values leave 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }
        return digree;
    }

    /**
     * ********************************************************
     * 函数名称 : isSdcardMounted
     * 功能描述 : SD卡状态
     * <p/>
     * ********************************************************
     */
    public static boolean isSdcardMounted() {
        String state = android.os.Environment.getExternalStorageState();
        return state.equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * ********************************************************
     * 函数名称 : getAvailableSize
     * 功能描述 : 可用空间
     * <p/>
     * ********************************************************
     */
    public static long getAvailableSize() {
        // Unmounted storage reports 0 bytes, which makes isStorageLow true and so stops saveBitmap
        // from writing.
        if (!isSdcardMounted()) {
            return 0;
        }
        File baseFile = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(baseFile.getPath());
        // blockSize is held as a long, so the product is computed in long arithmetic; e.g.
        // 4096-byte blocks × 500 free = 2,048,000 bytes.
        long blockSize = stat.getBlockSize();
        return blockSize * stat.getAvailableBlocks();
    }

    /**
     * ********************************************************
     * 函数名称 : isStorageLow
     * 功能描述 : 可用空间是否不足
     * <p/>
     * ********************************************************
     */
    public static boolean isStorageLow() {
        // The threshold is 1024 × 1024 = 1,048,576 bytes, so 2,048,000 free bytes is not low.
        return getAvailableSize() < 1024 * 1024;
    }

    /**
     * ********************************************************
     * 函数名称 : saveBitmap
     * 功能描述 : 保存图片
     * <p/>
     * ********************************************************
     * @param dir 目录
     * @param name 名称
     * @param bitmap 图片
     * @return 状态
     */
    public static boolean saveBitmap(String dir, String name, Bitmap bitmap) {
        boolean success = false;
        // A null bitmap or low space returns false without touching the file system.
        if (bitmap != null && !isStorageLow()) {
            File dst = new File(dir);

            if (!dst.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // file below throws and the save returns false.
                dst.mkdirs();
            }
            success = saveBitmapToFile(new File(dst, name), bitmap);
        }
        return success;
    }

    public static boolean saveBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        boolean success = false;
        if (bitmap != null) {
            BufferedOutputStream os = null;
            try {
                // Uses an 8 KiB buffer; if the file cannot be opened, the constructor throws, the
                // catch below logs it and false is returned.
                os = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
                // A recycled bitmap leaves the file created but empty and returns false.
                if (!bitmap.isRecycled()) {
                    // Quality is 80 of 100; compress's own return value is ignored, so true means
                    // only that no exception was thrown.
                    bitmap.compress(format, 80, os);
                    success = true;
                }
            } catch (Exception e) {
                LogUtils.error("BitmapToolkit", "saveBitmap" + e.toString());
            } finally {
                if (os != null) {
                    try {
                        // Nested try/finally makes close run even if flush throws; any IOException
                        // is only printed and does not change the result.
                        try {
                            os.flush();
                        } finally {
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

    public static boolean saveBitmapToFile(File file, Bitmap bitmap) {
        // Defaults to JPEG, which has no alpha channel.
        return saveBitmapToFile(file, bitmap, Bitmap.CompressFormat.JPEG);
    }
}
