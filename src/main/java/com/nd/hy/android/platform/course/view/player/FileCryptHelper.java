/*
 * Encrypts or decrypts a local file in place with FileCrypt, keyed by the extra tag of the
 * download client's thread factory. Both methods do nothing for an empty path or a missing file,
 * and only log a warning when the factory is not a ResourceTaskFactory. Encoding also requires the
 * factory's enabled flag, while decoding does not check it.
 */
package com.nd.hy.android.platform.course.view.player;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.download.core.DownloadClient;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.hy.android.platform.course.view.download.ResourceTaskFactory;
import com.nd.up91.security.FileCrypt;

import java.io.File;

public class FileCryptHelper {
    private static final String TAG = "FileCryptHelper";

    public static void encodeFile(String filePath) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            final DownloadThreadFactory factory = DownloadClient.getInstance().getThreadFactory();
            if (factory instanceof ResourceTaskFactory) {
                if (((ResourceTaskFactory) factory).getEnabled()) {
                    // A null tag becomes the empty string in both methods, so encode and decode
                    // use the same flag as long as the tag does not change between the two calls.
                    String flag = ((ResourceTaskFactory) factory).getExtraTag() == null ? "" :
                            ((ResourceTaskFactory) factory).getExtraTag();
                    Log.d(TAG, "encode file = " + filePath);
                    FileCrypt.encode(filePath, flag);
                } else {
                    Log.d(TAG, "isEncrypt = false");
                }

            } else {
                Log.w(TAG, "DownloadThreadFactory is not instanceof StudyDownloadThreadFactory");
            }
        }
    }

    public static void decodeFile(String file) {
        if (!TextUtils.isEmpty(file) && new File(file).exists()) {
            final DownloadThreadFactory factory = DownloadClient.getInstance().getThreadFactory();
            if (factory instanceof ResourceTaskFactory) {
                // Unlike encodeFile, there is no getEnabled() check, so a file is decoded whenever
                // the factory type matches.
                String flag = ((ResourceTaskFactory) factory).getExtraTag() == null ? "" : ((ResourceTaskFactory) factory).getExtraTag();
                Log.d(TAG, "decode file = " + file);
                FileCrypt.decode(file, flag);
            } else {
                Log.w(TAG, "DownloadThreadFactory is not instanceof StudyDownloadThreadFactory");
            }
        }
    }
}
