/*
 * Reports storage capacity and free space, formats byte counts into short B/K/M/G labels, and
 * finds internal and removable storage volumes. getStoragePath reads volumes through reflection
 * and keeps only those with nonzero total space from getTotalSpace. getCacheDirs combines it with
 * the platform's external cache directories. Sizes are block count times block size from StatFs,
 * and 0 when the path does not exist.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    public static String formatSize(double size){
        // Units are powers of 1024; B and K print no decimals and M and G print one, e.g. 1536
        // gives "2K" and 1572864 gives "1.5M", using the default locale's separator.
        if (size < 1024){
            return String.format("%.0fB", size);
        }else if (size>=1024 && size<1048576){
            return String.format("%.0fK", size / 1024);
        } else if (size>=1048576 && size<1073741824){
            return String.format("%.1fM", size / 1048576);
        }else if (size>=1073741824){
            return String.format("%.1fG", size / 1073741824);
        }
        // Reached only when size is NaN, since every comparison above is then false.
        return String.format("%.1f bytes", size);
    }

    public static String formatSizeShort(double size){
        float fsize = 0;
        String unit = "";
        // Separate ifs pick the unit, and a value of 1000 or more in that unit drops the decimal:
        // 1536 gives "1.5K" while 1,024,000 bytes gives "1000K".
        if (size < 1024){
            fsize = (float)size;
            unit = "B";
        }
        if (size>=1024 && size<1048576){
            fsize = (float)size / 1024;
            unit = "K";
        }
        if (size>=1048576 && size<1073741824){
            fsize = (float)size / 1048576;
            unit = "M";
        }
        if (size>=1073741824){
            fsize = (float)size / 1073741824;
            unit = "G";
        }
        if(fsize>=1000){
            return String.format("%d", (long)fsize) + unit;
        }
        return String.format("%.1f", fsize) + unit;
    }

    public static long getExternalAvailableBytes(){
        File path = Environment.getExternalStorageDirectory();
        final StatFs stats = new StatFs(path.getPath());
        long blockSize = stats.getBlockSize();
        long availableBlocks = stats.getAvailableBlocks();
        // Both factors are long, so the product does not overflow int on large volumes.
        return availableBlocks * blockSize;
    }

    public static boolean hasEnoughExternalSpace(){
        // The threshold is 200 MiB, or 209,715,200 bytes; an equal count is not enough.
        return getExternalAvailableBytes() > (200 * 1024 *1024);
    }

    public static long getTotalSpace(String path){
        // A missing path returns 0 without calling StatFs.
        if(pathExists(path)) {
            final StatFs stats = new StatFs(path);
            long blockCount = stats.getBlockCount();
            long blockSize = stats.getBlockSize();
            return blockCount * blockSize;
        } else {
            return 0;
        }
    }

    public static String formatTotalSpace(String path) {
        return formatSize(getTotalSpace(path));
    }

    public static String formatAvailableSpace(String path) {
        return formatSize(getAvailableSpace(path));
    }

    public static long getAvailableSpace(String path){
        if(pathExists(path)) {
            final StatFs stats = new StatFs(path);
            long blockSize = stats.getBlockSize();
            long availableBlocks = stats.getAvailableBlocks();
            return availableBlocks * blockSize;
        }else {
            return 0;
        }
    }

    public static boolean pathExists(String path){
        boolean ret = false;
        // Any exception while checking, such as from a null path, yields false.
        try{
            File file = new File(path);
            ret= file.exists();
        }catch (Exception e){

        }
        return ret;
    }

    public static String getStoragePath(Context context, boolean is_removale){
        StorageManager storageManager = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClass = null;
        try {
            // StorageManager.getVolumeList and StorageVolume.getPath and isRemovable are looked up
            // by reflection; any of the four caught reflection failures is logged and leads to
            // null.
            storageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClass.getMethod("getPath");
            Method isRemovable = storageVolumeClass.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            for(int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // Returns the first volume whose removability matches and whose total space is
                // above zero, so an empty card slot is skipped; returns null when none match.
                if (is_removale == removable){
                    // 如果path存在(扩展卡不插入固定为0，不占用系统容量)
                    if(getTotalSpace(path)>0) {
                        return path;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<String> getCacheDirs(Context context){
        List<String> dirs = new ArrayList<>();
        // The non-removable volume path comes first when one is found.
        if(getStoragePath(context, false)!=null) {
            dirs.add(getStoragePath(context, false));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, index 0 of getExternalCacheDirs is primary storage, so index 1
            // is the first secondary one; a null entry for unavailable storage is skipped.
            File[] files = context.getExternalCacheDirs();
            if(files!=null && files.length>1) {
                if(files[1] != null) {
                    dirs.add(files[1].getAbsolutePath());
                }
            }
        } else {
            // Before KitKat, the removable volume's root path is used instead.
            if(getStoragePath(context,true)!=null) {
                dirs.add(getStoragePath(context, true));
            }
        }
        return dirs;
    }

}
