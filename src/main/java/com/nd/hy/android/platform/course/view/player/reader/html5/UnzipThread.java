/*
 * Extracts a possibly encrypted zip on its own thread into a sibling directory and reports the
 * outcome to a listener. Before extracting, run() looks for an "ok" marker in the target
 * directory; the static unzip() writes that marker only after every entry has been copied. As a
 * result, a finished extraction is reused and an interrupted one is done again. unzip() refuses
 * any entry whose canonical path falls outside the target directory.
 */
package com.nd.hy.android.platform.course.view.player.reader.html5;

import com.nd.hy.android.platform.course.view.player.FileCryptHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @desc 使用单独的线程，在后台解压
 *
 */
public class UnzipThread extends Thread {

    String zipPath;
    String unzipDir;// 解压到和zip文件同级的directory

    /**
     * Called on this background thread, not the main thread, so any listener that touches the UI
     * must switch threads itself.
     */
    UnzipResultListener listener;

    /**
     * 根据传入的zip地址，解压zip
     *
     * @param zipPath  压缩包路径
     * @param listener 解压结果的回调
     */
    public UnzipThread(String zipPath, UnzipResultListener listener) {
        super();
        this.zipPath = zipPath;
        // For example, "/sd/c.zip" extracts into "/sd/c.zip-unzip/".
        this.unzipDir = zipPath + "-unzip" + File.separator;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // If the marker exists, decryption and extraction are skipped and success is reported
            // at once with the existing directory.
            if (!new File(unzipDir + "ok").exists()) {
                // 先对压缩包解密
                FileCryptHelper.decodeFile(zipPath);
                // 完成解压操作
                unzip(zipPath, unzipDir);
            }
            listener.onUnzipSuccess(zipPath, unzipDir);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure goes here, including an I/O error, a decryption error, or an entry
            // that escapes the target directory.
            listener.onUnzipFailed(zipPath, e);
        }
    }

    /**
     * 作用：递归的删除文件夹
     *
     * @param fileOrDirectory 待删除的目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            File[] listFiles = fileOrDirectory.listFiles();
            // A null listing, from an I/O error, is handled like an empty directory: only the
            // directory itself is deleted.
            if (listFiles == null || listFiles.length == 0) {
                fileOrDirectory.delete();
                return;
            }

            for (File child : listFiles) {
                deleteRecursively(child);
            }
            // The directory is deleted last, because File.delete fails on a directory that still
            // has children.
            fileOrDirectory.delete();
        }
    }

    /**
     * 作用：解压文件到指定的文件夹，完成后在其中创建ok标记文件
     *
     * @throws IOException
     */
    public static void unzip(String zipPath, String unzipDir) throws IOException {
        File file = new File(zipPath);
        File decompressDir = new File(unzipDir);
        // Leftovers from an earlier interrupted run are wiped first, so stale files never mix with
        // the new extraction.
        if (decompressDir.exists()) {
            deleteRecursively(decompressDir);
        }
        decompressDir.mkdirs();
        // The canonical base is computed once and reused for the containment check of every entry.
        String basePath = decompressDir.getCanonicalPath();
        ZipFile zip = new ZipFile(file);
        try {
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = entries.nextElement();
            String zipEntryName = entry.getName();
            // Backslashes become forward slashes, so entries written with Windows separators still
            // create subdirectories and the lastIndexOf('/') below can find the parent.
            String outPath = (unzipDir + zipEntryName).replaceAll("\\\\", "/");
            // An entry such as "../x" resolves outside basePath. It aborts the whole extraction
            // with an IOException, and no "ok" marker is written.
            if (!isInsideDir(basePath, new File(outPath))) {
                zip.close();
                throw new IOException("Zip entry is outside of the target dir: " + zipEntryName);
            }
            // 判断路径是否存在,不存在则创建文件路径
            File path = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if (!path.exists()) {
                path.mkdirs();
            }
            // 判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
            if (new File(outPath).isDirectory()) {
                continue;
            }
            System.out.println(outPath);
            InputStream in = zip.getInputStream(entry);
            OutputStream out = null;
            try {
                out = new FileOutputStream(outPath);
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the copy loop. Data is copied in
                // 1024-byte chunks.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // The nested finally closes the output stream even when closing the input stream
                // throws.
                try {
                    in.close();
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
        }
        } finally {
            zip.close();
        }
        // The marker is created only after every entry has been written and the archive closed, so
        // its presence means the extraction is complete.
        new File(unzipDir + "ok").createNewFile();
    }

    private static boolean isInsideDir(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        // The separator suffix stops a sibling path from passing. For example, base "/a/x" rejects
        // "/a/xy/f" but accepts "/a/x/f" and "/a/x" itself.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Both methods are invoked from the extraction thread.
     */
    interface UnzipResultListener {

        void onUnzipSuccess(String zipPath, String unzipDir);

        void onUnzipFailed(String zipPath, Exception ex);
    }
}
